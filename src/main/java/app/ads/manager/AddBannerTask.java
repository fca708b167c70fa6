/*
 * Places the shared BannerAd view into the given activity and shows it. It creates the view once,
 * detaches it from any earlier parent, and clears its children and transforms. It then attaches
 * the view to the activity's container and sets wrap-content size, horizontally centred gravity
 * and a vertical offset. Errors while placing are logged, and bannerAd.show() runs whether
 * placement succeeded or failed, and also when the activity is null.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fineboost.utils.DLog;
import com.fineboost.utils.ViewUtils;
import com.yifants.nads.view.AdView;

import ads.banner.BannerAd;

public class AddBannerTask implements Runnable {
    public final Activity activity;
    public final int bannerGravity;
    public final float offset;

    public AddBannerTask(AdManager aManager, Activity aActivity, int aBannerGravity, float aOffset) {
        this.activity = aActivity;
        this.bannerGravity = aBannerGravity;
        this.offset = aOffset;
    }

    @Override
    public void run() {
        final BannerAd bannerAd = BannerAd.BannerHolder.INSTANCE;
        if (activity != null) {
            try {
                if (bannerAd.bannerView == null) {
                    Context applicationContext = activity.getApplicationContext();
                    // Built on the application context and kept in the singleton, so one view is
                    // reused across activities instead of being rebuilt each time.
                    AdView adView = new AdView(applicationContext);
                    adView.setTag(100);
                    adView.setBackgroundColor(Color.TRANSPARENT);
                    adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    bannerAd.bannerView = adView;
                }
                // detach from any previous parent before re-adding
                if (bannerAd.bannerView.getParent() != null) {
                    ((ViewGroup) bannerAd.bannerView.getParent()).removeView(bannerAd.bannerView);
                }
                // Children, scale, translation and rotation are reset to their defaults, so
                // nothing left from earlier use carries over before the new offset is applied.
                bannerAd.bannerView.removeAllViews();
                ViewUtils.setScaleY(bannerAd.bannerView, 1.0F);
                ViewUtils.setScaleX(bannerAd.bannerView, 1.0F);
                ViewUtils.setTranslationY(bannerAd.bannerView, 0.0F);
                ViewUtils.setTranslationX(bannerAd.bannerView, 0.0F);
                ViewUtils.setRotation(bannerAd.bannerView, 0.0F);
                // attach must run first. The container lookup is keyed by this activity's
                // hashCode.
                bannerAd.attach(activity);
                bannerAd.containers.get(activity.hashCode()).addView(bannerAd.bannerView);
                bannerAd.bannerView.setBannerGravity(bannerGravity);
                BannerAd.density = activity.getApplicationContext().getResources().getDisplayMetrics().density;
                // The cast expects the params produced by adding the view to the container to be
                // FrameLayout params; a ClassCastException ends up in the catch below.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerAd.bannerView.getLayoutParams();
                bannerAd.bannerView.getBannerHeight();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // For example, Gravity.BOTTOM (0x50) OR CENTER_HORIZONTAL (0x01) gives 0x51, which
                // is bottom-centre.
                int gravity = bannerGravity | Gravity.CENTER_HORIZONTAL;
                bannerAd.bannerView.setGravity(gravity);
                layoutParams.gravity = gravity;
                bannerAd.bannerView.setLayoutParams(layoutParams);
                // The offset is in dp and negated, so density 3.0 with offset 50 moves the view up
                // by 150 px.
                ViewUtils.setTranslationY(bannerAd.bannerView, BannerAd.density * -offset);
            } catch (Exception e) {
                DLog.e("add banner error!", e);
            }
        }
        bannerAd.show();
    }
}
