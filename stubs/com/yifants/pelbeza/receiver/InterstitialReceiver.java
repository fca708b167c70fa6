// Stand-in for the base ad SDK's receiver of the self interstitial's page broadcasts (see AdReceiver).
package com.yifants.pelbeza.receiver;

import android.content.Context;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.InterstitialAd2;

public class InterstitialReceiver extends AdReceiver {
    public InterstitialReceiver(Context context, String uniqueId, InterstitialAd2 ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
