package com.ew.unity.android;

import app.unity.UnityProxyInstaller;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

public final class UnityAgentLoader {

    /**
     * 调试用注入：在当前 Activity 的 decorView 上执行安装
     */
    @Keep
    public static void debugInject() {
        // Any exception is printed and swallowed, so debug injection never propagates a failure.
        try {
            Activity activity = UnityPlayer.currentActivity;
            // Does nothing until Unity has set an activity.
            if (activity == null) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            // The installer is posted only when the decor view is a ViewGroup. It then runs on the
            // main thread.
            if (decorView instanceof ViewGroup) {
                UnityAgent.postMainThread(new UnityProxyInstaller(activity, decorView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inject executes the native loading operation.
     * <p>
     * 注入执行 native 的加载操作.
     * <p>
     * 如果 native 被加载之后这里就什么都不做了 <br>
     * If native is loaded, then nothing is done
     *
     * @see UnityAgentLoader
     */
    @Keep
    public static void inject() {
        // Unlike onCreate, this does not call InternalApplication.init.
        fixAndroidPatch();
        UnityAgent.initNative();
    }

    /**
     * This method should be called at the beginning of the `Application` class of the upper layer.
     * <p>
     * 该方法应该在上层的 `Application` 类的 `onCreate` 方法 (index = 0) 中调用
     */
    public static void onCreate(@NonNull Application application) {
        fixAndroidPatch();
        // The Application is registered before the native library loads. inject skips this step.
        InternalApplication.init(application);
        UnityAgent.initNative();
    }

    private static void fixAndroidPatch() {
    }
}
