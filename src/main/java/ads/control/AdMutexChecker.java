/*
 * Decides whether a banner or native ad may appear alongside ads already showing, using the
 * close-mutex conditions held by AdConfigService. isMutexAllowed picks a rule name from the keys
 * present in AdManager.currentAdapters and passes it to isConditionMatched. That method scans the
 * conditions for the rule, written in either order, whose app expression holds for the type and
 * position. AdCtrlManager calls isMutexAllowed for non-native types and negates isConditionMatched
 * in isNotBlockedByMutex.
 */
package ads.control;

import app.ads.manager.AdManager;

import com.fineboost.core.utils.ConditionUtils;
import com.yifants.nads.model.AdCondition;

import java.util.ArrayList;

public class AdMutexChecker {
    public static class AdMutexCheckerHolder {
        public final static AdMutexChecker instance = new AdMutexChecker();

        private AdMutexCheckerHolder() {
        }
    }

    private AdMutexChecker() {
    }

    /**
     * 判断广告类型是否被互斥规则禁止
     */
    public boolean isMutexAllowed(final String adType, final String pos) {
        // With nothing currently showing there is nothing to conflict with, so every type is
        // allowed.
        if (null == AdManager.getInstance().currentAdapters
                || 0 == AdManager.getInstance().currentAdapters.size()) {
            return true;
        }
        final boolean canShowAd;
        if ("banner".equals(adType)) {
            // For banners, key 604727084 is checked before -1052618729, so only the
            // banner:interstitial rule applies when both are present; types other than banner and
            // native always pass.
            final boolean hasInterstitial = AdManager.getInstance().currentAdapters.indexOfKey(604727084) > -1;
            if (hasInterstitial) {
                canShowAd = isConditionMatched("banner:interstitial", adType, pos);
            } else {
                final boolean hasNative = AdManager.getInstance().currentAdapters.indexOfKey(-1052618729) > -1;
                if (hasNative) {
                    canShowAd = isConditionMatched("banner:native", adType, pos);
                } else {
                    canShowAd = true;
                }
            }
        } else if ("native".equals(adType)) {
            final boolean hasInterstitial = AdManager.getInstance().currentAdapters.indexOfKey(604727084) > -1;
            if (hasInterstitial) {
                canShowAd = isConditionMatched("native:interstitial", adType, pos);
            } else {
                canShowAd = true;
            }
        } else {
            canShowAd = true;
        }
        return canShowAd;
    }

    /**
     * Rules are symmetric: for banner:native, a condition valued native:banner also matches. A
     * missing or empty condition list matches nothing, and mutexRule must contain a colon or
     * ruleTypes[1] throws ArrayIndexOutOfBoundsException.
     */
    public boolean isConditionMatched(final String mutexRule, final String adType, final String pos) {
        final ArrayList<AdCondition> mutexConditions = AdConfigService.SingletonHolder.INSTANCE.closeMutexConditions;
        final boolean hasMutexCondition = (null != mutexConditions && 0 != mutexConditions.size());
        if (!hasMutexCondition) {
            return false;
        }

        for (int i = 0, size = AdConfigService.SingletonHolder.INSTANCE.closeMutexConditions.size(); i < size; i++) {
            final AdCondition adCondition = AdConfigService.SingletonHolder.INSTANCE.closeMutexConditions.get(i);
            if (null == adCondition) {
                return false;
            }
            final String[] ruleTypes = mutexRule.split(":");
            final boolean isSameAdType = mutexRule.equals(adCondition.value)
                    || (ruleTypes[1] + ":" + ruleTypes[0]).equals(adCondition.value);
            final boolean matchedCondition = isSameAdType && ConditionUtils.app(adCondition.expression, adType, pos, null);
            if (matchedCondition) {
                return true;
            }
        }
        return false;
    }
}
