/*
 * Exercises the game's non-ad calls through UnityAgent against a freshly launched MainActivity. It
 * covers analytics events routed by platform flags, the rate and feedback intents, in-app queries,
 * raw ids sent to the connection proxy, messages back through UnityMessage, and the debug proxies
 * that echo each call into an on-screen label. Each test gets its own server, activity and
 * GameSide from launch, and its replies and messages lists show what reached the game. Analytics
 * are checked through Robolectric's log buffer, one tag per SDK.
 */
package com.ixtafen.big.watermelon;

import static com.ixtafen.big.watermelon.GameSide.agent;
import static com.ixtafen.big.watermelon.GameSide.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.unity.android.UnityAgent;
import com.ew.unity.android.UnityAgentLoader;
import com.ew.unity.android.UnityMessage;
import com.ew.unity.android.data.OnEventNativeData;
import com.ew.unity.android.data.OnEventPlusNativeData;
import com.ew.unity.android.data.IntNativeData;
import com.ew.unity.android.data.StringMapNativeData;
import com.ew.unity.android.data.StringNativeData;
import com.ew.unity.android.data.UnityAgentAdsData;
import com.ew.unity.android.iap.InAppResponse;
import com.ew.unity.android.iap.ProductsResult;
import com.ew.unity.android.iap.PurchasesResult;
import com.ew.unity.android.internal.InternalLaunchBuyData;
import com.ew.unity.android.internal.QueryDetailsNativeData;

