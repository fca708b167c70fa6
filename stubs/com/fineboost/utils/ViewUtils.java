// Stand-in for the base ad SDK's view transform helpers, over the View setters.
package com.fineboost.utils;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static void setRotation(View view, float value) {
        view.setRotation(value);
    }
}
