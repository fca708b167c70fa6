package sdk.ads.boost;

/**
 * The ad switch that SDKEasy.onResume reads once AdManager holds an ad config: while it is on, the
 * switch-in interstitial is not shown.
 */
public final class AdSwitch {
    public volatile boolean enabled;

    public static final class Holder {
        public static final AdSwitch INSTANCE = new AdSwitch();

        private Holder() {
        }
    }

    private AdSwitch() {
    }
}
