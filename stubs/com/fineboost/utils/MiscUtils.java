// Stand-in for the base ad SDK's reflection helpers.
package com.fineboost.utils;

public final class MiscUtils {

    private MiscUtils() {
    }

    public static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** The value of a static String field, e.g. an SDK's BuildConfig.VERSION_NAME; null if none. */
    public static String getStringFieldValue(String className, String field) {
        try {
            Object value = Class.forName(className).getField(field).get(null);
            return value == null ? null : value.toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
