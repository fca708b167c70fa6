// Stand-in for the base ad SDK's constants: filled at start (BaseApplication) from the manifest's
// meta-data (fineboost.appkey, fineboost.pubid, fineboost.pub_account) and the device (country,
// language, installed packages, start time), and from the app config (icon, channel_map) that
// BaseAgent.updateInfo stores.
package com.fineboost.core.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

import org.json.JSONObject;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class Constant {

    /** Host of self-ad resources and templates. */
    public static String currentDomain = "https://cdn.example";
    /** Host of the app config (online parameters, cfg, campaigns). */
    public static String configDomain = "https://appconfig.example";

    public static String appkey;
    public static String pubid;
    public static String pub_account;
    public static String cty;
    public static String language;
    /** Network names that the Adjust channel maps to (set by AdConfigService). */
    public static String from;
    /** URL of the app's icon from the app config. */
    public static String icon;
    public static String publicResourceDir;
    public static Map<String, String> channelMap;
    public static final Collection<String> INSTALL_PACKAGE_NAMES = Collections.synchronizedSet(new HashSet<String>());

    public static long appStartTime = System.currentTimeMillis();
    /** Seconds between app-config refreshes. */
    public static long pushUpdateTime = 6 * 3600;
    /** True once an app config was fetched in this process. */
    public static boolean isLoadComplete;

    public static boolean isShowAgePolicy = true;
    public static boolean agreePolicy;
    public static boolean confirm_gdpr;
    /** The user's age as given in the age dialog; -1 while unknown. */
    public static int agreeChildren = -1;

    private Constant() {
    }

    static void init(Context context) {
        appStartTime = System.currentTimeMillis();
        appkey = AppUtils.getMetaDataInApp(context, "fineboost.appkey");
        pubid = AppUtils.getMetaDataInApp(context, "fineboost.pubid");
        pub_account = AppUtils.getMetaDataInApp(context, "fineboost.pub_account");
        Locale locale = Locale.getDefault();
        cty = locale.getCountry().toLowerCase(Locale.ROOT);
        language = locale.getLanguage();
        publicResourceDir = new File(context.getFilesDir(), "fineboost").getAbsolutePath();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                INSTALL_PACKAGE_NAMES.add(info.packageName);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
        applyAppConfig(AppStart.cache.getString("last_app_cfg"));
    }

    /** Takes the icon and the channel map from a stored app config ("cfg" object). */
    static void applyAppConfig(String cfg) {
        if (TextUtils.isEmpty(cfg)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cfg);
            String iconPath = json.optString("icon");
            if (!TextUtils.isEmpty(iconPath)) {
                icon = getUrlResource(currentDomain, iconPath);
            }
            JSONObject channels = json.optJSONObject("channel_map");
            if (channels != null) {
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = channels.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, channels.optString(key));
                }
                channelMap = map;
            }
        } catch (Exception e) {
            DLog.e("app config", e);
        }
    }

    /** The cache-busting time parameter of config URLs, in seconds. */
    public static String getUrlTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** An absolute URL stays; a path is put under the domain. */
    public static String getUrlResource(String domain, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return domain + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The URL of a template zip, e.g. "/res/p/p8.zip" under the domain. */
    public static String getUrlTemplate(String domain, String path) {
        return getUrlResource(domain, path);
    }

    static String getUrlAppConfig() {
        return configDomain + "/app/" + appkey;
    }
}
