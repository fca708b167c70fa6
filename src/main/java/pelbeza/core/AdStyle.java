package pelbeza.core;

import android.content.Context;

/**
 * Size of a self banner: the standard 50 dp strip, the 90 dp large one, or the 250 dp card that
 * shows a native ad.
 */
public enum AdStyle {
    SMALL(50),
    LARGE(90),
    NATIVE(250);

    public final int heightDp;

    AdStyle(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
