package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Load listener for full-screen video. The constructor argument is not kept.
 */
public class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public FullScreenVideoListener(TouTiaoFullScreenAd touTiaoFullScreenAd) {
    }
}
