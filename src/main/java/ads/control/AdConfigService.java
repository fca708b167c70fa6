/*
 * Holds the ad configuration as one shared instance and answers ad-selection queries from it.
 * loadLocalConfig reads the cached config JSON and runs parseAdopt before parseAdCtrl. parseAdopt
 * builds the per-type ad lists, the network app ids and the placement lookup. parseAdCtrl then
 * fills the control condition lists and calls applyAdjustChannel, which raises priorities in and
 * re-sorts the lists parseAdopt built. checkUpdateData requests a fresh config over HTTP with a
 * ConfigRemoteCallback, and getAdWeight, getMatchedValues and findAd read the parsed state.
 */
package ads.control;

import app.consent.AgePolicyCondition;
import app.ui.res.Flags;
import app.ads.manager.AdapterDetector;
import ad.chartboost.ChartboostHelper;
import app.ads.manager.util.AdImpressionsUtil;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.fineboost.analytics.platform.AdjustPla;
import com.fineboost.analytics.platform.PlatformManager;
import com.fineboost.core.plugin.AppManager;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Condition;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.http.HttpUtils;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdCondition;
import com.yifants.nads.model.AdMaxImpressions;
import com.yifants.nads.model.AdsData;
import com.yifants.nads.model.FrequencyCondition;
import com.yifants.nads.model.Priority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most list fields are cleared and refilled in place by the parse methods rather than replaced, so
 * a caller holding one of them sees the new contents; adWeightConditions is the exception and is
 * reassigned on every parseAdCtrl.
 */
public class AdConfigService {
    public static int biddingPriorityCtrl;
    public static int biddingRequestMinTime;
    public static int bannerStyle;
    public static int biddingRequestMaxTime = 86400;
    /**
     * Compared in epoch seconds by checkUpdateData; while it is 0, the first check always finds
     * the 21600-second gap exceeded.
     */
    public static long lastUpdateTime;

    /**
     * One entry per ad type named in each ad_weight item; set to null by parseAdCtrl when that
     * array is missing, empty or fails to parse.
     */
    public ArrayList<AdCondition> adWeightConditions;
    public HashMap<String,Long> lastShowTimes;
    /**
     * Keyed by String.hashCode() of the ad type name, for example "banner".hashCode(); each value
     * is the type's list after shuffle and sort.
     */
    public SparseArray<ArrayList<AdsData>> adsByType;
    /**
     * Same keys as adsByType; parseAdopt stores a value of at least 1 for every type it sees, even
     * a type with no adnet entries.
     */
    public SparseIntArray maxFilledByType;
    public ArrayList<FrequencyCondition> frequencyConditions;
    /**
     * The four close_* lists are rebuilt from the matching adctrl arrays on every parseAdCtrl.
     */
    public ArrayList<AdCondition> closeMutexConditions;
    public ArrayList<AdCondition> closeInitConditions;
    public ArrayList<AdCondition> closeLoadConditions;
    public ArrayList<AdCondition> closeShowConditions;
    public ArrayList<Condition> delayConditions;
    public ArrayList<AdCondition> userFromConditions;
    public ArrayList<Condition> giftConditions;
    /**
     * The comma-split values of the close_init conditions that matched when the config was last
     * parsed.
     */
    public ArrayList<String> closeInitValues;
    public ArrayList<String> closeLoadValues;
    public SparseIntArray showCounts;
    public SparseIntArray cycleCounts;
    public boolean loaded;
    /**
     * Every parsed ad across all types, added only when contains() finds no equal entry; as a
     * CopyOnWriteArrayList, each iteration works over the contents at the moment it started.
     */
    public CopyOnWriteArrayList<AdsData> allAds;
    
    /**
     * Set before a config request is sent; while it is true, checkUpdateData sends no further
     * request even when the refresh interval has passed.
     */
    public boolean isRequesting;
    /**
     * The app ids are taken from the part of placement_id before an underscore; each network's id
     * holds the value from the last ad of that network parsed, and stays "" until one is parsed.
     */
    public String inmobiAppId;
    public String vungleAppId;
    public String ironSrcAppId;
    public String unityAppId;
    public String toutiaoAppId;
    /**
     * Keyed by the hash of network name + placement part + ad type, except unityads, whose key
     * leaves out the type; refilled by parseAdopt.
     */
    public SparseArray<AdsData> adsByPlacementKey;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, and the JVM
     * runs that initialisation once, even with several threads.
     */
    public static class SingletonHolder {
        public static final AdConfigService INSTANCE = new AdConfigService();

        private SingletonHolder() {}
    }
    
