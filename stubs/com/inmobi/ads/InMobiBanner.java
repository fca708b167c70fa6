// Stand-in for the InMobi SDK's banner: a plain solid view; load answers on the main looper (failed
// for a placement id of zero or less) and a tap reports a click.
package com.inmobi.ads;

import android.content.Context;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

public class InMobiBanner extends TextView {

    public enum AnimationType { ANIMATION_OFF }

    private final long placementId;
    private BannerAdEventListener listener;
    boolean autoRefresh = true;
    AnimationType animationType;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        StandIn.banner(this);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this, new HashMap<>());
        });
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        autoRefresh = enabled;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void load() {
        StandIn.MAIN.post(() -> {
            if (placementId > 0) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("invalid placement id " + placementId));
            }
        });
    }
}
