/*
 * Receives Chartboost's process-wide interstitial and rewarded-video events and routes each one to
 * an adapter. Every callback passes its location and a fixed type, "interstitial" or "video", to
 * report. report finds the placement and its adapter, then runs the event lambda on that adapter.
 * cached and failed hold the flag updates shared by both ad types.
 */
package ad.chartboost;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.yifants.ads.model.AdBase;

import java.util.function.Consumer;

import ads.base.BaseAdController;
import ads.base.PageAdController;
import ads.control.AdConfigService;
import app.ads.manager.AdManager;

/**
 * Registered in ChartboostHelper.initSdk. Each interstitial and rewarded video event goes to the
 * adapter that owns the location: AdConfigService registers every chartboost placement under
 * ("chartboost" + location + type).
 */
public final class ChartboostDelegateImpl extends ChartboostDelegate {

    /** Hands the event to the adapter of the location and type; nothing when none owns it. */
    private static void report(String location, String type, Consumer<BaseAdController> event) {
        // The key is the hashCode of the joined string: location "main" with type "video" looks up
        // the hash of "chartboostmainvideo".
        AdBase ad = AdConfigService.SingletonHolder.INSTANCE.adsByPlacementKey.get(("chartboost" + location + type).hashCode());
        // When the map has no entry, ad is null and findAdapter decides the outcome. A null
        // adapter means the event is dropped.
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) event.accept(adapter);
    }

    private static void cached(String location, String type) {
        report(location, type, adapter -> {
            // The flags change before onAdLoaded, so the Chartboost adapters' isReady already
            // returns true inside that callback.
            adapter.loading = false;
            adapter.loaded = true;
            adapter.callback.onAdLoaded(adapter.adData);
        });
    }

    private static void failed(String location, String type, CBImpressionError error) {
        report(location, type, adapter -> {
            adapter.loading = false;
            adapter.loaded = false;
            // The CBImpressionError appears only as text in the message, and no exception object
            // is passed.
            adapter.callback.onAdError(adapter.adData, "Chartboost " + type + " load error: " + error, null);
        });
    }

    @Override
    public void didCacheInterstitial(String location) {
        cached(location, "interstitial");
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBImpressionError error) {
        failed(location, "interstitial", error);
    }

    @Override
    public void didDisplayInterstitial(String location) {
        report(location, "interstitial", adapter -> adapter.callback.onAdShow(adapter.adData));
    }

    @Override
    public void didClickInterstitial(String location) {
        report(location, "interstitial", adapter -> adapter.callback.onAdClicked(adapter.adData));
    }

    @Override
    public void didDismissInterstitial(String location) {
        report(location, "interstitial", adapter -> adapter.callback.onAdClosed(adapter.adData));
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        cached(location, "video");
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBImpressionError error) {
        failed(location, "video", error);
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        report(location, "video", adapter -> adapter.callback.onAdShow(adapter.adData));
    }

    @Override
    public void didClickRewardedVideo(String location) {
        report(location, "video", adapter -> adapter.callback.onAdClicked(adapter.adData));
    }

    /** The reward is granted only while the video's pageEnabled is set. */
    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        // The reward amount is not used, and the end of viewing is reported before any reward.
        report(location, "video", adapter -> {
            adapter.callback.onAdViewEnd(adapter.adData);
            // The cast requires the adapter found for a "video" placement to be a
            // PageAdController, as ChartboostVideoAd is. Any other type throws ClassCastException
            // here.
            if (((PageAdController) adapter).pageEnabled) adapter.callback.onRewarded(adapter.adData);
        });
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        report(location, "video", adapter -> adapter.callback.onAdClosed(adapter.adData));
    }
}
