package app.pelbeza.bridge;

import android.app.Activity;
import android.content.Intent;

import com.fineboost.utils.jsbridge.JsModel;
import com.google.gson.Gson;
import com.yifants.pelbeza.model.AlraNorData;

import org.json.JSONObject;

import java.util.List;

import app.ads.config.AlraNorManager;
import app.ads.core.tracking.AdClickHandler;
import app.ads.core.tracking.AdStatsReporter;
import app.pelbeza.web.MorePage;
import pelbeza.core.AdGlobals;

/**
 * JS module of the more-games wall (morewall.htm, protocol "MoreBridge"): getAds lists the "more"
 * campaigns, click({name}) opens the named one and tells the wall's receiver, close ends the wall.
 */
public class MoreBridge {

    public static String getAds() {
        return new Gson().toJson(AlraNorManager.getAdList("more"));
    }

    public static boolean click(Activity activity, JsModel page, JSONObject args) {
        return open(activity, find(AlraNorManager.getAdList("more"), args), "more", ((MorePage) page).uniqueId);
    }

    public static void close(Activity activity) {
        activity.finish();
    }

    static AlraNorData find(List<AlraNorData> ads, JSONObject args) {
        String name = args == null ? null : args.optString("name");
        if (ads != null) {
            for (AlraNorData ad : ads) {
                if (ad.name != null && ad.name.equals(name)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /** Opens the ad, reports the click and broadcasts "<package>.<type>.clicked:<uniqueId>". */
    static boolean open(Activity activity, AlraNorData ad, String type, String uniqueId) {
        if (ad == null) {
            return false;
        }
        ad.adtype = type;
        AdClickHandler.handleClick(activity, ad, type);
        if (AdGlobals.statsEnabled) {
            AdStatsReporter.report(type, null, "click", ad);
        }
        activity.sendBroadcast(new Intent(activity.getPackageName() + "." + type + ".clicked:" + uniqueId));
        return true;
    }
}
