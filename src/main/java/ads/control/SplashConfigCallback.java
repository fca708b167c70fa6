/*
 * Handles the reply to the splash-time ad-config request. Like the main config callback, it
 * decodes the body with the app key and stores valid text under LAST_AD_CONFIG_DATA when it has
 * changed. It sets no request flags and no update time. Failure, empty, invalid and exception
 * paths all end in AdManager.loadSplash.
 */
package ads.control;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.LocalUtils;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;

import java.io.IOException;

import app.ads.manager.AdManager;

public class SplashConfigCallback implements Callback {
    /**
     * Passed only to isAdoptConfigValid; nothing on it is changed here.
     */
    public final AdConfigService owner;

    public SplashConfigCallback(AdConfigService ctrl) {
        owner = ctrl;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        DLog.fc("AdConfigService_loadRemoteSplashData_onFailure-----> ");
        if (DLog.isDebug())
            DLog.e(e);

        // The splash load is not held back by a failed request.
        AdManager.getInstance().loadSplash();
    }

    @Override
    public void onResponse(Response response) {
        DLog.fc("AdConfigService_loadRemoteSplashData_onResponse-----> ");
        try {
            // Read as UTF-8, then decoded with the app key. A throw here lands in the catch and
            // still reaches loadSplash.
            String dataStr = new String(response.responseContent, "utf-8");
            String configData = LocalUtils.decode(dataStr, Constant.appkey);
            if (TextUtils.isEmpty(configData)) {
                if (DLog.isDebug())
                    DLog.e("AdConfigService_loadRemoteSplashData is empty !!");
                // The splash still loads from the cached config, as after a failure.
                AdManager.getInstance().loadSplash();
                return;
            }

            if (AdConfigService.isAdoptConfigValid(owner, configData)) {
                // 上次的config
                String lastConfig = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
                // 本次的config不一样
                boolean needUpdateConfig = TextUtils.isEmpty(lastConfig) || !lastConfig.equals(configData);
                if (DLog.isDebug())
                    DLog.d("AdConfigService_loadRemoteSplashData_needUpdateConfig: " + needUpdateConfig);

                // Identical configs skip the write, and an invalid config leaves the stored copy
                // untouched.
                if (needUpdateConfig) {
                    AppStart.cache.put("LAST_AD_CONFIG_DATA", configData);
                }
            } else {
                if (DLog.isDebug())
                    DLog.e("--- AdConfigService_loadRemoteSplashData the remote_ad configs is error, use location nagds configs ---");
            }
        } catch (Exception e) {
            DLog.e("AdConfigService_loadRemoteSplashData Receive cfg data Error!!!", e);
        }

        // Reached after a valid config, an invalid config or a caught exception, so each response
        // loads the splash once.
        AdManager.getInstance().loadSplash();
    }
}
