/*
 * Sets the bidding kit's price and serves a config with header bidding only. It checks that both
 * auctions are won with win notices and that the bid price becomes the entry's score. The won
 * interstitial and video are then shown and checked through the listener, the Adjust log and the
 * app event log. Finally, two equal top bids are fed to the bidder to check which one getStats
 * ranks first.
 */
package ads.fbidding.interstitial;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads.cache.CachedAd;
import ads.control.AdConfigService;

import app.ads.ShownAds;
import app.ads.manager.AdManager;

import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.ixtafen.big.watermelon.MainActivity;
import com.ixtafen.easy.SDKEasy;
import com.yifants.nads.model.AdsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Header bidding alone wins both auctions; the won bids' ads load and show. */
@RunWith(RobolectricTestRunner.class)
public class FbiddingAdsTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void winningBidsLoadAndShowTheirAds() throws Exception {
        // The price is in cents, so 250 appears as "250.0" in the notices and as 2.5 in the score.
        FacebookBidder.setPriceCents(250);
        serve("adconfig-fbidding.json");
        MainActivity activity = launchConsented().get();
        runUntil("won bids loaded", 10000, () -> SDKEasy.hasInterstitial() && SDKEasy.hasVideo());
        // notices() sorts the messages, so the interstitial's notice comes before the rewarded one
        // whatever order they arrived in.
        assertEquals(Arrays.asList("win fbapp_fb-bid-inter at 250.0", "win fbapp_fb-bid-rewarded at 250.0"), notices());
        AdsData entry = AdConfigService.SingletonHolder.INSTANCE.adsByType.get("interstitial".hashCode()).get(0);
        // The score is the price in cents divided by 100, so 250 becomes 2.5.
        assertEquals(2.5, entry.score, 0);

        ShownAds interstitial = new ShownAds();
        assertTrue(activity.sdk.showInterstitial(true, interstitial));
        interstitial.tapAndClose();
        assertEquals(Arrays.asList("show fbidding", "click", "completed false"), interstitial.events);
        // The first Adjust log line must name the fbidding network and carry an encoded eCPM.
        String adjust = ShadowLog.getLogsForTag("Adjust").get(0).msg;
        assertTrue(adjust, adjust.contains("ad_adnet=fbidding") && adjust.contains("enc_ecpm="));

        ShownAds video = new ShownAds();
        assertTrue(activity.sdk.showVideo(video));
        video.tapAndClose();
        // The video completes as rewarded, unlike the interstitial above.
        assertEquals(Arrays.asList("show fbidding", "click", "completed true"), video.events);
        assertEquals(Arrays.asList("onAdShow interstitial", "onAdClick interstitial", "onAdClose interstitial",
                "onAdShow video", "onAdClick video", "onAdClose video"), ShownAds.appEvents("fbidding"));

        // Of two bids at the same top price the ranking keeps the first.
        FbiddingInterstitialAd bidder = (FbiddingInterstitialAd) AdManager.getInstance().getFbiddingAdapter("interstitial");
        // Both cached bids share the same price of 900 and differ only in the second argument.
        CachedAd first = new CachedAd(bidder.adData, 1, new BidWithNotification("fbapp_fb-bid-inter", 900, "{}"));
        bidder.responses.add(first);
        bidder.responses.add(new CachedAd(bidder.adData, 2, new BidWithNotification("fbapp_fb-bid-inter", 900, "{}")));
        // assertSame requires the very first object, not just an equal bid.
        assertSame(first, bidder.getStats());
    }

    /** The win and loss notices the bidding kit received, sorted. */
    static List<String> notices() {
        // Collects every BiddingKit log message; sorting makes the list independent of arrival
        // order.
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BiddingKit")) list.add(item.msg);
        Collections.sort(list);
        return list;
    }
}
