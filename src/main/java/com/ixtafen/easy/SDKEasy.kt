/*
 * Wraps one host activity in an ad facade that gates and shows banner, interstitial and rewarded
 * video ads through AdManager, and forwards the activity lifecycle to BaseAgent, DataAgent and the
 * enabled ad platforms. Setup must go in order: init runs once from the application and installs
 * AdEventTracker as AdManager's listener, then each activity obtains its SDKEasy through
 * getInstance and calls onCreate, onResume, onPause and onDestroy. The show methods register a
 * one-shot AdEventListener in the shared adListeners list, and AdEventTracker routes ad events
 * back to it on the main thread. All instances share the companion state: the showing flags, the
 * last interstitial time, the listener list and the instance list.
 */
package com.ixtafen.easy

import sdk.ads.boost.ActivityLayers
import pelbeza.core.AdConfigLoader
import pelbeza.core.AdGlobals
import sdk.ads.boost.AdSwitch
import pelbeza.core.InstallReferrerRunnable
import pelbeza.core.PushManager
import app.ads.api.AdListener
import sdk.ads.listener.AppCallbacks
import app.ads.core.tracking.AdStatsReporter
import sdk.ads.boost.task.AdTaskStore
import ad.applovin.AppLovinSdkHelper
import ad.chartboost.ChartboostHelper
import ads.admob.AdMobSdkInitializer
import ads.banner.BannerAd
import ads.banner.BannerLayoutCache
import ads.control.AdConfigService
import ads.control.AdMutexChecker
import app.ads.helium.HeliumSdkInitializer
import app.ads.ironsource.IronSourceUtils2
import app.ads.manager.AddBannerTask
import app.ads.manager.AdManager
import app.ads.manager.AdapterDetector
import app.ads.manager.AdapterStub
import app.ads.manager.AdsHelper
import app.ads.manager.RemoveBannerTask
import app.ads.manager.FlagUpdateTask
import app.ads.manager.w.AdConfig2
import app.ads.mobvista.MobvistaSdkInit
import app.ads.smaato.SmaatoSdkInit
import app.ui.res.Flags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.annotation.Keep

import com.ixtafen.easy.imp.SDKEasyActivityImp
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.ixtafen.easy.info.CtrlConfig
import com.ixtafen.easy.utils.CtrlConfigManager
import com.ixtafen.easy.utils.LogUtil
import com.ixtafen.easy.utils.Tools
import com.fineboost.analytics.DataAgent
import com.fineboost.core.plugin.AppStart
import com.fineboost.core.plugin.BaseAgent
import com.fineboost.core.utils.ConditionUtils
import com.fineboost.utils.AppUtils
import com.fineboost.utils.DLog
import com.fineboost.utils.DeviceUtils
import com.fineboost.utils.MiscUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ironsource.mediationsdk.IronSource
import com.yifants.pelbeza.model.TaskData
import com.yifants.pelbeza.receiver.PackageReceiver
import com.yifants.ads.common.AdSize
import com.yifants.ads.model.AdBase

import java.lang.reflect.Type

/**
 * The constructor is private, so instances come only from getInstance, which keeps one entry per
 * activity class name; the activity passed in here stays the one used for every control check,
 * even if a later activity of the same class reuses this instance.
 */
class SDKEasy private constructor(private val activity: Activity, private val activityImp: SDKEasyActivityImp) {

    /**
     * When false, every lifecycle method returns at once and canShowAd returns false, so no ad can
     * pass any gate.
     */
    var canInit = true
    /**
     * Bound to the main looper; ad callbacks arrive from AdEventTracker and are re-posted through
     * this handler, so caller listeners and onVideoCheck run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read in onResume, where an interstitial is attempted on every resume except the process's
     * first one.
     */
    var canAutoShowInterstitial = true
    /**
     * Off by default; when set, every onResume tries showBanner with bottom gravity.
     */
    var canAutoShowBanner = false

    /**
     * The simple class name is the identity used to find and remove instances, so two open
     * activities of the same class share one entry.
     */
    fun getActivityName(): String {
        return activity::class.java.simpleName
    }

    /**
     * All three checks must pass: an ad is ready in AdManager, the banner control allows this
     * activity, and the global gate in canShowAd is open.
     */
    fun canShowBanner(): Boolean {
        return hasBanner() && CtrlConfig.getInstance().bannerCtrl.canShow(activity) && canShowAd()
    }

    /**
     * Checks in order: no interstitial or video is showing and one is ready; noCtrl skips the rest
     * and returns true without stamping the time. Otherwise the control config, the global gate,
     * the level limit and the interval must all pass.
     */
    fun canShowInterstitial(noCtrl: Boolean = false): Boolean {
        if (!isInsShowing && !isVideoShowing && hasInterstitial()) {
            if (noCtrl) {
                return true
            }
            val config = CtrlConfig.getInstance().insCtrl
            if (config.canShow(activity) && canShowAd()) {
                // A completeLevel of -1 bypasses the level limit. Example: indexLevel 10 with
                // completeLevel 3 gives false; completeLevel 12 or -1 goes on to the interval
                // check.
                val completeLevel = applicationImp.completeLevel
                if (completeLevel < config.indexLevel && completeLevel != -1) {
                    return false
                }
                val intervalTime = config.intervalTime
                val now = System.currentTimeMillis()
                LogUtil.i("[call canShowInterstitial]:time=${now - lastInsShowTime}")
                // A true result also stamps lastInsShowTime, so merely asking starts the next
                // interval. intervalTime is in seconds. Example: intervalTime 60, last stamp at
                // 1,000,000 ms and now 1,030,000 ms gives 30,000 ms, which is not above 60,000,
                // so false.
                if (lastInsShowTime == 0L || now - lastInsShowTime > intervalTime * 1000L) {
                    recordInsShowTime()
                    return true
                }
            }
        }
        // Reached when any gate fails; lastInsShowTime is left unchanged in that case.
        return false
    }

