package app.ads.manager;

import com.fineboost.utils.DLog;

public class FlagUpdateTask implements Runnable{
    public final ads.base.BaseAdController controller;
    public final boolean pageEnabled;
    public final String tag;

    /**
     * The manager argument is not stored. Only the controller, flag and tag are kept.
     */
    public FlagUpdateTask(AdManager aManager, ads.base.BaseAdController aController, boolean aPageEnabled, String aTag){
        controller=aController;
        pageEnabled=aPageEnabled;
        tag=aTag;
    }
    @Override
    public void run() {
        // The flag is written before show is called. A controller that is not a PageAdController
        // throws here, and the error is only logged.
        try {
            ((ads.base.PageAdController) controller).pageEnabled= pageEnabled;
            ((ads.base.PageAdController) controller).show(tag);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
