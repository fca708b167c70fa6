/*
 * Application class that sets up multidex, the Unity agent, stored preferences, the ABTest library
 * and SDKEasy at startup. It also passes itself to SDKEasy.init as the handler for ad events. Each
 * ad callback logs an ABTest event with the ad's name and type, and ad shows are also reported to
 * Adjust with ad details and a timestamp. AppPrefs.init runs before the policy flag is read and
 * handed to ABTest.
 */
package com.ixtafen.big.watermelon

import com.ew.unity.android.UnityAgentLoader
import com.fineboost.core.plugin.BaseApplication

import android.content.Context

import androidx.multidex.MultiDex

import app.settings.util.AppPrefs

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.selvinor.ab.test.ABTest
import com.yifants.ads.model.AdBase

class TJApplication : BaseApplication(), SDKEasyApplicationImp {

    companion object {
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing multidex in attachBaseContext loads the secondary dex files before onCreate
        // touches classes that live in them.
        MultiDex.install(base)

    }

    override fun onCreate() {
        UnityAgentLoader.onCreate(this)
        super.onCreate()
        AppPrefs.init(this)
        // Defaults to true when the key has never been stored.
        val canShowPolicy = AppPrefs.getBoolean("canShowPolicy", true)
        ABTest.setOpenLogcat(true)
        ABTest.setDebug(false)
        ABTest.init(this, canShowPolicy)
        SDKEasy.setDebug(true)
        SDKEasy.init(this, this)
    }

    override fun onAdClick(adBase: AdBase) {
        ABTest.getInstance(this)
            .event("onAdClick", mapOf("base" to "show", "name" to adBase.name, "type" to adBase.type))
    }

    override fun onAdClose(adBase: AdBase) {
        ABTest.getInstance(this)
            .event("onAdClose", mapOf("base" to "show", "name" to adBase.name, "type" to adBase.type))
    }

    override fun onAdShow(adBase: AdBase) {
        ABTest.getInstance(this)
            .event("onAdShow", mapOf("base" to "show", "name" to adBase.name, "type" to adBase.type))
        val adjustEvent = AdjustEvent("EVENT_TOKEN")
        adjustEvent.addCallbackParameter("ad_pid", adBase.adId)
        adjustEvent.addCallbackParameter("ad_adtype", adBase.type)
        adjustEvent.addCallbackParameter("ad_adnet", adBase.name)
        adjustEvent.addCallbackParameter("ad_page", adBase.page)
        adjustEvent.addCallbackParameter("ad_event", "1")
        // Milliseconds are divided down to whole seconds; for example, 1234567 ms becomes "1234".
        adjustEvent.addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toString())
        // Ext values are added only when present, so shows without them omit those parameters.
        if (adBase.existExt("fb_encryption_cpm")) {
            adjustEvent.addCallbackParameter("enc_ecpm", adBase.getExt("fb_encryption_cpm"))
        }
        if (adBase.existExt("ecpm")) {
            adjustEvent.addCallbackParameter("ecpm", adBase.getExt("ecpm"))
        }
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Returns 0 when no completed level has been stored.
     */
    override fun getCompleteLevel(): Int =
        AppPrefs.getInt("completeLevel",0)
}
