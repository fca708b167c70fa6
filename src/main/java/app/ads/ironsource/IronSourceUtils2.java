/*
 * Maps between IronSource ad ids, SDK instance ids and configured ads. getInstanceId extracts the
 * instance id that load and show pass to the SDK, and getAdData turns an instance id from an SDK
 * event back into the configured AdBase.
 */
package app.ads.ironsource;

import ads.control.AdConfigService;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.yifants.ads.model.AdBase;

public class IronSourceUtils2 {

    public static AdBase getAdData(String mold, String instanceId) { // mold=interstitial/video
        if (DLog.isDebug()) DLog.d("NGAds_IronsrcSdk_getAdData_instanceId: " + instanceId);
        if (!TextUtils.isEmpty(instanceId)) {
            // The key must match how ads were stored; for example, instance "5" of a video is
            // looked up under "ironsrc5video".hashCode().
            int key = ("ironsrc" + instanceId + mold).hashCode();
            return AdConfigService.SingletonHolder.INSTANCE.adsByPlacementKey.get(key);
        }
        return null;
    }

    public static boolean initialized = false;

    public static String getInstanceId(String adId) {
        String instanceId = null;

        if(TextUtils.isEmpty(adId)) instanceId=null;
        else {

            // split drops trailing empty parts, so "ironsrc_" yields one part and a null instance
            // id, while "ironsrc_5_x" yields "5".
            String[] ids = adId.split("_");

            if (ids.length >= 2) {
                instanceId = ids[1];
            }
        }
        return instanceId;
    }


}
