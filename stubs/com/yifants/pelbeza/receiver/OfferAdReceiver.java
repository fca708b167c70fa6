// Stand-in for the base ad SDK's receiver of the offer wall's page broadcasts (see AdReceiver).
package com.yifants.pelbeza.receiver;

import android.content.Context;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.OfferAd;

public class OfferAdReceiver extends AdReceiver {
    public OfferAdReceiver(Context context, String uniqueId, OfferAd ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
