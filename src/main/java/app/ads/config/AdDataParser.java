/*
 * Turns JSON ad campaign data into AlraNorData lists and keeps them in static collections shared
 * across the app. loadCampaigns reads the cached campaign JSON, passes each ad-type group's
 * contents through parseAds and stores the result in campaignsByType, then triggers interstitial
 * and native preloads once. parseAds builds each ad with language-specific text, resolves its icon
 * and starts caching it, attaches images, videos and market info, and orders the result by weight.
 * loadEntries rebuilds the entries list from a separate array.
 */
package app.ads.config;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.SelfImageInfo;
import com.yifants.pelbeza.model.SelfMarketInfo;
import com.yifants.pelbeza.model.SelfVideoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataParser {

  /**
   * Keyed by each group's adtype; a repeated adtype keeps only the last group's ads.
   */
  public static final HashMap<String, ArrayList<AlraNorData>> campaignsByType =
          new HashMap<String, ArrayList<AlraNorData>>(3);
  public static final HashMap<String, AlraNorData> singleAdByType =
          new HashMap<String, AlraNorData>(4);
  public static final ArrayList<PushTag> entries = new ArrayList<PushTag>();
  public static final ArrayList<AlraNorData> allAds = new ArrayList<AlraNorData>(4);
  /**
   * Set the first time loadCampaigns gets through all groups, so the preloads run at most once per
   * process.
   */
  public static boolean campaignsLoaded = false;

  /**
   * Returns a new list, empty for null input. Each ad is parsed in its own try, so a malformed ad
   * is logged and skipped while the rest are kept.
   */
  public static ArrayList parseAds(JSONArray ads) {
    if (ads == null) {
      return new ArrayList();
    } else {
      String language = Constant.language;
      int size = ads.length();
      ArrayList list = new ArrayList(size);
      try {
        for (int i = 0; i < size; ++i) {
          // 读取失败时停止解析，返回已解析的列表（不排序）
          JSONObject obj = (JSONObject) ads.get(i);
          try {
            AlraNorData item = new AlraNorData();
            item.name = obj.optString("name");
            // Localized fields prefer the key suffixed with Constant.language, e.g. title_en for a
            // language of en, and use the bare key only when the suffixed key is absent, even if
            // the suffixed value is empty.
            if (obj.has("title_" + language)) {
              item.title = obj.optString("title_" + language);
            } else {
              item.title = obj.optString("title");
            }

            if (obj.has("sdesc_" + language)) {
              item.sdesc = obj.optString("sdesc_" + language);
            } else {
              item.sdesc = obj.optString("sdesc");
            }

            if (obj.has("ldesc_" + language)) {
              item.ldesc = obj.optString("ldesc_" + language);
            } else {
              item.ldesc = obj.optString("ldesc");
            }

            if (obj.has("offer_title_" + language)) {
              item.offer_title = obj.optString("offer_title_" + language);
            } else {
              item.offer_title = obj.optString("offer_title");
            }

            if (obj.has("offer_sdesc_" + language)) {
              item.offer_sdesc = obj.optString("offer_sdesc_" + language);
            } else {
              item.offer_sdesc = obj.optString("offer_sdesc");
            }

            if (obj.has("offer_ldesc_" + language)) {
              item.offer_ldesc = obj.optString("offer_ldesc_" + language);
            } else {
              item.offer_ldesc = obj.optString("offer_ldesc");
            }

            item.condition = obj.optString("condition");
            item.pkgname = obj.optString("pkgname");
            item.icon = obj.optString("icon");
            item.action = obj.optString("action");
            item.uri = obj.optString("uri");
            item.weburl = obj.optString("weburl");
            item.weight = obj.optInt("weight");
            item.tasktype = obj.optString("tasktype");
            item.socialid = obj.optString("socialid");
            item.pageid = obj.optString("pageid");
            item.feature = obj.optString("feature");
            item.coins = obj.optInt("coins");
            item.pub_account = obj.optString("pubaccount");
            item.ad_pubid = obj.optString("ad_pubid");
            item.market = parseMarketInfo(obj.optJSONObject("market"));
            item.duration = obj.optInt("duration");
            item.videoenable = obj.optInt("videoenable");
            // optInt gives 0 for a missing weight, so ads without a positive weight are dropped
            // here, after all their fields have already been read.
            if (item.weight <= 0) {
              continue;
            }

            if (!TextUtils.isEmpty(item.icon)) {
              // A value containing a scheme anywhere is used as is; any other value is treated as
              // a path and resolved against Constant.currentDomain.
              if (item.icon.contains("http://") || item.icon.contains("https://")) {
                item.iconurl = item.icon;
              } else {
                item.iconurl = Constant.getUrlResource(Constant.currentDomain, item.icon);
              }
            }

            if (!TextUtils.isEmpty(item.iconurl)) {
              ImgLoader.getInstance().cacheImg(item.iconurl);
            }

            JSONArray imgs = obj.optJSONArray("img");
            if (imgs != null && imgs.length() > 0) {
              int imgCount = imgs.length();
              ArrayList imgList = new ArrayList(imgCount);
              for (int j = 0; j < imgCount; ++j) {
                JSONObject img = (JSONObject) imgs.get(j);
                String imgType = img.optString("type");
                String resolution = img.optString("resolution");
                // An image is kept only if its resolution splits on x into exactly two parts:
                // 320x50 passes, while 320 or 320x fails because split drops trailing empty
                // strings. The parts themselves are not stored.
                if (!TextUtils.isEmpty(resolution)) {
                  String[] res = resolution.split("x");
                  if (res.length == 2) {
                    SelfImageInfo imgInfo = new SelfImageInfo();
                    imgInfo.imgtype = imgType;
                    imgInfo.imgurl = img.optString("imgurl");
                    imgList.add(imgInfo);
                  }
                }
              }
              item.img = imgList;
            }

            JSONArray videoInfo = obj.optJSONArray("video");
            if (videoInfo != null && videoInfo.length() > 0) {
              ArrayList videoList = new ArrayList();
              int videoCount = videoInfo.length();
              for (int j = 0; j < videoCount; ++j) {
                JSONObject video = (JSONObject) videoInfo.get(j);
                SelfVideoInfo videoItem = new SelfVideoInfo();
                videoItem.type = video.optString("type");
                videoItem.videourl = video.optString("videourl");
                videoItem.condition = video.optString("condition");
                videoItem.priority = video.optInt("priority");
                // Videos without a URL are left out; if none remain, the ad gets an empty list
                // rather than null.
                if (!TextUtils.isEmpty(videoItem.videourl)) {
                  videoList.add(videoItem);
                }
              }
              item.video = videoList;
            }
            list.add(item);
          } catch (Exception e) {
            DLog.e(e);
          }
        }

        // AdWeightComparator puts the heaviest ads first.
        Collections.sort(list, new AdWeightComparator());
      } catch (Exception e) {
        DLog.e(e);
      }
      return list;
    }
  }

  /**
   * A missing or empty cache entry leaves campaignsByType untouched. Otherwise the map is cleared
   * before parsing, so malformed JSON leaves it empty or holding only the groups parsed before the
   * error.
   */
  public static void loadCampaigns() {
    String lastCampaigns = AppStart.cache.getString("last_app_campaign");
    if (TextUtils.isEmpty(lastCampaigns)) {
      return;
    }

    try {
      campaignsByType.clear();
      JSONArray arr = new JSONArray(lastCampaigns);
      for (int i = 0; i < arr.length(); ++i) {
        JSONObject obj = (JSONObject) arr.get(i);
        String adType = obj.optString("adtype");
        ArrayList ads = parseAds(obj.optJSONArray("contents"));
        campaignsByType.put(adType, ads);
      }

      // The flag is set before preloading, so a failing preload is not retried by later loads.
      if (!campaignsLoaded) {
        campaignsLoaded = true;
        AlraNorManager.preload("interstitial");
        AlraNorManager.preload("native");
      }
    } catch (Exception e) {
      DLog.e(e);
    }
  }

  /**
   * entries is cleared even when arr is null or empty. Each element adds a PushTag carrying only
   * its entry value; its contents go through parseAds, which starts icon caching for those ads.
   */
  public static void loadEntries(JSONArray arr) {
    try {
      entries.clear();
      if (arr != null && arr.length() > 0) {
        for (int i = 0; i < arr.length(); ++i) {
          JSONObject obj = (JSONObject) arr.get(i);
          PushTag tag = new PushTag();
          tag.tag = obj.optString("entry");
          parseAds(obj.optJSONArray("contents"));
          entries.add(tag);
        }
      }
    } catch (Exception e) {
      DLog.e(e);
    }
  }

  /**
   * Never returns null: a null market gives an info with neither field assigned here. other is
   * assigned only after every element is read, so a JSONException leaves main set and other
   * unassigned.
   */
  public static SelfMarketInfo parseMarketInfo(JSONObject market) {
    SelfMarketInfo info = new SelfMarketInfo();
    try {
      if (market != null) {
        info.main = market.optString("main");
        JSONArray otArr = market.optJSONArray("other");
        if (otArr != null) {
          String[] ot = new String[otArr.length()];
          for (int i = 0; i < otArr.length(); i++) {
            ot[i] = otArr.getString(i);
          }
          info.other = ot;
        }
      }
    } catch (JSONException e) {
      DLog.e("get market info error!", e);
    }
    return info;
  }
}
