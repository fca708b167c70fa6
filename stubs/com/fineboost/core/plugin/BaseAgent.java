// Stand-in for the base ad SDK's agent: the main-looper handler, the current activity, the
// lifecycle calls of the host activities, the user's consent and age, and the app config
// (online parameters, cfg, campaigns) that updateInfo fetches from Constant.configDomain
// ("GET /app/<appkey>", answered by the local config server) and keeps in AppStart.cache.
package com.fineboost.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.HttpUtils;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BaseAgent {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static Activity currentActivity;

    /** Whether the SDK asks for the policy itself; the host turns it off and answers instead. */
    private static boolean autoShowPolicy = true;
    private static Application.ActivityLifecycleCallbacks callbacks;
    private static JSONObject onlineParameters;
    /** Callbacks waiting for the fetch in flight; null while none is in flight. */
    private static List<InfoUpdateCallback> waiting;

    private BaseAgent() {
    }

    /** Restores the stored consent and age at start. */
    static void loadPolicy() {
        int result = AppStart.cache.getInt("policy_result");
        Constant.confirm_gdpr = result != -1;
        Constant.agreePolicy = result == 1;
        Constant.agreeChildren = AppStart.cache.getInt("user_age");
    }

    public static void autoShowPolicy(boolean auto) {
        autoShowPolicy = auto;
    }

    /** Records the user's answer to the privacy policy. */
    public static void setPolicyResult(boolean agree) {
        Constant.agreePolicy = agree;
        Constant.confirm_gdpr = true;
        if (AppStart.cache != null) {
            AppStart.cache.putInt("policy_result", agree ? 1 : 0);
        }
    }

    public static void setAge(int age) {
        Constant.agreeChildren = age;
        if (AppStart.cache != null) {
            AppStart.cache.putInt("user_age", age);
        }
    }

    /**
     * Makes the activity current and registers the host's activity callbacks once, handing them
     * this creation. The first call fetches the app config when none was fetched yet.
     */
    public static void onCreate(Activity activity, Application.ActivityLifecycleCallbacks appCallbacks) {
        currentActivity = activity;
        if (callbacks == null && appCallbacks != null) {
            callbacks = appCallbacks;
            activity.getApplication().registerActivityLifecycleCallbacks(appCallbacks);
            appCallbacks.onActivityCreated(activity, null);
        }
        if (autoShowPolicy && !Constant.confirm_gdpr) {
            DLog.d("BaseAgent", "policy not answered: consent-based ads stay off");
        }
        if (!Constant.isLoadComplete && AppStart.cache != null) {
            updateInfo(null);
        }
    }

    public static void onResume(Activity activity) {
        currentActivity = activity;
    }

    public static void onPause(Activity activity) {
        DLog.d("BaseAgent", "onPause", activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** The online parameter of the stored app config, or null when it has none. */
    public static String getOnlineParameters(String key) {
        JSONObject params = onlineParameters;
        if (params == null && AppStart.cache != null) {
            String data = AppStart.cache.getString("online_params");
            if (!TextUtils.isEmpty(data)) {
                try {
                    params = onlineParameters = new JSONObject(data);
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        }
        return params == null || params.isNull(key) ? null : params.optString(key, null);
    }

    /**
     * Fetches the app config {"params":{..},"cfg":{..},"campaign":[..]}, stores it (online_params,
     * its ad_event_collect rules, last_app_cfg, last_app_campaign, update_data_time in seconds) and
     * then calls, on the main looper, the callback and those given while the fetch was in flight;
     * after a failed fetch too, when they read what an earlier start cached.
     */
    public static void updateInfo(InfoUpdateCallback callback) {
        synchronized (BaseAgent.class) {
            boolean inFlight = waiting != null;
            if (!inFlight) {
                waiting = new ArrayList<>();
            }
            if (callback != null) {
                waiting.add(callback);
            }
            if (inFlight) {
                return;
            }
        }
        HttpUtils.get(Constant.getUrlAppConfig(), new HashMap<String, String>(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.e("app config update failed", e);
                callWaiting();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JSONObject json = new JSONObject(new String(response.responseContent, StandardCharsets.UTF_8));
                    JSONObject params = json.optJSONObject("params");
                    JSONObject cfg = json.optJSONObject("cfg");
                    JSONArray campaign = json.optJSONArray("campaign");
                    if (params != null) {
                        AppStart.cache.putString("online_params", params.toString());
                        onlineParameters = params;
                        if (params.has("ad_event_collect")) {
                            AppStart.cache.putString("ad_event_collect", params.optString("ad_event_collect"));
                        }
                    }
                    if (cfg != null) {
                        AppStart.cache.putString("last_app_cfg", cfg.toString());
                        Constant.applyAppConfig(cfg.toString());
                    }
                    if (campaign != null) {
                        AppStart.cache.putString("last_app_campaign", campaign.toString());
                    }
                    AppStart.cache.putLong("update_data_time", System.currentTimeMillis() / 1000);
                    Constant.isLoadComplete = true;
                } catch (Exception e) {
                    DLog.e("app config parse failed", e);
                }
                callWaiting();
            }
        });
    }

    private static void callWaiting() {
        for (final InfoUpdateCallback c : finish()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    c.onCall();
                }
            });
        }
    }

    private static synchronized List<InfoUpdateCallback> finish() {
        List<InfoUpdateCallback> done = waiting;
        waiting = null;
        return done;
    }
}
