package app.sdk.ads.util;

import android.util.SparseArray;

import ads.base.BaseAdController;
import app.ads.manager.AdManager;

/**
 * Tells whether an ad is on screen. AdManager keeps the shown adapter in currentAdapters, under
 * the hash of its type, from the show until the close.
 */
public final class AdShowingChecker {

    private AdShowingChecker() {
    }

    public static boolean isShowing(SparseArray<BaseAdController> currentAdapters, int adTypeHash) {
        return currentAdapters != null && currentAdapters.get(adTypeHash) != null;
    }

    /**
     * True when one of the given adapters is the one on screen.
     */
    public static boolean isShowingAds(SparseArray<BaseAdController> adapters) {
        SparseArray<BaseAdController> current = AdManager.getInstance().currentAdapters;
        for (int i = 0; adapters != null && i < adapters.size(); i++) {
            if (current.indexOfValue(adapters.valueAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