    /**
     * Unlike the interstitial check, there is no level or interval limit here and no time stamp,
     * so asking has no side effect.
     */
    fun canShowVideo(): Boolean {
        return !isInsShowing && !isVideoShowing && hasVideo() && CtrlConfig.getInstance().videoCtrl.canShow(activity) && canShowAd()
    }

    /**
     * Removal is posted to BaseAgent.HANDLER instead of run inline, so it runs later on that
     * handler's thread.
     */
    fun hideBanner() {
        BaseAgent.HANDLER.post(RemoveBannerTask(AdManager.getInstance()))
    }

    /**
     * The first call sets up the process: consent dialog or ad SDK start, config loading, the
     * package receiver and cached task data. Every call measures the screen and attaches two
     * overlay layers keyed by the activity's hashCode, which onDestroy removes with the same key.
     */
    fun onCreate(activity: Activity) {

        LogUtil.i("[onCreate]:$canInit")
        if (!canInit) {
            return
        }

        // firstCreate lives in the companion, so this block runs only on the first onCreate of any
        // instance, unless the flag is set back.
        if (firstCreate) {
            firstCreate = false
            BaseAgent.autoShowPolicy(false)
            BaseAgent.setPolicyResult(true)
            AdManager.getInstance()

            // Without the SHOW_AGE_POLICY meta-data, the age dialog is chosen when no ad config
            // has been cached yet, and otherwise the coppa_ctrl online parameter decides. With the
            // meta-data, the SDKs start at once.
            if (AdManager.getMetaData(activity, "SHOW_AGE_POLICY") == null) {
                val cache = AppStart.cache
                if (cache != null) {
                    // No saved ad config means no earlier successful start, so the dialog is shown
                    // instead of starting the SDKs.
                    if (cache.getString("LAST_AD_CONFIG_DATA").isNullOrEmpty()) {
                        AdsHelper.showAgeDialog(activity)
                    } else {
                        val coppaCtrl = BaseAgent.getOnlineParameters("coppa_ctrl")
                        if (!coppaCtrl.isNullOrEmpty()) {
                            val coppaValue = coppaCtrl!!.toInt()
                            if (DLog.isDebug()) DLog.d("coppaCtrl value==$coppaValue")
                            // Only the value 1 shows the dialog; any other number starts the SDKs
                            // directly, as a missing parameter does.
                            if (coppaValue == 1) {
                                // 显示弹窗
                                AdsHelper.showAgeDialog(activity)
                                if (DLog.isDebug()) {
                                    DLog.d("sdk coppa_ctrl is show coppa..")
                                }
                            } else {
                                if (DLog.isDebug()) {
                                    DLog.d("coppa_ctrl is other..")
                                }
                                AdsHelper.initSdks()
                            }
                        } else {
                            if (DLog.isDebug()) {
                                DLog.d("coppa_ctrl is null..")
                            }
                            AdsHelper.initSdks()
                        }
                    }
                } else if (DLog.isDebug()) {
                    DLog.d("sdk onLoadAds AppStart.cache is null..")
                }
            } else {
                // 不展示弹窗
                if (DLog.isDebug()) {
                    DLog.d("Android<amofest.xml SHOW_AGE_POLICY is not! showCoppa is false..")
                }
                AdsHelper.initSdks()
            }
        }
        DLog.fc("onCreate")
        BaseAgent.onCreate(activity, AppCallbacks())

        val application = activity.application
        // With the meta-data present, a splash request is flagged and remote splash data is
        // loaded; any exception is only logged, so onCreate carries on.
        if (AppUtils.getMetaDataInApp(application, "SHOW_AGE_POLICY") != null) {
            try {
                val manager = AdManager.getInstance()
                manager.splashRequested = true
                manager.loadRemoteSplashData()
            } catch (e: Exception) {
                DLog.e("${e.message}Exception : loadSplashAds is error!")
            }
        }

        DataAgent.initData(application)
        AdManager.getInstance()

        // Real metrics include the system bars, so the bars are subtracted below to get the usable
        // area that banner sizing works from.
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (null != windowManager) {
            val display = windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            AdSize.density = metrics.density
            AdSize.screenWidth = metrics.widthPixels
            AdSize.screenHeight = metrics.heightPixels
            AdSize.navigationBarHeight = DeviceUtils.getNavigationBarHeight(AppStart.mApp)
            AdSize.statusBarHeight = DeviceUtils.getStatusBarHeight(AppStart.mApp)
            val orientation = DeviceUtils.getOrientation(activity)
            BaseAgent.currentActivity = activity
            // A fullscreen window has no visible status bar, so its height is taken as zero before
            // the subtraction below.
            if (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN //全屏
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                AdSize.statusBarHeight = 0
            }
            // init sets this flag true, so with the default setup the navigation bar height never
            // reduces the screen size.
            if (Flags.transparentNavBar) {
                AdSize.navigationBarHeight = 0
            }
            // On a landscape phone the navigation bar sits at the side and comes off the width; on
            // tablets and in portrait both bars come off the height. Example: 1080x2400 portrait
            // with bars of 130 and 80 gives screenHeight 2190.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && !DeviceUtils.isPad(activity)) {
                AdSize.screenWidth -= AdSize.navigationBarHeight
                AdSize.screenHeight -= AdSize.statusBarHeight
            } else {
                AdSize.screenHeight = AdSize.screenHeight - AdSize.navigationBarHeight - AdSize.statusBarHeight
            }
            // The banner unit comes from the shorter side in dp. Example: 1080 px at density 2.75
            // gives 392 dp, so unit 320; 1536 px at density 2.0 gives 768 dp, so unit 728.
            // Anything under 320 dp also falls back to unit 320.
            val width = if (metrics.widthPixels > metrics.heightPixels) metrics.heightPixels else metrics.widthPixels
            val widthPx = (width / AdSize.density).toInt()
            AdSize.adSize = when {
                widthPx in 320..467 -> AdSize.AdBannerSize.ADSIZE_UNIT_320
                widthPx in 468..727 -> AdSize.AdBannerSize.ADSIZE_UNIT_468
                widthPx >= 728 -> AdSize.AdBannerSize.ADSIZE_UNIT_728
                else -> AdSize.AdBannerSize.ADSIZE_UNIT_320
            }
            if (DLog.isDebug()) {
                DLog.d("AdSize", "init", null, null, null, " navigationBarHeight = ${AdSize.navigationBarHeight} statusBarHeight = ${AdSize.statusBarHeight}")
                DLog.d("AdSize", "init", null, null, null, " adSize==>${AdSize.adSize},density==>${AdSize.density},screenHeight==>${AdSize.screenHeight},screenWidth==>${AdSize.screenWidth}")
            }
        }