import java.util.Collections;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's event, rate, feedback, in-app and own calls through UnityAgent, as the launcher's proxies serve them,
 *  and the debug proxies' echo. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    /**
     * Both fields are set again in launch before every test.
     */
    private MainActivity activity;
    private GameSide game;

    @Before
    public void launch() throws Exception {
        // The server is started before launching so that the app's config requests during setup
        // reach it.
        AppHarness.serve(null);
        activity = AppHarness.launchConsented().get();
        // A new GameSide per test; the assertions read its replies and messages lists.
        game = new GameSide();
    }

    @After
    public void stop() {
        ConfigServer.stop();
    }

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        // Every message gets a trailing newline, so a contains check such as "trackEvent
        // level_start {}\n" also pins the end of the message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void eventsReachTheFlaggedAnalytics() {
        OnEventNativeData start = new OnEventNativeData();
        // The flags are combined with bitwise OR. The negative assertions below show that each
        // event reaches only the SDKs its flags name.
        start.platform = UnityAgent.EventPlatform.ADJUST | UnityAgent.EventPlatform.UMENG;
        start.event = "level_start";
        agent().unityCall(0x0F000009, payload(start));
        OnEventPlusNativeData end = new OnEventPlusNativeData();
        end.platform = UnityAgent.EventPlatform.FIREBASE;
        end.event = "level_end";
        // The string map arrives in Firebase as a Bundle, so the log shows Bundle[{level=3}].
        end.data = new StringMapNativeData(Collections.singletonMap("level", "3"));
        agent().unityCall(0x0F00000A, payload(end));

        assertTrue(logs("Adjust").contains("trackEvent level_start {}\n"));
        assertTrue(logs("MobclickAgent").contains("onEvent level_start {}\n"));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent level_end Bundle[{level=3}]\n"));
        // Concatenating both logs lets one indexOf check that level_end reached neither Adjust nor
        // MobclickAgent.
        assertEquals(-1, (logs("Adjust") + logs("MobclickAgent")).indexOf("level_end"));
        assertEquals(-1, logs("FirebaseAnalytics").indexOf("level_start"));
    }

    @Test
    public void rateAndFeedbackOpenTheStoreAndTheMail() {
        // The rate call starts a view intent for the Play Store details page of the app's own
        // package.
        agent().unityCall(0x0F00000C, payload(null));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());

        // A handler for the mail intent is installed first, so the feedback call has an app to
        // start.
        AppHarness.installMailApp(activity);
        agent().unityCall(0x0F00000B, payload(new StringNativeData("{}")));
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Only the mailto prefix with the configured address is checked; anything that follows,
        // such as a subject, may change freely.
        assertTrue(feedback.getDataString().startsWith("mailto:" + activity.getString(com.easy.merge.watermelon.R.string.feedback_email)));
    }

    @Test
    public void inAppAnswersNotAvailable() {
        // replyType is set before each call to the result class of that call.
        game.replyType = ProductsResult.class;
        agent().unityCallCallback(0x0F00000D, payload(new QueryDetailsNativeData(1, List.of("coins_100"))),
                new UnityAgent.Callback(0x0F00000D, 1));
        game.replyType = PurchasesResult.class;
        agent().unityCallCallback(0x0F00000E, payload(new IntNativeData(1)), new UnityAgent.Callback(0x0F00000E, 2));
        game.replyType = InAppResponse.class;
        agent().unityCallCallback(0x0F00000F, payload(new InternalLaunchBuyData("coins_100", 1)),
                new UnityAgent.Callback(0x0F00000F, 3));

        // Each reply is answered before this line, with no looper run in between. The keys are
        // 0x0F00000D to 0x0F00000F in decimal, and each shows its callback id, then 1 and null.
        // Both query results also carry an empty list.
        assertEquals("[251658253/1 1,null,[], 251658254/2 1,null,[], 251658255/3 1,null]",
                game.replies.toString());
        // The in-app calls push no messages to the game, only callback replies.
        assertEquals("[]", game.messages.toString());
    }

    @Test
    public void gameIdsReachTheConnectionProxyAndAreAnsweredOnce() {
        // A plain id such as 0x100 (256) goes to the connection proxy, which returns null and
        // replies with null.
        agent().unityCall(0x100, payload(new IntNativeData(1)));
        assertNull(agent().unityCallReturn(0x100, payload(null)));
        UnityAgent.Callback reply = new UnityAgent.Callback(0x100, 5);
        agent().unityCallCallback(0x100, payload(null), reply);
        assertEquals("[256/5 null]", game.replies.toString());
        try {
            // A Callback takes one reply only: a second call throws IllegalStateException and adds
            // nothing to replies.
            reply.call(new IntNativeData(2));
            fail("a second reply went out");
        } catch (IllegalStateException expected) {
            assertEquals(1, game.replies.size());
        }
        // The app's start loaded the engine stand-in's native side.
        UnityMessage.sendMessage(0x0F000002, 0, "hello");
        assertEquals("[251658242/0 hello]", game.messages.toString());
    }

    @Test
    public void debugInjectionEchoesEveryCall() {
        // debugInject appends a green (0xFF00FF00) label as the decor view's last child. Anything
        // added to the decor later would break the lookup below.
        UnityAgentLoader.debugInject();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView label = (TextView) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(0xFF00FF00, label.getCurrentTextColor());

        agent().unityCall(0x0F000008, payload(new StringNativeData("main")));
        assertEquals("showBanner-> message: main", label.getText().toString());
        agent().unityCall(0x0F000003, payload(null));
        assertEquals("showInterstitial-> message: null", label.getText().toString());
        game.replyType = UnityAgentAdsData.class;
        // While injected, the video call is answered at once with 1 and "Not Impl" instead of
        // showing an ad.
        agent().unityCallCallback(0x0F000005, payload(new StringNativeData("revive")), new UnityAgent.Callback(0x0F000005, 1));
        assertEquals("showIncentiveVideo-> message: revive", label.getText().toString());
        assertEquals("[251658245/1 1,Not Impl]", game.replies.toString());
        // unityCallReturn is echoed with its key in decimal: 0x200 is 512.
        agent().unityCallReturn(0x200, payload(null));
        assertEquals("unityCallReturn-> key: 512", label.getText().toString());
    }
}
