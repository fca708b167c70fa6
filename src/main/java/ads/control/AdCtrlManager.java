/*
 * Chooses the ad controller to show for an ad type and placement, and wraps the per-source load
 * and blacklist checks kept in sibling singletons. getAdAdapter runs its gates in order: the
 * ad-control condition, the mutex rule, a platform ad picked by weighted conditions in
 * selectPlatformAd, then the built-in ad, with one more platform attempt as a fallback. Both
 * selection paths read shared state from AdConfigService (conditions and ad data by type) and
 * AdManager (adapters grouped by adType.hashCode(), then by adapter key). Both end in
 * isAdEffective, which needs the adapter to report readiness and, for most sources, the ad to be
 * under an hour old. A returned platform adapter has its adData replaced by the chosen entry.
 */
package ads.control;

import app.ads.manager.AdManager;
import ads.base.BaseAdController;
import app.ads.manager.util.SparseArrayUtils;
import app.util.CommonUtils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdCondition;
import com.yifants.nads.model.AdMaxImpressions;
import com.yifants.nads.model.AdsData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 广告控制类
 */

public class AdCtrlManager {

    /**
     * The JVM initialises this nested holder class only on first access to INSTANCE, so the single
     * manager is created lazily without explicit locking.
     */
    public static class AdCtrlManagerHolder {
        public static final AdCtrlManager INSTANCE = new AdCtrlManager();

        private AdCtrlManagerHolder() {}
    }

    private AdCtrlManager() {}

    /**
     * 判断广告组合是否被互斥规则禁止
     */
    public boolean isNotBlockedByMutex(String mutexRule, String adType, String pos) {
        // mutexRule must be two names joined by ':'. The result is the negation of
        // isConditionMatched.
        return !AdMutexChecker.AdMutexCheckerHolder.instance.isConditionMatched(mutexRule, adType, pos);  // true if allowed
    }

    /**
     * 判断广告类型是否被 pos 级别的黑名单控制
     */
    public boolean isNotBlacklisted(String adType, String source) {
        return BlacklistChecker.BlacklistCheckerHolder.instance.isAllowed(source);
    }

    /**
     * 判断广告组合是否是允许加载的
     */
    public boolean isPairAllowed(String adType, String source, String adId) {
        // source is matched alone and as "source_adId".
        return PairFilter.PairFilterHolder.instance.isAllowedPair(source, adId);
    }

    /**
     * 按顺序获取可展示的广告， 检查互斥规则
     */
    public BaseAdController getAdAdapter(String adType, String pos) {
        // Stays null on every path that returns it, so callers must treat null as no ad available.
        BaseAdController result = null;

        // A true result from ConditionUtils.adCtrl blocks this type and position outright, before
        // any network or weight lookup.
        final boolean definitelyBanned = ConditionUtils.adCtrl(adType, pos, null);
        if (definitelyBanned) {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_AdCtrl:", adType);
            }
            return result;
        }

