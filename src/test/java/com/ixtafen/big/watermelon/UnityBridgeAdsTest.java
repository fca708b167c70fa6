/*
 * Drives banner, interstitial and rewarded video through UnityAgent with the codes the game uses,
 * after AppHarness has served the config and launched MainActivity with consent. GameSide collects
 * what goes back to the game; its replyType is set to UnityAgentAdsData before the ad calls. Each
 * step waits with AppHarness.runUntil for a visible effect: an "AdMob Ad" text in the decor view,
 * or a new Dialog. The steps share one activity and ad state, so the order matters: the banner is
 * hidden before the interstitial, and the interstitial is dismissed before the video.
 */
package com.ixtafen.big.watermelon;

import static com.ixtafen.big.watermelon.GameSide.agent;
import static com.ixtafen.big.watermelon.GameSide.payload;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.unity.android.UnityAgent;
import com.ew.unity.android.data.BooleanNativeData;
import com.ew.unity.android.data.FloatNativeData;
import com.ew.unity.android.data.StringNativeData;
import com.ew.unity.android.data.UnityAgentAdsData;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.time.Duration;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The game's ad calls reach SDKEasy and the AdMob stand-in through the launcher's proxies. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeAdsTest {

    @After
    public void stop() {
        // This runs after each test even when it fails, so the next test can start its own server.
        ConfigServer.stop();
    }

    private static boolean has(int what) {
        // The answer is cast to BooleanNativeData, so a code that returns another type, or null,
        // throws inside the wait instead of returning false.
        return ((BooleanNativeData) agent().unityCallReturn(what, payload(null))).data;
    }

    private static boolean shows(View view, String text) {
        // The text must match exactly. isShown also needs every ancestor to be visible, so a
        // banner container set INVISIBLE stops matching even though its TextView is still
        // attached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        // The search is depth-first over the whole subtree and stops at the first shown match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void adsFromTheGame() throws Exception {
        // The game has passed the level that the online config sets for interstitials.
        RuntimeEnvironment.getApplication().getSharedPreferences("App", Context.MODE_PRIVATE)
                .edit().putInt("completeLevel", 2).commit();
        AppHarness.serve(null);
        MainActivity activity = AppHarness.launchConsented().get();
        GameSide game = new GameSide();
        game.replyType = UnityAgentAdsData.class;
        // All three queries must answer true before any ad is requested; the wait fails after 20
        // seconds.
        AppHarness.runUntil("ads ready", 20000, () -> has(0x0F000007) && has(0x0F000002) && has(0x0F000004));

        View decor = activity.getWindow().getDecorView();
        // This code is the banner show (the debug echo in UnityBridgeTest names it showBanner),
        // with placement "main".
        agent().unityCall(0x0F000008, payload(new StringNativeData("main")));
        AppHarness.runUntil("banner shown", 5000, () -> shows(decor, "AdMob Ad"));
        // This code returns the banner height as a float; 50 is the value expected from this
        // config.
        float height = ((FloatNativeData) agent().unityCallReturn(0x0F000006, payload(null))).data;
        assertEquals(50f, height, 0f);
        // After this call the banner text must stop being shown, which also frees the screen
        // before the interstitial.
        agent().unityCall(0x0F000011, payload(null));
        AppHarness.runUntil("banner hidden", 5000, () -> !shows(decor, "AdMob Ad"));

        // A "level_end" interstitial opens as a Dialog. The level stored at the start of the test
        // has to meet the config's rule, or no dialog ever appears.
        agent().unityCall(0x0F000003, payload(new StringNativeData("level_end")));
        AppHarness.runUntil("interstitial shown", 5000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        interstitial.dismiss();
        // 200 ms of looper time lets the dismissal's callbacks run before the video is requested.
        AppHarness.runFor(200);

        // Callback id 7 is answered only when the video closes, not right away.
        agent().unityCallCallback(0x0F000005, payload(new StringNativeData("revive")), new UnityAgent.Callback(0x0F000005, 7));
        // A dialog other than the dismissed interstitial means the video has opened.
        AppHarness.runUntil("video shown", 5000, () -> ShadowDialog.getLatestDialog() != interstitial);
        Dialog video = ShadowDialog.getLatestDialog();
        // While a video plays, another request is answered at once: not shown.
        agent().unityCallCallback(0x0F000005, payload(null), new UnityAgent.Callback(0x0F000005, 8));
        // Replies read as key in decimal (0x0F000005 is 251658245), then "/" and the callback id,
        // then the reply content. The second request (id 8) is answered at once with 1 and "No
        // video", while id 7 still has no reply.
        assertEquals("[251658245/8 1,No video]", game.replies.toString());
        // Watched to the end, then closed: rewarded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.VIDEO_MS));
        video.dismiss();
        AppHarness.runUntil("reward answered", 5000, () -> game.replies.size() == 2);
        // The reward reply for id 7 carries 0 and null, whereas the refused request got 1 and a
        // message.
        assertEquals("251658245/7 0,null", game.replies.get(1));

        // This code returns the online parameter named by the string; "0" matches what
        // OnlineParameterTest reads for coppa_ctrl.
        StringNativeData param = (StringNativeData) agent().unityCallReturn(0x0F000010, payload(new StringNativeData("coppa_ctrl")));
        assertEquals("0", param.data);
    }
}
