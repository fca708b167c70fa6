package app.pelbeza.bridge;

import android.app.Activity;

import com.fineboost.utils.jsbridge.JsModel;
import com.google.gson.Gson;
import com.yifants.pelbeza.model.AlraNorData;

import org.json.JSONObject;

import app.ads.config.AlraNorManager;
import app.pelbeza.web.TaskDetailPage;

/**
 * JS module of an offer's task detail page (taskdetail.htm, protocol "OfferBridge"): getTask gives
 * the offer named by the page's "name" extra, click takes its task and opens it, close ends the page.
 */
public class TaskDetailBridge {

    public static String getTask(Activity activity) {
        AlraNorData task = task(activity);
        return task == null ? "" : new Gson().toJson(task);
    }

    public static boolean click(Activity activity, JsModel page) {
        return OfferBridge.take(activity, task(activity), ((TaskDetailPage) page).uniqueId);
    }

    public static void close(Activity activity) {
        activity.finish();
    }

    static AlraNorData task(Activity activity) {
        try {
            JSONObject args = new JSONObject().put("name", activity.getIntent().getStringExtra("name"));
            return MoreBridge.find(AlraNorManager.getOffersByType(0), args);
        } catch (Exception e) {
            return null;
        }
    }
}
