// Stand-in for the base ad SDK's app helpers: readers of the application's manifest meta-data and
// its version code.
package com.fineboost.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppUtils {

    private AppUtils() {
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    /** The meta-data value as text, or null when absent. */
    public static String getMetaDataInApp(Context context, String key) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The meta-data value as an int; 0 when absent or not a number. */
    public static int getMetaDataByInt(Context context, String key) {
        String value = getMetaDataInApp(context, key);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when debug logging is on and the meta-data flag is "true" or "1". */
    public static boolean getMetaDataInDeubg(Context context, String key) {
        String value = getMetaDataInApp(context, key);
        return DLog.isDebug() && ("true".equalsIgnoreCase(value) || "1".equals(value));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            DLog.e(e);
            return 0;
        }
    }
}
