/*
 * Builds one manager through its holder class. On creation it registers a receiver for the "more"
 * ad's displayed, dismissed, clicked and error broadcasts, then calls the listener's onAdClosed.
 * hasMore reports true only when AlraNorManager allows a "more" ad, the template directory exists
 * and the "more" ad list is non-empty.
 */
package pelbeza.core;

import android.content.Context;
import android.content.IntentFilter;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseApplication;
import com.fineboost.utils.DLog;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.receiver.MoreAdReceiver;

import pelbeza.ads.MoreAd;
import app.ads.config.AlraNorManager;

import java.io.File;
import java.util.List;

public class MoreAdManager {
	public final MoreAd adState = new MoreAd();

	private MoreAdManager() {
		adState.listener = new MoreAdListener(this);
		BaseApplication app = AppStart.mApp;
		adState.context = app;
		// A receiver is created only when the ad state has none, using the application as its
		// context.
		if (null == adState.receiver) {
			adState.receiver = new MoreAdReceiver(app, adState.uniqueId, adState, adState.listener);
		}
		MoreAdReceiver receiver = adState.receiver;
		try {
			IntentFilter filter = new IntentFilter();
			// Each action ends with the receiver's unique id, so only broadcasts naming that id
			// match this filter.
			filter.addAction(receiver.actionPrefix + ".more.displayed:" + receiver.uniqueId);
			filter.addAction(receiver.actionPrefix + ".more.dismissed:" + receiver.uniqueId);
			filter.addAction(receiver.actionPrefix + ".more.clicked:" + receiver.uniqueId);
			filter.addAction(receiver.actionPrefix + ".more.error:" + receiver.uniqueId);
			Context receiverContext = receiver.context;
			if (receiverContext != null) {
				receiverContext.registerReceiver(receiver, filter);
			}
		} catch (Exception e) {
			DLog.e("register error ", e);
		}
		if (adState.listener != null) {
			adState.listener.onAdClosed(adState);
		}
	}

	/**
	 * The instance is built on first access to this holder, and class initialization makes it a
	 * single instance.
	 */
	public static class MoreAdManagerHolder {
		public static final MoreAdManager instance = new MoreAdManager();

		private MoreAdManagerHolder() {}
	}


	public boolean hasMore() {
		final String adType = "more";
		boolean hasMore = false;
		if (AlraNorManager.canShowAlraNor(adType, null)) {
			try {
				File dir = new File(AdGlobals.templateDir);
				if (dir.exists()) {
					List<AlraNorData> adsList = AlraNorManager.getAdList(adType);
					if (adsList != null && adsList.size() > 0) {
						hasMore = true;
					}
				}
			} catch (Exception e) {
				DLog.e("hasMore error", e);
			}
		}
		return hasMore;
	}

}
