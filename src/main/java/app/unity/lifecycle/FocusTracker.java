package app.unity.lifecycle;

import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Window focus of the Unity host: the windows shown over the player that hold its focus, the
 * host window's last focus, and the player to which focus is delivered again shortly after a
 * resume.
 */
public final class FocusTracker implements Runnable {
    private static final FocusTracker INSTANCE = new FocusTracker();

    public final Set<Window> tracked = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Window, Boolean>()));
    public volatile boolean hasFocus;
    public WeakReference<UnityPlayer> playerRef;

    public static FocusTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Delivered again once the resume has settled, unless the host window has got its focus
        // back in the meantime or the player is gone.
        UnityPlayer player = playerRef == null ? null : playerRef.get();
        if (player != null && !hasFocus) {
            player.windowFocusChanged(true);
        }
    }
}
