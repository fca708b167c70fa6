/*
 * An image view that notifies its AdCallback, passing the current PromptApp, when the view is
 * attached to a window, and keeps a detached flag in step with attach and detach.
 */
package com.ixtafen.nativead;

import ads.nativead.prompt.PromptApps;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AdImageView extends AppCompatImageView {
    public PromptApps.PromptApp promptApp;
    public long lastAttachTime;
    public boolean detached = true;
    public AdCallback callback;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Uses elapsedRealtime, which ignores wall-clock changes. Repeat attaches within 1000 ms
        // of the last reported one are not reported. Because lastAttachTime starts at 0, the first
        // attach is reported once uptime passes one second, and only if the callback was set
        // beforehand.
        if(callback != null && SystemClock.elapsedRealtime() - lastAttachTime > 1000){
            lastAttachTime = SystemClock.elapsedRealtime();
            callback.onAttached(promptApp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setPromptApp(PromptApps.PromptApp promptApp) {
        this.promptApp = promptApp;
    }

    public interface AdCallback {
        void onAttached(PromptApps.PromptApp promptApp);
    }
}
