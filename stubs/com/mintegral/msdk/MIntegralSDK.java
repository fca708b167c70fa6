// Stand-in for the Mintegral SDK: init answers success on the main looper.
package com.mintegral.msdk;

import android.content.Context;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    String privateInfoType;
    int privateInfoStatus;

    public void setUserPrivateInfoType(Context context, String type, int status) {
        privateInfoType = type;
        privateInfoStatus = status;
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Always reports success and ignores the configuration, unlike Mintegral, which initializes
     * with it.
     */
    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        StandIn.MAIN.post(listener::onInitSuccess);
    }
}
