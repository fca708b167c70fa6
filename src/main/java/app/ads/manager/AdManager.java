/*
 * Central singleton that picks which configured ad units to load, tracks how each load ends and
 * passes every network event on to the app's AdListener. Adapters live in per-type SparseArrays
 * inside adaptersByType, keyed by the hash of name_adId. createAdapter fills these arrays and
 * findAdapter reads them. Loading goes through requestLoad, which waits until initDataConfig has
 * set dataConfigInited and its timer has set isDelayLoadAdsTime, then posts cacheAdsForType to
 * BaseAgent.HANDLER. The adsListener object updates timestamps, per-type failure lists, impression
 * counts and banner/native mutex state. For interstitial and video it also drives the fbidding
 * comparison in checkBidding, through two Handlers that share the same what codes.
 */
package app.ads.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.fineboost.core.plugin.AppManager;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.MiscUtils;
import com.fineboost.utils.http.HttpUtils;
import com.ironsource.mediationsdk.IronSource;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdMaxImpressions;
import com.yifants.nads.model.AdsData;

import app.util.CommonUtils;
import app.ads.api.AdListener;
import sdk.ads.boost.AdSwitch;
import app.ads.manager.util.AdImpressionsUtil;
import app.ads.manager.util.AdLogUtil;
import app.ads.manager.util.SparseArrayUtils;
import ads.base.AdHost;
import ads.base.AdValidator;
import ads.base.BaseAdController;
import ads.banner.BannerAd;
import ads.banner.BannerLayoutCache;
import ads.cache.CachedAd;
import ads.control.AdCacheManager;
import ads.control.AdConfigService;
import ads.control.AdCtrlManager;
import ads.control.NameListHolder;
import ads.control.SplashConfigCallback;
import ads.tracking.AdEventTracker;
import ads.admob.AdMobAppOpen;
import ads.admob.AdMobBanner;
import ads.admob.AdMobInterstitial;
import ads.admob.AdMobMediumRectangle;
import ads.admob.AdMobNative;
import ads.admob.AdMobRewarded;
import ads.admob.NativeBannerAd;
import ads.admob.NativeInterstitialAd;
import ad.applovin.AppLovinBannerAd;
import ad.applovin.AppLovinInterstitialAd2;
import ad.applovin.AppLovinVideoAd;
import ad.chartboost.ChartboostBannerAd;
import ad.chartboost.ChartboostInterstitialAd;
import ad.chartboost.ChartboostVideoAd;
import app.ads.facebook.InterstitialAdAdapter;
import app.ads.facebook.RewardedAdAdapter;
import app.ads.facebook.AdsInitListener;
import ads.fbidding.interstitial.FbiddingInterstitialAd;
import ads.fbidding.interstitial.FbiddingSdk;
import ads.fbidding.interstitial.FbRewardedVideoBidder;
import app.ads.fineboost.FineInterstitialAd;
import app.ads.fineboost.FineSdkInitializer;
import app.ads.fineboost.FineRewardedAd;
import app.ads.helium.HeliumInterstitialAd;
import app.ads.helium.HeliumRewardedAd;
import app.ads.inmobi.InMobiBannerAd;
import app.ads.inmobi.InMobiInterstitialAd;
import app.ads.inmobi.InMobiNativeAd;
import app.ads.inmobi.InMobiSdkInitializer;
import app.ads.inmobi.InMobiVideoAd;
import app.ads.ironsource.IronSourceInterstitial;
import app.ads.ironsource.IronSourceRewardedListener;
import app.ads.ironsource.IronSourceInterstitialListener;
import app.ads.ironsource.IronSourceUtils2;
import app.ads.ironsource.IronSourceRewardedVideo;
import app.ads.mobvista.MobvistaBanner;
import app.ads.mobvista.MobvistaInterstitial;
import app.ads.mobvista.MobvistaVideo;
import app.alranor.SelfBannerAd;
import app.alranor.SelfInterstitialAd;
import app.alranor.SelfNativeAd;
import app.ads.smaato.SmaatoBannerAd;
import app.ads.smaato.SmaatoInterstitialAd;
import app.ads.toutiao.TouTiaoFullScreenAd;
import app.ads.toutiao.TouTiaoSdkInit;
import app.ads.toutiao.TouTiaoRewardAd;
import app.ads.unity.UnityInterstitialAd;
import app.ads.unity.UnityRewardedVideoAd;
import app.ads.vungle.VungleBannerAd;
import app.ads.vungle.VungleInterstitialAd;
import app.ads.vungle.VungleNativeAd;
import app.ads.vungle.VungleSdk;
import app.ads.vungle.VungleVideoAd;
import ads.network.A4gBannerAd;
import ads.network.A4gInterstitialAd;
import ads.network.A4gNativeAd;
import ads.network.A4gVideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 管理所有平台广告 Adapter 的核心类。
 * <p>
 * 负责广告的缓存加载、展示控制、竞价（bidding）比价、
 * 互斥广告的隐藏与展示以及各个广告平台（AdMob、Facebook、
 * ironSource 等）的 SDK 初始化和版本检测。
 * </p>
 * <p>
 * 采用单例模式，通过 {@link #getInstance()} 获取唯一实例。
 * </p>
 */
public class AdManager {

    private static final String TAG = "AdManager";

    // ──────────────────────────────────────────────
    //  单例
    // ──────────────────────────────────────────────

    /** 单例实例 */
    public static AdManager instance = null;

    /**
     * 获取 AdManager 单例实例。
     *
     * @return AdManager 实例
     */
    public static AdManager getInstance() {
        // Creates the one instance on the first call. Construction also builds checkBidHandler and
        // randomLoadHandler with Looper.myLooper(), so the thread that makes this first call
        // supplies the looper on which both Handlers run their messages.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // ──────────────────────────────────────────────
    //  广告适配器映射表
    //  外层 key = 广告类型的 hashCode
    //  内层 key = 广告平台 name_adId 的 hashCode
    // ──────────────────────────────────────────────

    /** 插页广告适配器 */
    public SparseArray<BaseAdController> interstitialAdapters = new SparseArray<>(7);
    /** Banner 广告适配器 */
    public SparseArray<BaseAdController> bannerAdapters = new SparseArray<>(7);
    /** 原生广告适配器 */
    public SparseArray<BaseAdController> nativeAdapters = new SparseArray<>(7);
    /** 视频广告适配器 */
    public SparseArray<BaseAdController> videoAdapters = new SparseArray<>(7);
    /** Offerwall 广告适配器 */
    public SparseArray<BaseAdController> offerwallAdapters = new SparseArray<>(3);
    /** 开屏广告适配器 */
    public SparseArray<BaseAdController> splashAdapters = new SparseArray<>(3);

    /**
     * 所有广告适配器的总映射表。
     * 外层 key = 广告类型 hashCode，值为该类型下的平台适配器 SparseArray。
     */
    public SparseArray<SparseArray<BaseAdController>> adaptersByType = new SparseArray<>(4);

    /** 各类型加载失败的广告列表（按广告类型 hashCode 存储） */
    public SparseArray<CopyOnWriteArrayList<AdBase>> failedAdsByType = new SparseArray<>(4);

    // ──────────────────────────────────────────────
    //  竞价配置
    // ──────────────────────────────────────────────

    /** 竞价开关映射：广告类型 -> 是否允许竞价 */
    public static HashMap<String, Boolean> canBidMap = new HashMap<>();
    static {
        // 默认插页和视频类型禁用竞价
        canBidMap.put("interstitial", false);
        // Both bidding types start with bidding switched off, so checkBidding returns early until
        // some caller stores true for the type. checkBidding rejects every other type before it
        // reads this map, because get() returns null for an absent key and unboxing null throws.
        canBidMap.put("video", false);
    }

    /** 当前正在展示的各类型广告适配器记录 */
    public SparseArray<BaseAdController> currentAdapters = new SparseArray<>(4);

    // ──────────────────────────────────────────────
    //  状态标记
    // ──────────────────────────────────────────────

    public AdSwitch adSwitch = null;

    /** 原生广告是否处于展示状态（用于互斥控制） */
    public boolean nativeShowing = false;

    public TextView birthdayView = null;
    public TextView policyView = null;
    public ImageButton closeButton = null;
    public ImageButton confirmButton = null;

    public int userAge;

    public ArrayList<String> yearOptions = new ArrayList<>();

    public ArrayList<String> monthOptions = new ArrayList<>();

    public boolean ageOptionsPending = true;

    /** 延迟加载广告的时间（秒） */
    public int delayLoadSeconds = 10;

    /** 是否已完成数据配置初始化 */
    public boolean dataConfigInited = false;

    /** 延迟加载时间是否已到：timer 时间到之后被置为 true，作为判断可加载的标记 */
    public boolean isDelayLoadAdsTime = false;

    /** 为 true 时 initDataConfig 不再发起开屏广告任务 */
    public boolean splashRequested = false;

    // ──────────────────────────────────────────────
    //  竞价 Handler / 随机加载调度
    // ──────────────────────────────────────────────

    /**
     * 触发竞价比价的 Handler。
     * <p>
     * 通过 message.what 判定比价的广告类型（1=interstitial, 2=video）。
     * </p>
     */
    public Handler checkBidHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 leaves adType empty, and checkBidding then returns at its type check, so a
            // splash message only gets as far as that log line.
            String adType = "";
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    adType = "interstitial";
                    DLog.d(TAG, "intersitial", null, "检测比价...fbiddingInterstitial");
                    break;
                case 2:
                    adType = "video";
                    DLog.d(TAG, "video", null, "检测比价...fbiddingVideo");
                    break;
            }
            // Runs the whole comparison on this Handler's looper thread. Losses and wins are
            // reported from threads that checkBidding starts itself.
            checkBidding(adType);
        }
    };

    /**
     * 随机延迟后加载 fbidding 广告的 Handler。
     * <p>
     * 通过 message.what 判定加载的广告类型（1=interstitial, 2=video）。
     * </p>
     */
    public Handler randomLoadHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String adType = null;
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    adType = "interstitial";
                    DLog.d(TAG, "intersitial", null, "开启随机时间load...fbiddingInterstitial");
                    break;
                case 2:
                    adType = "video";
                    DLog.d(TAG, "video", null, "开启随机时间load...fbiddingVideo");
                    break;
            }
            // Finds or creates the adapter of the first fbidding entry for the type. If the type
            // has no fbidding entry in the configuration, the delayed message is simply dropped.
            BaseAdController adapter = getFbiddingAdapter(adType);
            if (adapter == null) {
                return;
            }
            // The retry is started through onLoadStarted on the adapter, not through loadFbidding.
            // The shared callback and refreshCloseLoadValues are therefore not reapplied at this
            // point.
            adapter.onLoadStarted();
        }
    };

    // ──────────────────────────────────────────────
    //  广告事件监听器
    // ──────────────────────────────────────────────

    /** 对外暴露的广告事件监听器 */
    public AdListener adListener = null;

    /**
     * 广告事件回调实现。
     * <p>
     * 将各平台适配器的事件（展示、点击、关闭、加载成功/失败等）统一转发给外部 {@link AdListener}，
     * 同时处理缓存更新、竞价检测、互斥控制等内部逻辑。
     * </p>
     */
    public AdEventTracker adsListener = new AdEventTracker() {

        @Override
        public void onAdInit(AdBase adsData) {
            // A null event is ignored entirely, including the forward to adListener.
            if (adsData == null) return;
            // Every callback resolves the incoming object through AdConfigService.findAd and uses
            // the result from then on. Timestamps set before this lookup go onto the object the
            // adapter passed in, and everything after it goes onto the resolved entry.
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdInit(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdInit]: ", foundAd);
            }
            if (adListener != null) {
                adListener.onAdInit(foundAd, foundAd.adId);
            }
        }

        @Override
        public void onAdStartLoad(AdBase adsData) {
            if (adsData == null) return;

            // Clears both the loaded and failed timestamps while a load is in flight. The unit
            // then counts as neither ready nor recently failed until onAdLoaded or onAdError
            // stamps it again.
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdStartLoad(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdStartLoad]: ", foundAd);
            }
            if (adListener != null) {
                adListener.onAdStartLoad(foundAd);
            }
        }

        @Override
        public void onAdLoaded(AdBase adsData) {
            if (adsData == null) return;

            // A successful load is recorded as a non-zero adLoadedTime, with the failure and start
            // times cleared. onAdShow, onAdClosed, onAdViewEnd and onRewarded set adLoadedTime
            // back to 0.
            adsData.adLoadedTime = System.currentTimeMillis();
            adsData.lastLoadFailedTime = 0;
            adsData.adStartLoadTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdLoaded(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdLoadSucceeded]: ", foundAd);
            }
            // Units named fineadboost skip the failure-list cleanup and the follow-up load
            // request. They are still forwarded to adListener below.
            if (!"fineadboost".equals(foundAd.name)) {
                try {
                    int adTypeHash = foundAd.type.hashCode();
                    // A unit that failed earlier is taken off its type's failure list once it
                    // loads. This matters because cacheAdsForType skips every unit that is still
                    // on that list.
                    if (SparseArrayUtils.hasKey(failedAdsByType, adTypeHash)) {
                        CopyOnWriteArrayList<AdBase> typeFailedList = failedAdsByType.get(adTypeHash);
                        AdBase failedAd = findMatchingAd(typeFailedList, foundAd);
                        if (failedAd != null) {
                            typeFailedList.remove(failedAd);
                        }
                    }
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_successCache_[cache]_name: " + foundAd.name + "_type: " + foundAd.type);
                    }
                    // Asks for another round for the same type. cacheAdsForType compares maxFilled
                    // against loaded plus loading units to decide whether anything more is needed.
                    requestLoad(foundAd.type, "success");
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
            if (adListener != null) {
                adListener.onAdLoadSucceeded(foundAd);
            }

            // fineboost units reach the listener but never start a bidding comparison.
            if ("fineboost".equals(foundAd.name)) {
                return;
            }

            if ("interstitial".equals(foundAd.type) || "video".equals(foundAd.type)) {
                if (DLog.isDebug()) {
                    DLog.d(TAG, foundAd.type, foundAd.page, "在缓存成功里面比价...onAdLoadSucceeded()");
                }
                // Each new load of an interstitial or video unit re-runs the comparison, because
                // the newly loaded unit may outrank the held fbidding receipt.
                checkBidding(foundAd.type);
            }
        }

        @Override
        public void onAdShow(AdBase adsData) {
            if (adsData == null) return;

            // Once shown, the unit is no longer counted as ready: both of its timestamps are
            // cleared.
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = 0;
            AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
            AdBase foundAd = configService.findAd(adsData);
            super.onAdShow(foundAd);

            if (!"fineadboost".equals(foundAd.name)) {
                AdsData adsItem = (AdsData) foundAd;
                // Counts the impression on the resolved entry. Both cacheAdsForType and
                // checkBidding stop using a unit once had_impressions reaches max_impressions.
                adsItem.current_impressions.had_impressions++;
                // 保存展示次数
                if (AppStart.cache != null) {
                    String impressionsKey = AdImpressionsUtil.getImpressionsKey(adsItem);
                    // Stores the new count in AppStart.cache under the unit's impressions key, but
                    // only when that cache exists. The in-memory counter is raised either way.
                    AppStart.cache.putInt(impressionsKey, adsItem.current_impressions.had_impressions);
                    if (DLog.isDebug()) {
                        DLog.d(CommonUtils.newBuilderThree("NGAds_AdImpressionsUtil_save_", impressionsKey, "___")
                                .append(adsItem.current_impressions.had_impressions).toString());
                    }
                }
            }

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdShow]: ", foundAd);
            }

            // 展示后将 type_page（或 type）对应的计数重置为 0
            String typePageKey = foundAd.type + "_" + foundAd.page;
            NameListHolder nameListHolder = NameListHolder.Holder.INSTANCE;
            // A type_page key listed in NameListHolder is used up: it is removed and its own cycle
            // counter is reset. Otherwise the counter kept under the bare type hash is reset.
            // Example: an interstitial on page level resets the counter under the hash of
            // "interstitial_level" only when that string is in names.
            if (nameListHolder.names.contains(typePageKey)) {
                nameListHolder.names.remove(typePageKey);
                configService.cycleCounts.put(typePageKey.hashCode(), 0);
            } else {
                configService.cycleCounts.put(foundAd.type.hashCode(), 0);
            }

            // Records which adapter is now on screen for this type. handleMutexShow checks this
            // record for banner and native, and onAdClosed removes it. The lookup expects the
            // type's array and the name_adId adapter to be registered already.
            currentAdapters.put(foundAd.type.hashCode(), adaptersByType.get(foundAd.type.hashCode()).get(adapterKey(foundAd)));
            // 记录该类型广告最后的展示时间（home、switchin 页面除外）
            if (!"home".equals(foundAd.page) && !"switchin".equals(foundAd.page)) {
                configService.lastShowTimes.put(foundAd.type, System.currentTimeMillis());
            }

            if (adListener != null) {
                adListener.onAdShow(foundAd);
            }

            if ("interstitial".equals(foundAd.type) || "video".equals(foundAd.type)) {
                if (!"home".equals(foundAd.page)) {
                    DLog.d(TAG, "onAdShow", "fbidding", foundAd.type, null, "展示时不再进行bidding比价... canBid set为 false");
                    // Showing an interstitial or video on any page other than home turns bidding
                    // off for that type, so checkBidding stops at its flag check. On home the flag
                    // is left unchanged.
                    canBidMap.put(foundAd.type, false);
                }
                // Any pending random retry and any delayed comparison for the type are dropped on
                // every show, home included.
                cancelRandomLoad(foundAd.type);
                cancelCheckBid(foundAd.type);
            }
        }

        @Override
        public void onAdError(AdBase adData, String error, Exception throwable) {
            if (adData == null) return;

            adData.adLoadedTime = 0;
            // The inverse of onAdLoaded: the failure time is stamped and both the loaded and start
            // times are cleared.
            adData.lastLoadFailedTime = System.currentTimeMillis();
            adData.adStartLoadTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adData);
            super.onAdError(foundAd, error, throwable);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdError]-----------: ", foundAd);
            }

            if (!"fineadboost".equals(foundAd.name)) {
                // Puts the unit on its type's failure list and requests another round.
                // cacheAdsForType skips listed units, so the next round moves on to a different
                // unit.
                addFailedEntry(AdManager.this, foundAd);
            }
            if (adListener != null) {
                adListener.onAdError(foundAd, error, throwable);
            }

            if ("fineboost".equals(foundAd.name)) {
                return;
            }

            // An fbidding failure runs no comparison. Instead, scheduleRandomLoad queues a retry
            // after a random delay taken from the configured bidding window.
            if ("fbidding".equals(foundAd.name)) {
                if (DLog.isDebug()) {
                    DLog.d(TAG, foundAd.type, foundAd.page, "fbidding缓存失败....-> return");
                }
                scheduleRandomLoad(foundAd.type);
                return;
            }

            if ("interstitial".equals(foundAd.type) || "video".equals(foundAd.type)) {
                if (DLog.isDebug()) {
                    DLog.d(TAG, foundAd.type, foundAd.page, "在缓存失败里面比价...onAdError");
                }
                // A failure of another interstitial or video unit can change the verdict, because
                // checkBidding excludes failed units from the higher-ranked pool.
                checkBidding(foundAd.type);
            }
        }

        @Override
        public void onAdClicked(AdBase adsData) {
            if (adsData == null) return;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdClicked(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdClicked]: ", foundAd);
            }
            if (adListener != null) {
                adListener.onAdClicked(foundAd);
            }
        }

        @Override
        public void onAdClosed(AdBase adsData) {
            if (adsData == null) return;
            // Closing clears both timestamps so the closed unit is not treated as ready again.
            adsData.adLoadedTime = 0;
            adsData.lastLoadFailedTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdClosed(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdClosed]: ", foundAd);
            }

            try {
                int adTypeHash = foundAd.type.hashCode();
                // Removes the closed type's on-screen record before handleMutexShow runs. The
                // banner and native checks in that method therefore see only other types.
                if (SparseArrayUtils.hasKey(currentAdapters, adTypeHash)) {
                    currentAdapters.remove(adTypeHash);
                }
                handleMutexShow(foundAd);
                if (SparseArrayUtils.hasKey(failedAdsByType, adTypeHash)) {
                    // Closing empties the type's whole failure list, not only this unit's entry.
                    // Every unit that failed earlier becomes a candidate again in the requestLoad
                    // that follows.
                    failedAdsByType.get(adTypeHash).clear();
                }
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_adClosed_[cache]_name: " + foundAd.name + "_type: " + foundAd.type);
                }
                // Exceptions in this block are logged and do not stop the forward to adListener
                // that comes next.
                requestLoad(foundAd.type, "adclosed");
            } catch (Exception e) {
                DLog.e(e);
            }

            if (adListener != null) {
                adListener.onAdClosed(foundAd);
            }

            // home 界面的广告不重新加载 bidding 广告
            if ("home".equals(foundAd.page)) {
                return;
            }

            if ("interstitial".equals(foundAd.type) || "video".equals(foundAd.type)) {
                // An interstitial or video closed outside home starts a fresh fbidding load
                // straight away, with no random delay.
                loadFbidding(foundAd.type);
            }
        }

        @Override
        public void onAdNoFound(AdBase adsData) {
            if (adsData == null) return;

            adsData.adLoadedTime = 0;
            // For timestamps and the failure list this is handled like onAdError. It schedules no
            // retry and runs no bidding comparison.
            adsData.lastLoadFailedTime = System.currentTimeMillis();
            adsData.adStartLoadTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdNoFound(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdNoFound]: ", foundAd);
            }

            // fineadboost units are kept off the failure list here too, so a no-fill does not
            // block them from the next round.
            if (!"fineadboost".equals(foundAd.name)) {
                addFailedEntry(AdManager.this, foundAd);
            }
            if (adListener != null) {
                adListener.onAdNoFound(foundAd);
            }
        }

        @Override
        public void onAdViewEnd(AdBase adsData) {
            if (adsData == null) return;
            // Only adLoadedTime is cleared; the failure timestamp keeps whatever value it had.
            adsData.adLoadedTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onAdViewEnd(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onAdViewEnd]: ", foundAd);
            }
            if (adListener != null) {
                adListener.onAdViewEnd(foundAd);
            }
        }

        @Override
        public void onRewarded(AdBase adsData) {
            if (adsData == null) return;
            // Same reset as onAdViewEnd. The reward is forwarded to adListener with the resolved
            // entry.
            adsData.adLoadedTime = 0;
            AdBase foundAd = AdConfigService.SingletonHolder.INSTANCE.findAd(adsData);
            super.onRewarded(foundAd);

            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_adsListener_[onRewarded]: ", foundAd);
            }
            if (adListener != null) {
                adListener.onRewarded(foundAd);
            }
        }
    };

    // ──────────────────────────────────────────────
    //  构造函数
    // ──────────────────────────────────────────────

    private AdManager() {
        // 将各广告类型对应的 SparseArray 注册到总映射表（key 为类型名的 hashCode）
        adaptersByType.put(604727084, interstitialAdapters);
        // The constant keys must equal the String.hashCode of the type names callers pass in,
        // because every lookup calls adaptersByType.get(adType.hashCode()). A type with no array
        // registered here gets null from that lookup.
        adaptersByType.put(112202875, videoAdapters);
        adaptersByType.put(-1396342996, bannerAdapters);
        adaptersByType.put(-1052618729, nativeAdapters);
        adaptersByType.put(1945574950, offerwallAdapters);
        adaptersByType.put(-895866265, splashAdapters);
    }

    // ──────────────────────────────────────────────
    //  失败记录 & 版本检测
    // ──────────────────────────────────────────────

    /**
     * 记录加载失败的广告，并重新请求加载该类型的广告。
     *
     * @param adManager 当前 AdManager 实例
     * @param failedAd  失败的广告对象
     */
    public static void addFailedEntry(AdManager adManager, AdBase failedAd) {
        try {
            // A null failedAd or a null type throws here. The catch below logs it, so the calling
            // listener still goes on to adListener.
            int adTypeHash = failedAd.type.hashCode();
            CopyOnWriteArrayList<AdBase> typeFailedList;
            // The failure list for a type is created on the first failure and then kept.
            // onAdClosed and getReadyAdapter empty it but never remove it.
            if (SparseArrayUtils.hasKey(adManager.failedAdsByType, adTypeHash)) {
                typeFailedList = adManager.failedAdsByType.get(adTypeHash);
            } else {
                typeFailedList = new CopyOnWriteArrayList<>();
                adManager.failedAdsByType.put(adTypeHash, typeFailedList);
            }

            // The list grows only when AdCacheManager.containsAd does not already report the unit.
            // Repeated failures of one unit therefore do not stack up in the list.
            if (!AdCacheManager.CacheManagerHolder.INSTANCE.containsAd(typeFailedList, failedAd)) {
                typeFailedList.add(failedAd);
            }

            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_failCache_[cache]_name: " + failedAd.name + "_type: " + failedAd.type);
            }
            // Every recorded failure asks for a new round. As with any request, it is dropped
            // until both of requestLoad's flags are true.
            adManager.requestLoad(failedAd.type, "fail");
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 检查 SDK 版本号是否匹配期望版本。
     * <p>
     * 如果版本不匹配，在 BaseAgent.HANDLER 上弹出 Toast 提示并在 Debug 模式下输出错误日志。
     * </p>
     *
     * @param actualVersion   SDK 实际版本号
     * @param expectedVersion 期望的版本号
     * @param sdkName         SDK 名称（用于日志和提示）
     */
    public static void checkSdkVersion(final String actualVersion, final String expectedVersion, final String sdkName) {
        // This is an exact string comparison. Any difference, including a null actual version,
        // triggers the Toast and the debug error.
        if (!expectedVersion.equals(actualVersion)) {
            // The Toast goes through BaseAgent.HANDLER, so the check can be called from any
            // thread.
            BaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppStart.mApp.getApplicationContext(),
                            sdkName + " Ad SDK Version Error! You should use!" + expectedVersion,
                            Toast.LENGTH_LONG).show();
                }
            });
            if (DLog.isDebug()) {
                DLog.e(sdkName + " Ad SDK Version=[" + actualVersion
                        + "] is Error Version, You should use " + expectedVersion);
            }
        }
    }

    /**
     * 检查指定类的版本字段是否与期望版本匹配。
     * <p>
     * 读取 SDK 类中的版本字段值，并调用 {@link #checkSdkVersion} 进行比对。
     * </p>
     *
     * @param className       SDK 类名
     * @param versionField    版本字段名称
     * @param expectedVersion 期望的版本号
     * @param platformName    平台名称（用于日志）
     */
    public static void checkVersion(String className, String versionField, String expectedVersion, String platformName) {
        // The value is read reflectively from the named class and field through MiscUtils, then
        // passed unchanged to checkSdkVersion for the comparison.
        String actualVersion = MiscUtils.getStringFieldValue(className, versionField);

        if (DLog.isDebug()) {
            CommonUtils.appendAndLogDebug(CommonUtils.concat5("平台：", platformName, " 版本检测：版本是否一致...Version:", actualVersion, " ---> "), expectedVersion);
        }
        checkSdkVersion(actualVersion, expectedVersion, platformName);
    }

    /**
     * 从 AndroidManifest.xml 的 meta-data 中读取指定 key 的字符串值。
     *
     * @param context 应用上下文
     * @param metaKey meta-data 键名
     * @return 对应的字符串值，未找到返回 null
     */
    public static String getMetaData(Context context, String metaKey) {
        // A null context or an empty key returns null at once, without touching the
        // PackageManager.
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String result = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    Bundle metaData = appInfo.metaData;
                    if (metaData != null) {
                        // Bundle.getString gives null both for a missing key and for a value that
                        // is not a String, so a numeric meta-data value also comes back as null.
                        result = metaData.getString(metaKey);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    // ──────────────────────────────────────────────
    //  竞价 & 随机加载调度
    // ──────────────────────────────────────────────

    /**
     * 安排一次竞价检测：30 秒后发起比价（0=其它, 1=interstitial, 2=video）。
     *
     * @param adType 广告类型
     */
    public void scheduleCheckBid(String adType) {
        // This maps the type to the what code shared by both Handlers: 0 for splash, 1 for
        // interstitial, 2 for video. Any other type also gets 0, which checkBidHandler turns into
        // a no-op.
        int msgWhat = 0;
        switch (adType) {
            case "splash":
                msgWhat = 0;
                break;
            case "interstitial":
                msgWhat = 1;
                break;
            case "video":
                msgWhat = 2;
                break;
        }
        // Messages are not deduplicated. Two calls within 30 seconds queue two checks unless
        // cancelCheckBid removes them first.
        checkBidHandler.sendEmptyMessageDelayed(msgWhat, 30 * 1000L);
    }

    /**
     * 安排一次随机延迟加载。
     * <p>
     * 在 bidding_request_min_time 与 bidding_request_max_time 之间取随机秒数，
     * 到时后由 randomLoadHandler 加载 fbidding 广告。
     * </p>
     *
     * @param adType 广告类型
     */
    public void scheduleRandomLoad(String adType) {
        int msgWhat = 0;
        switch (adType) {
            case "splash":
                msgWhat = 0;
                break;
            case "interstitial":
                msgWhat = 1;
                break;
            case "video":
                msgWhat = 2;
                break;
        }
        // 计算随机等待时间
        int randomDelay = 0;
        int maxTime = AdConfigService.biddingRequestMaxTime;
        int minTime = AdConfigService.biddingRequestMinTime;
        int timeRange = maxTime - minTime;
        // With a minimum of 0 the delay is just the maximum. Otherwise it is
        // CommonUtils.randomInt(range) plus the minimum. Example: min 60 and max 120 give
        // randomInt(60) + 60 seconds. After a two-value parse, initStrategyConfigs never leaves
        // the minimum below 29.
        if (minTime == 0) {
            randomDelay = AdConfigService.biddingRequestMaxTime;
        } else {
            randomDelay = CommonUtils.randomInt(timeRange) + AdConfigService.biddingRequestMinTime;
        }
        DLog.d(TAG, adType + "  开启随机时间去重新拉回执...random时间，注意！！！！在->: " + randomDelay + " 秒后才开始 ",
                CommonUtils.newBuilder("bidding_request_max_time时间: ").append(AdConfigService.biddingRequestMaxTime).toString(),
                CommonUtils.newBuilder("bidding_request_min_time时间: ").append(AdConfigService.biddingRequestMinTime).toString());
        // The multiplication is done in int. At the 86400-second ceiling this gives 86,400,000 ms,
        // which fits easily in an int.
        randomLoadHandler.sendEmptyMessageDelayed(msgWhat, randomDelay * 1000);
    }

    /**
     * 取消指定类型待执行的竞价检测消息。
     *
     * @param adType 广告类型
     */
    public void cancelCheckBid(String adType) {
        int msgWhat = 0;
        switch (adType) {
            case "splash":
                msgWhat = 0;
                break;
            case "interstitial":
                msgWhat = 1;
                break;
            case "video":
                msgWhat = 2;
                break;
        }
        // Removes every pending check with this what code, however many scheduleCheckBid queued.
        if (checkBidHandler != null) {
            checkBidHandler.removeMessages(msgWhat);
        }
    }

    /**
     * 取消指定类型待执行的随机加载消息。
     *
     * @param adType 广告类型
     */
    public void cancelRandomLoad(String adType) {
        int msgWhat = 0;
        switch (adType) {
            case "splash":
                msgWhat = 0;
                break;
            case "interstitial":
                msgWhat = 1;
                break;
            case "video":
                msgWhat = 2;
                break;
        }
        // Drops all queued retries for the type. onAdShow and refreshBidding rely on this so that
        // a stale retry does not load on top of a newer cycle.
        randomLoadHandler.removeMessages(msgWhat);
    }

    // ──────────────────────────────────────────────
    //  广告缓存加载核心流程
    // ──────────────────────────────────────────────

    /**
     * 请求加载指定类型的广告。
     * <p>
     * 数据配置已初始化且延迟加载时间已到时，通过 BaseAgent.HANDLER 执行缓存。
     * </p>
     *
     * @param adType  广告类型
     * @param strCode 触发来源标识（用于日志追踪）
     */
    public void requestLoad(final String adType, final String strCode) {
        // 检查 dataConfig 是否初始化完成
        if (!dataConfigInited) {
            if (DLog.isDebug()) {
                CommonUtils.appendAndLogDebug(
                        CommonUtils.newBuilder("NGAds_AdManager_[cache]_fail_hasInitDataConfig: ")
                                .append(dataConfigInited)
                                .append(", wait for inited dataConfig!_type: ")
                                .append(adType)
                                .append("_tag:"),
                        strCode
                );
            }
            // Calls made before initDataConfig succeeds are discarded, not queued. The timer
            // started there issues the first real requests.
            return;
        }
        // 检查延迟加载是否已到时间
        if (!isDelayLoadAdsTime) {
            if (DLog.isDebug()) {
                CommonUtils.appendAndLogDebug(
                        CommonUtils.newBuilder("NGAds_AdManager_[cache]_fail_isDelayLoadAdsTime: ")
                                .append(isDelayLoadAdsTime)
                                .append(", wait for isDelayLoadAdsTime is true_type: ")
                                .append(adType)
                                .append("_tag:"),
                        strCode
                );
            }
            // Calls are still discarded during the startup delay, after the config is ready but
            // before the timer sets isDelayLoadAdsTime. A failure or close in that window does not
            // lead to a reload.
            return;
        }
        // The work is posted, not run inline. Listener callbacks and the startup Timer thread
        // never run cacheAdsForType themselves; they only enqueue it.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + adType + "_tag: " + strCode);
                    }
                    cacheAdsForType(adType);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }

    /**
     * 核心加载逻辑：为指定类型筛选可缓存的广告，创建适配器并加载。
     *
     * @param adType 广告类型
     */
    public void cacheAdsForType(String adType) {
        // An empty type ends the round before any adapter or configuration lookup.
        if (TextUtils.isEmpty(adType)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_[cache]_adType is empty!!!");
            }
            return;
        }

        int adTypeHash = adType.hashCode();
        // For a type with no array registered in the constructor this is null, and the self-run
        // check below then finds no key.
        SparseArray<BaseAdController> typeAdapters = adaptersByType.get(adTypeHash);

        // 自有广告适配器（key -235455898）未可展示时重新加载
        if (SparseArrayUtils.hasKey(typeAdapters, -235455898)) {
            BaseAdController holderAdapter = typeAdapters.get(-235455898);
            if (holderAdapter != null) {
                holderAdapter.callback = adsListener;
                if (!holderAdapter.canShow("")) {
                    holderAdapter.load(holderAdapter.adData);
                }
            }
        }

        AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
        configService.refreshCloseLoadValues(adType);

        // 获取可缓存的广告数据列表
        AdCacheManager cacheManager = AdCacheManager.CacheManagerHolder.INSTANCE;
        // This is the live failure list when one exists. Otherwise a new empty list is created
        // below for this call only and is never stored in failedAdsByType.
        List<AdBase> typeFailedAds = failedAdsByType.get(adTypeHash);
        List<AdsData> adsDatas;
        if (TextUtils.isEmpty(adType)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdCacheManager_ableAds_allAdDatas adType is empty!!!");
            }
            adsDatas = null;
        } else {
            int typeHash = adType.hashCode();
            SparseArray<ArrayList<AdsData>> adsByType = configService.adsByType;
            if (adsByType != null && SparseArrayUtils.hasKey(adsByType, typeHash)) {
                ArrayList<AdsData> allAds = configService.adsByType.get(typeHash);
                if (allAds != null && !allAds.isEmpty()) {
                    ArrayList<AdBase> onLoadingAds = new ArrayList<>(4);
                    ArrayList<AdBase> successAds = new ArrayList<>(4);
                    if (typeFailedAds == null) {
                        typeFailedAds = new ArrayList<>(4);
                    }
                    // classifyAds receives the three lists to fill for this type. Their contents
                    // set cacheSize, and they also exclude units that are already loading, loaded
                    // or failed.
                    cacheManager.classifyAds(adType, allAds, onLoadingAds, successAds, typeFailedAds);
                    // 排除 bidding 广告
                    ArrayList<AdBase> loadingBiddingAds = null;
                    // Units that isBiddingAd reports as bidding units are taken out of the loading
                    // and loaded lists. They never count toward maxFilled, because they are loaded
                    // separately through loadFbidding.
                    for (AdBase ad : onLoadingAds) {
                        if (cacheManager.isBiddingAd(ad)) {
                            if (loadingBiddingAds == null) {
                                loadingBiddingAds = new ArrayList<>(1);
                            }
                            loadingBiddingAds.add(ad);
                        }
                    }
                    if (loadingBiddingAds != null) {
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdCacheManager_getAbleAds_remove all fbid ads from onLoadingAds");
                        }
                        onLoadingAds.removeAll(loadingBiddingAds);
                    }
                    ArrayList<AdBase> successBiddingAds = null;
                    for (AdBase ad : successAds) {
                        if (cacheManager.isBiddingAd(ad)) {
                            if (successBiddingAds == null) {
                                successBiddingAds = new ArrayList<>(1);
                            }
                            successBiddingAds.add(ad);
                        }
                    }
                    if (successBiddingAds != null) {
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdCacheManager_getAbleAds_remove all fbid ads from successAds");
                        }
                        successAds.removeAll(successBiddingAds);
                    }
                    // 该类型最多同时缓存的广告数，未配置时为 1
                    int maxFilled;
                    if (!TextUtils.isEmpty(adType)) {
                        int maxFilledKey = adType.hashCode();
                        if (configService.maxFilledByType.indexOfKey(maxFilledKey) > -1) {
                            maxFilled = configService.maxFilledByType.get(maxFilledKey);
                        } else {
                            maxFilled = 1;
                        }
                    } else {
                        maxFilled = 1;
                    }
                    int allSize = allAds.size();
                    int loadingSize = onLoadingAds.size();
                    int cacheSize = successAds.size() + loadingSize;
                    int failSize = typeFailedAds.size();
                    // Example: maxFilled 3 with one loaded and one loading unit gives needCacheNum
                    // 1. With two loaded and one loading it gives 0, and then only a
                    // higher-scoring replacement can be picked.
                    int needCacheNum = maxFilled - cacheSize;
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdCacheManager_ableAds_Max_Filled：" + maxFilled + "_needCacheNum: " + needCacheNum
                                + "_type: " + adType + "_allSize: " + allSize + "_cacheSize: " + cacheSize + "_successSize: "
                                + successAds.size() + "_failSize: " + failSize);
                    }
                    // A negative value, which happens when more units are loaded than the limit,
                    // is treated as 0.
                    if (needCacheNum <= 0) {
                        needCacheNum = 0;
                    }
                    ArrayList<AdsData> canCacheAds = new ArrayList<>(2);
                    adsDatas = canCacheAds;
                    int allCount = allAds.size();
                    for (int i = 0; i < allCount; i++) {
                        AdsData data = allAds.get(i);
                        // Bidding units are never candidates in this loop, whatever their state.
                        if (!cacheManager.isBiddingAd(data)) {
                            AdCtrlManager adCtrlManager = AdCtrlManager.AdCtrlManagerHolder.INSTANCE;
                            boolean notBlacklisted = adCtrlManager.isNotBlacklisted(data.type, data.name);
                            boolean pairAllowed = adCtrlManager.isPairAllowed(data.type, data.name, data.adId);
                            AdMaxImpressions currentImpressions = data.current_impressions;
                            int maxImpressions = currentImpressions.max_impressions;
                            int hadImpressions = currentImpressions.had_impressions;
                            // A candidate must pass the blacklist and pair checks, meet its
                            // condition for this type, be under its impression cap, and appear in
                            // none of the three state lists.
                            if (notBlacklisted && pairAllowed && ConditionUtils.appByAdType(data.condition, adType)
                                    && maxImpressions > hadImpressions && !cacheManager.containsAd(onLoadingAds, data)
                                    && !cacheManager.containsAd(successAds, data)
                                    && !cacheManager.containsAd(typeFailedAds, data)) {
                                // 同平台已有正在加载的广告时不再加入
                                boolean sameNameLoading = false;
                                int onLoadingCount = onLoadingAds.size();
                                for (int j = 0; j < onLoadingCount; j++) {
                                    AdBase loadingAd = onLoadingAds.get(j);
                                    // Only network names are compared. A second unit of a network
                                    // that is already loading waits even when its adId differs.
                                    if (data.name.equals(loadingAd.name)) {
                                        sameNameLoading = true;
                                        break;
                                    }
                                }
                                if (!sameNameLoading) {
                                    canCacheAds.add(data);
                                }
                            }
                        }
                    }
                    int canCacheSize = canCacheAds.size();
                    // No candidates means no work: adsDatas becomes null and the round ends after
                    // a debug log.
                    if (canCacheSize < 1) {
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdCacheManager_getAbleAds_adType: " + adType + "_canCacheSize: " + canCacheSize);
                        }
                        adsDatas = null;
                    } else {
                        if (canCacheSize > 1) {
                            // 同一平台只保留排在最前面的一个
                            ArrayList<AdsData> sameNameAds = new ArrayList<>(3);
                            int i = 0;
                            // Configuration order decides: the first unit of each network name
                            // stays and later ones with the same name are collected for removal.
                            // Example: [a1, b1, a2] collects [a2] and leaves [a1, b1].
                            while (i < canCacheSize) {
                                AdsData data = canCacheAds.get(i);
                                if (DLog.isDebug()) {
                                    DLog.d(CommonUtils.newBuilder("NGAds_AdCacheManager_getAbleAds_canCacheAds_sort -> ")
                                            .append(data.name).append("_").append(data.type).append("_")
                                            .append(data.adId).append("_current_priority: ")
                                            .append(data.current_priority).append("; hashcode: ")
                                            .append(data.hashCode()).toString());
                                }
                                i++;
                                for (int j = i; j < canCacheSize; j++) {
                                    AdsData other = canCacheAds.get(j);
                                    if (data.name.equals(other.name)) {
                                        sameNameAds.add(other);
                                    }
                                }
                            }
                            canCacheAds.removeAll(sameNameAds);
                        }
                        if (needCacheNum == 0) {
                            // 已缓存满时，只取分数高于已成功广告最高分的一个
                            double maxScore = 0.0;
                            for (AdBase successAd : successAds) {
                                AdsData data = (AdsData) successAd;
                                // The weighted score is priority times 10000 plus score, so
                                // priority dominates unless scores reach 10000. Example: priority
                                // 2 with score 5 gives 20005.
                                double weightedScore = data.current_priority * 10000 + data.score;
                                if (weightedScore > maxScore) {
                                    maxScore = weightedScore;
                                }
                            }
                            ArrayList<AdsData> lowerAds = new ArrayList<>(3);
                            for (AdsData data : canCacheAds) {
                                // A candidate survives only if it beats the best loaded unit
                                // outright. Against 20005, a candidate with priority 3 and score 0
                                // (30000) survives, while priority 2 with score 4 (20004) is
                                // dropped.
                                if (maxScore >= data.current_priority * 10000 + data.score) {
                                    lowerAds.add(data);
                                }
                            }
                            canCacheAds.removeAll(lowerAds);
                            if (canCacheAds.size() > 0) {
                                // Only the first surviving candidate is taken, so when the slots
                                // are full at most one extra unit is loaded per round.
                                adsDatas = canCacheAds.subList(0, 1);
                                if (DLog.isDebug()) {
                                    CommonUtils.appendAndLogDebug(new StringBuilder()
                                            .append("NGAds_AdCacheManager_getAbleAds_hasLarger score than the succsee maxscore: ")
                                            .append(maxScore).append("_").append(adsDatas.get(0).name).append("_")
                                            .append(adsDatas.get(0).adId).append("_"),
                                            adsDatas.get(0).type);
                                }
                            } else {
                                if (DLog.isDebug()) {
                                    DLog.d("NGAds_AdCacheManager_getAbleAds_has not larger score than the succsee maxscore: "
                                            + maxScore);
                                }
                                adsDatas = null;
                            }
                        } else if (needCacheNum > 0 && canCacheAds.size() > needCacheNum) {
                            // With more candidates than free slots, the first needCacheNum in
                            // configuration order are taken. With fewer or exactly as many,
                            // adsDatas stays the whole canCacheAds list.
                            adsDatas = canCacheAds.subList(0, needCacheNum);
                        } else if (needCacheNum <= 0 || canCacheAds.size() > needCacheNum) {
                            adsDatas = null;
                        }
                    }
                } else {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdCacheManager_ableAds_" + adType + " ads are null!");
                    }
                    adsDatas = null;
                }
            } else {
                if (DLog.isDebug()) {
                    CommonUtils.logDebugMessage("NGAds_AdCacheManager_ableAds_allAdDatas is null or has not ", adType);
                }
                adsDatas = null;
            }
        }

        // Both a null and an empty selection end the round without touching any adapter.
        if (adsDatas == null || adsDatas.isEmpty()) {
            if (DLog.isDebug()) {
                CommonUtils.logDebugMessage(
                        "NGAds_AdManager_[cache]_need cache ads are null! ",
                        adType
                );
            }
            return;
        }
        // 批量创建适配器并加载广告
        int adCount = adsDatas.size();
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_[cache]_" + adType + "_adsDatas.size:" + adCount);
        }
        // The LinkedHashMap keeps candidate order and skips a second entry for the same AdsData.
        // Units for which createAdapter returns null are left out with no log.
        LinkedHashMap<AdsData, BaseAdController> adAdapterMap = new LinkedHashMap<>(adCount);
        for (int i = 0; i < adCount; i++) {
            AdsData adsData = adsDatas.get(i);
            BaseAdController adapter = createAdapter(adsData);
            if (adapter != null && !adAdapterMap.containsKey(adsData)) {
                if (DLog.isDebug()) {
                    AdLogUtil.logAd("NGAds_AdManager_[getAd]: ", adsData);
                }
                adAdapterMap.put(adsData, adapter);
            }
        }
        // 是否有适配器已可展示而无需重新加载
        boolean noNeedReload = false;
        for (Map.Entry<AdsData, BaseAdController> entry : adAdapterMap.entrySet()) {
            AdsData adData = entry.getKey();
            if (DLog.isDebug()) {
                AdLogUtil.logAd("NGAds_AdManager_[cacheAd]: ", adData);
            }
            BaseAdController adapter = entry.getValue();
            if (adapter == null) {
                continue;
            }
            // Each adapter gets the shared listener before it is reused or loaded, so its events
            // reach adsListener.
            adapter.callback = adsListener;
            // 已可展示的适配器只更新广告对象，不重新加载
            if (adapter.adData != null && adapter.canShow(adData.adId)) {
                adapter.adData = adData;
                adapter.adData.adLoadedTime = System.currentTimeMillis();
                if (DLog.isDebug()) {
                    AdLogUtil.logAd("NGAds_AdManager_[autoSuccess] ", adapter.adData);
                }
                try {
                    int failedTypeHash = adData.type.hashCode();
                    if (SparseArrayUtils.hasKey(failedAdsByType, failedTypeHash)) {
                        CopyOnWriteArrayList<AdBase> typeFailedList = failedAdsByType.get(failedTypeHash);
                        AdBase failedAd = findMatchingAd(typeFailedList, adData);
                        if (failedAd != null) {
                            typeFailedList.remove(failedAd);
                        }
                    }
                } catch (Exception e) {
                    DLog.e(e);
                }
                // A reused adapter fills a slot without any callback, so a new round is requested
                // at the end to top up the remaining slots.
                noNeedReload = true;
                continue;
            }
            try {
                int failedTypeHash = adData.type.hashCode();
                if (SparseArrayUtils.hasKey(failedAdsByType, failedTypeHash)) {
                    CopyOnWriteArrayList<AdBase> typeFailedList = failedAdsByType.get(failedTypeHash);
                    AdBase failedAd = findMatchingAd(typeFailedList, adData);
                    // The unit leaves the failure list before load is called. A failure reported
                    // during that load puts it back on the list through onAdError.
                    if (failedAd != null) {
                        typeFailedList.remove(failedAd);
                    }
                }
            } catch (Exception e) {
                DLog.e(e);
            }
            adapter.load(adData);
        }
        if (noNeedReload) {
            // This goes through requestLoad, so the follow-up round is posted to
            // BaseAgent.HANDLER, not run recursively.
            requestLoad(adType, "AutoSuccess");
        }
    }

    /**
     * 检查是否需要进行广告竞价（Bidding）比价。
     * <p>
     * 比价流程：
     * <ol>
     *   <li>验证广告类型是否支持竞价 & 当前状态是否允许比价</li>
     *   <li>获取 fbidding 适配器及其回执</li>
     *   <li>从广告配置中筛选出可竞争的广告平台（排除已失败、达到展示上限、受 CloseInit/CloseLoad 控制的平台）</li>
     *   <li>比 bidding 高的平台中有加载成功的：发送 loss；没有比 bidding 高的平台：bidding 胜出</li>
     * </ol>
     * </p>
     *
     * @param adType 广告类型（interstitial / video）
     */
    public void checkBidding(String adType) {
        // 非竞价类型直接跳过
        if (!"interstitial".equals(adType) && !"video".equals(adType)) {
            // Only interstitial and video have a bidding unit. Every other type, null included,
            // returns here before canBidMap is read.
            DLog.d(TAG, "checkFBidding", null, adType, null, "native、banner、splash类型没有bidding不进行比价...");
            return;
        }
        // 检查竞价开关
        if (!canBidMap.get(adType)) {
            // Also stops after onAdShow outside home, or after a previous win or loss has set the
            // flag to false.
            DLog.d(TAG, "checkFBidding", null, adType, null, "判断canBid状态... 当前状态为canBid = false, 逻辑停止返回 ->return");
            return;
        }
        // 获取 fbidding 适配器
        final AdHost biddingAdapter = (AdHost) getFbiddingAdapter(adType);
        if (biddingAdapter == null) {
            return;
        }
        final CachedAd biddingCachedAd = biddingAdapter.getStats();
        // The comparison goes on without a receipt only while the bidding ad is showing. In that
        // case the receipt passed to onAdOpened or onAdClosed below may be null.
        if (biddingCachedAd == null && !biddingAdapter.isAdShowing()) {
            DLog.d(TAG, "checkFBidding", null, adType, null, "不能进行比价,检测拉到的bidding的回执 == null  -> 返回return");
            return;
        }
        // 筛选可竞争的广告平台
        ArrayList<AdsData> adsDatas = AdConfigService.SingletonHolder.INSTANCE.adsByType.get(adType.hashCode());
        ArrayList<AdBase> successAds = new ArrayList<>(4);
        ArrayList<AdBase> onLoadingAds = new ArrayList<>(4);
        ArrayList<AdBase> failAds = new ArrayList<>(4);
        ArrayList<AdsData> filteredAds = new ArrayList<>();
        // 获取已失败的广告列表
        List<AdBase> typeFailedAds = null;
        int adTypeHash = adType.hashCode();
        if (SparseArrayUtils.hasKey(failedAdsByType, adTypeHash)) {
            // Exclusion uses the stored failure list from failedAdsByType. A type that has never
            // failed has no list, so nothing is excluded for failures.
            typeFailedAds = failedAdsByType.get(adTypeHash);
        }
        // 分类广告到不同状态列表
        AdCacheManager.CacheManagerHolder.INSTANCE.classifyAds(adType, adsDatas, onLoadingAds, successAds, failAds);
        ArrayList<AdsData> competitivePool = new ArrayList<>();
        AdsData biddingAdData = (AdsData) ((BaseAdController) biddingAdapter).adData;
        if (biddingAdData == null) {
            // Without the adapter's AdsData there are no priority and score to compare against, so
            // the check ends.
            DLog.d(TAG, "checkFBidding", null, adType, null, "bidding biddingAdapter AdsData is null -> return.... ");
            return;
        }
        DLog.d(TAG, "checkFBidding", null, adType, null, "bidding外竞排序中..... ");
        // 遍历广告配置，筛选可竞争平台
        for (AdsData currentAd : adsDatas) {
            // 排除加载失败的平台
            if (typeFailedAds != null && typeFailedAds.contains(currentAd)) {
                if (DLog.isDebug()) {
                    DLog.d(TAG, "checkFBidding", currentAd.name, adType, null,
                            CommonUtils.newBuilder("排除广告加载失败的平台....  score:")
                                    .append(currentAd.score)
                                    .append("  优先级为：")
                                    .append(currentAd.current_priority)
                                    .toString());
                }
                continue;
            }
            // 排除已达最大展示数的平台
            boolean reachedMaxImpressions = currentAd.current_impressions.max_impressions
                    <= currentAd.current_impressions.had_impressions;
            if (reachedMaxImpressions) {
                if (DLog.isDebug()) {
                    DLog.d(TAG, "checkFBidding", currentAd.name, adType, null,
                            CommonUtils.newBuilder("排除广告到最大展示数的平台....  score:")
                                    .append(currentAd.score)
                                    .append("  优先级为：")
                                    .append(currentAd.current_priority)
                                    .toString());
                }
                continue;
            }
            // 排除受 CloseInit / CloseLoad 控制的平台
            try {
                AdCtrlManager adCtrlManager = AdCtrlManager.AdCtrlManagerHolder.INSTANCE;
                boolean notBlacklisted = adCtrlManager.isNotBlacklisted(currentAd.type, currentAd.name);
                boolean pairAllowed = adCtrlManager.isPairAllowed(currentAd.type, currentAd.name, currentAd.adId);
                if (!notBlacklisted || !pairAllowed) {
                    if (DLog.isDebug()) {
                        DLog.d(TAG, "checkFBidding", currentAd.name, adType, null,
                                "排除广告受CloseInit或排除广告受CloseLoad控制的平台....  score:"
                                        + currentAd.score
                                        + "  优先级为：" + currentAd.current_priority);
                    }
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 根据竞价方式判断胜负
            if (AdConfigService.biddingPriorityCtrl == 1) {
                // 加权分数：优先级 * 10000 + score
                double biddingScore = biddingAdData.current_priority * 10000 + biddingAdData.score;
                double currentScore = currentAd.current_priority * 10000 + currentAd.score;
                if (biddingScore < currentScore) {
                    competitivePool.add(currentAd);
                }
            } else {
                // 按 score 比较；score 为 0 时按优先级比较
                if (biddingAdData.score < currentAd.score) {
                    competitivePool.add(currentAd);
                }
                if (currentAd.score == 0.0 && currentAd.current_priority > biddingAdData.current_priority) {
                    competitivePool.add(currentAd);
                }
            }
            // Every unit that passed the exclusions is collected here, winner or not. The list is
            // read only by the debug log below.
            filteredAds.add(currentAd);
        }
        // 打印筛选结果日志
        if (DLog.isDebug() && filteredAds.size() > 0) {
            Collections.sort(onLoadingAds, AdCacheManager.CacheManagerHolder.INSTANCE.priorityComparator);
            for (AdsData filteredAd : filteredAds) {
                DLog.d(TAG, "checkFBidding", filteredAd.name, adType, null,
                        CommonUtils.newBuilder("排除完加载失败以及控制条件限制后,剩余广告平台打印: 优先级: ")
                                .append(filteredAd.current_priority)
                                .append(" 价格为: ")
                                .append(filteredAd.score)
                                .toString());
            }
        }
        if (DLog.isDebug() && competitivePool.size() > 0) {
            // The pool is sorted only when debug logging is on. The verdict below does not depend
            // on its order.
            Collections.sort(competitivePool, AdCacheManager.CacheManagerHolder.INSTANCE.priorityComparator);
            for (AdsData poolAd : competitivePool) {
                DLog.d(TAG, "checkFBidding", poolAd.name, adType, null,
                        CommonUtils.newBuilder("比bidding (综合:优先级或score)高的平台,排序结果为....优先级: ")
                                .append(poolAd.current_priority)
                                .append("价格为:")
                                .append(poolAd.score)
                                .toString());
            }
        }
        // 判断竞价结果
        if (competitivePool.size() > 0) {
            // 比 bidding 高的平台中已加载成功的数量
            int competitiveCount = 0;
            for (AdsData poolAd : competitivePool) {
                // Bidding loses only if a higher-ranked unit has already loaded. Higher-ranked
                // units that are still loading or not loaded leave canBid unchanged, so a later
                // onAdLoaded or onAdError repeats the check.
                if (successAds.contains(poolAd)) {
                    competitiveCount++;
                }
            }
            if (competitiveCount > 0) {
                // 竞价失败：向 bidding 广告发送 loss 通知
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        biddingAdapter.onAdOpened(biddingCachedAd);
                    }
                }).start();
                DLog.d(TAG, "checkFBidding", null, adType, null, "bidding外竞价失败fbidding send loss ");
                DLog.d(TAG, "checkFBidding", "fbidding", adType, null, "bidding失败... canBid set false;");
                // After a loss the comparison does not run again for the type until something
                // stores true in canBidMap.
                canBidMap.put(adType, false);
            } else {
                DLog.d(TAG, "checkFBidding", null, adType, null, "其它,比价未果... ");
            }
        } else {
            // 无更高出价的平台 → bidding 胜出
            DLog.d(TAG, "checkFBidding", "fbidding", adType, null, "集合里没有比bidding高的广告平台..... ");
            DLog.d(TAG, "checkFBidding", "fbidding", adType, null, "bidding胜出...");
            // A win is reported through onAdClosed with the same receipt, also on a new thread.
            // canBid then goes false, so the verdict is delivered once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    biddingAdapter.onAdClosed(biddingCachedAd);
                }
            }).start();
            DLog.d(TAG, "checkFBidding", "fbidding", adType, null, "bidding胜出...canBid set false;");
            canBidMap.put(adType, false);
        }
    }

    /**
     * 分发生命周期事件到所有广告适配器。
     *
     * @param event 生命周期事件类型（0=onResume, 1=onPause, 2=onDestroy）
     */
    public void dispatchLifecycle(int event) {
        if (adaptersByType == null) {
            return;
        }
        // Walks every adapter of every registered type, including the self-run ones under the
        // fixed key. An empty map returns at once.
        int typeCount = adaptersByType.size();
        if (typeCount <= 0) {
            return;
        }
        for (int i = 0; i < typeCount; i++) {
            SparseArray<BaseAdController> adapters = adaptersByType.valueAt(i);
            if (adapters == null) {
                continue;
            }
            int adapterCount = adapters.size();
            if (adapterCount <= 0) {
                continue;
            }
            for (int j = 0; j < adapterCount; j++) {
                BaseAdController adapter = adapters.valueAt(j);
                if (adapter == null) {
                    continue;
                }
                // Codes other than 0, 1 and 2 reach no case, so every adapter is skipped.
                switch (event) {
                    case 0:
                        adapter.onResume();
                        break;
                    case 1:
                        adapter.onPause();
                        break;
                    case 2:
                        adapter.onDestroy();
                        break;
                }
            }
        }
    }

    /**
     * 创建广告适配器并注册到管理表中。
     * <p>
     * 先通过 {@link #findAdapter} 检查是否已存在缓存实例，
     * 未命中才根据广告类型和平台名新建。
     * </p>
     *
     * @param adsData 广告配置项
     * @return 广告适配器，创建失败返回 null
     */
    public BaseAdController createAdapter(AdsData adsData) {
        // Reuses the registered adapter for this name_adId if there is one, so repeated rounds
        // keep one adapter object per unit.
        BaseAdController adapter = this.findAdapter(adsData);
        if (adapter == null) {
            // Data rejected by AdValidator gets no adapter, and null is returned.
            if (AdValidator.isValid(adsData)) {
                // Type and network name together choose the class. A pair not listed here, or a
                // type outside these five, leaves adapter null and callers skip the unit. splash
                // has a single network branch.
                if ("banner".equals(adsData.type)) {
                    if ("admob".equals(adsData.name)) {
                        adapter = new AdMobBanner();
                    } else if ("adnative".equals(adsData.name)) {
                        adapter = new NativeBannerAd();
                    } else if ("facebook".equals(adsData.name)) {
                        adapter = new app.ads.facebook.BannerAd();
                    } else if ("inmobi".equals(adsData.name)) {
                        adapter = new InMobiBannerAd();
                    } else if ("smaato".equals(adsData.name)) {
                        adapter = new SmaatoBannerAd();
                    } else if ("vungle".equals(adsData.name)) {
                        adapter = new VungleBannerAd();
                    } else if ("applovin".equals(adsData.name)) {
                        adapter = new AppLovinBannerAd();
                    } else if ("chartboost".equals(adsData.name)) {
                        adapter = new ChartboostBannerAd();
                    } else if ("a4g".equals(adsData.name)) {
                        adapter = new A4gBannerAd();
                    } else if ("mobvista".equals(adsData.name)) {
                        adapter = new MobvistaBanner();
                    }
                } else if ("interstitial".equals(adsData.type)) {
                    if ("admob".equals(adsData.name)) {
                        adapter = new AdMobInterstitial();
                    } else if ("adnative".equals(adsData.name)) {
                        adapter = new NativeInterstitialAd();
                    } else if ("facebook".equals(adsData.name)) {
                        adapter = new InterstitialAdAdapter();
                    } else if ("ironsrc".equals(adsData.name)) {
                        adapter = new IronSourceInterstitial();
                    } else if ("unityads".equals(adsData.name)) {
                        adapter = new UnityInterstitialAd();
                    } else if ("vungle".equals(adsData.name)) {
                        adapter = new VungleInterstitialAd();
                    } else if ("fbidding".equals(adsData.name)) {
                        adapter = new FbiddingInterstitialAd();
                    } else if ("inmobi".equals(adsData.name)) {
                        adapter = new InMobiInterstitialAd();
                    } else if ("chartboost".equals(adsData.name)) {
                        adapter = new ChartboostInterstitialAd();
                    } else if ("smaato".equals(adsData.name)) {
                        adapter = new SmaatoInterstitialAd();
                    } else if ("fineboost".equals(adsData.name)) {
                        adapter = new FineInterstitialAd();
                    } else if ("applovin".equals(adsData.name)) {
                        adapter = new AppLovinInterstitialAd2();
                    } else if ("toutiao".equals(adsData.name)) {
                        adapter = new TouTiaoFullScreenAd();
                    } else if ("helium".equals(adsData.name)) {
                        adapter = new HeliumInterstitialAd();
                    } else if ("a4g".equals(adsData.name)) {
                        adapter = new A4gInterstitialAd();
                    } else if ("mobvista".equals(adsData.name)) {
                        adapter = new MobvistaInterstitial();
                    }
                } else if ("native".equals(adsData.type)) {
                    if ("admob".equals(adsData.name)) {
                        adapter = new AdMobMediumRectangle();
                    } else if ("adnative".equals(adsData.name)) {
                        adapter = new AdMobNative();
                    } else if ("vungle".equals(adsData.name)) {
                        adapter = new VungleNativeAd();
                    } else if ("inmobi".equals(adsData.name)) {
                        adapter = new InMobiNativeAd();
                    } else if ("a4g".equals(adsData.name)) {
                        adapter = new A4gNativeAd();
                    }
                } else if ("video".equals(adsData.type)) {
                    if ("admob".equals(adsData.name)) {
                        adapter = new AdMobRewarded();
                    } else if ("facebook".equals(adsData.name)) {
                        adapter = new RewardedAdAdapter();
                    } else if ("ironsrc".equals(adsData.name)) {
                        adapter = new IronSourceRewardedVideo();
                    } else if ("unityads".equals(adsData.name)) {
                        adapter = new UnityRewardedVideoAd();
                    } else if ("vungle".equals(adsData.name)) {
                        adapter = new VungleVideoAd();
                    } else if ("fbidding".equals(adsData.name)) {
                        adapter = new FbRewardedVideoBidder();
                    } else if ("inmobi".equals(adsData.name)) {
                        adapter = new InMobiVideoAd();
                    } else if ("chartboost".equals(adsData.name)) {
                        adapter = new ChartboostVideoAd();
                    } else if ("fineboost".equals(adsData.name)) {
                        adapter = new FineRewardedAd();
                    } else if ("applovin".equals(adsData.name)) {
                        adapter = new AppLovinVideoAd();
                    } else if ("toutiao".equals(adsData.name)) {
                        adapter = new TouTiaoRewardAd();
                    } else if ("helium".equals(adsData.name)) {
                        adapter = new HeliumRewardedAd();
                    } else if ("a4g".equals(adsData.name)) {
                        adapter = new A4gVideoAd();
                    } else if ("mobvista".equals(adsData.name)) {
                        adapter = new MobvistaVideo();
                    }
                } else if ("splash".equals(adsData.type)) {
                    if ("admob".equals(adsData.name)) {
                        adapter = new AdMobAppOpen();
                    }
                }
            }
            // For a type registered in the constructor, the new adapter is stored under adapterKey
            // in that type's array, where findAdapter looks next time.
            if (adapter != null) {
                int adTypeHash = adsData.type.hashCode();
                SparseArray<BaseAdController> typeAdapters = adaptersByType.get(adTypeHash);
                if (typeAdapters == null) {
                    typeAdapters = new SparseArray<>(7);
                }
                typeAdapters.put(adapterKey(adsData), adapter);
            }
        }
        return adapter;
    }

    /**
     * 生成适配器映射表中的唯一 key。
     * <p>
     * key = (广告平台名 + "_" + 广告ID) 的 hashCode。
     * </p>
     *
     * @param ad 广告对象
     * @return 适配器 key（int 类型）
     */
    public int adapterKey(AdBase ad) {
        // Example: name "net" and adId "x1" hash the string "net_x1". Units that differ in name or
        // adId get separate slots unless their strings happen to share a hashCode.
        return (ad.name + "_" + ad.adId).hashCode();
    }

    /**
     * 获取 AdMob Banner 广告的高度。
     *
     * @return Banner 广告高度
     */
    public int getBannerHeight() {
        // Creates the shared AdMobBanner instance on first use and returns the height of its
        // adaptive size.
        if (AdMobBanner.instance == null) {
            AdMobBanner.instance = new AdMobBanner();
        }
        return AdMobBanner.instance.getAdaptiveSize().getHeight();
    }

    /**
     * 获取 fbidding 竞价适配器。
     * <p>
     * 在指定广告类型中查找 name 为 "fbidding" 的广告配置项，
     * 并创建对应的适配器实例。
     * </p>
     *
     * @param adType 广告类型
     * @return fbidding 适配器，未找到时返回 null
     */
    public BaseAdController getFbiddingAdapter(String adType) {
        // Only the first fbidding entry of the type is used, and createAdapter returns the
        // registered adapter if there is one. Unlike loadFbidding, this does not consult
        // AdapterDetector.
        ArrayList<AdsData> typeAds = AdConfigService.SingletonHolder.INSTANCE.adsByType.get(adType.hashCode());
        if (typeAds != null) {
            for (AdsData adsData : typeAds) {
                if ("fbidding".equals(adsData.name)) {
                    return createAdapter(adsData);
                }
            }
        }
        return null;
    }

    /**
     * 根据广告数据查找已缓存的适配器。
     *
     * @param ad 广告对象
     * @return 对应的适配器，未找到返回 null
     */
    public BaseAdController findAdapter(AdBase ad) {
        // A null or typeless ad, or an empty registry, returns null before validation runs.
        if (ad == null || TextUtils.isEmpty(ad.type) || SparseArrayUtils.isEmpty(adaptersByType)) {
            return null;
        }
        if (!AdValidator.isValid(ad)) {
            return null;
        }

        // Looks only at the ad's own type array. An unregistered or empty array gives null.
        SparseArray<BaseAdController> typeAdapters = adaptersByType.get(ad.type.hashCode());
        if (!SparseArrayUtils.isEmpty(typeAdapters)) {
            return typeAdapters.get(adapterKey(ad));
        }
        return null;
    }

    // ──────────────────────────────────────────────
    //  广告状态查询
    // ──────────────────────────────────────────────

    /**
     * 获取指定类型就绪的广告适配器。
     * <p>
     * 先清除该类型的加载失败记录，再通过广告控制管理器获取可用的适配器实例。
     * </p>
     *
     * @param adType  广告类型
     * @param logCode 日志标识码
     * @return 就绪的适配器，未就绪返回 null
     */
    public BaseAdController getReadyAdapter(String adType, String logCode) {
        // Every readiness query first empties the type's whole failure list, so units that failed
        // earlier become candidates again in the next round.
        CopyOnWriteArrayList<AdBase> typeFailedAds = failedAdsByType.get(adType.hashCode());
        if (typeFailedAds != null) {
            typeFailedAds.clear();
        }

        // Which adapter counts as ready is decided entirely by AdCtrlManager.getAdAdapter for this
        // type and log code.
        BaseAdController adapter = AdCtrlManager.AdCtrlManagerHolder.INSTANCE.getAdAdapter(adType, logCode);
        boolean isReady = adapter != null;
        if (DLog.isDebug()) {
            DLog.d("NGAds_AdManager_getReadyAdAdapter_" + adType + "_isReady: " + isReady);
        }
        return isReady ? adapter : null;
    }

    /**
     * 检查指定类型的广告是否已就绪。
     * <p>
     * 如果广告未就绪，触发缓存加载和竞价刷新。
     * </p>
     *
     * @param adType  广告类型
     * @param logCode 日志标识码
     * @return 广告是否已就绪
     */
    public final boolean isAdReady(String adType, String logCode) {
        BaseAdController adapter = getReadyAdapter(adType, logCode);
        boolean isReady = adapter != null;

        // A miss starts both a normal load round and, for interstitial or video, a fresh fbidding
        // cycle through refreshBidding.
        if (!isReady) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_has not " + adType + "_[try cache]");
            }
            requestLoad(adType, "hasreadyad");
            refreshBidding(adType);
        }
        return isReady;
    }

    // ──────────────────────────────────────────────
    //  缓存工具方法
    // ──────────────────────────────────────────────

    /**
     * 在列表中查找匹配的广告对象。
     * <p>
     * 通过引用比较或逐字段比较（type + name + adId）来判定相等。
     * </p>
     *
     * @param adList   待搜索的广告列表
     * @param targetAd 目标广告
     * @return 匹配的广告对象，未找到返回 null
     */
    public final AdBase findMatchingAd(CopyOnWriteArrayList<AdBase> adList, AdBase targetAd) {
        if (adList == null) {
            return null;
        }
        int listSize = adList.size();
        for (int i = 0; i < listSize; i++) {
            AdBase currentAd = adList.get(i);
            // Identity is checked first. Otherwise type, name and adId must all match. The fields
            // of targetAd are dereferenced without checks, while null list entries are skipped.
            if (currentAd == targetAd) {
                return currentAd;
            }
            if (currentAd != null
                    && targetAd.type.equals(currentAd.type)
                    && targetAd.name.equals(currentAd.name)
                    && targetAd.adId.equals(currentAd.adId)) {
                return currentAd;
            }
        }
        return null;
    }

    // ──────────────────────────────────────────────
    //  广告 SDK 初始化
    // ──────────────────────────────────────────────

    /**
     * 根据广告名称初始化对应的广告 SDK。
     * <p>
     * 处理的平台：fineboost、inmobi、vungle、ironsrc、facebook、fbidding、toutiao。
     * </p>
     *
     * @param adData 需要初始化的广告数据
     */
    public final void initAdSdk(AdBase adData) {
        // Only the first matching branch runs, and only when AdapterDetector reports that network
        // enabled. Any other name does nothing.
        if (AdapterDetector.isPlatformEnabled("fineboost") && "fineboost".equals(adData.name)) {
            FineSdkInitializer.initSdk();
        } else if (AdapterDetector.isPlatformEnabled("inmobi") && "inmobi".equals(adData.name)) {
            InMobiSdkInitializer.initSdk();
        } else if (AdapterDetector.isPlatformEnabled("vungle") && "vungle".equals(adData.name)) {
            VungleSdk.initSdk();
        } else if (AdapterDetector.isPlatformEnabled("ironsrc") && "ironsrc".equals(adData.name)) {
            // ironSource is set up once. The flag is set only after both ad units have been
            // initialized, and an exception leaves it false so a later call tries again. An empty
            // app id skips setup without setting the flag.
            if (!IronSourceUtils2.initialized) {
                String ironSrcAppId = AdConfigService.SingletonHolder.INSTANCE.ironSrcAppId;
                if (!TextUtils.isEmpty(ironSrcAppId)) {
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_IronSourceSDK_Start init!");
                    }
                    try {
                        // 设置监听器
                        IronSource.setISDemandOnlyRewardedVideoListener(new IronSourceRewardedListener());
                        IronSource.setISDemandOnlyInterstitialListener(new IronSourceInterstitialListener());
                        // 初始化 ironSource SDK
                        IronSource.initISDemandOnly(BaseAgent.currentActivity, ironSrcAppId, IronSource.AD_UNIT.REWARDED_VIDEO);
                        IronSource.initISDemandOnly(BaseAgent.currentActivity, ironSrcAppId, IronSource.AD_UNIT.INTERSTITIAL);

                        IronSourceUtils2.initialized = true;
                    } catch (Exception e) {
                        IronSourceUtils2.initialized = false;
                        DLog.e("NGAds_IronSourceSDK_init failed!");
                    }
                }
            }
        } else if (AdapterDetector.isPlatformEnabled("facebook") && "facebook".equals(adData.name)) {
            try {
                // Initialization is skipped when the Audience Network SDK already reports itself
                // initialized. Exceptions are logged and do not stop the caller's loop.
                if (AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                    DLog.d("FacebookSDK", "initAd", null, "facebook Has been loaded!");
                } else {
                    AudienceNetworkAds.initialize(AppStart.mApp);
                    AudienceNetworkAds.buildInitSettings(AppStart.mApp)
                            .withInitListener(new AdsInitListener())
                            .initialize();
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        } else if (AdapterDetector.isPlatformEnabled("fbidding") && "fbidding".equals(adData.name)) {
            FbiddingSdk.initialize();
        } else if (AdapterDetector.isPlatformEnabled("toutiao") && "toutiao".equals(adData.name)) {
            TouTiaoSdkInit.initSdk();
        }
    }

    /**
     * 初始化广告策略配置：自有广告、缓存的广告配置及在线参数。
     */
    public void initStrategyConfigs() {
        // The self-run adapters are registered under the same fixed key that cacheAdsForType
        // checks, and only when that platform is enabled. There is none for video.
        if (AdapterDetector.isPlatformEnabled("fineadboost")) {
            adSwitch = AdSwitch.Holder.INSTANCE;
            // 注册自有广告适配器
            bannerAdapters.put(-235455898, SelfBannerAd.getInstance());
            interstitialAdapters.put(-235455898, SelfInterstitialAd.getInstance());
            nativeAdapters.put(-235455898, SelfNativeAd.getInstance());
        }
        // 获取缓存的广告配置
        AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
        // All parsing below needs the stored last_app_cfg JSON. Any exception in this block, a
        // missing adtype_ctrl object included, skips the rest of the online-parameter parsing.
        String lastAppCfg = AppStart.cache.getString("last_app_cfg");
        if (TextUtils.isEmpty(lastAppCfg)) {
            if (DLog.isDebug()) {
                DLog.e("location ad configs is null");
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(lastAppCfg);
                configService.parseWeightString(jsonObject.optJSONObject("adtype_ctrl").optJSONArray("video_task"));
                // _fineboost_banner_style 为 "1" 时取其数值，否则为 0
                String bannerStyle = BaseAgent.getOnlineParameters("_fineboost_banner_style");
                // Only the exact value "1" gives bannerStyle 1. Every other value, empty included,
                // gives 0.
                if ("".equals(bannerStyle) || !bannerStyle.equals("1")) {
                    AdConfigService.bannerStyle = 0;
                } else {
                    AdConfigService.bannerStyle = Integer.parseInt(bannerStyle);
                }
                // 开屏延迟 splash_delay
                String splashDelay = BaseAgent.getOnlineParameters("_fineboost_splash_delay");
                if (splashDelay != null && !"".equals(splashDelay)) {
                    // A non-numeric delay throws NumberFormatException and ends the block through
                    // the outer catch.
                    AppStart.cache.putInt("fineboost_splash_delay", Integer.parseInt(splashDelay));
                }
                // fbidding 比价方式：为 1 时按 优先级 * 10000 + score 比较
                String bidPriorityCtrl = BaseAgent.getOnlineParameters("fbdding_priority_ctrl");
                // Only "1" switches on weighted comparison. Any other value leaves
                // biddingPriorityCtrl as it was, without resetting it.
                if ("1".equals(bidPriorityCtrl)) {
                    AdConfigService.biddingPriorityCtrl = 1;
                }
                if (DLog.isDebug()) {
                    DLog.d("[initAdStrategyConfigs] fbdding_priority_ctrl is " + AdConfigService.biddingPriorityCtrl);
                }
                // fbidding 请求时间，格式为 "最小时间,最大时间"（秒）
                String fbiddingRequestTime = BaseAgent.getOnlineParameters("_fineboost_fbidding_request_time");
                if (!"".equals(fbiddingRequestTime)) {
                    String[] times = fbiddingRequestTime.split(",");
                    if (times != null) {
                        try {
                            // Examples: "60,120" is kept. "45,45" becomes 44 and 45, so the range
                            // is never zero. "10,100" raises the minimum to 86400, which puts the
                            // maximum below it, so both become 86400 and then the minimum becomes
                            // 86399.
                            if (times.length == 2) {
                                int minTime = Integer.parseInt(times[0]);
                                int maxTime = Integer.parseInt(times[1]);
                                // 最小时间小于 30 秒时改为 86400 秒
                                if (minTime < 30) {
                                    minTime = 86400;
                                }
                                // 最大时间不超过 86400 秒
                                if (maxTime > 86400) {
                                    maxTime = 86400;
                                }
                                if (maxTime < minTime) {
                                    minTime = 86400;
                                    maxTime = 86400;
                                }
                                if (maxTime == minTime) {
                                    minTime--;
                                }
                                AdConfigService.biddingRequestMinTime = minTime;
                                AdConfigService.biddingRequestMaxTime = maxTime;
                            }
                            // A single value sets only the maximum to 86400 and leaves the minimum
                            // unchanged. Three or more values change nothing.
                            if (times.length == 1) {
                                AdConfigService.biddingRequestMaxTime = 86400;
                            }
                        } catch (Exception e) {
                            DLog.e("fbidding_request_time parse error ", e);
                        }
                    }
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        // These run whether or not the stored configuration existed or parsed.
        configService.loadLocalConfig();
        configService.checkUpdateData();
    }

    /**
     * 初始化广告 SDK 数据配置，并在延迟后开始缓存广告。
     * <p>
     * 本地配置可用时初始化各平台 SDK，然后启动延迟定时器，到时后开始缓存广告。
     * </p>
     */
    public void initDataConfig() {
        try {
            AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
            // Everything depends on loadLocalConfig. When it returns false, nothing is initialized
            // and both flags stay false, so requestLoad keeps discarding calls.
            boolean hasConfig = configService.loadLocalConfig();
            if (hasConfig) {
                if (configService.allAds == null) {
                    configService.allAds = new CopyOnWriteArrayList<>();
                }
                CopyOnWriteArrayList<AdsData> adsList = configService.allAds;

                // 遍历广告数据，初始化各 SDK
                CopyOnWriteArrayList<AdsData> adsCopy = new CopyOnWriteArrayList<>(adsList);
                int adCount = adsCopy.size();
                for (int i = 0; i < adCount; i++) {
                    AdsData adsData = adsCopy.get(i);
                    // SDKs start only for units that are not blacklisted. The loop runs over a
                    // copy, so changes to allAds during setup do not affect it.
                    if (AdCtrlManager.AdCtrlManagerHolder.INSTANCE.isNotBlacklisted(adsData.type, adsData.name)) {
                        initAdSdk(adsData);
                    }
                }
                // Failure lists from any earlier run are dropped so the first rounds consider
                // every unit.
                failedAdsByType.clear();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_initDataConfig, will do cache Ad: banner|interstitial|native|video");
                }
                // dataConfigInited is set before the timer starts. isDelayLoadAdsTime is still
                // false, so requestLoad keeps discarding calls until the timer fires.
                dataConfigInited = true;
                // Clamped to the range 0 to 60 seconds. For example, 90 becomes 60 and -5 becomes
                // 0.
                if (delayLoadSeconds > 60) {
                    delayLoadSeconds = 60;
                } else if (delayLoadSeconds < 0) {
                    delayLoadSeconds = 0;
                }
                if (DLog.isDebug()) {
                    DLog.d("DelayLoadVideoTime 最终延迟加载时间为: " + delayLoadSeconds + " s");
                }
                // The splash task is posted right away, without the delay, unless splashRequested
                // is already true.
                if (!splashRequested) {
                    BaseAgent.HANDLER.post(new AdActionTask(this, "splash", "initDataConfig"));
                }
                // 延迟后开始缓存广告
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread. requestLoad posts its work to
                        // BaseAgent.HANDLER, but loadFbidding runs here directly. splash is not
                        // among the types started.
                        isDelayLoadAdsTime = true;
                        requestLoad("banner", "initDataConfig");
                        requestLoad("interstitial", "initDataConfig");
                        loadFbidding("interstitial");
                        requestLoad("video", "initDataConfig");
                        loadFbidding("video");
                        requestLoad("native", "initDataConfig");
                        requestLoad("offerwall", "initDataConfig");
                    }
                }, delayLoadSeconds * 1000L);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 加载 fbidding 竞价广告。
     * <p>
     * 在指定广告类型中查找 fbidding 平台的广告配置，
     * 刷新加载控制值后创建适配器并发起加载。
     * </p>
     *
     * @param adType 广告类型
     */
    public void loadFbidding(String adType) {
        try {
            // Only the first fbidding entry of the type is loaded, and only when AdapterDetector
            // enables that platform. A type with no configured list returns quietly.
            ArrayList<AdsData> adsDatas = AdConfigService.SingletonHolder.INSTANCE.adsByType.get(adType.hashCode());
            if (adsDatas == null) {
                return;
            }
            for (AdsData adsData : adsDatas) {
                if (AdapterDetector.isPlatformEnabled("fbidding") && "fbidding".equals(adsData.name)) {
                    AdConfigService.SingletonHolder.INSTANCE.refreshCloseLoadValues(adsData.type);
                    BaseAdController adController = createAdapter(adsData);
                    // The load goes straight to the adapter, bypassing requestLoad's two flags.
                    // Any exception, a null adapter included, is logged.
                    adController.callback = adsListener;
                    adController.load(adsData);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /**
     * 加载开屏广告：本地配置可用时，向 BaseAgent.HANDLER 发送开屏广告加载任务。
     */
    public void loadSplash() {
        AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
        // The splash task is posted only when the local config loads. Otherwise the call does
        // nothing.
        boolean configReady = configService.loadLocalConfig();
        if (configReady) {
            BaseAgent.HANDLER.post(new AdActionTask(this, "splash", "loadSplashAds"));
        }
    }

    // ──────────────────────────────────────────────
    //  互斥广告控制
    // ──────────────────────────────────────────────

    /**
     * 互斥隐藏：插页或原生广告与 banner / 原生互斥时，隐藏对应广告。
     *
     * @param ad 广告对象
     */
    public void handleMutexHide(AdBase ad) {
        // Called when an ad is shown. The mutex pairs checked depend on the shown ad's type and
        // page.
        if (ad == null) {
            return;
        }
        if (DLog.isDebug()) {
            CommonUtils.appendAndLogDebug(
                    CommonUtils.newBuilder("NGAds_AdManager_mutexHide_name: ").append(ad.name).append("_type: ").append(ad.type).append("_page: "),
                    ad.page
            );
        }
        if ("interstitial".equals(ad.type)) {
            // banner 与插页互斥时隐藏 banner
            AdCtrlManager adCtrlManager = AdCtrlManager.AdCtrlManagerHolder.INSTANCE;
            // isNotBlockedByMutex is given the pair name, the type to hide and the page. A true
            // result here hides the banner right away on the calling thread.
            boolean notBlockedByBannerInterstitial = adCtrlManager.isNotBlockedByMutex("banner:interstitial", "banner", ad.page);
            if (notBlockedByBannerInterstitial) {
                BannerAd.BannerHolder.INSTANCE.hide();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:interstitial");
                }
            }
            // 原生与插页互斥时标记原生未展示
            boolean notBlockedByNativeInterstitial = adCtrlManager.isNotBlockedByMutex("native:interstitial", "native", ad.page);
            if (notBlockedByNativeInterstitial) {
                // The native side is not hidden here. Only nativeShowing is cleared, and the
                // requireNonNull call just checks that the layout holder exists.
                Objects.requireNonNull(BannerLayoutCache.LayoutHolder.INSTANCE);
                nativeShowing = false;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_native:interstitial");
                }
            }
        } else if ("native".equals(ad.type)) {
            // Any native show sets nativeShowing to true, whether or not a banner gets hidden.
            nativeShowing = true;
            // banner 与原生互斥时隐藏 banner
            boolean notBlockedByBannerNative = AdCtrlManager.AdCtrlManagerHolder.INSTANCE
                    .isNotBlockedByMutex("banner:native", "banner", ad.page);
            if (notBlockedByBannerNative) {
                BannerAd.BannerHolder.INSTANCE.hide();
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager_mutexHide_banner:native");
                }
            }
        }
    }

    /**
     * 互斥展示：插页或原生广告关闭后，重新展示被互斥隐藏的 banner / 原生广告。
     *
     * @param ad 关闭的广告对象
     */
    public void handleMutexShow(AdBase ad) {
        // Called from onAdClosed after the closed type's own currentAdapters entry has been
        // removed. Types other than interstitial and native change nothing.
        if ("interstitial".equals(ad.type)) {
            AdCtrlManager adCtrlManager = AdCtrlManager.AdCtrlManagerHolder.INSTANCE;
            boolean notBlockedByNativeInterstitial = adCtrlManager.isNotBlockedByMutex("native:interstitial", "native", ad.page);
            if (notBlockedByNativeInterstitial) {
                // 是否有正在展示的原生广告（key 为 "native" 的 hashCode）
                boolean hasNativeAdapter = SparseArrayUtils.hasKey(currentAdapters, -1052618729);
                if (hasNativeAdapter) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            Objects.requireNonNull(BannerLayoutCache.LayoutHolder.INSTANCE);
                        }
                    });
                    nativeShowing = true;
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_native:interstitial");
                    }
                }
            }
            // 处理横幅广告展示
            boolean notBlockedByBannerInterstitial = adCtrlManager.isNotBlockedByMutex("banner:interstitial", "banner", ad.page);
            if (notBlockedByBannerInterstitial) {
                // 是否有正在展示的 banner 广告（key 为 "banner" 的 hashCode）
                boolean hasBannerAdapter = SparseArrayUtils.hasKey(currentAdapters, -1396342996);
                if (hasBannerAdapter) {
                    // While a native is marked as showing, the banner comes back only when the
                    // banner:native check returns false. Otherwise it stays hidden.
                    if (nativeShowing) {
                        // 原生广告展示中时，banner 与原生不互斥才展示 banner
                        boolean notBlockedByBannerNative = adCtrlManager.isNotBlockedByMutex("banner:native", "banner", ad.page);
                        if (!notBlockedByBannerNative) {
                            BaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    BannerAd.BannerHolder.INSTANCE.show();
                                }
                            });
                            if (DLog.isDebug()) {
                                DLog.d("NGAds_AdManager_mutexShow_banner:interstitial");
                            }
                        }
                    } else {
                        // With no native showing, a recorded banner is shown again. Every show is
                        // posted to BaseAgent.HANDLER, while hiding in handleMutexHide runs
                        // inline.
                        BaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                BannerAd.BannerHolder.INSTANCE.show();
                            }
                        });
                        if (DLog.isDebug()) {
                            DLog.d("NGAds_AdManager_mutexShow_banner:interstitial_oooo");
                        }
                    }
                }
            }
        } else if ("native".equals(ad.type)) {
            boolean notBlockedByBannerNative = AdCtrlManager.AdCtrlManagerHolder.INSTANCE
                    .isNotBlockedByMutex("banner:native", "banner", ad.page);
            // After a native closes, the banner returns only if banner:native applies on that page
            // and a banner adapter is still recorded.
            if (notBlockedByBannerNative) {
                boolean hasBannerAdapter = SparseArrayUtils.hasKey(currentAdapters, -1396342996);
                if (hasBannerAdapter) {
                    BaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            BannerAd.BannerHolder.INSTANCE.show();
                        }
                    });
                    if (DLog.isDebug()) {
                        DLog.d("NGAds_AdManager_mutexShow_banner:native");
                    }
                }
            }
        }
    }

    // ──────────────────────────────────────────────
    //  远程配置加载
    // ──────────────────────────────────────────────

    /**
     * 加载远程广告配置数据。
     * <p>
     * 构建远程配置 URL 并通过 HTTP 异步获取广告配置，结果交给 {@link SplashConfigCallback} 处理。
     * </p>
     */
    public void loadRemoteSplashData() {
        AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
        String remoteUrl = configService.buildConfigUrl("adconfig.example", Constant.appkey, Constant.cty);

        // 构建请求参数
        HashMap<String, String> params = new HashMap<>(1);
        // Test devices add source=0 to the request.
        if (AppManager.getInstance().isTestDeviceDebugModle(AppStart.mApp)) {
            DLog.fc("AdConfigService_loadRemoteSplashData_TestDevice ---> ");
            params.put("source", "0");
        }
        String strategyId = AppStart.cache.getString("ADS_STRATEGY_ID");
        // Strategy ids are sent only when AppStart.cache holds them.
        if (strategyId != null) {
            params.put("ads_strategy_id", strategyId);
        }
        String extStrategyIds = AppStart.cache.getString("ADS_EXT_STRATEGY_IDS");
        if (extStrategyIds != null) {
            params.put("ads_ext_strategy_ids", extStrategyIds);
        }
        // The request is asynchronous. SplashConfigCallback receives the config service and
        // handles the response.
        HttpUtils.get(remoteUrl, params, new SplashConfigCallback(configService));
    }

    // ──────────────────────────────────────────────
    //  竞价刷新
    // ──────────────────────────────────────────────

    /**
     * 刷新指定类型的竞价（bidding）广告。
     * <p>
     * 仅对插页和视频类型生效：
     * 1. 取消随机加载和竞价检测的消息
     * 2. 重新加载 bidding 广告
     * </p>
     *
     * @param adType 广告类型
     */
    public void refreshBidding(String adType) {
        // Cancelling first keeps a queued random retry or a delayed comparison from firing on top
        // of the new load. Other types are ignored.
        if ("interstitial".equals(adType) || "video".equals(adType)) {
            cancelRandomLoad(adType);
            cancelCheckBid(adType);
            loadFbidding(adType);
        }
    }
}
