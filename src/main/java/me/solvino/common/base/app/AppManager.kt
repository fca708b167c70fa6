package me.solvino.common.base.app

import android.app.Activity
import java.util.concurrent.locks.ReentrantReadWriteLock
import me.solvino.common.function.algorithm.util.ArrayStack

/**
 * Private constructor, so the only instance is inst, created once on first access.
 */
class AppManager private constructor() {
    val activities = ArrayStack<Activity>()
    val lock = ReentrantReadWriteLock()

    companion object {
        val inst: AppManager by lazy { AppManager() }
    }
}
