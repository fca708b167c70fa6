/*
 * Handles the reply to the main ad-config request. The body is read as UTF-8 and decoded with the
 * app key. When AdConfigService accepts it, the text is stored under LAST_AD_CONFIG_DATA and the
 * service's update time is set. Both callbacks first mark the owner as loaded and no longer
 * requesting.
 */
package ads.control;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.LocalUtils;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;

import java.io.IOException;

import app.ads.manager.AdManager;

/**
 * Handles the main ad config response. Failure, an empty decoded body, invalid data and
 * exceptions all end in initDataConfig.
 */
public class ConfigRemoteCallback implements Callback {

    /**
     * The service whose loaded and isRequesting flags this callback clears.
     */
    public final AdConfigService owner;

    public ConfigRemoteCallback(AdConfigService ctrl) {
        this.owner = ctrl;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        DLog.fc("NGAds_AdConfigService_onFailure-----> ");
        // loaded is set on failure too, so it marks the attempt as finished whatever its result.
        owner.loaded = true;
        owner.isRequesting = false;
        if (DLog.isDebug())
            DLog.e(e);
        AdManager.getInstance().initDataConfig();
    }

    @Override
    public void onResponse(Response response) {
        DLog.fc("NGAds_AdConfigService_onResponse-----> ");
        owner.loaded = true;
        // Set before the try, so the flags are cleared even when decoding throws.
        owner.isRequesting = false;

        try {
            String dataStr = new String(response.responseContent, "utf-8");
            String configData = LocalUtils.decode(dataStr, Constant.appkey);

            if (TextUtils.isEmpty(configData)) {
                if (DLog.isDebug())
                    DLog.e("NGAds_AdConfigService_loadRemoteData is empty ----------");
                AdManager.getInstance().initDataConfig();
                return;
            }

            // 检查调试开关
            if (AppUtils.getMetaDataInDeubg(AppStart.mApp, "SHOW_ADCONFIGS_JSON"))
                DLog.d("NGAds_adconfigs_[loadRemoteData] ---> " + configData);

            if (AdConfigService.isAdoptConfigValid(owner, configData)) {
                // 上次的config
                String lastConfig = AppStart.cache.getString("LAST_AD_CONFIG_DATA");
                // 本次的config不一样
                boolean needUpdateConfig = TextUtils.isEmpty(lastConfig) || !lastConfig.equals(configData);
                if (DLog.isDebug())
                    DLog.d("NGAds_AdConfigService_needUpdateConfig: " + needUpdateConfig);

                // The cache is written only when no copy is stored or the text differs from it.
                if (needUpdateConfig) {
                    AppStart.cache.put("LAST_AD_CONFIG_DATA", configData);
                }

                // Seconds since the epoch mark a successful update.
                AdConfigService.lastUpdateTime = System.currentTimeMillis() / 1000;
            } else {
                if (DLog.isDebug())
                    DLog.e("--- the remote_ad configs is error, use location nagds configs ---");
                // Example: at 100000 s an invalid config stores 82000, backdated by 18000 s.
                AdConfigService.lastUpdateTime = System.currentTimeMillis() / 1000 - (60 * 60 * 5); // 5 hours
            }
        } catch (Exception e) {
            // Exceptions from reading, decoding or validation occur before any write, so the cache
            // and lastUpdateTime stay unchanged.
            DLog.e("Receive cfg data Error!!!", e);
        }

        AdManager.getInstance().initDataConfig();
    }
}
