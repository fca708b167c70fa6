/*
 * Rebuilds the ad configuration from the JSON last cached under "last_app_cfg". This covers
 * campaigns, push ads, ad-type controls, follow-task counts and delays, display conditions,
 * resource paths and push settings. The results are written into the shared AdPlacementConfig,
 * OptPushConfig and PushConfig singletons and into AdGlobals, where other ad code reads them. For
 * example, OfferAd.hasOffer depends on templateDir being set here. When the template folder for
 * the configured resource tag is missing, a download request is started.
 */
package pelbeza.core;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.http.HttpClient;
import com.fineboost.utils.http.Request;
import com.yifants.pelbeza.receiver.PackageReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.config.AdDataParser;
import app.ads.config.AdPlacementConfig;
import app.ads.config.OptPushConfig;
import app.ads.config.PushConfig;
import app.ads.config.TemplateDownloadCallback;

public class AdConfigLoader {
    public static long lastLoadTime;
    public static boolean loaded = false;
    public static PackageReceiver packageReceiver;

    public static void loadConfig() {
        AdPlacementConfig config = AdPlacementConfig.instance;
        String cachedCfg = AppStart.cache.getString("last_app_cfg");
        // An empty or null cached string leaves every config value as it was.
        if (!TextUtils.isEmpty(cachedCfg)) {
            try {
                // Campaigns load before the cached string is parsed, so they still load if the
                // JSON is malformed.
                AdDataParser.loadCampaigns();
                JSONObject cfgJson = new JSONObject(cachedCfg);
                if (cfgJson.has("push")) {
                    JSONArray jsonArray = cfgJson.optJSONObject("push").optJSONArray("campaign");
                    if (jsonArray != null) {
                        try {
                            // allAds is cleared before parsing, so if parseAds throws, the list
                            // stays empty. That error is logged here, and the rest of the config
                            // keeps loading.
                            AdDataParser.allAds.clear();
                            AdDataParser.allAds.addAll(AdDataParser.parseAds(jsonArray));
                        } catch (Exception e) {
                            DLog.e(e);
                        }
                    }
                }
                AdDataParser.loadEntries(cfgJson.optJSONArray("campaign"));
                JSONObject adTypeCtrl = cfgJson.optJSONObject("adtype_ctrl");
                // If adtype_ctrl is absent, this dereference throws and the outer catch skips
                // every ad-type setting. Campaigns and push ads are already loaded by then.
                config.nativeButtonColor = adTypeCtrl.optString("native_btn_color");
                if (adTypeCtrl.has("banner_style")) {
                    // A style above 1, such as 2, is reset to 0. Negative values pass through
                    // unchanged, and a missing key keeps the previous style.
                    config.bannerStyle = adTypeCtrl.optInt("banner_style");
                    if (config.bannerStyle > 1) {
                        config.bannerStyle = 0;
                    }
                }

                config.followTaskInterval = adTypeCtrl.optInt("followtask_interval");
                // optInt gives 0 for a missing key, so a missing or non-positive interval falls
                // back to 259200.
                if (config.followTaskInterval <= 0) {
                    config.followTaskInterval = 259200;
                }

                JSONObject followTask = adTypeCtrl.optJSONObject("followtask");
                // Without a followtask object, showCounts and clickDelays keep their earlier
                // entries.
                if (followTask != null) {
                    HashMap<String, String> followTaskCounts = AdPlacementConfig.parseKeyValues(followTask.optString("followtask_count"));
                    HashMap<String, String> followTaskTimes = AdPlacementConfig.parseKeyValues(followTask.optString("followtask_time"));

                    try {
                        // Both maps are cleared first, so each followtask block replaces older
                        // entries. A value that is not an integer makes Integer.valueOf throw
                        // NumberFormatException. Filling then stops and both maps stay partly
                        // filled. For example, a bad count leaves clickDelays empty.
                        config.showCounts.clear();
                        config.clickDelays.clear();
                        Iterator iter = followTaskCounts.entrySet().iterator();

                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            config.showCounts.put((String) entry.getKey(), Integer.valueOf((String) entry.getValue()));
                        }

                        iter = followTaskTimes.entrySet().iterator();

                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            config.clickDelays.put((String) entry.getKey(), Integer.valueOf((String) entry.getValue()));
                        }
                    } catch (Exception e) {
                        DLog.e("task map parse exception", e);
                    }
                }

                OptPushConfig.instance.loadData(adTypeCtrl.optString("optpush_cfg"));

                // conditionsByKey is replaced on every successful pass with the parsed showstyle
                // object.
                config.conditionsByKey = config.parseConditions(adTypeCtrl.optJSONObject("showstyle"));

                // Both paths end with a separator. For example, resource tag 3 gives templateDir
                // as publicResourceDir, then pubid, then template_3.
                AdGlobals.resourceDir = Constant.publicResourceDir + File.separator + Constant.pubid + File.separator;
                AdGlobals.templateDir = AdGlobals.resourceDir + "template_" + config.resourceTag + File.separator;
                // A missing template folder triggers a GET for resourcePath, and
                // TemplateDownloadCallback handles the response. Until the folder exists,
                // OfferAd.hasOffer returns false.
                if (!new File(AdGlobals.templateDir).exists()) {
                    DLog.d("update template url==>" + config.resourcePath);
                    HttpClient.get(new Request(Constant.getUrlTemplate(Constant.currentDomain, AdPlacementConfig.instance.resourcePath)), new TemplateDownloadCallback());
                }

                // optString gives PushConfig the push object's JSON text, even though it is stored
                // as an object.
                PushConfig.instance.parseConfig(cfgJson.optString("push"));
            } catch (Exception e) {
                // Any parse error lands here and skips every later step. Settings before the
                // failing key are updated, and those after it keep their old values.
                DLog.e("json parse exception!", e);
            }

        }
    }
}
