/*
 * Native base that, after the shared load bookkeeping, sizes a 320 by 250 dp box from display
 * density once per process and gives each instance one transparent RelativeLayout container of
 * that size.
 */
package ads.base;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.yifants.ads.model.AdBase;

public abstract class NativeAdController extends BaseAdController {
    public static int adWidth = 0;
    public static int adHeight = 0;

    public RelativeLayout container;

    @Override
    public void load(AdBase adbase) {
        // The sizing below runs even when super.load ignored the call because a load was in flight
        // or the adId was empty.
        super.load(adbase);

        // For example, density 2.75 gives 880 by 687 pixels (687.5 truncated); these static values
        // are then reused by every later instance.
        if (adWidth == 0 && adHeight == 0) {
            WindowManager wm = (WindowManager) AppStart.mApp.getSystemService(Context.WINDOW_SERVICE);
            // Without a window manager the method returns before any container is created.
            if (wm == null) return;
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metric = new DisplayMetrics();
            display.getRealMetrics(metric);
            adWidth = (int) (320 * metric.density);
            adHeight = (int) (250 * metric.density);
        }

        if (container == null) {
            container = new RelativeLayout(AppStart.mApp);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
            container.setLayoutParams(lp);
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
