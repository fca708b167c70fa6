package app.ads;

import static com.ixtafen.big.watermelon.AppHarness.runUntil;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtafen.easy.SDKEasy;
import com.yifants.ads.model.AdBase;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The caller's listener in the ad tests: records what the facade tells it, taps the stand-ins' ads and reads
 * what the application reported (its ABTest events).
 */
public final class ShownAds implements SDKEasy.AdShowListener {

    public final List<String> events = new ArrayList<>();

    @Override public void onAdShow(AdBase ad) { events.add("show " + ad.name); }
    @Override public void onAdClick(AdBase ad) { events.add("click"); }
    @Override public void onAdCompleted(AdBase ad, boolean reward) { events.add("completed " + reward); }

    /** Waits for the caller's show, taps the full-screen ad, closes it and waits for completion. */
    public void tapAndClose() {
        int before = events.size();
        runUntil("ad shown", 5000, () -> events.size() > before);
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup page = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        page.performClick();
        page.getChildAt(page.getChildCount() - 1).performClick();
        runUntil("ad completed", 5000, () -> events.get(events.size() - 1).startsWith("completed"));
    }

    /** The view in the activity's window that shows the given text (a banner's face). */
    public static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the application reported for the given network: "onAdShow banner", ... */
    public static List<String> appEvents(String network) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ABTest")) {
            if (item.msg.contains("name=" + network + ",")) {
                list.add(item.msg.replaceAll("event (\\w+) .*type=(\\w+)}", "$1 $2"));
            }
        }
        return list;
    }
}
