// Stand-in for the Unity engine's player view (the engine and the game are not rebuilt): a plain
// solid view with the words "Unity player" that takes the calls the host activity makes.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    private final IUnityPlayerLifecycleEvents events;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        if (context instanceof Activity) currentActivity = (Activity) context;
        this.events = events;
        setBackgroundColor(Color.rgb(0x22, 0x44, 0x66));
        TextView label = new TextView(context);
        label.setText("Unity player");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setFocusable(true);
    }

    /** A running player keeps the screen on, as the engine does while the game plays. */
    public void resume() {
        setKeepScreenOn(true);
    }

    public void pause() {
        setKeepScreenOn(false);
    }

    public void quit() {
        setKeepScreenOn(false);
        if (events != null) events.onUnityPlayerQuitted();
    }

    public void windowFocusChanged(boolean hasFocus) {
        if (hasFocus) requestFocus();
    }

    public void configurationChanged(Configuration newConfig) {
        requestLayout();
    }

    /** With no game behind it, the player view itself takes the event. */
    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) return super.dispatchKeyEvent((KeyEvent) event);
        MotionEvent motion = (MotionEvent) event;
        return motion.isFromSource(InputDevice.SOURCE_CLASS_POINTER) && motion.getActionMasked() <= MotionEvent.ACTION_CANCEL
                ? super.dispatchTouchEvent(motion) : super.dispatchGenericMotionEvent(motion);
    }

    public void lowMemory() {
        Log.w("UnityPlayer", "low memory");
    }
}
