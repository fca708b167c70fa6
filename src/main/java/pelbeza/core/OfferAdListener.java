/*
 * Offer ad listener. When onAdLoaded fires, it unregisters the offer receiver from its context and
 * clears it from the manager's offer state. Errors passed to onAdReady are only logged, and click
 * and close events do nothing.
 */
package pelbeza.core;

import android.content.Context;

import com.fineboost.utils.DLog;
import com.yifants.pelbeza.receiver.OfferAdReceiver;

import pelbeza.ads.AdEventListener;
import pelbeza.ads.AdItem;
import pelbeza.ads.OfferAd;

public class OfferAdListener extends AdEventListener {
	public final OfferAdManager offerManager;

	public OfferAdListener(OfferAdManager offerManager) {
		this.offerManager = offerManager;
	}

	@Override
	public void onAdLoaded(AdItem adItem) {
		// Unregister and release the offer receiver
		try {
			OfferAd offerState = offerManager.offerState;
			if (offerState != null) {
				OfferAdReceiver receiver = offerState.receiver;
				if (receiver != null) {
					try {
						Context receiverContext = receiver.context;
						if (receiverContext != null) {
							receiverContext.unregisterReceiver(receiver);
						}
					} catch (Exception e) {
						DLog.e("unregister error ", e);
					}
					// Cleared even when unregistering threw, so the state no longer holds the
					// receiver.
					offerState.receiver = null;
				}
			}
		} catch (Exception e) {
			DLog.e("offer destory e", e);
		}
	}

	@Override
	public void onAdClick(AdItem adItem) {
	}

	@Override
	public void onAdClosed(AdItem adItem) {
	}

	@Override
	public void onAdReady(AdItem adItem, AdErrorCode error) {
		DLog.d("pelbeza", "offer", null, "error==>" + error.message);
	}
}