    /**
     * The initial capacities are only sizing hints; every list and map starts empty, and loaded
     * and isRequesting start false.
     */
    private AdConfigService() {
        adWeightConditions = new ArrayList<>(4);
        lastShowTimes = new HashMap<>(4);
        adsByType = new SparseArray<>(5);
        maxFilledByType = new SparseIntArray(4);
        frequencyConditions = new ArrayList<>(3);
        closeMutexConditions = new ArrayList<>(1);
        closeInitConditions = new ArrayList<>(1);
        closeLoadConditions = new ArrayList<>(1);
        closeShowConditions = new ArrayList<>(1);
        delayConditions = new ArrayList<>(1);
        userFromConditions = new ArrayList<>(1);
        giftConditions = new ArrayList<>(1);
        closeInitValues = new ArrayList<>(1);
        closeLoadValues = new ArrayList<>(1);
        showCounts = new SparseIntArray(1);
        cycleCounts = new SparseIntArray(3);

        loaded = false;
        allAds = new CopyOnWriteArrayList<>();
        isRequesting = false;
        inmobiAppId = "";
        vungleAppId = "";
        ironSrcAppId = "";
        unityAppId = "";
        toutiaoAppId = "";
        adsByPlacementKey = new SparseArray<>(8);
    }

    /**
     * True only when every adnet entry of every ad type has both name and placement_id.
     * Unparseable JSON or a missing adopt returns false; an empty or missing adnet list counts as
     * valid.
     */
    public static boolean isAdoptConfigValid(AdConfigService service, String configJson) {
        // The service argument is only null-checked; validation reads nothing but the JSON string.
        Objects.requireNonNull(service);
        boolean result = false;
        try {
            JSONObject configJsonObject = new JSONObject(configJson);
            JSONObject adopt = configJsonObject.optJSONObject("adopt");
            // A missing "adopt" gives null here, and keys() then throws; the catch below turns
            // that into false.
            Iterator<String> iterator = adopt.keys();
            boolean isValid = true;
            if (iterator != null) {
                // isValid is part of the loop test, so scanning ends at the first ad type that
                // holds a bad entry.
                while (iterator.hasNext() && isValid) {
                    String adType = iterator.next();
                    JSONObject jsonObject = adopt.optJSONObject(adType);
                    JSONArray adnetArr = jsonObject.optJSONArray("adnet");
                    if (adnetArr != null && adnetArr.length() != 0) {
                        int length = adnetArr.length();
                        for (int i = 0; i < length; i++) {
                            // getJSONObject throws for an element that is not an object, which
                            // also ends in the catch and a false result.
                            JSONObject adJson = adnetArr.getJSONObject(i);
                            if (!adJson.has("name") || !adJson.has("placement_id")) {
                                isValid = false;
                                break;
                            }
                        }
                    }
                }
                result = isValid;
            } else {
                result = true;
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        return result;
    }

    /**
     * Returns 1, 0 or -1 from a random draw over the "a:b" weight of the best matching condition;
     * -1 means no usable weight. The self flag decides which side of the draw each result comes
     * from.
     */
    public final int getAdWeight(String adtype, String from, boolean self) {
        ArrayList<AdCondition> weightConditions = this.adWeightConditions;
        if (weightConditions == null || weightConditions.size() == 0) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfig_AdWeight_isSelf: " + self + "_weightDatas is null! _adtype: " + adtype);
            }
            return -1;
        }

        int size = this.adWeightConditions.size();
        ArrayList<AdCondition> matched = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            AdCondition condition = this.adWeightConditions.get(i);
            // A condition matches when its expression applies to this type and source and its
            // value names either this exact type or "default".
            if (condition != null && ConditionUtils.app(condition.expression, adtype, from, null) && (adtype.equals(condition.value) || "default".equals(condition.value))) {
                matched.add(condition);
            }
        }

        // Pick the matched condition with the highest priority
        int matchedSize = matched.size();
        int bestIndex = -1;
        int bestPriority = -1;
        // The strict > keeps the earliest condition on ties; because bestPriority starts at -1, a
        // condition whose priority is below 0 is never picked.
        for (int i = 0; i < matchedSize; i++) {
            if (matched.get(i).priority > bestPriority) {
                bestPriority = matched.get(i).priority;
                bestIndex = i;
            }
        }

