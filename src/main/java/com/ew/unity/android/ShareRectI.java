package com.ew.unity.android;

/**
 * Integer insets in pixels (left, top, right, bottom) handed back to Unity, such as the notch offset.
 */
public final class ShareRectI {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ShareRectI() {
    }

    public ShareRectI(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
