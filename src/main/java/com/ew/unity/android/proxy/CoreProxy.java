package com.ew.unity.android.proxy;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.ew.unity.android.ShareRectI;

import app.unity.defaults.CoreProxyDefaults;

/**
 * <p>关于{@code Unity}自身的代理
 */
public interface CoreProxy {

    /**
     * <p> 执行于 {@link Unity} 的{@code onStart()}函数
     *
     * @param activity Unity Activity 实例
     */
    default void unityStarted(@NonNull Activity activity) {
        CoreProxyDefaults.unityStarted(this, activity);
    }

    /**
     * <p> 在分数完成后
     *
     * @param activity Unity Activity 实例
     * @param state    状态
     * @param code     状态分数
     */
    @AnyThread
    default void returnHome(@NonNull Activity activity, int state, long code) {
        CoreProxyDefaults.returnHome(this, activity, state, code);
    }

    /**
     * <p>异形屏黑边偏移, 默认计算{@code AndroidNotch}值</p>
     *
     * @param activity     Unity Activity 实例
     * @param orientation  方向
     * @param notchPattern 刘海屏模式
     */
    @AnyThread
    @NonNull
    default ShareRectI getNotchScreenOffset(@NonNull Activity activity, int orientation, int notchPattern) {
        // Below API 28, or while the insets cannot be read, a zero offset is returned instead of a
        // measured notch inset. Implementations can override this default to supply their own offsets.
        return CoreProxyDefaults.getNotchScreenOffset(this, activity, orientation, notchPattern);
    }

}
