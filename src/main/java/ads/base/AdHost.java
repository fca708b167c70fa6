/*
 * Contract for a host told when an ad opens or closes.
 */
package ads.base;

import ads.cache.CachedAd;

public interface AdHost {

    void onAdOpened(CachedAd stats);

    void onAdClosed(CachedAd stats);

    boolean isAdShowing();

    CachedAd getStats();
}
