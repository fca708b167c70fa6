/*
 * Turns string-keyed maps into Bundles and logs them as Firebase Analytics events, with thin
 * wrappers for setting the user id and user properties. The three event methods differ only in
 * which value types they accept, and all of them skip null values. eventAny also drops values of
 * any type other than String, Int, Float, Double, Long or Boolean.
 */
package com.selvinor.ab.test

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

internal object FirebaseHandler {

    fun event(context: Context, eventId: String, map: Map<String, String>) {
        val bundle = Bundle()
        for (key in map.keys) {
            map[key]?.let {
                bundle.putString(key, it)
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle)
    }

    fun eventAny(context: Context, eventId: String, map: Map<String, Any?>) {
        val bundle = Bundle()
        for (key in map.keys) {
            // The type checks run in order, and a value matching none of them, such as a Short or
            // a List, is left out of the bundle without any error.
            map[key]?.let {
                if (it is String) {
                    bundle.putString(key, it)
                } else if (it is Int) {
                    bundle.putInt(key, it)
                } else if (it is Float) {
                    bundle.putFloat(key, it)
                } else if (it is Double) {
                    bundle.putDouble(key, it)
                } else if (it is Long) {
                    bundle.putLong(key, it)
                } else if (it is Boolean) {
                    bundle.putBoolean(key, it)
                }
            }

        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle)
    }

    fun eventNum(context: Context, eventId: String, map: Map<String, Int?>) {
        val bundle = Bundle()
        for (key in map.keys) {
            map[key]?.let {
                bundle.putInt(key, it)
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle)
    }

    fun setUserId(context: Context, userId: String) {
        // The handler keeps no state, so each call looks up the Firebase instance from the given
        // context.
        FirebaseAnalytics.getInstance(context).setUserId(userId)
    }

    fun setUserProperty(context: Context, name: String, value: String) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
    }
}
