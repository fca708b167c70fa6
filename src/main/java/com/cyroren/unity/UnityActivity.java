/*
 * Hosts a UnityPlayer inside an AppCompat Activity and drives it from the Activity lifecycle.
 * onCreate finishes any instance that is not the task root and clears unityEnabled, which turns
 * most later overrides into plain super calls. Otherwise it calls onPreCreate, sets fullscreen,
 * registers with AppManager and calls onPostCreate. onResume and onPause go through resumePlayer
 * and pausePlayer, which use playerResumed to skip repeats and ask lifecyclePolicy (by default,
 * host view visibility) unless forced; onStop always forces a pause. Input, configuration, focus
 * and memory events go to mUnityPlayer, which must be set before the first onResume.
 */
package com.cyroren.unity;

import app.unity.host.lookup.HostLookup;
import app.unity.lifecycle.ActivityCallback;
import app.unity.lifecycle.FocusTracker;
import app.unity.lifecycle.LifecyclePolicy;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.ew.unity.android.UnityAgent;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

import me.solvino.common.base.app.AppManager;

/**
 * <p>
 * 为{@code UnityPlayer}提供的支持类, 请继承并根据自己需求实现接口.
 * <p>
 * 可查看{@link ActivityCallback} 和 {@link LifecyclePolicy}
 */
@SuppressWarnings("WeakerAccess")
public abstract class UnityActivity extends AppCompatActivity implements ActivityCallback, LifecyclePolicy, IUnityPlayerLifecycleEvents {

