/*
 * Loads and shows a Smaato interstitial for one ad entry. onLoadStarted starts the shared SDK init
 * when needed and then ends that load with loading cleared and no callback, so the ad is requested
 * only on a later call once init has succeeded. The loaded ad arrives in eventListener.onAdLoaded,
 * which stores it in mInterstitialAd and sets loaded. show plays it once and drops the reference,
 * so each show needs a new load. Listener events forward show, click, close and errors to
 * callback.
 */
package app.ads.smaato;

import ads.base.FullScreenAdController;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;

public class SmaatoInterstitialAd extends FullScreenAdController {
	public String adSpaceId;
	public InterstitialAd mInterstitialAd;

	@Override
	public void onLoadStarted() {
		if (!SmaatoSdkInit.initialized) {
			SmaatoSdkInit.initSdk();
			loading = false;
			DLog.d("SmaatoInterstital  has not been initialized or is in the process of initialization, and no results are obtained. This loading ad return!");
			return;
		}
		try {
			// Example: "a_b_c" gives "b". An empty id or one without "_" gives null, and is reported
			// as an error before onAdStartLoad.
			adSpaceId = SmaatoSdkInit.parseAdSpaceId(adData.adId);
			if (adSpaceId == null) {
				DLog.e("SmaatoInterstital load adSpaceId is null,This loading ad return!");
				loading = false;
				callback.onAdError(adData, "SmaatoInterstital adSpaceId is null", null);
				return;
			}
			callback.onAdStartLoad(adData);
			Interstitial.loadAd(adSpaceId, eventListener);
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("SmaatoInterstital loadAd is Exception: " + e.getMessage());
			loading = false;
			callback.onAdError(adData, "SmaatoInterstital loadAd is Exception: " + e.getMessage(), e);
		}
	}
	@Override
	public boolean isReady() {
		return loaded;
	}

	@Override
	public void show(String page) {
		adData.page = page;
		try {
			if (mInterstitialAd != null) {
				// loaded is cleared before showAd, so isReady is false even when showAd throws.
				loaded = false;
				mInterstitialAd.showAd(BaseAgent.currentActivity);
				// With the reference dropped, a second show without a new load only logs.
				mInterstitialAd = null;
			} else {
				DLog.d("SmaatoInterstital show is mInterstitialAd null!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("SmaatoInterstital show is Exception: " + e.getMessage());
		}
	}
	@Override
	public String getNetworkName() {
		return "smaato";
	}

	public EventListener eventListener = new EventListener() {
		@Override
		public void onAdLoaded(InterstitialAd interstitialAd) {
			// The ad is stored before callback.onAdLoaded runs, so a show started from that
			// callback finds it.
			mInterstitialAd = interstitialAd;
			loading = false;
			loaded = true;
			callback.onAdLoaded(adData);
		}

		@Override
		public void onAdFailedToLoad(InterstitialError error) {
			loading = false;
			loaded = false;
			callback.onAdError(adData, "SmaatoInterstital load failed: " + error, null);
		}

		// Show failures clear loaded but leave loading as it is; load failures above clear both.
		@Override
		public void onAdError(InterstitialAd interstitialAd, InterstitialError error) {
			loaded = false;
			callback.onAdError(adData, "SmaatoInterstital show failed: " + error, null);
		}

		@Override
		public void onAdOpened(InterstitialAd interstitialAd) {
			callback.onAdShow(adData);
		}

		@Override
		public void onAdClicked(InterstitialAd interstitialAd) {
			callback.onAdClicked(adData);
		}

		@Override
		public void onAdClosed(InterstitialAd interstitialAd) {
			callback.onAdClosed(adData);
		}
	};

}
