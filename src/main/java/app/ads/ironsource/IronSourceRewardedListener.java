/*
 * Turns IronSource demand-only rewarded video events into controller state and callback calls, in
 * the same way as the interstitial listener but with the "video" kind for
 * IronSourceUtils2.getAdData. Each handler finds the owning controller through AdManager and skips
 * the event when none is registered for that instance id. Load success sets loaded, while load
 * failure, show failure and opening clear it. The reward is forwarded only when the controller's
 * page flag allows it.
 */
package app.ads.ironsource;

import ads.base.BaseAdController;
import ads.base.PageAdController;

import app.ads.manager.AdManager;

import com.fineboost.utils.DLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.yifants.ads.model.AdBase;

//demand only video
public final class IronSourceRewardedListener implements ISDemandOnlyRewardedVideoListener {

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.loading = false;
            adapter.loaded = true;
            // loaded is true before onAdLoaded runs, so IronSourceRewardedVideo.isReady already
            // answers true inside the callback.
            adapter.callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.loading = false;
            adapter.loaded = false;
            // A non-null error becomes code_message; for example, code 5 with "no fill" gives
            // "5_no fill".
            if (ironSourceError != null)
                adapter.callback.onAdError(ad, (ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage()), null);
            else adapter.callback.onAdError(ad, "ironSource load error!", null);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        DLog.d("InronSrc-onRewardedVideoAdOpened");
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.callback.onAdShow(ad);
            // Both flags are cleared once the video opens, after onAdShow, so isReady is false
            // while it plays.
            adapter.loading = false;
            adapter.loaded = false;
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        DLog.d("InronSrc-onRewardedVideoAdClosed");
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            // The close is forwarded without touching flags; any reward comes in its own event.
            adapter.callback.onAdClosed(ad);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        DLog.d("InronSrc-onRewardedVideoAdRewarded");
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        // The cast requires the controller registered for a video ad to be a PageAdController, as
        // IronSourceRewardedVideo is. When pageEnabled is false, the reward event is dropped.
        if (adapter != null && ((PageAdController) adapter).pageEnabled) {
            adapter.callback.onRewarded(ad);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        DLog.d("InronSrc-onRewardedVideoAdShowFailed");
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.loading = false;
            adapter.loaded = false;
            // Show failures use the same code_message text as load failures, with a different
            // fixed text when the error is null.
            if (ironSourceError != null)
                adapter.callback.onAdError(ad, (ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage()), null);
            else adapter.callback.onAdError(ad, "show ad error!", null);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        DLog.d("InronSrc-onRewardedVideoAdClicked");
        AdBase ad = IronSourceUtils2.getAdData("video", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.callback.onAdClicked(ad);
        }
    }

}
