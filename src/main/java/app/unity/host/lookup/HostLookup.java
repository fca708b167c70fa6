package app.unity.host.lookup;

import android.view.ViewGroup;

import com.cyroren.unity.UnityActivity;

/**
 * Finds the view that hosts a Unity activity's player: the activity's content frame.
 */
public final class HostLookup {
    private HostLookup() {
    }

    public static ViewGroup find(UnityActivity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
