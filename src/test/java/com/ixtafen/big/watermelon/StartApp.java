/*
 * A launch script run through JUnit rather than an assertion test. It starts the local config
 * server, builds MainActivity and pumps the main looper until Constant.isLoadComplete turns true
 * or the wait runs out. It then prints the visible view tree of every window and draws those
 * windows into one PNG. The server is stopped in finally, so a failed launch or screenshot does
 * not leave it bound for later runs.
 */
package com.ixtafen.big.watermelon;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fineboost.core.plugin.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import localserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the app with the local config server, lets the main looper
 * run until the app config has loaded, prints the visible views and saves target/start.png.
 * Run it with `mvn -B -q test -Dtest=StartApp`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be listening before the activity is built, because setup triggers the
        // app's config request.
        ConfigServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // This waits at most 200 rounds of 50 ms, about 10 seconds. It does not fail when the
            // flag stays false; it goes on and captures whatever state was reached.
            for (int i = 0; i < 200 && !Constant.isLoadComplete; i++) {
                // idle runs the tasks queued on the main looper, including results posted from
                // background loading; the sleep gives those background threads real time between
                // rounds.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A final idle flushes work posted during the last round, such as layout after the
            // config has loaded.
            shadowOf(Looper.getMainLooper()).idle();
            // Dialogs and popups have their own window roots, so all of them are taken instead of
            // only the activity's decor view.
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            View content = activity.getWindow().getDecorView();
            // The bitmap has the decor view's size, so windows reaching beyond it are clipped. If
            // layout never ran, the width or height is 0 and createBitmap throws.
            Bitmap shot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            for (View window : windows) {
                print(window, "");
                int[] at = new int[2];
                // Each window is drawn at its screen position. save and restore keep one window's
                // translation from adding onto the next.
                window.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
            // The path is resolved against the working directory, and opening the stream fails if
            // the target folder does not exist there.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            ConfigServer.stop();
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree, so children of
        // invisible parents never print.
        if (view.getVisibility() != View.VISIBLE) return;
        // A printed line looks like "android.widget.TextView #tvTitle \"Hi\"": class name, then
        // the id name, then the quoted text of any TextView.
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        try {
            // Ids made at runtime have no resource entry, so the lookup throws
            // Resources.NotFoundException; the id is then printed as its number.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
