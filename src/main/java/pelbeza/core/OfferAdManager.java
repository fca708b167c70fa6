/*
 * Singleton, built through its holder class, that prepares the offer ad. Without a network it
 * reports NO_NETWORK, and when OfferAd.hasOffer(0) is false it reports NO_OFFER. Both go through
 * the listener's onAdReady and return before any receiver exists. Otherwise it registers a
 * receiver for the offer's displayed, dismissed, clicked and error actions, each ending with the
 * unique id, and then calls onAdClosed.
 */
package pelbeza.core;

import android.content.Context;
import android.content.IntentFilter;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.yifants.pelbeza.receiver.OfferAdReceiver;

import pelbeza.ads.OfferAd;

public class OfferAdManager {
	public final OfferAd offerState = new OfferAd();

	private OfferAdManager() {
		offerState.listener = new OfferAdListener(this);
		BaseApplication app = AppStart.mApp;
		offerState.context = app;
		// Checks run in order, network first and then offer, and the first failure ends
		// construction.
		if (!DeviceUtils.isNetworkAvailable(app)) {
			if (offerState.listener != null) {
				offerState.listener.onAdReady(offerState, AdErrorCode.NO_NETWORK);
			}
			return;
		}

		if (!OfferAd.hasOffer(0)) {
			if (offerState.listener != null) {
				offerState.listener.onAdReady(offerState, AdErrorCode.NO_OFFER);
			}
			return;
		}

		// A receiver is created only when the offer state has none, with the application as
		// context.
		if (null == offerState.receiver) {
			offerState.receiver = new OfferAdReceiver(app, offerState.uniqueId, offerState, offerState.listener);
		}
		OfferAdReceiver receiver = offerState.receiver;
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(receiver.actionPrefix + ".offer.displayed:" + receiver.uniqueId);
			filter.addAction(receiver.actionPrefix + ".offer.dismissed:" + receiver.uniqueId);
			filter.addAction(receiver.actionPrefix + ".offer.clicked:" + receiver.uniqueId);
			filter.addAction(receiver.actionPrefix + ".offer.error:" + receiver.uniqueId);
			Context receiverContext = receiver.context;
			if (receiverContext != null) {
				receiverContext.registerReceiver(receiver, filter);
			}
		} catch (Exception e) {
			DLog.e("register error ", e);
		}

		if (offerState.listener != null) {
			offerState.listener.onAdClosed(offerState);
		}
	}

	public static class OfferAdManagerHolder {
		public static final OfferAdManager instance = new OfferAdManager();

		private OfferAdManagerHolder() {}
	}

}
