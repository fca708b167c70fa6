/*
 * Turns ad lifecycle callbacks into analytics events. Each callback logs in debug mode, and most
 * pass a fixed event name to trackAdEvent. Only show and click go further. The cached
 * ad_event_collect string lists rules of network, type, id count and event:token. When a rule
 * matches, its token goes to AdjustPla if the ad's id is among the first count ids configured for
 * that network and type.
 */
package ads.tracking;

import ads.check.AdEventConfig;
import ads.control.AdConfigService;

import app.util.CommonUtils;

import com.fineboost.analytics.platform.AdjustPla;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;
import com.yifants.nads.model.AdsData;

import java.util.ArrayList;
import java.util.List;

public class AdEventTracker {

    /**
     * Any exception inside, such as a bad id count, is caught and logged, and it ends processing
     * of the remaining rules.
     */
    public final void trackAdEvent(AdBase adData, String eventType) {
        // 跳过自家广告
        if ("fineadboost".equals(adData.name)) return;

        try {
            // Other event names, such as load, close or failed, return here without effect.
            if ("show".equals(eventType) || "click".equals(eventType)) {
                int type = adData.type.hashCode();

                List<String> adIds = new ArrayList<>();

                // Format read below: rules are split on ';' and fields on ','. For example,
                // net,video,2,show:abc gives network net, type video, the first 2 ids, event show
                // and token abc.
                String config = AppStart.cache.getString("ad_event_collect");
                if (config == null) {
                    if (DLog.isDebug()) DLog.d("adjust ad_event_collect is null !! ->return");
                } else {
                    String[] configs = config.split("\\;");
                    for (String adConfig : configs) {
                        String[] ads = adConfig.split("\\,");
                        // Rules without exactly four fields are skipped.
                        if (ads.length == 4) {
                            // The parsed fields go into AdEventConfig's static fields, so each
                            // later rule overwrites them.
                            AdEventConfig.adName = ads[0];
                            AdEventConfig.adType = ads[1];
                            AdEventConfig.idSize = ads[2];
                            AdEventConfig.eventConfig = ads[3];

                            // A non-numeric count throws NumberFormatException, which the outer
                            // catch logs.
                            int size = Integer.parseInt(AdEventConfig.idSize);
                            String[] types = AdEventConfig.eventConfig.split("\\:");

                            // A rule is skipped unless its event part splits into exactly two
                            // pieces on ':'.
                            if (types.length == 2) {
                                String adEvents = types[0];
                                String token = types[1];

                                if (AdEventConfig.adName.equals(adData.name)
                                        && AdEventConfig.adType.equals(adData.type)
                                        && adEvents.equals(eventType)) {
                                    // Configured ads for this type come from AdConfigService,
                                    // keyed by the hashCode of the type string.
                                    List<AdsData> configuredAds = AdConfigService.SingletonHolder.INSTANCE.adsByType.get(type);

                                    // Ids are kept in list order until the count runs out; with a
                                    // count of 2 and three matching entries, only the first two
                                    // ids are kept.
                                    for (AdsData data : configuredAds) {
                                        if (AdEventConfig.adName.equals(data.name)
                                                && AdEventConfig.adType.equals(data.type) && size > 0) {
                                            size--;
                                            adIds.add(data.adId);
                                        }
                                    }

                                    // The token is sent once for each kept id equal to the ad's
                                    // id.
                                    for (int i = 0; i < adIds.size(); i++) {
                                        String id = adIds.get(i);

                                        if (id.equals(adData.adId)) {
                                            DLog.d("adNet:" + adData.name + " /adType: " + adData.type + " /idSize: " + AdEventConfig.idSize
                                                    + " /adEvents: " + adEvents + " /token:" + token + " /adId: " + adData.adId);

                                            AdjustPla.trackEvent(token);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void onAdClicked(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdClicked", ad.name, ad.type, ad.page, "ad clicked!");
        }

        // Click is one of the two event names trackAdEvent forwards.
        trackAdEvent(ad, "click");
    }

    public void onAdClosed(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdClosed", ad.name, ad.type, ad.page, "ad closed!");
        }

        // close is neither show nor click, so trackAdEvent does nothing more with it; the same
        // holds for init, fetched, failed and load.
        trackAdEvent(ad, "close");
    }

    /**
     * The exception wins: when e is set, only the error is logged, and no failed event is tracked
     * even for a non-null ad.
     */
    public void onAdError(AdBase ad, String error, Exception e) {
        if (e != null) {
            DLog.e(error, e);
        } else if (ad != null) {
            if (DLog.isDebug()) {
                DLog.d("AdsListener", "onAdError", ad.name, ad.type, null, CommonUtils.concatStrings("error:", error));
            }

            trackAdEvent(ad, "failed");
        } else {
            DLog.e("ad is null!");
        }
    }

    public void onAdInit(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdInit", ad.name, ad.type, null,
                    CommonUtils.newBuilder("init ad, id==>").append(ad.adId).toString());
        }

        trackAdEvent(ad, "init");
    }

    public void onAdLoaded(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdLoaded", ad.name, ad.type, null, "cache success!");
        }

        trackAdEvent(ad, "fetched");
    }

    public void onAdNoFound(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdNoFound", ad.name, ad.type, null, "no filled!");
        }

        // No fill is tracked under the same failed name that onAdError uses.
        trackAdEvent(ad, "failed");
    }

    public void onAdShow(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdShow", ad.name, ad.type, ad.page, "ad show!");
        }

        trackAdEvent(ad, "show");
    }

    public void onAdStartLoad(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdStartLoad", ad.name, ad.type, null,
                    CommonUtils.newBuilder("load ad, id = ").append(ad.adId).toString());
        }

        trackAdEvent(ad, "load");
    }

    /**
     * Only logs; nothing is passed to trackAdEvent.
     */
    public void onAdViewEnd(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onAdViewEnd", ad.name, ad.type, ad.page, "view end!");
        }
    }

    /**
     * Only logs, as onAdViewEnd does; no event is tracked.
     */
    public void onRewarded(AdBase ad) {
        if (ad == null) {
            DLog.e("ad is null!");
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("AdsListener", "onRewarded", ad.name, ad.type, ad.page, "ad rewarded!");
        }
    }
}
