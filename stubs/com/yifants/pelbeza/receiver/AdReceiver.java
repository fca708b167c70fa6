// Stand-in for the base ad SDK's promo-page receiver: the shared part of the receivers that turn
// a page's broadcasts "<package>.<event>:<uniqueId>" (event such as "more.displayed") into calls
// on the ad's listener: displayed -> onAdShown, clicked -> onAdClick, dismissed -> onAdClosed,
// error -> onAdReady with NO_FILL. Broadcasts for another uniqueId are ignored.
package com.yifants.pelbeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.AdItem;
import pelbeza.core.AdErrorCode;

public abstract class AdReceiver extends BroadcastReceiver {
    public final Context context;
    public final String uniqueId;
    public final String actionPrefix;
    public final AdItem ad;
    public final AdEventListener listener;

    protected AdReceiver(Context context, String uniqueId, AdItem ad, AdEventListener listener) {
        this.context = context;
        this.uniqueId = uniqueId;
        this.actionPrefix = context.getPackageName();
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String suffix = ":" + uniqueId;
        if (listener != null && action != null && action.startsWith(actionPrefix + ".") && action.endsWith(suffix)) {
            onEvent(action.substring(actionPrefix.length() + 1, action.length() - suffix.length()));
        }
    }

    protected void onEvent(String event) {
        if (event.endsWith(".displayed")) {
            listener.onAdShown(ad, null);
        } else if (event.endsWith(".clicked")) {
            listener.onAdClick(ad);
        } else if (event.endsWith(".dismissed")) {
            listener.onAdClosed(ad);
        } else if (event.endsWith(".error")) {
            listener.onAdReady(ad, AdErrorCode.NO_FILL);
        }
    }
}
