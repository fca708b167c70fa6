/*
 * Connects the game's Unity bridge calls to the app's services. Ad calls run on the main thread
 * through SDKEasy, and readiness, banner height and online parameters are read from SDKEasy's
 * static accessors. Each event goes to Adjust, to Firebase through ABTest, and to Umeng, depending
 * on which platforms UnityAgent includes for its action. Rate and feedback reuse the settings
 * dialog's click listener.
 */
package com.ixtafen.big.watermelon

import android.app.Activity

import app.settings.SettingsDialog

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ew.unity.android.UnityAgent
import com.ew.unity.android.UnityAgent.EventPlatform
import com.ew.unity.android.UnityAgentCallback
import com.ew.unity.android.data.UnityAgentAdsData
import com.ew.unity.android.proxy.UnityAgentProxyCollection
import com.ixtafen.easy.SDKEasy
import com.selvinor.ab.test.ABTest
import com.umeng.analytics.MobclickAgent

/**
 * The game's calls as the launcher serves them: ads through its SDKEasy, events to the analytics
 * that the platform flags name, rate and feedback as the settings dialog's rows. In-app purchases,
 * the core and media hooks and the game's own ids keep the interfaces' defaults.
 */
class AppProxies(private val sdk: SDKEasy) : UnityAgentProxyCollection {

    /**
     * adName is not used, so every banner request drives the single SDKEasy banner.
     */
    override fun showBanner(activity: Activity, adName: String?) = UnityAgent.postMainThread { sdk.showBanner() }

    override fun hideBanner(activity: Activity, adName: String?) = UnityAgent.postMainThread { sdk.hideBanner() }

    /**
     * The completion function is empty, so the game gets no answer when the interstitial ends.
     */
    override fun showInterstitial(activity: Activity, adName: String?) =
        UnityAgent.postMainThread { sdk.showInterstitial(function = { }) }

    /** Answers once: Status 0 when the video closes rewarded, else 1 with the reason. */
    override fun showIncentiveVideo(activity: Activity, adName: String?, callback: UnityAgentCallback<UnityAgentAdsData>) =
        UnityAgent.postMainThread {
            // showVideo reports whether a video was shown, and its lambda gets the reward flag
            // once the video ends.
            val shown = sdk.showVideo { rewarded ->
                callback.call(if (rewarded) UnityAgentAdsData(0, null) else UnityAgentAdsData(1, "Not rewarded"))
            }
            // When no video could be shown, the callback is answered here with Status 1 instead.
            if (!shown) callback.call(UnityAgentAdsData(1, "No video"))
        }

    override fun hasBanner(activity: Activity) = SDKEasy.hasBanner()

    override fun hasInterstitial(activity: Activity) = SDKEasy.hasInterstitial()

    override fun hasIncentiveVideo(activity: Activity) = SDKEasy.hasVideo()

    /**
     * clamp is not used; the facade's integer height is only converted to Float.
     */
    override fun getBannerHeight(activity: Activity, clamp: Boolean) = SDKEasy.getBannerHeight().toFloat()

    /**
     * A missing key gives the empty default, and the elvis operator also turns a null result into
     * an empty string.
     */
    override fun getOnlineParam(activity: Activity, key: String) = SDKEasy.OLParameter.getString(key, "") ?: ""

    /**
     * Without values, the four-argument overload sends each platform an empty map.
     */
    override fun onEvent(activity: Activity, action: Int, label: String) = onEvent(activity, action, label, null)

    override fun onEvent(activity: Activity, action: Int, label: String, values: Map<String, String>?) {
        // Replacing null with an empty map lets every platform call below take a non-null map.
        val map = values ?: emptyMap()
        // Each platform is checked on its own, so one action can reach Adjust, Firebase and Umeng
        // together.
        if (UnityAgent.includeEventPlatform(action, EventPlatform.ADJUST)) {
            val event = AdjustEvent(label)
            // Every value becomes an Adjust callback parameter under the same key.
            map.forEach { (k, v) -> event.addCallbackParameter(k, v) }
            Adjust.trackEvent(event)
        }
        if (UnityAgent.includeEventPlatform(action, EventPlatform.FIREBASE)) ABTest.getInstance(activity).event(label, map)
        if (UnityAgent.includeEventPlatform(action, EventPlatform.UMENG)) MobclickAgent.onEvent(activity, label, map)
    }

    /**
     * The decor view is passed as the clicked view; rate and feedback differ only in the
     * listener's code, 1 or 2.
     */
    override fun rate(activity: Activity, data: String?) =
        SettingsDialog.ActionClickListener(1, activity).onClick(activity.window.decorView)

    override fun feedback(activity: Activity, data: String?) =
        SettingsDialog.ActionClickListener(2, activity).onClick(activity.window.decorView)
}
