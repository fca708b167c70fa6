package app.ads.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Receives interaction events of a shown full-screen video ad.
 */
public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {}
