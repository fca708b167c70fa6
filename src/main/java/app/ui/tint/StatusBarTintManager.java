package app.ui.tint;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints the status bar on versions where the window can't colour it: a view as tall as the bar
 * is laid over the top of the decor view, hidden until the caller shows it.
 */
public class StatusBarTintManager {

    private final boolean statusBarAvailable;
    private final View statusBarTintView;

    public StatusBarTintManager(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        statusBarAvailable = height > 0;
        statusBarTintView = new View(activity);
        statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarTintView);
    }

    public boolean isStatusBarAvailable() {
        return statusBarAvailable;
    }

    public View getStatusBarTintView() {
        return statusBarTintView;
    }
}
