// Stand-in for the base SDK's Adjust platform wrapper: events go to the Adjust stand-in (which
// logs them); the channel is the install referrer's source that DataAgent recorded, else null.
package com.fineboost.analytics.platform;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fineboost.core.plugin.AppStart;

public final class AdjustPla {

    private AdjustPla() {
    }

    public static void trackEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    public static String getChannel() {
        return AppStart.cache == null ? null : AppStart.cache.getString("attribution_channel");
    }
}
