// Stand-in for the base ad SDK's receiver of the exit dialog's broadcasts: Yes
// ("interstitial.exit.clicked") reaches the listener's onAdClick, No ("interstitial.no.clicked")
// its onAdDismiss.
package com.yifants.pelbeza.receiver;

import android.content.Context;

import pelbeza.ads.ExitAd;
import pelbeza.ads.ExtendedAdListener;

public class ExitReceiver extends AdReceiver {
    public ExitReceiver(Context context, String uniqueId, ExitAd ad, ExtendedAdListener listener) {
        super(context, uniqueId, ad, listener);
    }

    @Override
    protected void onEvent(String event) {
        if ("interstitial.exit.clicked".equals(event)) {
            listener.onAdClick(ad);
        } else if ("interstitial.no.clicked".equals(event)) {
            ((ExtendedAdListener) listener).onAdDismiss(ad);
        }
    }
}