        BannerAd.BannerHolder.INSTANCE.attach(activity)
        // The banner layer is created at most once per activity hashCode: a full-size transparent
        // RelativeLayout with bottom gravity, so banners added to it sit at the bottom edge.
        val layoutHolder = BannerLayoutCache.LayoutHolder.INSTANCE
        val layoutKey = activity.hashCode()
        if (layoutHolder.layouts.indexOfKey(layoutKey) < 0) {
            val layout = RelativeLayout(activity.applicationContext)
            layout.setBackgroundColor(0)
            layout.gravity = Gravity.BOTTOM
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With a transparent navigation bar the layer goes into the content view, otherwise into the decor view
            val parent = if (Flags.transparentNavBar) {
                activity.findViewById<ViewGroup>(android.R.id.content)
            } else {
                activity.window.decorView as ViewGroup
            }
            parent.addView(layout, params)
            layoutHolder.layouts.put(layoutKey, layout)
        }

        // These platform initializers run on every onCreate that gets this far, not only the first
        // one, and each only when AdapterDetector reports that platform enabled.
        AdManager.getInstance()
        if (AdapterDetector.isPlatformEnabled("chartboost"))
            ChartboostHelper.initSdk(activity)
        if (AdapterDetector.isPlatformEnabled("admob"))
            AdMobSdkInitializer.initialize(activity)
        if (AdapterDetector.isPlatformEnabled("applovin"))
            AppLovinSdkHelper.initSdk()
        if (AdapterDetector.isPlatformEnabled("smaato"))
            SmaatoSdkInit.initSdk()
        if (AdapterDetector.isPlatformEnabled("helium"))
            HeliumSdkInitializer.initSdk()
        if (AdapterDetector.isPlatformEnabled("mobvista"))
            MobvistaSdkInit.init()

