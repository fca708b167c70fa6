/*
 * Decides whether a platform may serve an ad for a type and position by checking its name against
 * the close-show values that AdConfigService matches for them.
 */
package ads.control;

import java.util.ArrayList;

public class AdPlatformFilter {

    public static class AdPlatformFilterHolder {
        public final static AdPlatformFilter instance = new AdPlatformFilter();

        private AdPlatformFilterHolder() {
        }
    }

    private AdPlatformFilter() {
    }

    /**
     * 判断平台广告是否允许
     */
    public boolean isAllowedPlatform(final String adType, final String pos, final String platformName) {
        final ArrayList<String> closeShowValues = AdConfigService.SingletonHolder.INSTANCE.getMatchedValues(
                AdConfigService.SingletonHolder.INSTANCE.closeShowConditions, adType, pos);
        // With no matched values every platform passes; otherwise only an exact name match blocks
        // it.
        if (closeShowValues.isEmpty()) {
            return true;
        }
        return !closeShowValues.contains(platformName);
    }
}
