/*
 * Offers a click debounce shared through the static lastClickTime, and a check of whether a class
 * name can be loaded.
 */
package com.ixtafen.easy.utils;

public final class Tools {

    /**
     * 防抖动点击时间间隔
     */
    public static long CAN_ONCLICK_TIME = 550;
    public static final Tools INSTANCE = new Tools();

    public static long lastClickTime;

    public final boolean cantOnClick() {
        return cantOnClick(CAN_ONCLICK_TIME);
    }

    public final boolean containsClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public final long getCAN_ONCLICK_TIME() {
        return CAN_ONCLICK_TIME;
    }

    public final void setCAN_ONCLICK_TIME(long CAN_ONCLICK_TIME) {
        Tools.CAN_ONCLICK_TIME = CAN_ONCLICK_TIME;
    }

    public final boolean cantOnClick(long time) {
        long curTimeMillis = System.currentTimeMillis();
        long at = curTimeMillis - lastClickTime;
        // True means drop the click. With a 550 ms window and the last click at 1000, a tap at
        // 1300 (gap 300) is dropped without updating lastClickTime, while one at 1600 is accepted
        // and stored. Gaps under 1 ms are accepted.
        if (1 <= at && time > at) {
            return true;
        } else {
            lastClickTime = curTimeMillis;
            return false;
        }
    }
}
