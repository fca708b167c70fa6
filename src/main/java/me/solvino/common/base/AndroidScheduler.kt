/*
 * Holds one Handler bound to the main looper, created lazily on first use.
 */
package me.solvino.common.base

import android.os.Handler
import android.os.Looper

object AndroidScheduler {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
