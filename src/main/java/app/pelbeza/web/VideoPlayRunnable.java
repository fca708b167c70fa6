/*
 * Posts a JavaScript call to onVideoPlay() in the outer activity's player WebView. When that view
 * is null, it does nothing.
 */
package app.pelbeza.web;

import android.util.Log;
import android.webkit.WebView;

public class VideoPlayRunnable implements Runnable {
    public final InterstitialActivity.InterstitialVideoHandler owner;

    public VideoPlayRunnable(InterstitialActivity.InterstitialVideoHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebView view = owner.outer.playerView;
        if (view != null) {
            Log.d("webview", "play");
            view.loadUrl("javascript:onVideoPlay()");
        }
    }
}
