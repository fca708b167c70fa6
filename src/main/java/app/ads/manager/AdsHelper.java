/*
 * Static helper for ad setup: it runs ad SDK setup, checks linked ad library versions against
 * expected ones, decides whether an interstitial may be shown, and shows an age prompt dialog.
 * showAgeDialog either posts the dialog or, when the cached "age_policy" flag is false, calls
 * initSdks, which loads strategy configs and then runs the version check. showInterstitial reads
 * frequency conditions and counters held in the AdConfigService singleton, plus scene names in
 * NameListHolder. If the call is not blocked, it takes a ready adapter from the AdManager
 * singleton and posts the display work to BaseAgent.HANDLER. Counters live in these shared
 * objects, so they carry over from call to call.
 */
package app.ads.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.sdk.Chartboost;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.smaato.sdk.core.SmaatoSdk;
import com.yifants.ads.R;
import com.yifants.nads.model.FrequencyCondition;

import app.ui.res.Flags;
import ads.base.BaseAdController;
import app.ads.manager.w.AdConfig2;
import ads.control.AdConfigService;
import ads.control.NameListHolder;

public class AdsHelper {

    public static boolean enabled;
    public static AdConfig2 adConfig;
    /**
     * Set once checkSdkVersions gets past its gate, so later calls return at once.
     */
    public static boolean versionChecked;

