/*
 * Hosts a WebView page inside a given Activity and lets only pages from the ad template directory
 * use the JS bridge. onCreate builds the WebView from the layout and loads the intent's "url"
 * extra if there is one. Subclasses call super.onCreate first and then load their own template
 * page into webView.
 */
package app.pelbeza.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fineboost.utils.jsbridge.JSBridge;
import com.yifants.pelbeza.R;

import java.io.File;
import java.io.IOException;

import pelbeza.core.AdGlobals;

public class BasePage implements WebPage {

    public WebView webView;

    public String url;

    public Activity activity;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        if (activity.getIntent() != null) {
            // Stays null when the extra is absent, and the empty check below then skips loading.
            url = activity.getIntent().getStringExtra("url");
        }

        activity.setContentView(R.layout.yifants_web);
        webView = activity.findViewById(R.id.yifants_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Cancelling and returning true ends the prompt here, so pages outside the
                // template directory get no bridge result.
                if (!isTemplatePage(view.getUrl())) {
                    result.cancel();
                    return true;
                }
                // The bridge receives this page as its model, which is why WebPage extends
                // JsModel.
                result.confirm(JSBridge.callJsPrompt(BasePage.this.activity, view, BasePage.this, message));
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Bridge script is injected only into template pages, matching the prompt check.
                if (isTemplatePage(view.getUrl())) {
                    JSBridge.injectJs(view);
                }
            }
        });

        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    /**
     * Accepts only file: URLs whose canonical path lies strictly inside the canonical template
     * directory. For example, if base is /t, then /t/a.htm passes, /t/../x.htm becomes /x.htm and
     * fails, and /tx/a.htm fails because of the appended separator. The directory itself also
     * fails. A null URL, a missing path or an IOException gives false.
     */
    private static boolean isTemplatePage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String base = new File(String.valueOf(AdGlobals.templateDir)).getCanonicalPath();
            String path = new File(uri.getPath()).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
