// Stand-in for the base ad SDK's YouTube player view: a WebView that the interstitial fills with
// the iframe player page. The page reports through the "YoutubeInterface" JS object: the state it
// sends is kept in state and, with the other events, passed to listener. params are the player
// options that the page is built with.
package com.yifants.pelbeza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class YoutubePlayerView extends WebView {
    public enum STATE { UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED }

    /** Player events; every one is optional. */
    public interface PlayerListener {
        default void onReady() {
        }

        default void onStateChange(STATE state) {
        }

        default void onError(String message) {
        }

        default void onCurrentSecond(double seconds) {
        }

        default void onDuration(double seconds) {
        }
    }

    public static class Params {
        public int autoPlay = 1;
        public int autoHide = 1;
        public int disableKb = 1;
        public int fullScreen = 0;
        public String ccLangPref = "en";
    }

    public STATE state = STATE.UNSTARTED;
    public PlayerListener listener = new PlayerListener() {};
    public final Params params = new Params();
    public final Object youtubeInterface = new Object() {
        @JavascriptInterface
        public void onReady(String message) {
            listener.onReady();
        }

        @JavascriptInterface
        public void onStateChange(String name) {
            try {
                state = STATE.valueOf(name);
                listener.onStateChange(state);
            } catch (IllegalArgumentException ignored) {
                // a state this player does not know
            }
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String message) {
            Log.d("YoutubePlayerView", message);
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String message) {
            Log.d("YoutubePlayerView", message);
        }

        @JavascriptInterface
        public void onError(String message) {
            listener.onError(message);
        }

        @JavascriptInterface
        public void onApiChange(String message) {
            Log.d("YoutubePlayerView", message);
        }

        @JavascriptInterface
        public void currentSeconds(String seconds) {
            listener.onCurrentSecond(Double.parseDouble(seconds));
        }

        @JavascriptInterface
        public void duration(String seconds) {
            listener.onDuration(Double.parseDouble(seconds));
        }

        @JavascriptInterface
        public void logs(String message) {
            Log.d("YoutubePlayerView", message);
        }
    };

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
