package app.unity.lifecycle;

import android.os.Bundle;

/**
 * The lifecycle hooks of a Unity host activity (UnityActivity by default), called around the
 * activity's own lifecycle.
 */
public interface ActivityCallback {
    void onPreCreate(Bundle savedInstanceState);

    void onPostCreate(Bundle savedInstanceState);

    void onStarted();

    void onStopped();

    void onPaused();

    void onResumed();

    void onPreDestroy();
}
