/*
 * Turns IronSource demand-only interstitial events into controller state and callback calls. Each
 * handler maps the SDK instance id to its AdBase with IronSourceUtils2.getAdData using the
 * "interstitial" kind, asks AdManager for the controller that owns that ad, and does nothing when
 * none is found. Load and show failures clear loading and loaded, a ready event sets loaded, and
 * opening clears loaded so isReady turns false once the ad is on screen.
 */
package app.ads.ironsource;

import app.ads.manager.AdManager;

import ads.base.BaseAdController;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.yifants.ads.model.AdBase;

public final class IronSourceInterstitialListener implements ISDemandOnlyInterstitialListener {

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        AdBase ad = IronSourceUtils2.getAdData("interstitial", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.loading = false;
            adapter.loaded = false;
            // The error text joins the code and message with an underscore; for example, code 3
            // with message "timeout" gives "3_timeout". A null error gets a fixed text instead.
            if(ironSourceError!=null)
               adapter.callback.onAdError(ad,(ironSourceError.getErrorCode()+"_"+ironSourceError.getErrorMessage()),null);
            else adapter.callback.onAdError(ad,"ironSource load error!",null);
        }
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        AdBase ad = IronSourceUtils2.getAdData("interstitial", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.loading = false;
            adapter.loaded = true;
            // Flags are set before onAdLoaded, so a caller that checks isReady inside the callback
            // already sees true.
            adapter.callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        AdBase ad = IronSourceUtils2.getAdData("interstitial", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.callback.onAdShow(ad);
            // Cleared after onAdShow so the same loaded ad is not offered again; loading is left
            // as it is.
            adapter.loaded=false;
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        AdBase ad = IronSourceUtils2.getAdData("interstitial", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            // Closing forwards the event and changes no flags.
            adapter.callback.onAdClosed(ad);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        AdBase ad = IronSourceUtils2.getAdData("interstitial", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            // A failed show also drops the loaded state, so the ad must load again before isReady
            // returns true.
            adapter.loading = false;
            adapter.loaded = false;
            if(ironSourceError!=null)
                adapter.callback.onAdError(ad,(ironSourceError.getErrorCode()+"_"+ironSourceError.getErrorMessage()),null);
            else adapter.callback.onAdError(ad,"ironSource interstitial show error!",null);
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        AdBase ad = IronSourceUtils2.getAdData("interstitial", instanceId);
        BaseAdController adapter = AdManager.getInstance().findAdapter(ad);
        if (adapter != null) {
            adapter.callback.onAdClicked(ad);
        }
    }

}
