// Stand-in for the Vungle SDK's banners: loaded like other placements, handed out as a plain view.
package com.vungle.warren;

public final class Banners {

    private Banners() {
    }

    public static void loadBanner(String placementId, AdConfig.AdSize adSize, LoadAdCallback callback) {
        Vungle.loadAd(placementId, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return Vungle.canPlayAd(placementId);
    }

    /** Null before init or when the placement has no loaded banner. */
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        if (Vungle.context == null || !Vungle.loaded.remove(placementId)) {
            return null;
        }
        return new VungleBanner(Vungle.context, placementId, callback);
    }
}
