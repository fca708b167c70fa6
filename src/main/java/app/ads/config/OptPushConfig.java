/*
 * Holds the optional push settings in one shared instance, which loadData fills from a JSON
 * string.
 */
package app.ads.config;

import android.text.TextUtils;

import com.fineboost.utils.DLog;

import org.json.JSONObject;

public class OptPushConfig {

    public int     rule; //类别
    public int       mutex; //第几个开关
    public String    pushTime; //推送时间
    public String    localTime; //通知开启/关闭当地时间

    private OptPushConfig() {

    }

    public static final OptPushConfig instance = new OptPushConfig();

    /**
     * Empty input leaves the fields as they are. Invalid JSON fails in the JSONObject constructor
     * before any field is set, and missing keys become 0 or an empty string.
     */
    public void loadData(String json) {
        if (TextUtils.isEmpty(json)) {
            DLog.d("opt push data is null");
            return;
        }
        OptPushConfig config = instance;
        try {
            DLog.d("opt push load data");
            JSONObject obj = new JSONObject(json);
            config.rule = obj.optInt("rule");
            config.localTime = obj.optString("localtime");
            config.pushTime = obj.optString("pushtime");
            config.mutex = obj.optInt("mutex");
        } catch (Exception e) {
            DLog.e("opt push load data exception", e);
        }
    }
}
