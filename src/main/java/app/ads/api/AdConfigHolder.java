package app.ads.api;

/**
 * The ad switch of the app's own ads. AdManager takes it up when the self-ad SDK is present, and
 * while it is enabled no switch-in interstitial is shown.
 */
public class AdConfigHolder {

    public boolean enabled;

    public static class Holder {
        public static final AdConfigHolder INSTANCE = new AdConfigHolder();

        private Holder() {
        }
    }

    private AdConfigHolder() {
    }
}