        // Native ads skip the mutex check entirely; other types consult the adapters currently
        // showing through AdMutexChecker.
        final boolean canShowAd = "native".equals(adType) || AdMutexChecker.AdMutexCheckerHolder.instance.isMutexAllowed(adType, pos);
        if (!canShowAd) {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_AdMutex:", adType);
            }
            return result;
        }

        // AdManager.adaptersByType groups adapters under the hash code of the type string, so this
        // tag is the lookup key for the built-in ad below.
        final int adTypeTag = adType.hashCode();
        boolean canShowPlatformAd = false;
        // Without a network connection canShowPlatformAd stays false and the built-in check below
        // also stays off, so the method ends with null.
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdConfig_isShowAd_isNetworkAvailable: false_", adType);
            }
        } else {
            // Passing false asks for the platform weight; the built-in branch below passes true.
            // For example, weight 0 enables a video platform ad but not a banner, which needs
            // exactly 1.
            final int platformWeight = AdConfigService.SingletonHolder.INSTANCE.getAdWeight(adType, pos, false);
            // video 只需权重非负，其他类型需权重为 1
            canShowPlatformAd = "video".equals(adType) ? platformWeight >= 0 : platformWeight == 1;
        }
        if (canShowPlatformAd) {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_Platform Ad:", adType);
            }
            // A null result is not final: the built-in ad is tried next, but the platform path is
            // not tried again afterwards.
            final BaseAdController adapter = selectPlatformAd(adType, pos);
            if (null != adapter) {
                return adapter;
            }
        }

        boolean canShowAlraNor = false; // 是否能展示内置的广告
        if (DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            // Any weight other than -1 opens the built-in ad, so 0 and 1 both count as open.
            final int weight = AdConfigService.SingletonHolder.INSTANCE.getAdWeight(adType, pos, true);
            canShowAlraNor = weight != -1;
            if (!canShowAlraNor) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdConfig_AdWeight_canShowAlraNor_self ad is closed!");
                }
            }
        }

        if (canShowAlraNor) { // 可以展示内置广告
            final SparseArray<BaseAdController> adApis = AdManager.getInstance().adaptersByType.get(adTypeTag);
            if (null != adApis) {
                final BaseAdController adapter = adApis.get(-235455898); // 内置广告 adapter 的 key
                if (DLog.isDebug()) {
                    CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_Self Ad:", adType);
                }
                if (null != adapter) {
                    // The built-in adapter must still pass isAdEffective with its own stored data,
                    // so an expired or unready one falls through.
                    if (isAdEffective(adapter.adData, adapter, adType)) {
                        if (DLog.isDebug()) {
                            CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_Self Ad: is ready!!!!", adType);
                        }
                        return adapter;
                    }
                }
            }

            // The platform path runs here only if it was skipped above, so a type whose platform
            // weight closed platform ads still gets one when the built-in ad is missing or not
            // ready.
            if (!canShowPlatformAd) {
                if (DLog.isDebug()) {
                    CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_Self Ad is not filled, do paltform ads: ", adType);
                }
                return selectPlatformAd(adType, pos);
            }
        }
        if (DLog.isDebug()) {
            CommonUtils.logDebugMessage("NGAds_AdCtrlManager_getAdAdapter_no able ad!!!!", adType);
        }
        return result;
    }

    /**
     * 判断广告是否有效， 判断是否会超时
     */
    public boolean isAdEffective(AdBase ad, BaseAdController adAdapter, String adType) {
        // The readiness check needs the adapter and its stored data, while the age check uses the
        // ad passed in, which selectPlatformAd takes from the sorted config list rather than from
        // the adapter.
        if (null == adAdapter
                || null == adAdapter.adData) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCtrlManager_isReady false! adAdapter is null or ad data is null");
            }
            return false;
        }
        if (null == ad) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdTimeOutHelper_isAdEffective " + adType + " Ad is invalid because object is null");
            }
            return false;
        }
        // Age in whole seconds since load; an adLoadedTime of 0 counts as freshly loaded. For
        // example, a load 3,700,000 ms ago gives 3700, which reaches the 3600 limit and rejects
        // the ad.
        long intervals = 0 == ad.adLoadedTime ? 0 : (System.currentTimeMillis() - ad.adLoadedTime) / 1000;
        // 这些平台不做超时判断
        if ("ironsrc".equals(ad.name)
                || "chartboost".equals(ad.name)
                || "unityads".equals(ad.name)) {
            // Zeroing the age exempts these sources from the hour limit, though canShow still
            // decides.
            intervals = 0;
        }
        // canShow runs before the timeout test, so it is called even for ads then rejected as
        // expired.
        final boolean isReady = adAdapter.canShow(ad.adId);
        final String platformName = adAdapter.getNetworkName();
        final boolean isFinePelbeZa = "fineadboost".equals(platformName);
        // The limit is also skipped when the adapter's network name is fineadboost, whatever
        // ad.name holds.
        if (!isFinePelbeZa && intervals >= 3600) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", platformName + "_" + ad.adId, adType, null,
                        " is invalid because ad is timeout! intervals = " + intervals + " and ad_timeout = 3600");
            }
            return false;
        }
        if (!isFinePelbeZa && DLog.isDebug()) {
            DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", platformName + "_" + ad.adId, adType, null,
                    " intervals = " + intervals + " and ad_timeout = 3600 isReady: " + isReady);
        }
        return isReady;
    }

    /**
     * 按照权重选择平台广告
     */
    public final BaseAdController selectPlatformAd(String adType, String pos) {
        // Stays null unless a matching condition yields a weight string of exactly two
        // colon-separated parts; null closes platform ads.
        int[] weightDatas = null;
        final ArrayList<AdCondition> adWeightConditions = AdConfigService.SingletonHolder.INSTANCE.adWeightConditions;
        if (null != adWeightConditions
                && adWeightConditions.size() != 0) {   // 取权重
            final int size = AdConfigService.SingletonHolder.INSTANCE.adWeightConditions.size();
            final ArrayList<AdCondition> conditions = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                final AdCondition adCondition = AdConfigService.SingletonHolder.INSTANCE.adWeightConditions.get(i);
                if (null == adCondition) {
                    continue;
                }
                // A condition applies when its app expression holds for this type and position and
                // its value names this type or is default.
                final boolean isAppConditionsMatched = ConditionUtils.app(adCondition.expression, adType, pos, null);
                if (isAppConditionsMatched
                        && (adType.equals(adCondition.value)
                        || "default".equals(adCondition.value))) {
                    conditions.add(adCondition);
                }
            }
            // 选优先级最高的条件
            int selectedIndex = -1;
            int maxPriority = -1;
            for (int i = 0, count = conditions.size(); i < count; i++) {
                if (conditions.get(i).priority.intValue() > maxPriority) {
                    maxPriority = conditions.get(i).priority;
                    selectedIndex = i;
                }
            }
            if (-1 != selectedIndex) {
                String weightStr = conditions.get(selectedIndex).weight;
                // An empty weight on the chosen condition falls back to 100:1, which opens
                // platform ads.
                if (TextUtils.isEmpty(weightStr)) {
                    weightStr = "100:1";
                }
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdConfig_AdWeight_weightStr: " + weightStr + "_adtype: " + adType);
                }
                final String[] strings = weightStr.split(":");
                // A string such as 100 or 1:2:3 leaves weightDatas null, and a non-numeric part
                // makes Integer.parseInt throw NumberFormatException.
                if (2 == strings.length) {
                    weightDatas = new int[]{Integer.parseInt(strings[0]), Integer.parseInt(strings[1])};
                }
            }
        } else {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdConfig_AdWeight_weightDatas is null! _adtype: ", adType);
            }
        }
        // For example, weight 0:1 closes platform ads here, while 1:1 or 100:1 passes.
        if (null == weightDatas
                || 1 > weightDatas[0]) { // 权重值太小
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdCtrlManager_selectPlatformAd_Platform Ad is closed ", adType);
            }
            return null;
        }

        // Both the configured ad list and the adapter group must exist for this type, or no
        // platform ad can be matched.
        final boolean hasData = SparseArrayUtils.hasKey(AdConfigService.SingletonHolder.INSTANCE.adsByType, adType.hashCode());
        if (!hasData || !SparseArrayUtils.hasKey(AdManager.getInstance().adaptersByType, adType.hashCode())) {
            return null;
        }
        final SparseArray<BaseAdController> adApis = AdManager.getInstance().adaptersByType.get(adType.hashCode());
        ArrayList<AdsData> adDatas = new ArrayList<>(7);
        final SparseArray<ArrayList<AdsData>> allAdDatas = AdConfigService.SingletonHolder.INSTANCE.adsByType;
        if (null == allAdDatas) {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage("NGAds_AdCtrlManager_selectPlatformAd_Platform allAdDatas is null! ", adType);
            }
            return null;
        }
        // Works on a new list so the sort below does not reorder the shared list in
        // AdConfigService.
        adDatas.addAll(allAdDatas.get(adType.hashCode()));
        // Both passes below walk the entries in the order given by the cache manager's priority
        // comparator.
        Collections.sort(adDatas, AdCacheManager.CacheManagerHolder.INSTANCE.priorityComparator); // 选平台广告

        {   // 判断 fb adsrc
            // First pass: only fbidding entries are tried, so a ready one wins over any
            // higher-sorted source with another name.
            final int size = adDatas.size();
            for (int i = 0; i < size; i++) {
                final AdsData adData = adDatas.get(i);
                final boolean isFbidding = "fbidding".equals(adData.name);
                if (!isFbidding) // 提升 fb adsrc 的 priority
                    continue;
                final AdMaxImpressions impressions = adData.current_impressions;
                // An entry is capped once its shown count reaches the maximum; for example, max 5
                // with 5 shown is skipped.
                final boolean isMaxShow = impressions.max_impressions <= impressions.had_impressions;
                if (isMaxShow) {
                    if (DLog.isDebug()) {
                        CommonUtils.appendAndLogDebug(CommonUtils.newBuilder("NGAds_AdCtrlManager_getAdAdapter_isMaxShow: true_name: ")
                                .append(adData.name).append("_type: "), adData.type);
                    }
                    continue;
                }
                final boolean allow = AdPlatformFilter.AdPlatformFilterHolder.instance.isAllowedPlatform(adType, pos, adData.name);
                if (!allow) {
                    continue;
                }
                final int key = AdManager.getInstance().adapterKey(adData);
                // The adapter may be null here; isAdEffective then returns false and the loop
                // moves on.
                final BaseAdController adapter = adApis.get(key);
                final boolean isReady = isAdEffective(adData, adapter, adType);
                if (isReady) {
                    // The chosen config entry replaces the adapter's stored data, so later
                    // isSameOne comparisons and readiness checks see it.
                    adapter.adData = adData;
                    return adapter;
                }
            }
        }

        {
            // Second pass: every entry, fbidding ones included, is retried in sorted order with
            // the same cap and platform filters.
            final int size = adDatas.size();
            for (int i = 0; i < size; i++) {
                final AdsData adData = adDatas.get(i);
                final AdMaxImpressions impressions = adData.current_impressions;
                final boolean isMaxShow = impressions.max_impressions <= impressions.had_impressions;
                if (isMaxShow) {
                    if (DLog.isDebug()) {
                        CommonUtils.appendAndLogDebug(CommonUtils.newBuilder("NGAds_AdCtrlManager_getAdAdapter_isMaxShow: true_name: ")
                                .append(adData.name).append("_type: "), adData.type);
                    }
                    continue;
                }
                final boolean isAllowedPlatform = AdPlatformFilter.AdPlatformFilterHolder.instance.isAllowedPlatform(adType, pos, adData.name);
                if (!isAllowedPlatform) {
                    continue;
                }
                final int key = AdManager.getInstance().adapterKey(adData);
                final BaseAdController adapter = adApis.get(key);
                if (null == adapter) {
                    if (DLog.isDebug()) {
                        CommonUtils.appendAndLogDebug(CommonUtils.newBuilder("NGAds_AdCtrlManager_getAdAdapter_adAdapter is null: _name: ")
                                .append(adData.name)
                                .append("_type: ").append(adData.type)
                                .append("_adid: ")
                                , adData.adId);
                    }
                    continue;
                }
                // 这些平台不校验缓存数据是否一致
                final boolean isSpecialAdType = "unityads".equals(adData.name)
                        || ("video".equals(adData.type) && "ironsrc".equals(adData.name))
                        || "vungle".equals(adData.name);
                // Other sources are usable only when the config entry matches the data the adapter
                // currently holds, as judged by isSameOne.
                if (!isSpecialAdType
                        && !adData.isSameOne(adapter.adData)) {
                    continue;
                }
                final boolean isReady = isAdEffective(adData, adapter, adType);
                if (isReady) {
                    if (DLog.isDebug()) {
                        DLog.d(CommonUtils.newBuilderThree("NGAds_AdCtrlManager_getAdAdapter_Platform Ad: ", adType, "_").append(adData.name).append(" is ready !!!!").toString());
                    }
                    adapter.adData = adData;
                    return adapter;
                }
            }
        }
        // Reached when no entry in either pass yields a ready adapter.
        return null;
    }
}
