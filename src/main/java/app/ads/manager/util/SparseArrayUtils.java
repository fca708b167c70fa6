/*
 * These SparseArray checks accept null: a null array has no keys and counts as empty.
 */
package app.ads.manager.util;

import android.util.SparseArray;

public final class SparseArrayUtils {

    private SparseArrayUtils() {
    }

    public static boolean hasKey(SparseArray<?> array, int key) {
        // indexOfKey is negative when the key is absent.
        return array != null && array.indexOfKey(key) >= 0;
    }

    public static boolean isEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }
}