    public static void initSdks() {
        // Strategy configs are loaded before the version check. Any exception from either step is
        // logged here and not passed to the caller.
        try {
            AdManager.getInstance().initStrategyConfigs();
            checkSdkVersions();
        }
        catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void checkSdkVersions() {
        // The check is off unless Flags.versionCheckEnable is set, and it runs at most once.
        if (!Flags.versionCheckEnable || versionChecked) {
            return;
        }
        // The flag is set before any check runs, so a check that throws is not retried on a later
        // call.
        versionChecked = true;
        final String fb_version = "6.2.0";
        final String fb_build_config = "com.facebook.ads.BuildConfig";

        final String unity_version = "3.6.0";
        final String unity_build_config = "com.unity3d.ads.BuildConfig";

        final String vungle_version = "6.8.1";

        final String fineboost_version = "1.0.8";
        final String fineboost_build_config = "com.fineboost.ads.BuildConfig";

        // for applovin
        final String applovin_version = "9.12.8";

        // for inmobi
        final String inmobi_version = "9.0.7";

        // for ironsrc
        final String ironsrc_version = "7.1.0.1";

        // for chartboost
        final String chartboost_version = "8.1.0";

        // for helium
        final String helium_version = "2.2.0";

        // for smaato
        final String smaato_version = "21.5.3";

        // for toutiao
        final String toutiao_display_platform_sdk_version = "3.1.7.4";

        // for mobvista
        final String mobvista_sdk_version = "MAL_15.4.31";

        // Each block runs only for a platform that AdapterDetector reports as enabled. Platforms
        // checked with checkVersion are identified by a BuildConfig class name and field name. The
        // others pass a version string read from the SDK to checkSdkVersion.
        if (AdapterDetector.isPlatformEnabled("fineboost")) {
            AdManager.checkVersion(fineboost_build_config,"VERSION_NAME",fineboost_version , "fineboost");
        }

        if (AdapterDetector.isPlatformEnabled("facebook")) {
            AdManager.checkVersion(fb_build_config,"VERSION_NAME",fb_version , "facebook");
        }

        if (AdapterDetector.isPlatformEnabled("unityads")) {
            AdManager.checkVersion(unity_build_config,"VERSION_NAME",unity_version , "unityads");
        }

        if (AdapterDetector.isPlatformEnabled("vungle")) {
            String sdkVer = vungle_version;
            AdManager.checkSdkVersion(sdkVer, vungle_version, "vungle");
            DLog.d("平台：vungle 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + vungle_version);
        }

        if (AdapterDetector.isPlatformEnabled("admob")) {
            // The manifest meta-data value is read as an int and turned into a string by the + ""
            // concatenation, so the result is compared as text.
            String sdkVer = AppUtils.getMetaDataByInt(AppStart.mApp,"com.google.android.gms.version")+"";
            String bidding_version = "12451000";
            AdManager.checkSdkVersion(sdkVer, bidding_version, "admob");
            DLog.d("平台：admob 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + bidding_version);
        }

        if (AdapterDetector.isPlatformEnabled("inmobi")) {
            String sdkVer = InMobiSdk.getVersion();
            AdManager.checkSdkVersion(sdkVer, inmobi_version, "inmobi");
            DLog.d("平台：inmobi 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + inmobi_version);
        }

        if (AdapterDetector.isPlatformEnabled("ironsrc")) {
            String sdkVer = IronSourceUtils.getSDKVersion();
            AdManager.checkSdkVersion(sdkVer, ironsrc_version, "ironsrc");
            DLog.d("平台：ironsrc 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + ironsrc_version);
        }

        if (AdapterDetector.isPlatformEnabled("chartboost")) {
            String sdkVer = Chartboost.getSDKVersion();
            AdManager.checkSdkVersion(sdkVer, chartboost_version, "chartboost");
            DLog.d("平台：chartboost 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + chartboost_version);
        }

        if (AdapterDetector.isPlatformEnabled("helium")) {
            String sdkVer = HeliumSdk.getVersion();
            AdManager.checkSdkVersion(sdkVer, helium_version, "chartboost");
            DLog.d("平台：chartboost 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + helium_version);
        }

        if (AdapterDetector.isPlatformEnabled("smaato")) {
            String sdkVer = SmaatoSdk.getVersion();
            AdManager.checkSdkVersion(sdkVer, smaato_version, "smaato");
            DLog.d("平台：smaato 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + smaato_version);
        }

        if (AdapterDetector.isPlatformEnabled("applovin")) {
            String sdkVer = AppLovinSdk.VERSION;
            AdManager.checkSdkVersion(sdkVer, applovin_version, "applovin");
            DLog.d("平台：applovin 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + applovin_version);
        }

        if (AdapterDetector.isPlatformEnabled("toutiao")) {
            String sdkVer = TTAdSdk.getAdManager().getSDKVersion();
            // Concatenating with "" turns a null version into the string "null" rather than
            // passing null on.
            AdManager.checkSdkVersion(sdkVer + "", toutiao_display_platform_sdk_version, "toutiao");
            DLog.d("平台：toutiao 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + toutiao_display_platform_sdk_version);
        }

        if (AdapterDetector.isPlatformEnabled("mobvista")) {
            String sdkVer = mobvista_sdk_version;
            AdManager.checkSdkVersion(sdkVer, mobvista_sdk_version, "mobvista");
            DLog.d("平台：mobvista 版本检测：版本是否一致...Version:" + sdkVer + " ---> " + mobvista_sdk_version);
        }

    }


    /**
     * 展示插屏广告，受频率与间隔配置控制
     */
    public static void showInterstitial(String scene){
        AdManager adManager = AdManager.getInstance();
        boolean isBlocked = true;
        String prefix = "interstitial";
        // The "home" and "switchin" scenes skip every frequency and gap check and are never
        // blocked.
        if (!"home".equals(scene) && !"switchin".equals(scene)) {
            AdConfigService configService = AdConfigService.SingletonHolder.INSTANCE;
            int frequencyIndex = ConditionUtils.ad(configService.frequencyConditions,prefix,scene,null);
            // If no frequency condition matches this prefix and scene, ConditionUtils.ad returns
            // -1 and the ad is not blocked.
            if(frequencyIndex != -1){
                FrequencyCondition frequencyCondition = configService.frequencyConditions.get(frequencyIndex);
                // Recording "interstitial_<scene>" here makes the counter lookup below keep
                // separate counts for this scene instead of the shared "interstitial" counts.
                if(!TextUtils.isEmpty(frequencyCondition.expression) && frequencyCondition.expression.contains("page_in")){
                    NameListHolder.Holder.INSTANCE.names.add(prefix + "_" + scene);
                }

                // 频率配置格式：start:N,len:M
                boolean isBlockByFrequencyConfig;
                String value = frequencyCondition.value;
                if (!TextUtils.isEmpty(value)) {
                    int start = 0;
                    int len;
                    try {
                        String[] parts = value.split(",");
                        // Any value that does not split into exactly two parts leaves start and
                        // len at 0, which turns frequency blocking off.
                        if (parts.length == 2) {
                            String startText = parts[0].replace("start:", "");
                            String lenText = parts[1].replace("len:", "");
                            start = Integer.parseInt(startText);
                            len = Integer.parseInt(lenText);
                        } else {
                            len = 0;
                            start = 0;
                        }
                    } catch (NumberFormatException e) {
                        DLog.e(e);
                        // start keeps whatever it already parsed. For "start:2,len:x", start is 2
                        // and len is 0, so counting still happens.
                        len = 0;
                    }
                    if (start > 0 || len > 0) {
                        // Counters are keyed by the hashCode of either the scene key or the shared
                        // prefix key. The show count and the cycle count both go up by one on
                        // every call that reaches this point.
                        String countKey = NameListHolder.Holder.INSTANCE.names.contains(prefix + "_" + scene)
                                ? prefix + "_" + scene : prefix;
                        int hashCode = countKey.hashCode();
                        Integer showCount = configService.showCounts.get(hashCode);
                        int count = (showCount != null ? showCount.intValue() : 0) + 1;
                        configService.showCounts.put(hashCode, count);
                        Integer cycleCount = configService.cycleCounts.get(hashCode);
                        int cycle = (cycleCount != null ? cycleCount.intValue() : 0) + 1;
                        configService.cycleCounts.put(hashCode, cycle);
                        // With "start:2,len:3": call 1 (count 1, cycle 1) is blocked because count
                        // is at or below start. Call 2 is allowed because count equals start. Call
                        // 3 (count 3, cycle 3) is allowed because cycle equals len. Call 4 (cycle
                        // 4) is blocked again.
                        isBlockByFrequencyConfig = count != start && (count <= start || len != cycle);
                    } else {
                        isBlockByFrequencyConfig = false;
                    }
                } else {
                    isBlockByFrequencyConfig = false;
                }

                // 距上次展示（或应用启动）未超过 ad_gap 秒
                long lastShowTime;
                // The last show time is read under the bare prefix, so every interstitial scene
                // shares one gap timer.
                if (configService.lastShowTimes.containsKey(prefix)) {
                    lastShowTime = configService.lastShowTimes.get(prefix).longValue();
                } else {
                    lastShowTime = 0L;
                }
                // A stored time of 0 means there has been no show yet, so the gap is measured from
                // Constant.appStartTime. With ad_gap 30 and 10 seconds elapsed, the gap check
                // blocks. At 31 seconds it does not.
                long baseTime = lastShowTime == 0L ? Constant.appStartTime : lastShowTime;
                long elapsed = System.currentTimeMillis() - baseTime;
                // A zero or negative elapsed time, such as after a clock change, never counts as
                // inside the gap.
                boolean isBlockByGapConfig = elapsed > 0L && elapsed < frequencyCondition.ad_gap * 1000;

                if(DLog.isDebug()) DLog.d("NGAds_AdManager_showInterstitial_needGapCtl: "
                        + true + "_GapCtrl: " + isBlockByGapConfig+"_FrequencyCtrl:"+isBlockByFrequencyConfig);
                // The ad is held back only when both checks block. Either check passing alone lets
                // the ad through.
                isBlocked = isBlockByFrequencyConfig && isBlockByGapConfig;
            }else{
                isBlocked = false;
            }
        } else {
            isBlocked = false;
        }

        if (!isBlocked) {
            //从缓存中获取ready广告
            BaseAdController adapter = adManager.getReadyAdapter("interstitial", scene);
            if (adapter != null) {
                int interId = 604727084;
                // The adapter is stored under a fixed key in AdManager.currentAdapters before the
                // task is posted, so the task and later code can find it there.
                adManager.currentAdapters.put(interId, adapter);
                // Display is posted to BaseAgent.HANDLER rather than run inline.
                BaseAgent.HANDLER.post(new PageLoadTask(adManager, adapter, scene));
            } else {
                if (DLog.isDebug()) DLog.d("NGAds_AdManager_show interstitial fail!");
                // When nothing is ready, a load is requested and bidding is refreshed for the
                // interstitial type.
                adManager.requestLoad("interstitial", "show interstitial");
                adManager.refreshBidding("interstitial");
            }
        }
    }

    public static void showAgeDialog(final Activity activity) {
        //广告年龄对话框
        try {
            // The cached flag defaults to true, so the dialog shows until something stores false
            // under "age_policy".
            Constant.isShowAgePolicy = AppStart.cache.getBoolean("age_policy", true);
            // When the flag is false, the dialog is skipped and SDK setup starts at once.
            if (Constant.isShowAgePolicy) {
                // The dialog is built inside a task posted to BaseAgent.HANDLER, not inline in the
                // calling method.
                BaseAgent.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        final AdManager adManager = AdManager.getInstance();
                        try {
                            Dialog dialog = new Dialog(activity, R.style.fineboost_MyDialogStyle);
                            View view = LayoutInflater.from(activity).inflate(R.layout.yifants_dialog_age, null);
                            // The views are stored on the AdManager singleton so the listeners
                            // below, which receive adManager, can reach them. A second dialog
                            // would overwrite them.
                            adManager.birthdayView = view.findViewById(R.id.yifants_birthday);
                            adManager.confirmButton = view.findViewById(R.id.yifants_yes);
                            adManager.closeButton = view.findViewById(R.id.yifants_close);
                            adManager.policyView = view.findViewById(R.id.yifants_url);
                            String policyUrl = AdManager.getMetaData(activity, "PRIVACY_POLICY_URL");
                            if (policyUrl != null) {
                                // 非完整地址时视为 Google Sites 站点名
                                String fullUrl = !policyUrl.startsWith("http") ? "https://sites.google.com/site/" + policyUrl : policyUrl;
                                SpannableString text = new SpannableString("For a better experience,please enter your \ndate of birth?\u300aPrivacy Policy\u300b");
                                // The offsets depend on the exact text. 58 to 72 covers "Privacy
                                // Policy" and 57 to 73 also takes in the brackets. Any edit to
                                // the text must move these numbers.
                                text.setSpan(new LinkSpan(adManager, fullUrl, activity), 58, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // This color span reaches one character further on each side than
                                // the link span.
                                text.setSpan(new ForegroundColorSpan(Color.parseColor("#0AC3BC")), 57, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                adManager.policyView.setText(text);
                                adManager.policyView.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                // Without a policy URL in the meta-data, a plain error text is
                                // shown and no link is set.
                                adManager.policyView.setText("For a better experience,please enter your \ndate of birth? Error:404");
                            }
                            adManager.policyView.setMovementMethod(LinkMovementMethod.getInstance());
                            // Each listener gets the shared AdManager. The confirm listener also
                            // gets the dialog.
                            adManager.birthdayView.setOnClickListener(new AgePickerListener(adManager, activity));
                            adManager.confirmButton.setOnClickListener(new AgePolicyConfirmListener(adManager, dialog));
                            adManager.closeButton.setOnClickListener(new ClearDateListener(adManager));
                            dialog.setContentView(view);
                            dialog.setCanceledOnTouchOutside(true);
                            // Because setCancelable(false) comes after
                            // setCanceledOnTouchOutside(true), neither the back key nor a touch
                            // outside dismisses the dialog.
                            dialog.setCancelable(false);
                            dialog.show();
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                    }
                });
            }else{
                // Skipping the dialog leads straight into SDK setup through initSdks.
                AdsHelper.initSdks();
            }
        } catch (Exception e) {
            // Unlike the rest of this class, an exception here is printed to the stack trace
            // instead of going through DLog.
            e.printStackTrace();
        }
    }
}
