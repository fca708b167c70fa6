// Stand-in for the base ad SDK's Application: on create it publishes itself as AppStart.mApp,
// opens AppStart.cache and fills Constant from the manifest and the device.
package com.fineboost.core.plugin;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.fineboost.utils.DLog;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppStart.mApp = this;
        AppStart.cache = new AppStart.Cache(this);
        DLog.debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Constant.init(this);
        BaseAgent.loadPolicy();
    }
}
