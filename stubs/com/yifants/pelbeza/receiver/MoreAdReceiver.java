// Stand-in for the base ad SDK's receiver of the more-games wall's page broadcasts (see AdReceiver).
package com.yifants.pelbeza.receiver;

import android.content.Context;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.MoreAd;

public class MoreAdReceiver extends AdReceiver {
    public MoreAdReceiver(Context context, String uniqueId, MoreAd ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
