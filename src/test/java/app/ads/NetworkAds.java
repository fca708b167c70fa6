package app.ads;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.banner.BannerAd;
import ads.control.AdConfigService;
import app.ads.api.AdListener;
import app.ads.manager.AdManager;
import app.settings.util.AppPrefs;

import com.ixtafen.big.watermelon.MainActivity;
import com.ixtafen.easy.SDKEasy;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/**
 * The network ads, run through the facade as the game calls it: a config naming one network
 * for its types, the launcher, then each format is loaded, shown, tapped and closed.
 */
public final class NetworkAds {

    private NetworkAds() {
    }

    /** Serves the network's config and launches the app as a consented player past level 2. */
    public static MainActivity start(String adConfig) throws Exception {
        AdListener app = AdManager.getInstance().adListener;
        AdManager.getInstance().adListener = new ManagerListener(app);
        serve(adConfig);
        MainActivity activity = launchConsented().get();
        // The served app config holds interstitials back before level 2 (ADEasy insCtrl).
        AppPrefs.shared.edit().putInt("completeLevel", 2).commit();
        return activity;
    }

    /** Shows an interstitial through the facade, taps it and closes it: no reward. */
    public static void interstitial(MainActivity activity, String network) {
        runUntil(network + " interstitial ready", 15000, SDKEasy::hasInterstitial);
        ShownAds caller = new ShownAds();
        assertTrue(activity.sdk.showInterstitial(false, caller));
        caller.tapAndClose();
        assertEquals(Arrays.asList("show " + network, "click", "completed false"), caller.events);
        assertEquals("show,click,close", ManagerListener.heard(network, "interstitial"));
        assertAppGot(network, "interstitial", "onAdShow", "onAdClick", "onAdClose");
    }

    /** Shows a rewarded video through the facade, taps it and watches it to the end: rewarded. */
    public static void video(MainActivity activity, String network) {
        runUntil(network + " video ready", 15000, () -> SDKEasy.hasVideo() && activity.videoReady);
        ShownAds caller = new ShownAds();
        assertTrue(activity.sdk.showVideo(caller));
        caller.tapAndClose();
        assertEquals(Arrays.asList("show " + network, "click", "completed true"), caller.events);
        assertEquals("show,click,rewarded,close", ManagerListener.heard(network, "video"));
        assertAppGot(network, "video", "onAdShow", "onAdClick", "onAdClose");
    }

    /** Shows the banner through the facade and taps it. */
    public static void banner(MainActivity activity, String network) {
        runUntil(network + " banner ready", 15000, SDKEasy::hasBanner);
        assertTrue(activity.sdk.showBanner(0F));
        BannerAd host = BannerAd.BannerHolder.INSTANCE;
        runUntil(network + " banner shown", 5000, () -> host.bannerView != null && host.bannerView.getChildCount() > 0);
        assertTrue(host.bannerView.isShown());
        host.bannerView.getChildAt(0).performClick();
        runUntil(network + " banner click", 5000, () -> appGot(network, "banner", "onAdClick"));
        assertAppGot(network, "banner", "onAdShow");
    }

    /** A native ad of the network is loaded and ready to show. */
    public static void nativeAd(String network) {
        runUntil(network + " native ready", 15000, () -> AdManager.getInstance().isAdReady("native", "main"));
        assertEquals(network, AdManager.getInstance().getReadyAdapter("native", "main").adData.name);
    }

    /**
     * Each configured ad was reported as an error to AdManager's listener, and its adapter is free
     * to load again.
     */
    public static void allFailed() {
        List<AdsData> ads = AdConfigService.SingletonHolder.INSTANCE.allAds;
        runUntil("every ad reported as an error", 15000, () -> ads.stream().allMatch(ad ->
                ManagerListener.events.contains(ad.name + " " + ad.type + " error " + ad.adId)));
        for (AdsData ad : ads) {
            assertFalse(ad.name + " " + ad.adId + " loading", AdManager.getInstance().findAdapter(ad).loading);
        }
    }

    private static boolean appGot(String network, String type, String event) {
        String line = "event " + event + " {base=show, name=" + network + ", type=" + type + "}";
        return ShadowLog.getLogsForTag("ABTest").stream().anyMatch(l -> line.equals(l.msg));
    }

    /** TJApplication reports each event it is given to the app's analytics. */
    private static void assertAppGot(String network, String type, String... events) {
        for (String event : events) assertTrue("app got " + event, appGot(network, type, event));
    }

    /** AdManager's listener as the app set it, recording the shown ads' events it hands on. */
    private static final class ManagerListener extends AdListener {
        static final List<String> events = new ArrayList<>();
        final AdListener app;

        ManagerListener(AdListener app) {
            this.app = app;
        }

        static String heard(String network, String type) {
            String prefix = network + " " + type + " ";
            return events.stream().filter(e -> e.startsWith(prefix)).map(e -> e.substring(prefix.length()))
                    .collect(Collectors.joining(","));
        }

        private static void heard(AdBase ad, String event) {
            events.add(ad.name + " " + ad.type + " " + event);
        }

        @Override
        public void onAdShow(AdBase ad) {
            heard(ad, "show");
            app.onAdShow(ad);
        }

        @Override
        public void onAdClicked(AdBase ad) {
            heard(ad, "click");
            app.onAdClicked(ad);
        }

        @Override
        public void onRewarded(AdBase ad) {
            heard(ad, "rewarded");
            app.onRewarded(ad);
        }

        @Override
        public void onAdClosed(AdBase ad) {
            heard(ad, "close");
            app.onAdClosed(ad);
        }

        @Override
        public void onAdLoadSucceeded(AdBase ad) {
            app.onAdLoadSucceeded(ad);
        }

        @Override
        public void onAdError(AdBase ad, String error, Exception e) {
            heard(ad, "error " + ad.adId);
            app.onAdError(ad, error, e);
        }

        @Override
        public void onAdInit(AdBase ad, String adId) {
            app.onAdInit(ad, adId);
        }

        @Override
        public void onAdStartLoad(AdBase ad) {
            app.onAdStartLoad(ad);
        }

        @Override
        public void onAdNoFound(AdBase ad) {
            app.onAdNoFound(ad);
        }

        @Override
        public void onAdViewEnd(AdBase ad) {
            app.onAdViewEnd(ad);
        }
    }
}
