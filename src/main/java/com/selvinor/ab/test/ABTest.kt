package com.selvinor.ab.test

import android.content.Context
import android.util.Log

/**
 * Reports the app's test events to Firebase analytics through FirebaseHandler. In debug mode the
 * events are only logged; with logcat open every event is also printed.
 */
class ABTest private constructor(private val context: Context) {

    fun event(eventId: String, map: Map<String, String>) {
        if (openLogcat) Log.d(TAG, "event $eventId $map")
        if (enabled && !debug) FirebaseHandler.event(context, eventId, map)
    }

    companion object {
        private const val TAG = "ABTest"
        private var openLogcat = false
        private var debug = false
        private var enabled = false
        @Volatile
        private var instance: ABTest? = null

        @JvmStatic
        fun setOpenLogcat(open: Boolean) {
            openLogcat = open
        }

        @JvmStatic
        fun setDebug(debug: Boolean) {
            this.debug = debug
        }

        /** enabled: whether events are sent; nothing is sent before init. */
        @JvmStatic
        fun init(context: Context, enabled: Boolean) {
            this.enabled = enabled
            getInstance(context)
        }

        @JvmStatic
        fun getInstance(context: Context): ABTest =
            instance ?: synchronized(this) {
                instance ?: ABTest(context.applicationContext ?: context).also { instance = it }
            }
    }
}
