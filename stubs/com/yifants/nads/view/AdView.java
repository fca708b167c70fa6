// Stand-in for the base ad SDK's banner host view: once placed on screen it takes the ready banner
// adapter from AdManager, shows the adapter's view and reports the show through its callback.
package com.yifants.nads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.base.BannerAdController;
import ads.base.BaseAdController;
import app.ads.manager.AdManager;

public class AdView extends RelativeLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setBannerGravity(int gravity) {
        setGravity(gravity);
    }

    public int getBannerHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() == 0) {
            showReadyBanner();
        }
    }

    private void showReadyBanner() {
        BaseAdController adapter = AdManager.getInstance().getReadyAdapter("banner", "");
        if (!(adapter instanceof BannerAdController)) {
            return;
        }
        View view = ((BannerAdController) adapter).getView();
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((BannerAdController) adapter).onViewReady();
        adapter.callback.onAdShow(adapter.adData);
    }
}
