package app.ads.smaato;

import ads.base.FullScreenAdController;

import com.fineboost.utils.DLog;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;

public class SmaatoInterstitialAd extends FullScreenAdController {
	public String adSpaceId;

	@Override
	public void onLoadStarted() {
		// Before the SDK is ready, start initialization, clear loading so a later call can retry,
		// and return without reporting.
		if (!SmaatoSdkInit.initialized) {
			SmaatoSdkInit.initSdk();
			loading = false;
			DLog.d("SmaatoInterstital  has not been initialized or is in the process of initialization, and no results are obtained. This loading ad return!");
			return;
		}
		try {
			// Example: "a_b_c" gives "b". An empty id or one without "_" gives null, and
			// onAdStartLoad is never called.
			adSpaceId = SmaatoSdkInit.parseAdSpaceId(adData.adId);
			if (adSpaceId == null) {
				DLog.e("SmaatoInterstital load adSpaceId is null,This loading ad return!");
				return;
			}
			callback.onAdStartLoad(adData);
			Interstitial.loadAd(adSpaceId, eventListener);
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("SmaatoInterstital loadAd is Exception: " + e.getMessage());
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
			DLog.d("SmaatoInterstital show is mInterstitialAd null!");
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

	};

}
