package pelbeza.core;

import android.content.Context;

import com.fineboost.utils.DLog;
import com.yifants.pelbeza.receiver.MoreAdReceiver;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.AdItem;
import pelbeza.ads.MoreAd;

/**
 * The more-games wall's listener, the twin of OfferAdListener: it logs the wall's clicks and
 * errors, and onAdLoaded unregisters and drops the wall's receiver.
 */
public class MoreAdListener extends AdEventListener {
	public final MoreAdManager moreManager;

	public MoreAdListener(MoreAdManager moreManager) {
		this.moreManager = moreManager;
	}

	@Override
	public void onAdLoaded(AdItem adItem) {
		MoreAd moreAd = moreManager.adState;
		MoreAdReceiver receiver = moreAd.receiver;
		if (receiver != null) {
			try {
				Context receiverContext = receiver.context;
				if (receiverContext != null) {
					receiverContext.unregisterReceiver(receiver);
				}
			} catch (Exception e) {
				DLog.e("unregister error ", e);
			}
			moreAd.receiver = null;
		}
	}

	@Override
	public void onAdClick(AdItem adItem) {
		DLog.d("pelbeza", "more", null, "click");
	}

	@Override
	public void onAdReady(AdItem adItem, AdErrorCode error) {
		DLog.d("pelbeza", "more", null, "error==>" + error.message);
	}
}
