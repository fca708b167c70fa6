/*
 * Returns the device manufacturer, model and OS release string straight from android.os.Build
 * fields.
 */
package app.settings.util

import android.os.Build

object DeviceInfo {

    @JvmStatic
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    @JvmStatic
    fun getModel(): String {
        return Build.MODEL
    }

    fun getReleaseVersion(): String {
        return Build.VERSION.RELEASE
    }

}
