/*
 * Builds the ad request that the native banner and interstitial loaders share, and adds an extras
 * bundle for the adapter only when the family flag is on or policy consent is missing. getRequest
 * builds the request on first use and hands the same object to every later caller.
 */
package ads.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * @Description: AdRequest factory
 */
public class AdRequestFactory {

    /**
     * Set once by getRequest and never cleared here, so the consent and family extras chosen on
     * that first call apply to every later load.
     */
    public static AdRequest cachedRequest;

    public static AdRequest createRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        Bundle extras = null;
        if (ConditionUtils.adAddfamily()) {
            extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
        }
        // Without policy agreement the "npa" extra asks for non-personalized ads; the bundle is
        // created here if the family branch did not make one.
        if (!Constant.agreePolicy) {
            extras = extras == null ? new Bundle() : extras;
            extras.putString("npa", "1");
        }
        if (DLog.isDebug()) {
            String maxRating = null;
            DLog.d("admob_max_rating: " + maxRating);
        }
        if (!TextUtils.isEmpty(null)) {
            extras = extras == null ? new Bundle() : extras;
            extras.putBoolean("tag_for_under_age_of_consent", true);
            throw new NullPointerException();
        }
        // Extras are attached only when a branch above filled the bundle; otherwise the request is
        // built bare.
        if (extras != null) {
            return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return builder.build();
    }

    public static AdRequest getRequest() {
        if (cachedRequest == null) {
            synchronized (AdRequestFactory.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a request.
                if (cachedRequest == null) {
                    cachedRequest = createRequest();
                }
            }
        }
        return cachedRequest;
    }

}