        // onResume shows the switch-in interstitial only while this is true, so each create turns
        // that path off.
        AdsHelper.enabled = false
        // The flag is set before any work, so this block runs at most once per process even when
        // it returns early below.
        if (!AdConfigLoader.loaded) {
            AdConfigLoader.loaded = true
            // This early return also skips the ActivityLayers layer for this activity, although
            // DataAgent.onCreate is still called first.
            if (AppStart.cache == null) {
                if (DLog.isDebug()) {
                    DLog.d("AppStart.cache is null -> return!")
                }
                DataAgent.onCreate(activity)
                return
            }
            try {
                // The install referrer lookup runs on its own thread so onCreate does not wait for
                // it.
                Thread(InstallReferrerRunnable(activity)).start()
            } catch (e: Exception) {
                DLog.e(e)
            }
            AppStart.cache.putLong("last_app_start_time", System.currentTimeMillis())

            // Only positive values change showAds: 1 turns it on and any larger value turns it
            // off, while 0 or below leaves the current value.
            val showAds = AppStart.cache.getInt("app_push_enable")
            if (showAds > 0) {
                AdGlobals.showAds = showAds == 1
            }

            val intent = activity.intent
            if (intent != null) {
                AdGlobals.openedFromPush = intent.getBooleanExtra("push_intent_click", false)
                DLog.d("from notify = ${AdGlobals.openedFromPush}")
            }
            // The shared list is cleared before restoring, so a repeat load cannot duplicate
            // entries; if reading the cache throws, the list stays empty.
            val taskAdDatas = AdTaskStore.taskAdDatas
            try {
                taskAdDatas.clear()
                val dataSet = AppStart.cache.getSerializable("taskAdDatas") as ArrayList<TaskData>?
                if (dataSet != null) taskAdDatas.addAll(dataSet)
            } catch (e: Exception) {
                DLog.e("init task data error", e)
            }
            try {
                // Stats reporting is enabled only when the analytics class is present at runtime.
                if (MiscUtils.checkClass("com.fineboost.analytics.DataAgent")) {
                    AdGlobals.statsEnabled = true
                }
            } catch (e: Exception) {
                DLog.e(e)
            }

            // The receiver is kept on AdConfigLoader and listens for package installs and
            // removals; a failed registration is logged and startup continues.
            val packageReceiver = PackageReceiver(AppStart.mApp)
            AdConfigLoader.packageReceiver = packageReceiver
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
                intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
                intentFilter.addDataScheme("package")
                packageReceiver.context?.registerReceiver(packageReceiver, intentFilter)
            } catch (e: Exception) {
                DLog.e("register error ", e)
            }
            // The self-ads plugin's start: once the app config of this start arrives, the promo
            // config and its page template load and the push notifications are checked.
            BaseAgent.updateInfo {
                AdConfigLoader.loadConfig()
                PushManager.PushManagerHolder.instance.checkAndShowPush(AppStart.mApp)
            }
        }
        // A second per-activity layer always goes into the decor view and uses the activity
        // context, unlike the banner layer above, which uses the application context.
        val activityLayers = ActivityLayers.Holder.INSTANCE
        val activityKey = activity.hashCode()
        if (activityLayers.layouts.indexOfKey(activityKey) < 0) {
            val layout = RelativeLayout(activity)
            layout.setBackgroundColor(0)
            layout.gravity = Gravity.BOTTOM
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            (activity.window.decorView as ViewGroup).addView(layout, params)
            activityLayers.layouts.put(activityKey, layout)
        }
        // Both exits of onCreate end with this call, so analytics sees every create that passes
        // the canInit check.
        DataAgent.onCreate(activity)
    }

    /**
     * Tears down the three per-activity layers by hashCode, then drops every instance whose
     * activity class name matches this one, including this instance.
     */
    fun onDestroy(activity: Activity) {
        LogUtil.i("[onDestroy]:$canInit")
        if (!canInit) {
            return
        }
        BaseAgent.onDestroy(activity)
        val hashCode = activity.hashCode()

        val activityLayers = ActivityLayers.Holder.INSTANCE
        // Children are removed and the layer is detached from its parent before its key is
        // dropped, so no view stays attached to the destroyed window.
        if (activityLayers.layouts.indexOfKey(hashCode) > -1) {
            val layout = activityLayers.layouts.get(hashCode)
            layout.removeAllViews()
            if (layout.parent != null) {
                (layout.parent as ViewGroup).removeView(layout)
            }
            activityLayers.layouts.remove(hashCode)
        }
        AdManager.getInstance()
        val bannerHolder = BannerAd.BannerHolder.INSTANCE
        if (bannerHolder.containers.indexOfKey(hashCode) > -1) {
            val layout = bannerHolder.containers.get(hashCode)
            layout.removeAllViews()
            if (layout.parent != null) {
                (layout.parent as ViewGroup).removeView(layout)
            }
            bannerHolder.containers.remove(hashCode)
        }
        val layoutHolder = BannerLayoutCache.LayoutHolder.INSTANCE
        if (layoutHolder.layouts.indexOfKey(hashCode) > -1) {
            val layout = layoutHolder.layouts.get(hashCode)
            layout.removeAllViews()
            if (layout.parent != null) {
                (layout.parent as ViewGroup).removeView(layout)
            }
            layoutHolder.layouts.remove(hashCode)
        }

        synchronized(instances) {
            // The loop runs backwards so removeAt does not shift entries that are still to be
            // checked.
            for (i in instances.size - 1 downTo 0) {
                if (instances[i].getActivityName() == this.getActivityName()) {
                    instances.removeAt(i)
                }
            }
        }
    }

    fun onPause(activity: Activity) {
        if (!canInit) {
            return
        }
        BaseAgent.onPause(activity)
        // Lifecycle code 1 is sent on pause and 0 on resume.
        AdManager.getInstance().dispatchLifecycle(1)

        if (AdapterDetector.isPlatformEnabled("ironsrc")) {
            try {
                if (IronSourceUtils2.initialized) {
                    IronSource.onPause(activity)
                }
            } catch (e: Exception) {
                DLog.e(e)
            }
        }
        // Undoes the AdConfig2 set up in onResume: its listener is cleared and its receiver
        // unregistered. The unregister error is swallowed, for example when the receiver was never
        // registered.
        val adConfig2 = AdsHelper.adConfig
        if (null != adConfig2) {
            adConfig2.listener = null
            val receiver = adConfig2.receiver
            if (null != receiver) {
                try {
                    adConfig2.context.unregisterReceiver(receiver)
                } catch (e: Exception) {
                }
            }
        }
        DataAgent.onPause(activity)
    }

    fun onResume(activity: Activity) {
        if (!canInit) {
            return
        }
        DLog.fc("onResume")
        BaseAgent.onResume(activity)
        val taskAdDatas = AdTaskStore.taskAdDatas
        try {
            // Adds up coins of offer tasks that have a result but are not yet marked done.
            // Example: two such tasks with 50 and 30 coins give totalCoins 80. The total is only
            // logged, and the list is then saved for onCreate to restore.
            val exchange = 1.0f
            var totalCoins = 0
            var i = 0
            for (data in taskAdDatas) {
                if (!data.result && (data.hasTaskResult() && "offer" == data.adtype)) {
                    i++
                    DLog.d("taskAdDatas of $i coins = ${data.coins * exchange}")
                    totalCoins = (data.coins * exchange + totalCoins).toInt()
                }
            }
            DLog.d("taskAdDatas Constant.exchange=$exchange")
            DLog.d("taskAdDatas totalCoins=$totalCoins")

            AppStart.cache.putSerializable(
                "taskAdDatas",
                taskAdDatas
            )
        } catch (e: Exception) {
            DLog.e(e)
        }
        // A push click is reported once per push_time: lastLoadTime remembers the last reported
        // value, so resuming again with the same intent does not report again.
        val intent = activity.intent
        if (intent != null) {
            val click = intent.getBooleanExtra("push_intent_click", false)
            val time = intent.getLongExtra("push_time", 0)
            if (click && time != 0L && time != AdConfigLoader.lastLoadTime) {
                DLog.d("pushEvent: 2222222222")
                AdStatsReporter.reportPushEvent(2)
                AdConfigLoader.lastLoadTime = time
            }
        }
        try {
            AdManager.getInstance().dispatchLifecycle(0)
            if (AdapterDetector.isPlatformEnabled("ironsrc")) {
                try {
                    if (IronSourceUtils2.initialized) {
                        IronSource.onResume(activity)
                    }
                } catch (e: Exception) {
                    DLog.e(e)
                }
            }
            // Config updates are checked only after the config service has loaded once.
            val configService = AdConfigService.SingletonHolder.INSTANCE
            if (configService.loaded) {
                configService.checkUpdateData()
            }
            // A new AdConfig2 replaces the one from the last resume on every resume; onPause
            // unregisters its receiver, so the two calls must stay paired.
            val adConfig2 = AdConfig2(activity)
            AdsHelper.adConfig = adConfig2
            adConfig2.listener = AdapterStub()
            val receiver = adConfig2.receiver
            if (receiver != null) {
                adConfig2.context.registerReceiver(receiver, adConfig2.filter)
            }
            // adEnabled stays false when AdManager has no adSwitch, which lets the switch-in path
            // below run.
            var adEnabled = false
            if (AdManager.getInstance().adSwitch != null) {
                adEnabled = AdSwitch.Holder.INSTANCE.enabled
            }
            if (!adEnabled) {
                // Clearing enabled before showing allows at most one switch-in interstitial per
                // enable. A true result from ConditionUtils.adCtrl means the page control blocks
                // the show.
                if (Flags.homeShowInterstitial && AdsHelper.enabled) {
                    AdsHelper.enabled = false
                    val checkPageCtrl = ConditionUtils.adCtrl(
                            "interstitial",
                            "switchin",
                            null
                    )
                    if (!checkPageCtrl) {
                        if (DLog.isDebug()) {
                            DLog.d("NGAdsAdsAgent", "onResume", null, "interstitial", "switchin", "interstitial page==>switch action==>show")
                        }
                        AdsHelper.showInterstitial("switchin")
                    }
                }
            }
        } catch (e: Exception) {
            DLog.e("AdsAgent onResume error==>", e)
        }
        DataAgent.onResume(activity)
        // firstResume is shared by all instances, so only the very first resume in the process
        // skips the automatic interstitial. The empty callback ignores completion.
        if (canAutoShowInterstitial && !firstResume) {
            showInterstitial(function = { })
        }
        firstResume = false
        if (canAutoShowBanner)
            showBanner()
    }

    /**
     * The global gate used by every canShow method: canInit must be true, the control config must
     * allow this activity, and the check_ctrl condition must be false.
     */
    fun canShowAd(): Boolean {
        if (!canInit) {
            return false
        }
        return if (CtrlConfig.getInstance().canShow(activity)) {
            if (DLog.isDebug()) {
                DLog.fc("getCheckCtrl")
            }
            !ConditionUtils.checkCtrl("check_ctrl")
        } else {
            false
        }
    }

    /**
     * Shortcut that keeps the banner at the bottom edge.
     */
    fun showBanner(deltaY: Float = 0F): Boolean {
        return showBanner(Gravity.BOTTOM, deltaY)
    }

    /**
     * The result reflects only canShowBanner. When a native ad is showing and the banner mutex
     * disallows it, nothing is posted and the method still returns true.
     */
    fun showBanner(gravity: Int, deltaY: Float = 0F): Boolean {
        return if (!canShowBanner()) {
            LogUtil.i("[call showBanner]:Fail,无广告或者不满足显示条件")
            false
        } else {
            if (DLog.isDebug()) {
                DLog.fc("showBanner")
                DLog.d("showBanner gravity==>$gravity")
            }
            val manager = AdManager.getInstance()
            if (AdManager.getInstance().nativeShowing && !AdMutexChecker.AdMutexCheckerHolder.instance.isMutexAllowed("banner", "")) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdManager", "showBanner", null, "banner", null, "show banner failed because banner_native_mutex = 1 and nativeShow = true")
                }
            } else {
                // The banner is added later by AddBannerTask on BaseAgent.HANDLER, so it is not
                // yet visible when this method returns.
                BaseAgent.HANDLER.post(AddBannerTask(manager, activity, gravity, deltaY))
            }
            LogUtil.i("[call showBanner]:Success!")
            true
        }
    }

    /**
     * Lambda form of showInterstitial: only completion is forwarded, and the function runs on the
     * main thread once the interstitial closes.
     */
    fun showInterstitial(noCtrl: Boolean = false, function: () -> Unit): Boolean {
        return showInterstitial(noCtrl = noCtrl, listener = object : AdShowListener {
            override fun onAdShow(adBase: AdBase) {
            }

            override fun onAdClick(adBase: AdBase) {
            }

            override fun onAdCompleted(adBase: AdBase, clickReward: Boolean) {
                function()
            }
        })
    }

    /**
     * Lambda form of showVideo: the function receives whether a reward was granted before the
     * video closed.
     */
    fun showVideo(function: (clickReward: Boolean) -> Unit): Boolean {
        return showVideo(object : AdShowListener {
            override fun onAdShow(adBase: AdBase) {
            }

            override fun onAdClick(adBase: AdBase) {
            }

            override fun onAdCompleted(adBase: AdBase, clickReward: Boolean) {
                function(clickReward)
            }
        })
    }

    /**
     * canShowInterstitial runs first and stamps the interval on success. The listener then
     * replaces any earlier interstitial listener, and the ad is requested for the home page; all
     * three callbacks are re-posted to the main thread.
     */
    fun showInterstitial(noCtrl: Boolean = false, listener: AdShowListener): Boolean {
        if (!canShowInterstitial(noCtrl)) {
            LogUtil.i("[call showInterstitial]:Fail,无广告或者不满足条件")
            return false
        }
        registerListener("interstitial", object : AdEventListener() {
            override fun onAdShow(adBase: AdBase) {
                handler.post { listener.onAdShow(adBase) }
            }

            override fun onAdClick(adBase: AdBase) {
                handler.post { listener.onAdClick(adBase) }
            }

            override fun onAdCompleted(adBase: AdBase, clickReward: Boolean) {
                handler.post { listener.onAdCompleted(adBase, clickReward) }
            }
        })
        if (DLog.isDebug()) {
            DLog.fc("showInterstitial")
            DLog.d("showInterstitial page=home")
        }
        if (DLog.isDebug()) {
            DLog.fc("showInterstitial")
            DLog.d("showInterstitial page==>home,type==>0")
        }
        AdsHelper.showInterstitial("home")
        LogUtil.i("[call showInterstitial]:Success!")
        return true
    }

    /**
     * Passes the video gate and a click-rate limit, registers the listener, then shows a ready
     * home video adapter or, if none is ready, starts a load. True is returned in both cases, so a
     * true result does not mean a video appeared.
     */
    fun showVideo(listener: AdShowListener): Boolean {
        if (!canShowVideo()) {
            LogUtil.i("[call showVideo]:Fail,无广告或者不满足显示条件")
            return false
        }
        // Calls that come too soon after the last one inside the 800 ms window are refused before
        // any listener is replaced.
        if (Tools.INSTANCE.cantOnClick(800L)) {
            LogUtil.i("[call showVideo]:Fail,点击太频繁")
            return false
        }
        registerListener("video", object : AdEventListener() {
            override fun onAdShow(adBase: AdBase) {
                handler.post { listener.onAdShow(adBase) }
            }

            override fun onAdClick(adBase: AdBase) {
                handler.post { listener.onAdClick(adBase) }
            }

            override fun onAdCompleted(adBase: AdBase, clickReward: Boolean) {
                handler.post { listener.onAdCompleted(adBase, clickReward) }
            }
        })
        if (DLog.isDebug()) {
            DLog.fc("showVideo")
            DLog.d("showVideo page=home")
        }
        val manager = AdManager.getInstance()
        val adapter = manager.getReadyAdapter("video", "home")
        if (adapter != null) {
            // Keyed by the hash code of the "video" ad type
            manager.currentAdapters.put(112202875, adapter)
            // The flag update that starts the show is posted to BaseAgent.HANDLER, so the video
            // opens after this method returns.
            BaseAgent.HANDLER.post(FlagUpdateTask(manager, adapter, true, "home"))
        } else {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdManager_showVideo fail!")
            }
            // With no ready adapter, the listener stays registered and fires on the next video
            // close, if one happens.
            manager.requestLoad("video", "video")
            manager.refreshBidding("video")
        }
        LogUtil.i("[call showVideo]:Success!")
        return true
    }

    /**
     * Internal event sink kept in adListeners; registerListener sets adType, and
     * dispatchToListeners delivers only events whose AdBase type matches it.
     */
    abstract class AdEventListener {
        internal var adType = ""

        abstract fun onAdCompleted(adBase: AdBase, clickRewarded: Boolean)

        open fun onAdShow(adBase: AdBase) {
        }

        open fun onAdClick(adBase: AdBase) {
        }
    }

    /**
     * Public callback for the show methods; SDKEasy calls it on the main thread.
     */
    interface AdShowListener {
        fun onAdShow(adBase: AdBase)

        fun onAdClick(adBase: AdBase)

        fun onAdCompleted(adBase: AdBase, clickReward: Boolean)
    }

    /**
     * Typed reads of online parameters from BaseAgent.getOnlineParameters: a missing or empty
     * value gives the default, and a value that fails to parse also gives the default.
     */
    @Keep
    object OLParameter {
        @Keep
        inline fun <reified T> Gson.fromJson(json: String): T? {
            return try {
                fromJson<T>(json, genericType<T>())
            } catch (_: Exception) {
                null
            }
        }

        @Keep
        inline fun <reified T> fromJson(key: String): T? {
            val json = getString(key, null) ?: return null
            val gson = Gson()
            return try {
                gson.fromJson<T>(json)
            } catch (_: Exception) {
                null
            }
        }

        @Keep
        fun getBoolean(key: String, def: Boolean = false): Boolean {
            getString(key, def.toString()).let {
                if (it.isNullOrEmpty()) return def
                return valueOf(it, def)
            }
        }

        @Keep
        fun getLong(key: String, def: Long = 0L): Long {
            getString(key, def.toString()).let {
                if (it.isNullOrEmpty()) return def
                return valueOf(it, def)
            }
        }

        @Keep
        fun getInt(key: String, def: Int = 0): Int {
            getString(key, def.toString()).let {
                if (it.isNullOrEmpty()) return def
                return valueOf(it, def)
            }
        }

        @Keep
        fun getFloat(key: String, def: Float = 0F): Float {
            getString(key, def.toString()).let {
                if (it.isNullOrEmpty()) return def
                return valueOf(it, def)
            }
        }

        @Keep
        fun getString(key: String, def: String?): String? {
            if (DLog.isDebug()) {
                DLog.fc("getOnlineParam")
                DLog.d("getOnlineParam key==>$key")
            }
            return BaseAgent.getOnlineParameters(key).let {
                LogUtil.i("[getParameter]:key=${key},value=$it")
                if (it.isNullOrEmpty()) def else it
            }
        }

        /**
         * The overload is chosen by the type of def, so each typed getter lands on its own parser.
         */
        private fun valueOf(value: String, def: Int = 0): Int {
            return try {
                Integer.valueOf(value)
            } catch (e: Exception) {
                def
            }
        }

        private fun valueOf(value: String, def: Boolean = false): Boolean {
            return try {
                value.toBoolean()
            } catch (e: Exception) {
                def
            }
        }

        private fun valueOf(value: String, def: Float = 0F): Float {
            return try {
                value.toFloat()
            } catch (e: Exception) {
                def
            }
        }

        private fun valueOf(value: String, def: Long = 0L): Long {
            return try {
                value.toLong()
            } catch (e: Exception) {
                def
            }
        }

        @Keep
        @PublishedApi
        internal inline fun <reified T> genericType(): Type {
            return object : TypeToken<T>() {}.type
        }
    }

    companion object {
        /**
         * Set by AdEventTracker when an ad shows and cleared when it closes; while either is true,
         * neither interstitial nor video can pass its gate.
         */
        private var isInsShowing = false
        private var isVideoShowing = false
        /**
         * Set by init; tracker callbacks and canShowInterstitial read it, so calling them before
         * init throws UninitializedPropertyAccessException.
         */
        private lateinit var applicationImp: SDKEasyApplicationImp
        /**
         * 0 means no interstitial yet, which passes the interval check at once. It is stamped by a
         * passing gate and by every interstitial or video close, so a video also restarts the
         * interstitial interval.
         */
        private var lastInsShowTime = 0L
        /**
         * registerListener keeps at most one entry per ad type here; guarded by synchronizing on
         * the list itself.
         */
        internal val adListeners = ArrayList<AdEventListener>()
        /**
         * One entry per activity class name; onDestroy and notifyVideoCheck synchronize on it.
         */
        private val instances = ArrayList<SDKEasy>()
        var defInsTimeInterval = 60
        var defInsLevelIndex = 10
        /**
         * Both flags are shared across all instances, so they mark the first resume and the first
         * create in the process, not per activity.
         */
        var firstResume = true
        var firstCreate = true

        @JvmStatic
        @Keep
        fun hasInterstitial(): Boolean {
            if (DLog.isDebug()) {
                DLog.fc("hasInterstitial")
                DLog.d("hasInterstitial page=main")
                DLog.d("page=main")
            }
            val hasInterstitial = AdManager.getInstance().isAdReady("interstitial", "main")
            LogUtil.i("[call hasInterstitial]:$hasInterstitial")
            return hasInterstitial
        }

        @JvmStatic
        @Keep
        fun hasVideo(): Boolean {
            if (DLog.isDebug()) {
                DLog.fc("hasVideo")
                DLog.d("hasVideo page=main")
            }
            val hasVideo = AdManager.getInstance().isAdReady("video", "main")
            LogUtil.i("[call hasVideo]:$hasVideo")
            return hasVideo
        }

        @JvmStatic
        @Keep
        fun hasBanner(): Boolean {
            if (DLog.isDebug()) {
                DLog.fc("hasBanner")
                DLog.d("hasBanner page=main")
            }
            BannerAd.BannerHolder.INSTANCE
            val hasBanner = try {
                AdManager.getInstance().isAdReady("banner", "")
            } catch (e: Exception) {
                DLog.e("hasBanner error", e)
                false
            }
            LogUtil.i("[call hasBanner]:${hasBanner}")
            return hasBanner
        }

        /***
         * Int banner底部距离
         */
        @JvmStatic
        @Keep
        fun getBannerHeight(): Int {
            return try {
                AdManager.getInstance().getBannerHeight()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
        }

        @JvmStatic
        @Keep
        fun init(context: Context, applicationImp: SDKEasyApplicationImp) {
            Companion.applicationImp = applicationImp
            if (DLog.isDebug()) {
                DLog.fc("setTransparentNavBar")
                DLog.d("setTransparentNavBar transparentNavBar==>true")
            }
            Flags.transparentNavBar = true
            if (DLog.isDebug()) {
                DLog.fc("setHomeShowInterstitial")
                DLog.d("setHomeShowInterstitial homeShowInterstitial==>false")
            }
            Flags.homeShowInterstitial = false
            // The Unity Ads class check only decides whether to log; no setting changes here.
            if (Tools.INSTANCE.containsClass("com.unity3d.ads.UnityAds") && DLog.isDebug()) {
                DLog.fc("setUntiyZoneId")
                DLog.d("setUntiyZoneId untiyZoneID==>rewardedVideo")
            }
            if (DLog.isDebug()) {
                DLog.fc("setVersionCheckEnable")
                DLog.d("setVersionCheckEnable versionEnable==>false")
            }
            Flags.versionCheckEnable = false
            val adListener = AdEventTracker()
            if (DLog.isDebug()) {
                DLog.fc("setAdListener")
            }
            AdManager.getInstance().adListener = adListener
            LogUtil.i("[init application]")
        }

        @JvmStatic
        @Keep
        fun getCtrlConfigManager(): CtrlConfigManager {
            return CtrlConfigManager(CtrlConfig.getInstance())
        }

        @JvmStatic
        @Keep
        fun getInstance(activity: Activity, activityImp: SDKEasyActivityImp): SDKEasy {
            return instances.lastOrNull { it.getActivityName() == activity::class.java.simpleName }
                ?: SDKEasy(activity, activityImp).also {
                    instances.add(it)
                }
        }

        @JvmStatic
        @Keep
        fun setDebug(debug: Boolean) {
            LogUtil.INSTANCE.setDebug(debug)
        }

        @JvmStatic
        @Keep
        fun getInstance(`class`: Class<out Activity>): SDKEasy? {
            return instances.lastOrNull { it.getActivityName() == `class`.simpleName }
        }

        private fun recordInsShowTime() {
            lastInsShowTime = System.currentTimeMillis()
        }

        /**
         * Posts onVideoCheck to each instance's main handler; only the most recently added
         * instance gets true as the first argument. Example: with three instances, index 2 gets
         * true and indexes 1 and 0 get false.
         */
        private fun notifyVideoCheck(canShowVideo: Boolean) {
            synchronized(instances) {
                val count = instances.size
                for (i in instances.size - 1 downTo 0) {
                    val easy = instances[i]
                    easy.handler.post { easy.activityImp.onVideoCheck(i == count - 1, canShowVideo) }
                }
            }
        }

        private fun List<AdEventListener>.dispatchToListeners(ad: AdBase, action: AdEventListener.() -> Unit) {
            // Walks a copy: a completed listener removes itself from the list.
            for (l in toList()) {
                if (l.adType == ad.type) l.action()
            }
        }
    }

    /**
     * Wraps l so completion is delivered once and the wrapper then removes itself. Any earlier
     * listener of the same type is dropped first, so only the latest caller hears about the next
     * ad of that type.
     */
    @Suppress("SameParameterValue")
    private fun registerListener(adType: String, l: AdEventListener) {
        synchronized(adListeners) {
            val listener = object : AdEventListener() {
                override fun onAdShow(adBase: AdBase) = l.onAdShow(adBase)

                override fun onAdClick(adBase: AdBase) = l.onAdClick(adBase)

                override fun onAdCompleted(adBase: AdBase, clickRewarded: Boolean) {
                    // Both the wrapper's type and the ad's type must match, so a close of another
                    // ad type cannot complete this listener.
                    if (this.adType == adType && adBase.type == adType) {
                        l.onAdCompleted(adBase, clickRewarded)
                        adListeners.remove(this)
                    }
                }
            }
            listener.adType = adType
            for (i in adListeners.size - 1 downTo 0) {
                val existing = adListeners[i]
                if (existing.adType == adType) {
                    adListeners.remove(existing)
                }
            }
            adListeners.add(listener)
        }
    }

    /**
     * The single AdListener that init installs in AdManager: it updates the showing flags and
     * timestamps, forwards events to applicationImp, and hands them to the listeners in
     * adListeners.
     */
    private class AdEventTracker : AdListener() {
        /**
         * Raised by onRewarded and reset on the next video close, carrying the reward state
         * between the two callbacks.
         */
        private var rewarded = false

        override fun onAdShow(ad: AdBase?) {
            super.onAdShow(ad)
            if (ad == null) return
            LogUtil.i("[onAdShow]:${ad.type},${ad.name}")
            // The application hook is called before the showing flags change and before per-call
            // listeners run.
            applicationImp.onAdShow(ad)
            when (ad.type) {
                "interstitial" -> {
                    isInsShowing = true
                }
                "video" -> {
                    isVideoShowing = true
                }
            }

            adListeners.dispatchToListeners(ad) { onAdShow(ad) }
        }

        /**
         * Missing ads and load errors are only logged; no flag changes and no listener is told.
         */
        override fun onAdNoFound(ad: AdBase?) {
            if (ad == null) return
            LogUtil.i("[onAdNoFound]:${ad.type},${ad.name}")
        }

        override fun onAdError(ad: AdBase?, message: String?, e: Exception?) {
            if (ad == null) return
            LogUtil.e("[onAdError]:${ad.type},${ad.name},${ad.adId},msg:${message}")
            e?.let {
                LogUtil.exception(e)
            }
        }

        /**
         * Only a video load triggers the check, so activities learn right away that a rewarded
         * video can now be offered.
         */
        override fun onAdLoadSucceeded(ad: AdBase?) {
            if (ad == null) return
            LogUtil.i("[onAdLoad]:${ad.type},${ad.name}")
            if (ad.type == "video") {
                notifyVideoCheck(hasVideo())
            }
        }

        override fun onAdClicked(ad: AdBase?) {
            super.onAdClicked(ad)
            if (ad == null) return
            LogUtil.i("[onAdClicked]:${ad.type},${ad.name}")
            applicationImp.onAdClick(ad)
            adListeners.dispatchToListeners(ad) { onAdClick(ad) }
        }

        override fun onAdClosed(ad: AdBase?) {
            super.onAdClosed(ad)
            if (ad == null) return
            LogUtil.i("[onAdClose]:${ad.type},${ad.name}")
            applicationImp.onAdClose(ad)
            // The flag is copied before the reset so this close still sees its reward. Example:
            // onRewarded then a video close gives clickReward true; an interstitial close gets
            // false and leaves the flag as it is.
            val rewarded = this.rewarded
            if (ad.type == "video") {
                this.rewarded = false
            }
            adListeners.dispatchToListeners(ad) { onAdCompleted(ad, ad.type == "video" && rewarded) }

            // Both close types stamp lastInsShowTime, so an interstitial must wait a full interval
            // after either kind of ad closes; a video close also re-announces video availability.
            when (ad.type) {
                "interstitial" -> {
                    isInsShowing = false
                    recordInsShowTime()
                }
                "video" -> {
                    isVideoShowing = false
                    recordInsShowTime()
                    notifyVideoCheck(hasVideo())
                }
            }
        }

        override fun onRewarded(ad: AdBase?) {
            super.onRewarded(ad)
            if (ad != null) {
                LogUtil.i("[onRewarded]:${ad.type},${ad.name}")
            }
            // Set whether or not ad is null, and consumed by the next video close.
            rewarded = true
        }
    }
}
