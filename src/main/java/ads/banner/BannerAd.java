/*
 * Keeps one process-wide banner controller. It stores a transparent full-size FrameLayout for each
 * Activity, keyed by the activity's hashCode, and switches the visibility of the shared
 * bannerView. A container exists for an activity only after attach has run for it. hide posts its
 * change to BaseAgent.HANDLER, while show sets visibility on the calling thread and only once
 * bannerView has a parent.
 */
package ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.res.Flags;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.yifants.nads.view.AdView;

public class BannerAd {
    /**
     * Shared banner view; hide and show do nothing while it is null.
     */
    public AdView bannerView;
    // banner容器，容器内放广告view
    public SparseArray<FrameLayout> containers = new SparseArray<>(2);

    public static float density;

    public void hide() {
        try {
            if (bannerView != null) {
                // The change runs later on BaseAgent.HANDLER, outside the outer try, so the inner
                // try is what logs its errors.
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bannerView.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e("hide banner error!", e);
        }
    }

    public void attach(Activity activity) {
        try {
            int hashCode = activity.hashCode();
            // indexOfKey is negative when no container is stored for this activity, so a second
            // attach for the same activity adds nothing.
            int i = containers.indexOfKey(hashCode);

            if (i < 0) {
                FrameLayout frameLayout = new FrameLayout(activity);
                frameLayout.setBackgroundColor(Color.TRANSPARENT);

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // Flags.transparentNavBar picks the content view or the whole decor view as parent.
                // The transparent container fills it.
                ViewGroup decor = Flags.transparentNavBar ? (ViewGroup) activity.findViewById(android.R.id.content) : (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(frameLayout, lp);

                containers.put(hashCode, frameLayout);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void show() {
        // Does nothing until bannerView has been added to a parent.
        if (bannerView != null && bannerView.getParent()!=null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    public static class BannerHolder {
        /**
         * INSTANCE is created on first access to BannerHolder, and the private constructor leaves
         * it as the only BannerAd.
         */
        public static final BannerAd INSTANCE = new BannerAd();

        private BannerHolder() {
        }
    }

    private BannerAd() {
    }

}
