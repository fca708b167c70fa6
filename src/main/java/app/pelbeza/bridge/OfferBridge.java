package app.pelbeza.bridge;

import android.app.Activity;
import android.content.Intent;

import com.fineboost.utils.jsbridge.JsModel;
import com.google.gson.Gson;
import com.yifants.pelbeza.AdActivity;
import com.yifants.pelbeza.model.AlraNorData;
import com.yifants.pelbeza.model.TaskData;

import org.json.JSONObject;

import java.util.Objects;

import app.ads.config.AlraNorManager;
import app.pelbeza.web.OfferPage;
import sdk.ads.boost.task.AdTaskStore;

/**
 * JS module of the offer wall (offerwall.htm, protocol "OfferBridge"): getOffers lists the offers
 * of the wall's task type (0 all, 1 install, 2 follow), click({name}) takes the named offer's task
 * and opens it, detail({name}) opens its task detail page, close ends the wall.
 */
public class OfferBridge {

    public static String getOffers(JsModel page) {
        return new Gson().toJson(AlraNorManager.getOffersByType(((OfferPage) page).taskType));
    }

    public static boolean click(Activity activity, JsModel page, JSONObject args) {
        return take(activity, MoreBridge.find(AlraNorManager.getOffersByType(0), args), ((OfferPage) page).uniqueId);
    }

    public static void detail(Activity activity, JsModel page, JSONObject args) {
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra("view_type", 3);
        intent.putExtra("unique_id", ((OfferPage) page).uniqueId);
        intent.putExtra("name", args == null ? null : args.optString("name"));
        activity.startActivity(intent);
    }

    public static void close(Activity activity) {
        activity.finish();
    }

    /** Records the offer's task (once) in the task list, then opens the offer. */
    static boolean take(Activity activity, AlraNorData ad, String uniqueId) {
        if (ad == null) {
            return false;
        }
        boolean known = false;
        for (TaskData task : AdTaskStore.taskAdDatas) {
            known |= Objects.equals(ad.tasktype, task.tasktype) && Objects.equals(ad.pkgname, task.pkgname)
                    && Objects.equals(ad.socialid, task.socialid) && Objects.equals(ad.pageid, task.pageid)
                    && Objects.equals(ad.feature, task.feature);
        }
        if (!known) {
            TaskData task = new TaskData();
            task.adtype = "offer";
            task.tasktype = ad.tasktype;
            task.pkgname = ad.pkgname;
            task.socialid = ad.socialid;
            task.pageid = ad.pageid;
            task.feature = ad.feature;
            task.coins = ad.coins;
            AdTaskStore.taskAdDatas.add(task);
        }
        return MoreBridge.open(activity, ad, "offer", uniqueId);
    }
}
