/*
 * Runnable that asks AdManager to cache ads of one type and logs the tag when debug logging is on.
 * Any exception is logged rather than thrown out to the thread running it.
 */
package app.ads.manager;

import com.fineboost.utils.DLog;

public class AdActionTask implements Runnable {
    public final AdManager adManager;
    public final String adType;
    public final String tag;
    public AdActionTask(AdManager aManager,String adType,String tag){
        this.adManager =aManager;
        this.adType=adType;
        this.tag=tag;
    }
    @Override
    public void run() {
        try {
            if (DLog.isDebug())
                DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + adType + "_tag: " + tag);
            adManager.cacheAdsForType(adType);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
