package sdk.ads.boost;

/**
 * The ad switch of the app's own ads. AdManager takes it up when the self-ad SDK is present, and
 * while it is enabled SDKEasy.onResume shows no switch-in interstitial.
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