    static {
        // Runs once when the class loads and turns on AppCompat's vector-drawable-from-resources
        // support for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Unity Player , 负责Unity Engine生命周期的管理
     */
    @Keep
    public UnityPlayer mUnityPlayer;

    /**
     * Gates only onKeyUp and onKeyDown forwarding; while false, those keys get normal Activity
     * handling. It is volatile so a write from another thread is seen here.
     */
    public volatile boolean unityInputEnabled = false;

    /**
     * resumePlayer casts this to UnityActivity, so any replacement must be a UnityActivity; null
     * skips the view swap after a player rebuild.
     */
    public ActivityCallback activityCallback = this;
    /**
     * When null, resumePlayer and pausePlayer act without asking any policy.
     */
    public LifecyclePolicy lifecyclePolicy = this;
    /**
     * True between a successful resumePlayer and the next pausePlayer; it makes repeated resume or
     * pause calls no-ops.
     */
    public boolean playerResumed = false;
    /**
     * Lets only the first onResume force the resume past the policy.
     */
    public boolean firstResume = true;
    /**
     * Cleared only for an instance that is not the task root; the lifecycle, focus, touch and
     * memory overrides then just call super.
     */
    public boolean unityEnabled = true;

    /**
     * <p> 替代能够了onCreate() </p>
     * <p><b>若不放心的话除非有必要否则不要在这里设置控件的显示参数</b>
     *
     * @param savedInstanceState Activity恢复现场数据
     */
    public abstract void onPreCreate(Bundle savedInstanceState);

    /**
     * <p> 替代能够了onCreate() </p>
     * <p>在此之前请先检查 {@link #unityEnabled} </p>
     *
     * @param savedInstanceState Activity恢复现场数据
     */
    public abstract void onPostCreate(Bundle savedInstanceState);

    /**
     * 决定是否可以恢复 Unity Player.
     * <p><b>若不放心的话除非有必要否则不要在这里设置控件的显示参数</b>
     *
     * @return 若返回 {@code true} , 则会尝试恢复Player
     */
    @Override
    public boolean shouldResume(UnityActivity activity) {
        // The player runs while its host view is shown.
        return HostLookup.find(this).isShown();
    }

    /**
     * <p>决定是否可以暂停 Unity Player.
     * <p><b>若不放心的话除非有必要否则不要在这里设置控件的显示参数</b>
     *
     * @return 若返回 {@code true} , 则会尝试暂停Player
     */
    @Override
    public boolean shouldPause(UnityActivity activity) {
        // Mirrors shouldResume: the player pauses once the host view is no longer shown, which
        // isShown also reports when an ancestor is hidden or the view is detached.
        return !HostLookup.find(this).isShown();
    }

    /**
     * <p>在{@code onStart}中调用
     */
    public abstract void onStarted();

    /**
     * <p>在{@code onStop}中调用
     */
    public abstract void onStopped();

    /**
     * <p>在{@code onPause}中调用
     */
    public abstract void onPaused();

    /**
     * <p>在{@code onResume}中调用
     */
    public abstract void onResumed();

    /**
     * <p>在{@code onDestroy}中调用,且在对应销毁之前
     */
    public abstract void onPreDestroy();

    // ------------------------------------------------------
    // Android的Activity生命周期管理
    // ------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On this path onPreCreate and onPostCreate are never called. super.onCreate must still
        // run because Android requires it before finish().
        if (!isTaskRoot()) {
            unityEnabled = false;
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        onPreCreate(savedInstanceState);
        final String action = getIntent().getStringExtra("unity");
        getIntent().putExtra("unity", action);

        Window window = getWindow();
        // Fullscreen is requested before super.onCreate. A RuntimeException here is only printed,
        // so creation continues.
        if (window != null) {
            try {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        super.onCreate(savedInstanceState);

        // Register this activity with the AppManager stack
        AppManager.Companion.getInst().push(this);
        // Runs last, after super.onCreate and the AppManager push, so subclass setup sees a
        // created and registered Activity.
        onPostCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!unityEnabled) return;
        // Clearing the flag means the following onResume always reaches resumePlayer's policy
        // check instead of returning early.
        playerResumed = false;
        onStarted();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!unityEnabled) return;
        // Example: at first start the host view may not be shown yet, so shouldResume would be
        // false; forcing makes sure the player resumes once.
        if (firstResume) {
            firstResume = false;
            resumePlayer(true);
        } else {
            resumePlayer(false);
        }
        onResumed();
    }

    public final void resumePlayer(boolean force) {
        if (playerResumed) return;
        final LifecyclePolicy policy = lifecyclePolicy;
        // The flag is set before resume() is called, so it stays true even if the resume path
        // throws.
        if (force || policy == null || policy.shouldResume(this)) {
            playerResumed = true;
            try {
                // On UnsatisfiedLinkError the old player is quit (its errors only printed) and a
                // new one is built with this Activity as context and lifecycle listener, given
                // R.id.unity_id, focused and resumed.
                mUnityPlayer.resume();
            } catch (UnsatisfiedLinkError error) {
                // Recreate the player after the native resume failed
                final UnityPlayer up = mUnityPlayer;
                mUnityPlayer = null;
                if (null != up) {
                    try {
                        up.quit();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                mUnityPlayer = new UnityPlayer(this, this);
                mUnityPlayer.setId(R.id.unity_id);
                mUnityPlayer.requestFocus();
                mUnityPlayer.resume();
                ActivityCallback callback = activityCallback;
                // The view swap happens only while the callback Activity is not finishing; the new
                // player goes in at index 0, behind the other children of the host.
                if (null != callback && !((UnityActivity) callback).isFinishing()) {
                    // The new player takes the old one's place in the host view.
                    ViewGroup host = HostLookup.find((UnityActivity) callback);
                    host.removeView(up);
                    host.addView(mUnityPlayer, 0);
                }
            }
            Log.d("UnityActivity", "Unity Player Resume.");
            // Re-deliver window focus to the player while tracked windows are pending
            FocusTracker tracker = FocusTracker.getInstance();
            UnityPlayer unityPlayer = mUnityPlayer;
            // Focus is pushed again only when FocusTracker has tracked entries and the window
            // currently lacks focus.
            if (tracker.tracked.isEmpty() || tracker.hasFocus) {
                return;
            }
            unityPlayer.windowFocusChanged(true);
            // A weak reference keeps the pending tracker from holding the player alive; the
            // tracker then runs on UnityAgent's main handler after 20 ms.
            tracker.playerRef = new WeakReference<>(unityPlayer);
            UnityAgent.getInstance()
                    .getMainHandler()
                    .postDelayed(tracker, 20);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (!unityEnabled) return;
        // Not forced, so a policy that still sees the host view shown keeps the player running
        // through onPause.
        pausePlayer(false);
        onPaused();
    }

    public final void pausePlayer(boolean forceCall) {
        if (!playerResumed) return;
        LifecyclePolicy policy = lifecyclePolicy;
        // Clearing the flag before pause() lets a later resumePlayer run again.
        if (forceCall || policy == null || policy.shouldPause(this)) {
            playerResumed = false;
            mUnityPlayer.pause();
            Log.d("UnityActivity", "Unity Player Pause.");
        }
    }

    @Override
    public final void onStop() {
        if (!unityEnabled) {
            super.onStop();
            return;
        }
        // A forced pause before super.onStop means the player stops even when the policy would
        // keep it running.
        pausePlayer(true);
        super.onStop();
        onStopped();
        System.gc();
    }

    /**
     * <p>注意: 销毁操作中应当调用 {@link #onPreDestroy()} 用于App自身的相关Res清除,
     * 良好完善的销毁<p>
     */
    @Override
    public final void onDestroy() {
        if (!unityEnabled) {
            super.onDestroy();
            return;
        }
        // onPreDestroy runs after the AppManager removal but while mUnityPlayer is still set; only
        // then is the field cleared and the player quit, with any Throwable printed.
        AppManager.Companion.getInst().remove(this);
        onPreDestroy();
        UnityPlayer up = mUnityPlayer;
        mUnityPlayer = null;
        if (null != up) {
            try {
                up.quit();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!unityEnabled) return;
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!unityEnabled) return;
        mUnityPlayer.windowFocusChanged(hasFocus);
        // Stores the window focus state that resumePlayer reads before re-delivering focus.
        FocusTracker.getInstance().hasFocus = hasFocus;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to the player; other keys take normal dispatch
        // and may reach onKeyUp or onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && unityEnabled) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Gated by unityInputEnabled rather than unityEnabled, so key up and down reach the player
        // only after input is switched on.
        return unityInputEnabled ? mUnityPlayer.injectEvent(event) : super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return unityInputEnabled ? mUnityPlayer.injectEvent(event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unityEnabled ? mUnityPlayer.injectEvent(event) : super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return unityEnabled ? mUnityPlayer.injectEvent(event) : super.onGenericMotionEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (!unityEnabled) return;
        mUnityPlayer.lowMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (!unityEnabled) return;
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed to the player as low memory; other trim
        // levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // ------------------------------------------------
    // Unity Player Life Cycle CallBack
    // ------------------------------------------------

    @Override
    public void onUnityPlayerQuitted() {

    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task goes to the background instead of the Activity
        // finishing; true allows this even if the Activity is not the task root.
        moveTaskToBack(true);
    }
}
