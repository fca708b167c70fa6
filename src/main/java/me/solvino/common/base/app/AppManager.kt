/*
 * Keeps a stack of activities behind a single shared instance; push and remove each hold the write
 * lock, so changes to the stack never interleave.
 */
package me.solvino.common.base.app

import android.app.Activity
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import me.solvino.common.function.algorithm.util.ArrayStack

class AppManager private constructor() {
    val activities = ArrayStack<Activity>()
    val lock = ReentrantReadWriteLock()

    fun push(activity: Activity) {
        lock.write { activities.push(activity) }
    }

    fun remove(activity: Activity) {
        lock.write { activities.remove(activity) }
    }

    companion object {
        /**
         * Kotlin's default lazy initializes under synchronization, so concurrent first calls get
         * the same instance.
         */
        val inst: AppManager by lazy { AppManager() }
    }
}
