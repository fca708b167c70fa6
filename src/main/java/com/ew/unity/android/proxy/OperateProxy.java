package com.ew.unity.android.proxy;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * <p>关于营销的代理
 */
public interface OperateProxy {

    /**
     * <p>默认的OnEvent
     *
     * @param activity 活动实例
     * @param action   事件动作
     * @param label    标签
     */
    @AnyThread
    default void onEvent(@NonNull Activity activity, int action, @NonNull String label) {
    }


    /**
     * <p>增强型的OnEvent
     *
     * @param activity 活动实例
     * @param action   事件动作
     * @param label    标签
     * @param values   标签对应的值
     */
    @AnyThread
    default void onEvent(@NonNull Activity activity, int action, @NonNull String label, @Nullable Map<String, String> values) {
    }

    /**
     * <p>评论APP</p>
     *
     * @param activity Unity Activity 实例
     * @param data     {@code JSON}格式传输的参数
     */
    @AnyThread
    default void rate(@NonNull Activity activity, @Nullable String data) {
    }

    /**
     * <p>反馈APP</p>
     *
     * @param activity Unity Activity 实例
     * @param data     {@code JSON}格式传输的参数
     */
    @AnyThread
    default void feedback(@NonNull Activity activity, @Nullable String data) {
    }

}
