// Stand-in for Chartboost's banner events and errors: the location, or an error code.
package com.chartboost.sdk;

public final class Events {

    /** The error code of a banner cached or shown with an empty location. */
    public static final int NO_AD_FOUND = 0;

    private Events() {
    }

    public static final class ChartboostCacheEvent {
        public final String location;

        ChartboostCacheEvent(String location) {
            this.location = location;
        }
    }

    public static final class ChartboostShowEvent {
        public final String location;

        ChartboostShowEvent(String location) {
            this.location = location;
        }
    }

    public static final class ChartboostClickEvent {
        public final String location;

        ChartboostClickEvent(String location) {
            this.location = location;
        }
    }

    public static final class ChartboostCacheError {
        public final int code;

        ChartboostCacheError(int code) {
            this.code = code;
        }
    }

    public static final class ChartboostShowError {
        public final int code;

        ChartboostShowError(int code) {
            this.code = code;
        }
    }

    public static final class ChartboostClickError {
        public final int code;

        ChartboostClickError(int code) {
            this.code = code;
        }
    }
}
