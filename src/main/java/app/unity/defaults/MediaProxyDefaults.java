/*
 * Fallback media behaviour: saving and sharing are accepted on a worker thread and do nothing, so
 * the file path, media kind, platform and option are never read.
 */
package app.unity.defaults;

import android.app.Activity;

import androidx.annotation.WorkerThread;

import com.ew.unity.android.proxy.MediaProxy;

/**
 * Default implementations of the {@link MediaProxy} methods.
 */
public final class MediaProxyDefaults {

    @WorkerThread
    public static void save(MediaProxy mediaProxy, Activity activity, String filePath, int media, boolean option) {
    }

    @WorkerThread
    public static void share(MediaProxy mediaProxy, Activity activity, String filePath, int media, int platform, boolean option) {
    }
}
