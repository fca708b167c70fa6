package app.ads.sdk;

import android.content.IntentFilter;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.yifants.pelbeza.receiver.InterstitialReceiver;

import app.ads.config.AlraNorManager;
import app.task.listener.TaskListener;
import pelbeza.ads.AdEventListener;
import pelbeza.ads.AdItem;
import pelbeza.ads.InterstitialAd2;
import pelbeza.core.AdErrorCode;

/**
 * The self interstitial, one per process like MoreAdManager and OfferAdManager: display opens the
 * interstitial screen, and a receiver registered for display's uniqueId turns the screen's
 * displayed, clicked and dismissed broadcasts into listener's onTick, onClick and onFinish.
 */
public class InterstitialAd {
    public final InterstitialAd2 display = new InterstitialAd2();
    public TaskListener listener;

    private InterstitialAd() {
        display.context = AppStart.mApp;
        display.listener = new AdEventListener() {
            @Override
            public void onAdShown(AdItem adItem, View targetView) {
                if (listener != null) {
                    listener.onTick();
                }
            }

            @Override
            public void onAdClick(AdItem adItem) {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClosed(AdItem adItem) {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAdReady(AdItem adItem, AdErrorCode errorCode) {
                if (listener != null) {
                    listener.onError(errorCode.message);
                }
            }
        };
        display.receiver = new InterstitialReceiver(AppStart.mApp, display.uniqueId, display, display.listener);
        try {
            IntentFilter filter = new IntentFilter();
            for (String event : new String[]{"displayed", "clicked", "dismissed"}) {
                filter.addAction(display.receiver.actionPrefix + ".interstitial." + event + ":" + display.uniqueId);
            }
            AppStart.mApp.registerReceiver(display.receiver, filter);
        } catch (Exception e) {
            DLog.e("register error ", e);
        }
    }

    public static class Holder {
        public static final InterstitialAd INSTANCE = new InterstitialAd();

        private Holder() {}
    }

    /**
     * The self interstitial is loaded while a campaign can fill it: listener hears onStart, else
     * the NO_FILL error.
     */
    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (AlraNorManager.hasAd("interstitial")) {
            listener.onStart();
        } else {
            display.listener.onAdReady(display, AdErrorCode.NO_FILL);
        }
    }
}
