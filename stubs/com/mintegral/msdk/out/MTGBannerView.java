// Stand-in for the Mintegral SDK's banner: a plain solid view; load answers on the main looper
// (failed for an empty unit id) and a tap reports a click.
package com.mintegral.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mintegral.msdk.StandIn;

public class MTGBannerView extends TextView {

    private BannerAdListener listener;
    private String unitId;
    BannerSize size;

    public MTGBannerView(Context context) {
        super(context);
        StandIn.banner(this);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.MAIN.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed("unit id is empty");
            } else {
                listener.onLoadSuccessed();
            }
        });
    }
}
