// Stand-in for the Vungle SDK's banner view: a plain solid view that reports a click on a tap.
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class VungleBanner extends TextView {

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        StandIn.banner(this);
        setOnClickListener(v -> callback.onAdClick(placementId));
    }

    /** Takes the banner off the screen; it reports nothing more. */
    public void destroyAd() {
        setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
