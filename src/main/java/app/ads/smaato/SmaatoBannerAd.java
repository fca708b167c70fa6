/*
 * Loads a Smaato banner for one ad entry and hands its view to the caller. A load first needs the
 * shared SDK init. When init is not done, onLoadStarted starts it and ends the current load with
 * loading cleared and no callback, so only a later load reaches loadBanner. loadBanner parses the
 * space id, builds a BannerView on the current activity and wires eventListener, whose events set
 * loading and loaded and report load, failure and click. getView hands out the view and clears
 * both flags, so isReady turns false once the banner is taken.
 */
package app.ads.smaato;

import ads.base.BannerAdController;
import ads.control.AdConfigService;

import android.view.View;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.ad.BannerError;
import com.smaato.sdk.banner.widget.BannerView;

public class SmaatoBannerAd extends BannerAdController {
	public BannerView bannerView;
	public String adSpaceId;
    public BannerAdSize adSize;

	@Override
	public void onLoadStarted() {
		try {
			if (!SmaatoSdkInit.initialized) {
				SmaatoSdkInit.initSdk();
				loading = false;
				DLog.d("SmaatoBanner  has not been initialized or is in the process of initialization, and no results are obtained. This loading advertisement return!");
				return;
			}
			loadBanner();
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("SmaatoBanner loadAd is Exception: " + e.getMessage());
		}

	}
	@Override
	public View getView() {
		loaded = false;
		loading = false;
		return bannerView;
	}

	public final void loadBanner() {
		// Null means adData.adId is empty or has no second segment. The load stops with an error
		// before onAdStartLoad.
		adSpaceId = SmaatoSdkInit.parseAdSpaceId(adData.adId);
		if (adSpaceId == null) {
			DLog.e("SmaatoBanner load adSpaceId is null,This loading ad return!");
			loading = false;
			callback.onAdError(adData, "SmaatoBanner adSpaceId is null", null);
			return;
		}
		try {
			bannerView = new BannerView(BaseAgent.currentActivity);
			// bannerStyle 0 picks the 320x50 size; any other value picks 728x90.
			if (AdConfigService.bannerStyle == 0) {
				adSize = BannerAdSize.XX_LARGE_320x50;
			} else {
				adSize = BannerAdSize.LEADERBOARD_728x90;
			}

			// An exception thrown above this point reports an error with no start event. One
			// thrown from setEventListener or loadAd reports an error after the start.
			callback.onAdStartLoad(adData);
			bannerView.setEventListener(eventListener);
			bannerView.loadAd(adSpaceId, adSize);
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("SmaatoBanner load is Exception: " + e.getMessage());
			loading = false;
			callback.onAdError(adData, "SmaatoBanner load is Exception: " + e.getMessage(), e);
		}
	}

	@Override
	public boolean isReady() {
		return loaded;
	}

	@Override
	public String getNetworkName() {
		return "smaato";
	}
	public BannerView.EventListener eventListener = new BannerView.EventListener() {
		@Override
		public void onAdLoaded(BannerView view) {
			loading = false;
			loaded = true;
			callback.onAdLoaded(adData);
		}

		@Override
		public void onAdFailedToLoad(BannerView view, BannerError error) {
			loading = false;
			loaded = false;
			callback.onAdError(adData, "SmaatoBanner load failed: " + error, null);
		}

		@Override
		public void onAdClicked(BannerView view) {
			callback.onAdClicked(adData);
		}

	};
}
