/*
 * Shows the bundled privacy policy or terms of service page from the app's assets in a WebView,
 * with a title and a close button. start passes a model number and an optional title as extras.
 * When the launching intent carries a data URI, its path picks the page instead. The status bar is
 * tinted one fixed color before the layout is set.
 */
package com.ixtafen.big.watermelon

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import app.ui.tint.StatusBarTintManager

import com.easy.merge.watermelon.R

class PrivacyActivity: AppCompatActivity() {

    companion object {
        /**
         * Model 1 picks the privacy page and any other value the terms page; a null title falls
         * back to the matching string resource when the page opens.
         */
        fun start(activity: Context, model: Int, title: String?) {
            val intent = Intent(activity, PrivacyActivity::class.java)
            intent.putExtra("model", model)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = Color.parseColor("#B7734B")
        // From Lollipop the window paints its own status bar background, so translucency is
        // cleared and the color set directly. Older versions color the StatusBarTintManager tint
        // view instead, and only if a status bar is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        } else {
            val tintManager = StatusBarTintManager(this)
            if (tintManager.isStatusBarAvailable) {
                tintManager.statusBarTintView.visibility = View.VISIBLE
            }
            if (tintManager.isStatusBarAvailable) {
                tintManager.statusBarTintView.setBackgroundColor(color)
            }
        }
        setContentView(R.layout.privacy_activity_layout)
        var pageUrl = "file:///android_asset/policy_html/privacypolicy.html"
        // A data URI takes precedence: when it has a path, the model and title extras are ignored
        // entirely.
        val filePath: String? = intent.data?.path
        if (filePath == null) {
            // A missing model extra defaults to 1, so the privacy page is the fallback.
            if (intent.getIntExtra("model", 1) == 1) {
                val privacyTitle = intent.getStringExtra("title") ?: getString(R.string.setting_item_privacy)
                findViewById<TextView>(R.id.tvTitle).text = privacyTitle
            }
            else{
                val termsTitle = intent.getStringExtra("title")?:
                getString(R.string.setting_item_terms)

                findViewById<TextView>(R.id.tvTitle).text = termsTitle
                pageUrl = "file:///android_asset/policy_html/termsofservice.html"
            }
        } else {
            val pageTitle: String
            // Only a path containing "private" shows the privacy page; for example, a path of
            // /terms or any other path opens the terms page.
            if (filePath.contains("private")) {
                pageTitle = getString(R.string.setting_item_privacy)
            } else {
                pageTitle = getString(R.string.setting_item_terms)
                pageUrl = "file:///android_asset/policy_html/termsofservice.html"
            }
            findViewById<TextView>(R.id.tvTitle).text = pageTitle
        }

        findViewById<WebView>(R.id.webView).loadUrl(pageUrl)
        // Zero is a fully transparent color, so whatever lies behind the WebView shows through.
        findViewById<WebView>(R.id.webView).setBackgroundColor(0)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
    }
}
