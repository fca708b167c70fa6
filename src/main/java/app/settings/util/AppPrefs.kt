/*
 * Wraps the private SharedPreferences file named App; init must run before getInt or getBoolean,
 * because reading the uninitialized lateinit shared throws UninitializedPropertyAccessException.
 */
package app.settings.util

import android.content.Context
import android.content.SharedPreferences

object AppPrefs {

    @JvmField
    val cache = mutableMapOf<String, Any>()
    lateinit var shared: SharedPreferences

    fun init(context: Context) {
        shared = context.getSharedPreferences("App", Context.MODE_PRIVATE)
    }

    fun getInt(key: String, defValue: Int): Int {
        return shared.getInt(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return shared.getBoolean(key, defValue)
    }

}
