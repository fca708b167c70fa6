package sdk.ads.boost;

import android.util.SparseArray;
import android.widget.RelativeLayout;

/**
 * The overlay layer that SDKEasy adds to each activity's decor view, keyed by activity.hashCode().
 */
public final class ActivityLayers {
    public final SparseArray<RelativeLayout> layouts = new SparseArray<>(2);

    public static final class Holder {
        public static final ActivityLayers INSTANCE = new ActivityLayers();

        private Holder() {
        }
    }

    private ActivityLayers() {
    }
}
