// The plain ad network stand-ins' shared look (not a class of any SDK): answers on the main looper,
// the full-screen ad dialog and the solid face of banners and native views, in each network's name
// and colour.
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class PlainAd {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static boolean watching;

    private PlainAd() {
    }

    /** Remembers an activity handed in, and from then on follows the resumed one. */
    public static void watch(Context context) {
        if (context instanceof Activity) top = new WeakReference<>((Activity) context);
        if (watching || context == null || !(context.getApplicationContext() instanceof Application)) return;
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { top = new WeakReference<>(a); }
            @Override public void onActivityDestroyed(Activity a) { if (top.get() == a) top.clear(); }
            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    /**
     * Opens the plain full-screen ad over the resumed activity (or the one given): the network's
     * name, the placement and a Close button. It reports shown at once, clicked on a tap on the ad
     * area (when given), and closed when it is dismissed (Close or back).
     */
    public static void showDialog(Context context, String network, int color, String placement,
                                  Runnable shown, Runnable clicked, Runnable closed) {
        watch(context);
        Context host = top.get() != null ? top.get() : context;
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(color);
        TextView ad = paint(new TextView(host), network + "\n" + placement, color);
        page.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (clicked != null) {
            page.setOnClickListener(v -> clicked.run());
            ad.setOnClickListener(v -> clicked.run());
        }
        Button close = new Button(host);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        page.addView(close);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        shown.run();
    }

    /** The solid face of a banner or native view showing the given text; a tap on it reports a click. */
    public static TextView face(Context context, String text, int color, Runnable clicked) {
        TextView face = paint(new TextView(context), text, color);
        face.setOnClickListener(v -> clicked.run());
        return face;
    }

    /** Paints a view as a plain solid area with white, centred text. */
    public static TextView paint(TextView view, String text, int color) {
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(4, 4, 4, 4);
        return view;
    }
}
