// Stand-in for the Smaato SDK's banner: a plain solid view; load answers on the main looper (failed
// for an empty ad space id) and a tap reports a click.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.smaato.sdk.StandIn;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.ad.BannerError;

public class BannerView extends TextView {

    /** Banner events: no-ops until overridden. */
    public interface EventListener {
        default void onAdLoaded(BannerView bannerView) {
        }

        default void onAdFailedToLoad(BannerView bannerView, BannerError error) {
        }

        default void onAdClicked(BannerView bannerView) {
        }
    }

    private EventListener listener;
    BannerAdSize size;

    public BannerView(Context context) {
        super(context);
        StandIn.banner(this);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        this.size = size;
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(adSpaceId)) {
                listener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            } else {
                listener.onAdLoaded(this);
            }
        });
    }
}
