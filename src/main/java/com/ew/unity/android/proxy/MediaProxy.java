package com.ew.unity.android.proxy;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.unity.defaults.MediaProxyDefaults;

/**
 * <p>Saving and sharing an image or video; the default bodies are in {@link MediaProxyDefaults}
 */
@WorkerThread
public interface MediaProxy {

    default void save(@NonNull Activity activity, String filePath, int media, boolean option) {
        MediaProxyDefaults.save(this, activity, filePath, media, option);
    }

    default void share(@NonNull Activity activity, String filePath, int media, int platform, boolean option) {
        MediaProxyDefaults.share(this, activity, filePath, media, platform, option);
    }
}
