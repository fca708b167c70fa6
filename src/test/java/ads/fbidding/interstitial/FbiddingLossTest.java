/*
 * Serves a config where a loaded Facebook entry outranks a 300-cent bid and waits for both loss
 * notices. It checks that the Facebook adapter is the ready one and that neither bidding adapter
 * loads. It then feeds lower bids straight into each format's response handler and checks the loss
 * notices and cache sizes that result.
 */
package ads.fbidding.interstitial;

import static com.ixtafen.big.watermelon.AppHarness.launchConsented;
import static com.ixtafen.big.watermelon.AppHarness.runUntil;
import static com.ixtafen.big.watermelon.AppHarness.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads.manager.AdManager;

import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;

import java.util.Arrays;

import localserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bid below a loaded network that outranks it (Facebook, score 5) loses and loads nothing. */
@RunWith(RobolectricTestRunner.class)
public class FbiddingLossTest {

    @After
    public void stop() {
        ConfigServer.stop();
    }

    @Test
    public void bidBelowALoadedNetworkGetsTheLossNotice() throws Exception {
        // A bid of 300 cents, below the Facebook entry's score of 5 in the config.
        FacebookBidder.setPriceCents(300);
        serve("adconfig-fbidding-facebook.json");
        launchConsented();
        // Waits up to 10000 ms for one notice per format.
        runUntil("loss notices", 10000, () -> FbiddingAdsTest.notices().size() == 2);
        assertEquals(Arrays.asList("loss fbapp_fb-bid-inter at 300.0", "loss fbapp_fb-bid-rewarded at 300.0"),
                FbiddingAdsTest.notices());
        AdManager manager = AdManager.getInstance();
        // The ready interstitial comes from the Facebook network, not from the bidder.
        assertEquals("facebook", manager.getReadyAdapter("interstitial", "").getNetworkName());
        assertFalse(manager.getFbiddingAdapter("interstitial").isReady());
        assertFalse(manager.getFbiddingAdapter("video").isReady());

        // Two later, lower bids each: the lowest of three gets its loss and leaves the cache.
        FbRewardedVideoBidder video = (FbRewardedVideoBidder) manager.getFbiddingAdapter("video");
        FbiddingInterstitialAd inter = (FbiddingInterstitialAd) manager.getFbiddingAdapter("interstitial");
        // Feeds bids of 200 and then 100 cents to each handler, in that order.
        for (int cents : new int[] {200, 100}) {
            new FbBidResponseHandler(video).handleBidResponse(new BidWithNotification("v" + cents, cents, "{}"));
            new FbiddingBidCallback(inter).handleBidResponse(new BidWithNotification("i" + cents, cents, "{}"));
        }
        // The 100-cent bids each get a loss notice, named with the "i" or "v" prefix and the
        // price.
        assertTrue(FbiddingAdsTest.notices().containsAll(Arrays.asList("loss i100 at 100.0", "loss v100 at 100.0")));
        // After the 100-cent bid leaves, each cache holds two bids.
        assertEquals(2, video.cachedBids.size());
        assertEquals(2, inter.responses.size());
    }
}
