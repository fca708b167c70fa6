/*
 * Process-wide cache of banner RelativeLayouts in a SparseArray, reached only through
 * LayoutHolder.INSTANCE because the constructor is private.
 */
package ads.banner;

import android.util.SparseArray;
import android.widget.RelativeLayout;

public final class BannerLayoutCache {
    // 缓存banner布局
    public SparseArray<RelativeLayout> layouts = new SparseArray<>(2);

    public static class LayoutHolder {
        public static final BannerLayoutCache INSTANCE = new BannerLayoutCache();

        private LayoutHolder() {
        }
    }

    private BannerLayoutCache() {
    }
}
