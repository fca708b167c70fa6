package app.ads.manager;

import com.fineboost.utils.DLog;

public class FlagUpdateTask implements Runnable{
    public final ads.base.BaseAdController item;
    public final boolean flag ;
    public final String tag;

    /**
     * The manager argument is not stored. Only the controller, flag and tag are kept.
     */
    public FlagUpdateTask(AdManager mgr1, ads.base.BaseAdController obj1, boolean b, String t){
        item=obj1;
        flag=b;
        tag=t;
    }
    @Override
    public void run() {
        // The flag is written before show is called. A controller that is not a PageAdController
        // throws here, and the error is only logged.
        try {
            ((ads.base.PageAdController) item).pageEnabled= flag;
            ((ads.base.PageAdController) item).show(tag);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
