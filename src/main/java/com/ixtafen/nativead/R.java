package com.ixtafen.nativead;

public final class R {

    /**
     * Each id must equal its packaged resource id, or lookups miss.
     */
    public static final class id {
        public static final int native_ad_background = 2131296519;
        public static final int native_ad_brief = 2131296520;
        public static final int native_ad_button = 2131296521;
        public static final int native_ad_image = 2131296522;
        public static final int native_ad_title = 2131296523;

        private id() {
        }
    }
}