        if (bestIndex != -1) {
            String weightStr = matched.get(bestIndex).weight;
            if (TextUtils.isEmpty(weightStr)) {
                weightStr = "100:1";
            }
            DLog.d("NGAds_AdConfig_AdWeight_weightStr: " + weightStr + "_adtype: " + adtype);
            Random random = new Random();

            String[] parts = weightStr.split(":");
            // A weight without exactly one colon yields -1; a side that is not numeric makes
            // parseInt throw out of this method to the caller.
            if (parts.length == 2) {
                int firstWeight = Integer.parseInt(parts[0]);
                int secondWeight = Integer.parseInt(parts[1]);
                // Zero-weight cases skip the draw: self with b<=0 gives -1, self with a<=0 gives
                // 1, not self with a<=0 gives -1, and not self with b<=0 gives 1.
                if (self && secondWeight <= 0) {
                    return -1;
                } else if (self && firstWeight <= 0) {
                    return 1;
                } else if (!self && firstWeight <= 0) {
                    return -1;
                } else if (self || secondWeight > 0) {
                    // The draw is uniform over 1..a+b. With "30:70" and self, a draw of 31..100
                    // returns 1 (70%) and 1..30 returns 0.
                    int randomValue = random.nextInt(secondWeight + firstWeight) + 1;
                    if (self) {
                        return randomValue > firstWeight ? 1 : 0;
                    }
                    // When self is false the outcome is inverted: with "30:70", a draw of 1..30
                    // returns 1 (30%) and 31..100 returns 0.
                    return randomValue > firstWeight ? 0 : 1;
                } else {
                    return 1;
                }
            }
        }
        return -1;
    }

    public String buildConfigUrl(String adsDomain, String appkey, String cty) {
        return "https://" + adsDomain + "/v5/1/" + appkey + "/" + cty + "?t=" + Constant.getUrlTimestamp();
    }

    public void refreshCloseLoadValues(String adType) {
        try {
            // The list is cleared before the new values are added, so when matching throws,
            // closeLoadValues is left empty.
            this.closeLoadValues.clear();
            this.closeLoadValues.addAll(getMatchedValues(this.closeLoadConditions, adType, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkUpdateData() {
        // Refresh at most every 6 hours (21600 seconds)
        if (System.currentTimeMillis() / 1000L - lastUpdateTime > 21600) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdConfigService_checkUpdateData ngads_update_freq: " + 6);
            }
            if (!this.isRequesting) {
                // The flag is raised before the asynchronous GET, so a second call made while the
                // request is running returns without sending another.
                isRequesting = true;

                String url = buildConfigUrl("adserver.example", Constant.appkey, Constant.cty);
                HashMap<String, String> headers = new HashMap<>(1);
                // Test devices send "source: 0" so the server can tell the request apart.
                if (AppManager.getInstance().isTestDeviceDebugModle(AppStart.mApp)) {
                    DLog.fc("NGAds_AdConfigService_TestDevice ---> ");
                    headers.put("source", "0");
                }
                // These ids are the ones loadLocalConfig stored from the last parsed config, so
                // each request reports which strategy the device currently has.
                String strategyId = AppStart.cache.getString("ADS_STRATEGY_ID");
                if (strategyId != null) {
                    headers.put("strategy-id", strategyId);
                }
                String extStrategyIds = AppStart.cache.getString("ADS_EXT_STRATEGY_IDS");
                if (extStrategyIds != null) {
                    headers.put("ext-strategy-ids", extStrategyIds);
                }
                // The callback gets this instance, through which it reaches the service's state
                // once the response arrives.
                HttpUtils.get(url, headers, new ConfigRemoteCallback(this));
            }
        }
    }

    /**
     * Gathers the comma-separated values of every condition whose expression applies to the type
     * and page, in list order and with duplicates kept; null or empty input gives an empty list.
     */
    public ArrayList<String> getMatchedValues(ArrayList<AdCondition> conditions, String adType, String page) {
        if (conditions == null || conditions.isEmpty()) {
            return new ArrayList<>();
        }

        // Iterating a copy means a change to the caller's list during matching does not affect
        // this pass.
        ArrayList<AdCondition> conditionList = new ArrayList<>(conditions);
        int size = conditionList.size();
        ArrayList<String> matchedValues = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            AdCondition condition = conditionList.get(i);
            if (condition != null && ConditionUtils.app(condition.expression, adType, page, null) && !TextUtils.isEmpty(condition.value)) {
                // A value of "admob,unity" adds the two separate strings "admob" and "unity".
                String[] strings = condition.value.split(",");
                if (DLog.isDebug() && condition.expression.startsWith("from_in")) {
                    for (String str : strings) {
                        DLog.d("from_in " + "close load" + ": " + str + " ");
                    }
                }
                Collections.addAll(matchedValues, strings);
            }
        }
        return matchedValues;
    }

    public AdBase findAd(AdBase source) {
        ArrayList<AdsData> ads;
        // Without a parsed config the caller's object is returned unchanged.
        if (this.adsByType == null || this.adsByType.size() == 0) {
            return source;
        }

        try {
            // A null source type throws here; the catch leaves ads null, so the source is
            // returned.
            ads = this.adsByType.get(source.type.hashCode());
        } catch (Exception e) {
            DLog.e(e);
            ads = null;
        }
        // When the type has no list, or the list already holds an equal object, the source is
        // returned as is.
        if (ads == null || ads.isEmpty() || ads.contains(source)) {
            return source;
        }

        int size = ads.size();
        for (int i = 0; i < size; i++) {
            AdsData data = ads.get(i);
            // Looks for a different object with the same adId, type and name, which is what
            // parseAdopt creates when it parses the same ad again.
            if (source.adId.equals(data.adId) && source.type.equals(data.type) && source.name.equals(data.name) && source != data) {
                // The cast requires the source to be an AdsData whenever a match is found; the
                // runtime load state and priority move onto the newly parsed object, which is then
                // returned.
                data.current_priority = ((AdsData) source).current_priority;
                data.adLoadedTime = source.adLoadedTime;
                data.lastLoadFailedTime = source.lastLoadFailedTime;
                data.adStartLoadTime = source.adStartLoadTime;
                return data;
            }
        }

        return source;
    }

    public boolean loadLocalConfig() {
        try {
            // The cached config under LAST_AD_CONFIG_DATA is what this method parses; when it is
            // empty, nothing is parsed and false is returned.
            String adConfigData = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
            if (TextUtils.isEmpty(adConfigData)) {
                return false;
            }

            JSONObject config = new JSONObject(adConfigData);
            // parseAdopt must come first: parseAdCtrl calls applyAdjustChannel, which returns
            // early unless adsByType is already filled. A missing adopt or adctrl object throws
            // and makes this method return false.
            parseAdopt(config.optJSONObject("adopt"));
            parseAdCtrl(config.optJSONObject("adctrl"));

            String strategyId = config.optString("id");
            if (TextUtils.isEmpty(strategyId)) {
                // A config without an id stores "0", so checkUpdateData has a strategy-id value to
                // send with the next request.
                AppStart.cache.putString("ADS_STRATEGY_ID", "0");
            } else {
                AppStart.cache.putString("ADS_STRATEGY_ID", strategyId);
            }

            String extids = config.optString("extids");
            if (TextUtils.isEmpty(extids)) {
                AppStart.cache.putString("ADS_EXT_STRATEGY_IDS", "");
            } else {
                AppStart.cache.putString("ADS_EXT_STRATEGY_IDS", extids);
            }

            // This only turns childDirected on; a cached false leaves the flag as it was.
            if (AppStart.cache.getBoolean("isChildDirected")) {
                Flags.childDirected = true;
            }
            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    /**
     * Builds one list of AdsData per ad type, skipping networks whose adapter is absent and
     * entries with a negative score, and resolves each ad's impression cap, restored impression
     * count and current priority.
     */
    public final void parseAdopt(JSONObject adopt) throws JSONException {
        Iterator<String> iterator = adopt.keys();
        if (iterator != null) {
            // allAds and adsByPlacementKey are rebuilt from scratch, while adsByType and
            // maxFilledByType are only overwritten for the types in this config.
            this.allAds.clear();
            this.adsByPlacementKey.clear();
            while (iterator.hasNext()) {
                String adType = iterator.next();
                int hashCode = adType.hashCode();
                JSONObject typeJson = adopt.optJSONObject(adType);
                // A max_filled of 0 or below is raised to 1; a missing value also gives 1.
                int maxFilled = typeJson.optInt("max_filled", 1);
                if (maxFilled < 1) {
                    maxFilled = 1;
                }
                // This is stored before the empty-adnet check, but for a type with no adnet
                // entries, adsByType keeps whatever list it already held.
                this.maxFilledByType.put(hashCode, maxFilled);
                JSONArray adnetArray = typeJson.optJSONArray("adnet");
                if (adnetArray == null || adnetArray.length() == 0) {
                    continue;
                }
                int length = adnetArray.length();
                ArrayList<AdsData> typeAds = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject adnetJson = adnetArray.getJSONObject(i);
                    String name = adnetJson.optString("name");
                    // Networks whose adapter AdapterDetector does not report as enabled never
                    // enter any list.
                    if (!AdapterDetector.isPlatformEnabled(name)) {
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdConfigService_Has not SDK: " + name);
                        }
                        continue;
                    }

                    // A missing score counts as 0 and is kept; only negative scores are dropped,
                    // and scores above 10000 are capped at 10000.
                    double score = adnetJson.optDouble("score", 0.0d);
                    if (score < 0.0d) {
                        continue;
                    }

                    AdsData ad = new AdsData(name, adType);
                    // The ad joins its type list unconditionally, but joins allAds only when no
                    // equal entry is already there.
                    typeAds.add(ad);
                    if (!this.allAds.contains(ad)) {
                        this.allAds.add(ad);
                    }
                    ad.score = score;
                    if (score > 10000.0d) {
                        ad.score = 10000.0d;
                    }

                    ad.adId = adnetJson.optString("placement_id");
                    ad.condition = adnetJson.optString("condition");

                    // The fallback cap of 1000 with an empty expression is always the first entry,
                    // so the list is never empty when ConditionUtils.ad picks from it.
                    AdMaxImpressions def = new AdMaxImpressions();
                    def.max_impressions = 1000;
                    def.expression = "";
                    def.priority = 0;
                    ad.maxImpressionsList.add(def);

                    JSONArray maxImpressionsArray = adnetJson.optJSONArray("max_impressions");
                    if (maxImpressionsArray != null && maxImpressionsArray.length() != 0) {
                        int impressionsLength = maxImpressionsArray.length();
                        for (int j = 0; j < impressionsLength; j++) {
                            JSONObject maxImpressionsJson = maxImpressionsArray.getJSONObject(j);
                            AdMaxImpressions maxImp = new AdMaxImpressions();
                            int value = maxImpressionsJson.optInt("value", 1000);
                            // Configured caps are raised to at least 3: a value of 1 becomes 3,
                            // and a missing value becomes 1000.
                            maxImp.max_impressions = value < 3 ? 3 : value;
                            maxImp.expression = maxImpressionsJson.optString("condition", "");
                            ad.maxImpressionsList.add(maxImp);
                        }
                    }

                    // When no cap condition applies, the default entry of 1000 becomes the current
                    // cap.
                    int impressionsIndex = ConditionUtils.ad(ad.maxImpressionsList, adType, null, null);
                    if (impressionsIndex != -1) {
                        ad.current_impressions = ad.maxImpressionsList.get(impressionsIndex);
                    } else {
                        ad.current_impressions = def;
                    }

                    // Restore the impressions already counted for this ad
                    if (AppStart.cache != null) {
                        String impressionsKey = AdImpressionsUtil.getImpressionsKey(ad);
                        // The count already shown survives a reparse because it is read back from
                        // the cache under this ad's impressions key, defaulting to 0.
                        ad.current_impressions.had_impressions = AppStart.cache.getInt(impressionsKey, 0);
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdImpressionsUtil_setHadImpressions_" + impressionsKey + "____" + ad.current_impressions.had_impressions);
                        }
                    }

                    JSONArray priorityJson = adnetJson.optJSONArray("priority");
                    if (priorityJson != null && priorityJson.length() != 0) {
                        int priorityLength = priorityJson.length();
                        for (int j = 0; j < priorityLength; j++) {
                            JSONObject priorityItem = priorityJson.getJSONObject(j);
                            Priority priority = new Priority();
                            // Priorities are clamped to 1..1000: a value of 0 becomes 1 and 5000
                            // becomes 1000; a missing value is 1.
                            priority.value = priorityItem.optInt("value", 1);
                            if (priority.value < 1) {
                                priority.value = 1;
                            }
                            if (priority.value > 1000) {
                                priority.value = 1000;
                            }
                            priority.condition = priorityItem.optString("condition");
                            ad.priorityList.add(priority);
                        }
                    } else {
                        // Without a priority array the ad gets one entry of value 1 with an empty
                        // condition.
                        Priority defaultPriority = new Priority();
                        defaultPriority.value = 1;
                        defaultPriority.condition = "";
                        ad.priorityList.add(defaultPriority);
                    }

                    // First priority whose condition matches the ad type, else 1
                    int currentPriority = 1;
                    List<Priority> priorityList = ad.priorityList;
                    if (priorityList != null && priorityList.size() != 0) {
                        int prioritySize = priorityList.size();
                        for (int j = 0; j < prioritySize; j++) {
                            Priority priority = priorityList.get(j);
                            if (ConditionUtils.appByAdType(priority.condition, adType)) {
                                currentPriority = priority.value;
                                break;
                            }
                        }
                    }
                    ad.current_priority = currentPriority;

                    // The placement_id is split at the first underscore, and only when it is not
                    // at position 0: "abc_P1" sets vungleAppId to "abc" and stores the ad under
                    // the hash of "vungleP1" + type.
                    if ("vungle".equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                        int separatorIndex = ad.adId.indexOf("_");
                        if (separatorIndex > 0) {
                            this.vungleAppId = ad.adId.substring(0, separatorIndex);
                            String placementId = ad.adId.substring(separatorIndex + 1);
                            if (!TextUtils.isEmpty(placementId)) {
                                this.adsByPlacementKey.put(("vungle" + placementId + ad.type).hashCode(), ad);
                            }
                        }
                    }

                    // "key_place" sets ironSrcAppId to "key" and registers the ad under the hash
                    // of "ironsrcplace" + type; an id with no underscore still sets the app id.
                    if ("ironsrc".equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                        String[] parts = ad.adId.split("_");
                        if (parts.length >= 1) {
                            this.ironSrcAppId = parts[0];
                            if (parts.length >= 2) {
                                this.adsByPlacementKey.put(("ironsrc" + parts[1] + ad.type).hashCode(), ad);
                            }
                        }
                    }

                    // Only the app id is taken for inmobi; no placement lookup entry is made.
                    if ("inmobi".equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                        String[] parts = ad.adId.split("_");
                        if (parts.length >= 1) {
                            this.inmobiAppId = parts[0];
                        }
                    }

                    // The lookup key uses whatever ChartboostHelper.stripAdIdPrefix returns for
                    // the full id.
                    if ("chartboost".equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                        String placementId = ChartboostHelper.stripAdIdPrefix(ad.adId);
                        this.adsByPlacementKey.put(("chartboost" + placementId + ad.type).hashCode(), ad);
                    }

                    // The key here has no ad type, so a later unityads ad with the same placement
                    // part replaces the earlier one across types.
                    if ("unityads".equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                        String[] parts = ad.adId.split("_");
                        if (parts.length >= 1) {
                            this.unityAppId = parts[0];
                            if (parts.length >= 2) {
                                this.adsByPlacementKey.put(("unityads" + parts[1]).hashCode(), ad);
                            }
                        }
                    }

                    // toutiao needs at least two underscore parts before its app id is taken; a
                    // plain id leaves toutiaoAppId unchanged.
                    if ("toutiao".equals(ad.name) && !TextUtils.isEmpty(ad.adId)) {
                        String[] parts = ad.adId.split("_");
                        if (parts.length >= 2) {
                            this.toutiaoAppId = parts[0];
                        }
                    }
                }
                // Each type list is stored only after sorting with DataPriorityComparator; the
                // shuffle first puts equal priorities in random order.
                Collections.shuffle(typeAds);
                Collections.sort(typeAds, new DataPriorityComparator(this));
                // This put replaces the type's previous list, so earlier AdsData objects are
                // reached only through findAd-style lookups by callers that still hold them.
                this.adsByType.put(hashCode, typeAds);
            }
        }
    }

    public final void parseAdCtrl(JSONObject adCtrl) {
        // user_from must be parsed before applyAdjustChannel, which reads userFromConditions to
        // pick the channel's priority boost.
        this.userFromConditions.clear();
        this.userFromConditions.addAll(parseConditions(adCtrl.optJSONArray("user_from")));

        try {
            // A failure in the channel adjustment is logged so that the remaining adctrl sections
            // are still parsed.
            applyAdjustChannel();
        } catch (Exception e) {
            DLog.e(e);
        }

        this.frequencyConditions.clear();
        // Frequency entries also carry ad_gap, so they use their own parser instead of
        // parseConditions.
        this.frequencyConditions.addAll(parseFrequencyConditions(adCtrl.optJSONArray("frequency")));

        this.closeMutexConditions.clear();
        this.closeMutexConditions.addAll(parseConditions(adCtrl.optJSONArray("close_mutex")));
        this.closeInitConditions.clear();
        this.closeInitConditions.addAll(parseConditions(adCtrl.optJSONArray("close_init")));
        this.closeLoadConditions.clear();
        this.closeLoadConditions.addAll(parseConditions(adCtrl.optJSONArray("close_load")));
        this.closeShowConditions.clear();
        this.closeShowConditions.addAll(parseConditions(adCtrl.optJSONArray("close_show")));
        this.closeInitValues.clear();
        // closeInitValues are matched with no subjects, once per config parse. closeLoadValues are
        // filled separately by refreshCloseLoadValues with the ad type.
        this.closeInitValues.addAll(getMatchedValues(this.closeInitConditions, null, null));

        this.giftConditions.clear();
        this.giftConditions.addAll(parseConditions(adCtrl.optJSONArray("gift_ctrl")));

        this.delayConditions.clear();
        // A missing delay_ctrl object yields an empty list rather than leaving the old conditions.
        this.delayConditions.addAll(parseDelayConditions(adCtrl.optJSONObject("delay_ctrl")));

        // This is null when ad_weight is missing or empty, or when an entry fails to parse.
        // getAdWeight treats null as "no weight" and returns -1.
        this.adWeightConditions = parseAdWeight(adCtrl.optJSONArray("ad_weight"));
    }

    /**
     * Returns the weight string of the condition ConditionUtils.ad selects with no subjects, or
     * null for a missing or empty array, no selection, or a parse error.
     */
    public final String parseWeightString(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }

        try {
            int length = array.length();
            ArrayList<Condition> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject json = (JSONObject) array.get(i);
                String weight = json.optString("weight");
                String expression = json.optString("condition");
                int priority = json.optInt("priority");
                Condition condition = new Condition();
                condition.weight = weight;
                condition.expression = expression;
                condition.priority = priority;
                list.add(condition);
            }

            if (list.size() <= 0) {
                return null;
            }

            int index = ConditionUtils.ad(list, null, null, null);
            if (index != -1) {
                return list.get(index).weight;
            }
            return null;
        } catch (JSONException e) {
            DLog.e(e);
            return null;
        }
    }

    /**
     * A missing delay_ctrl yields an empty list; otherwise one condition is built per values
     * entry, with priority defaulting to 1.
     */
    private ArrayList<Condition> parseDelayConditions(JSONObject delay) {
        if (delay == null) {
            return new ArrayList<>();
        }
        String startpos = delay.optString("startpos");
        if (!TextUtils.isEmpty(startpos)) {
            String[] nums = startpos.split(":");
            if (nums.length == 2) {
                // Values are unused, but a non-numeric start position still throws here
                boolean isStartposBefore = startpos.contains("before");
                int startNum = Integer.parseInt(nums[1]);
            }
        }

        JSONArray valuesArray = delay.optJSONArray("values");
        if (valuesArray != null) {
            int length = valuesArray.length();
            ArrayList<Condition> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject json = (JSONObject) valuesArray.get(i);
                    // The entries are built as AgePolicyCondition instances but typed as
                    // Condition; only expression and priority are stored.
                    Condition condition = new AgePolicyCondition();
                    condition.expression = json.optString("condition");
                    condition.priority = json.optInt("priority", 1);
                    json.optString("posweight");
                    json.optString("delaytime");
                    json.optString("delaytype");
                    list.add(condition);
                } catch (Exception e) {
                    DLog.e(e);
                    // The first entry that fails ends parsing, keeping only the entries before it.
                    break;
                }
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Builds one AdCondition per array object, with priority defaulting to 1 and empty strings for
     * a missing condition or value; a null array gives an empty list.
     */
    public ArrayList<AdCondition> parseConditions(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        int length = array.length();
        ArrayList<AdCondition> conditions = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                AdCondition condition = new AdCondition();
                condition.expression = json.optString("condition");
                condition.value = json.optString("value");
                condition.priority = json.optInt("priority", 1);
                conditions.add(condition);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return conditions;
    }

    /**
     * Raises ad priorities for the networks mapped to the device's Adjust channel. It runs only
     * when the adjust SDK is present and Constant.channelMap is non-empty, and it needs adsByType
     * and userFromConditions already filled.
     */
    public final void applyAdjustChannel() {
        boolean isAdjustEnabled = PlatformManager.isPlatformSdkIn("adjust") && Constant.channelMap != null && Constant.channelMap.size() != 0;
        if (!isAdjustEnabled) {
            if (DLog.isDebug()) {
                DLog.d("[Adjust channel] no adjust sdk or channelMap is null!");
            }
            return;
        }

        String adNets = null;
        // The channel is lowercased before matching, but the map keys are compared as they are.
        String adjustChannel = AdjustPla.getChannel();
        if (DLog.isDebug()) {
            DLog.d("Adjust channel Ad: " + adjustChannel);
        }

        // Only the first channel mapping whose key contains the Adjust channel is used
        if (!TextUtils.isEmpty(adjustChannel)) {
            Iterator<Map.Entry<String, String>> iterator = Constant.channelMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Substring match: a channel "fb" would select a key such as "organic_fb"; map
                // iteration order decides which key wins when several contain it.
                if (entry.getKey().contains(adjustChannel.toLowerCase())) {
                    adNets = entry.getValue();
                    // Constant.from gets the plain mapping value; only the local adNets gains
                    // ",adnative" when the value is exactly "admob".
                    Constant.from = adNets;
                    if (adNets.equals("admob")) {
                        adNets = adNets + "," + "adnative";
                    }
                    break;
                }
            }
        }

        if (DLog.isDebug()) {
            DLog.d("[Adjust channel] adNets: " + adNets);
        }

        // Without a mapped network list or any ad lists, nothing is changed.
        if (TextUtils.isEmpty(adNets) || this.adsByType == null || this.adsByType.size() <= 0) {
            return;
        }

        ArrayList<AdCondition> newWeightConditions = new ArrayList<>();
        Iterator<AdCondition> conditionIterator = this.userFromConditions.iterator();
        while (conditionIterator.hasNext()) {
            AdCondition condition = conditionIterator.next();
            String[] split = condition.value.split(":");
            // A user_from value such as "admob:2" is kept when its part before the colon occurs
            // within adNets.
            if (split != null && split.length > 0 && adNets.contains(split[0])) {
                newWeightConditions.add(condition);
                if (DLog.isDebug()) {
                    DLog.d("[Adjust channel] right condition: " + condition.expression + " ; value: " + condition.value);
                }
            }
        }

        int size = this.adsByType.size();
        for (int i = 0; i < size; i++) {
            ArrayList<AdsData> typeAds = this.adsByType.valueAt(i);
            if (typeAds != null) {
                int arrSize = typeAds.size();
                if (arrSize > 0) {
                    // The boost equals the current_priority of the list's first element after
                    // sorting, and the type of that element names the list.
                    int headPriority = typeAds.get(0).current_priority;
                    String adType = typeAds.get(0).type;
                    int updateNum = 0;

                    // The first condition matching the ad type gives the count (100 if it has none)
                    if (newWeightConditions.size() > 0) {
                        // The count comes from the first kept condition that applies to this type:
                        // "admob:2" gives 2, a value without a number gives 100, and no applicable
                        // condition gives 0.
                        int matchedNum = 100;
                        Iterator<AdCondition> weightIterator = newWeightConditions.iterator();
                        while (true) {
                            if (weightIterator.hasNext()) {
                                AdCondition condition = weightIterator.next();
                                if (ConditionUtils.appByAdType(condition.expression, adType)) {
                                    String[] split = condition.value.split(":");
                                    if (split != null && split.length > 1) {
                                        try {
                                            matchedNum = Integer.parseInt(split[1]);
                                        } catch (NumberFormatException e) {
                                            // A count that is not a number is logged and leaves
                                            // the default of 100.
                                            DLog.e(e);
                                        }
                                    }
                                    break;
                                }
                            } else {
                                matchedNum = 0;
                                break;
                            }
                        }

                        updateNum = matchedNum;
                    }

                    if (DLog.isDebug()) {
                        DLog.d("[Adjust channel] updateNum = " + updateNum + "; max_priority = " + headPriority + "; adType: " + adType);
                    }

                    // With a count of 0 the type is skipped entirely, including the re-sort below.
                    if (updateNum <= 0) {
                        continue;
                    }

                    int currentNum = 0;
                    for (int j = 0; j < arrSize; j++) {
                        AdsData ad = typeAds.get(j);
                        // At most updateNum ads are boosted, taken in list order from those whose
                        // name occurs within adNets.
                        if (adNets.contains(ad.name) && updateNum > currentNum) {
                            // For example, with a head priority of 50, an admob ad at priority 10
                            // becomes 60.
                            ad.current_priority += headPriority;
                            currentNum++;
                            if (DLog.isDebug()) {
                                DLog.d("[Adjust channel] update priority name: " + ad.name + "; id = " + ad.adId + "; current_priority= " + ad.current_priority + "; currentNum = " + currentNum);
                            }
                        }
                    }
                }

                // The lists are re-shuffled and re-sorted in place so that boosted ads take their
                // new position.
                Collections.shuffle(typeAds);
                Collections.sort(typeAds, new DataPriorityComparator(this));
            }
        }
    }

    /**
     * Same as parseConditions, but also reads ad_gap, which defaults to 0; a bad element is logged
     * and skipped.
     */
    private ArrayList<FrequencyCondition> parseFrequencyConditions(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }

        int length = array.length();
        ArrayList<FrequencyCondition> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                FrequencyCondition frequencyCondition = new FrequencyCondition();
                frequencyCondition.expression = json.optString("condition");
                frequencyCondition.value = json.optString("value");
                frequencyCondition.priority = json.optInt("priority", 1);
                frequencyCondition.ad_gap = json.optInt("ad_gap");
                list.add(frequencyCondition);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return list;
    }

    /**
     * Builds the list getAdWeight searches; entries with an empty adtype add nothing, so a
     * non-empty array can still give an empty list.
     */
    private ArrayList<AdCondition> parseAdWeight(JSONArray adWeightArray) {
        if (adWeightArray == null || adWeightArray.length() == 0) {
            return null;
        }
        try {
            int length = adWeightArray.length();
            ArrayList<AdCondition> weightConditionList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject json = (JSONObject) adWeightArray.get(i);

                String adType = json.optString("adtype");
                if (!TextUtils.isEmpty(adType)) {
                    // An adtype of "banner,video" adds two conditions, one per type, sharing the
                    // same weight, condition and priority.
                    String[] split = adType.split(",");
                    String weight = json.optString("weight");
                    String condition = json.optString("condition");
                    // Unlike the other parsers, priority here defaults to 0, which getAdWeight can
                    // still select because it only rejects values below 0.
                    int priority = json.optInt("priority");
                    for (String str : split) {
                        AdCondition adCondition = new AdCondition();
                        adCondition.value = str;
                        adCondition.weight = weight;
                        adCondition.expression = condition;
                        adCondition.priority = priority;
                        weightConditionList.add(adCondition);
                    }
                }
            }
            return weightConditionList;
        } catch (JSONException e) {
            DLog.e(e);
            return null;
        }
    }

}
