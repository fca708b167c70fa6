package app.ads;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertFalse;

import ads.base.BaseAdController;
import ads.control.AdConfigService;

import app.ads.manager.AdManager;

import com.yifants.nads.model.AdsData;

import java.util.ArrayList;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * An fbidding id without its app id can't be parsed, and Chartboost fails to cache an empty
 * location: each is reported as an error to AdManager's listener and leaves its adapter free to
 * load again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLoadErrorsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void unparsableIdsAndFailedLoadsAreReportedAndClearLoading() throws Exception {
        serve("adconfig-load-errors.json");
        launchConsented();
        String[] expected = {"[onAdError]:interstitial,fbidding,fb-bid-without-app,", "[onAdError]:interstitial,chartboost,cb_,",
                "[onAdError]:video,chartboost,cb_,", "[onAdError]:banner,chartboost,cb_,"};
        runUntil("errors reported", 10000, () -> {
            for (String error : expected) if (!errors().contains(error)) return false;
            return true;
        });
        for (String type : new String[] {"interstitial", "video", "banner"}) {
            for (AdsData ad : AdConfigService.SingletonHolder.INSTANCE.adsByType.get(type.hashCode())) {
                BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
                assertFalse(ad.name + " " + type + " still loading", adapter.loading);
                assertFalse(adapter.isReady());
            }
        }
    }

    /** The errors AdManager's listener (the facade's) logged, up to the message. */
    private static String errors() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKEasyLog-901")) {
            if (item.msg.startsWith("[onAdError]:")) list.add(item.msg.substring(0, item.msg.indexOf("msg:")));
        }
        return list.toString();
    }
}
