package app.unity.lifecycle;

import com.cyroren.unity.UnityActivity;

/**
 * Decides whether a non-forced resume or pause of the Unity player goes ahead.
 */
public interface LifecyclePolicy {
    boolean shouldResume(UnityActivity activity);

    boolean shouldPause(UnityActivity activity);
}
