/*
 * Keeps BaseAgent.currentActivity on the activity that was last created or resumed. It clears the
 * field only when the activity being destroyed is the one it still holds.
 */
package sdk.ads.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fineboost.core.plugin.BaseAgent;

/**
 * The app's activity callbacks that BaseAgent registers once: they keep BaseAgent.currentActivity
 * on the activity in front, whichever activity it is.
 */
public class AppCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Setting the field at creation fills it before the first resume arrives.
        BaseAgent.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BaseAgent.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer activity in place. For example, if A is destroyed after
        // B resumed, the field still holds B.
        if (BaseAgent.currentActivity == activity) {
            BaseAgent.currentActivity = null;
        }
    }
}
