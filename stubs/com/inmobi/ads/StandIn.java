// Stand-in for the InMobi SDK: the plain ad dialog and banner look that its stand-in classes share.
package com.inmobi.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandIn {
    public static final String NAME = "InMobi";
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /** Paints a banner or native view: a plain solid area with the word "Ad" and the network's name. */
    public static void banner(TextView view) {
        paint(view, "Ad\n" + NAME);
    }

    /**
     * Opens the full-screen ad on the main looper: a dialog with the network's name, the placement
     * and a Close button. Reports shown once it is up, clicked on a tap on the ad area, closed when
     * it goes (Close or back).
     */
    public static void show(Activity activity, String placement, Runnable shown, Runnable clicked, Runnable closed) {
        MAIN.post(() -> {
            Dialog dialog = new Dialog(activity);
            TextView ad = paint(new TextView(activity), NAME + "\n" + placement);
            ad.setMinHeight(480);
            ad.setOnClickListener(v -> clicked.run());
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(ad);
            box.addView(close);
            dialog.setContentView(box);
            dialog.setOnDismissListener(d -> closed.run());
            dialog.show();
            shown.run();
        });
    }

    private static TextView paint(TextView view, String text) {
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF0D47A1);
        view.setPadding(32, 32, 32, 32);
        return view;
    }
}
