// Stand-in for the base ad SDK's app manager: tells whether this device is a test device, i.e.
// its Android ID is in the comma list of the manifest meta-data "fineboost.test_devices".
package com.fineboost.core.plugin;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.fineboost.utils.AppUtils;

import java.util.Arrays;

public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public boolean isTestDeviceDebugModle(Context context) {
        String devices = AppUtils.getMetaDataInApp(context, "fineboost.test_devices");
        if (TextUtils.isEmpty(devices)) {
            return false;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null && Arrays.asList(devices.split(",")).contains(id);
    }
}
