/*
 * Runnable that tags the controller's ad data with the page and lets AdManager apply its
 * mutual-hide handling. It then shows the ad as a full-screen controller. Failures, including a
 * controller of another type, are only logged.
 */
package app.ads.manager;

import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;

public class PageLoadTask implements Runnable{
    public final ads.base.BaseAdController adItem;
    public final AdManager adManager;
    public final String page;
    public PageLoadTask(AdManager aManager, ads.base.BaseAdController item,String pageKey){
        adManager=aManager;
        adItem=item;
        page=pageKey;
    }
    @Override
    public void run() {
        try {
            AdBase adBase = adItem.adData;
            adBase.page = page;
            adManager.handleMutexHide(adBase);

            ((ads.base.FullScreenAdController) adItem).show(page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
