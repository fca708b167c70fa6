// Stand-in for Facebook Audience Network's entry point: initialising succeeds at once and answers
// the init listener, if any, on the main looper.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        buildInitSettings(context).initialize();
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            listener = initListener;
            return this;
        }

        public void initialize() {
            AdStandIn.watch(context);
            // This stub sets the flag at once and always reports success with the message
            // "Initialized", whereas the real SDK initialises in the background and can report a
            // failure.
            initialized = true;
            InitListener l = listener;
            if (l != null) AdStandIn.post(() -> l.onInitialized(new InitResult(true, "Initialized")));
        }
    }
}
