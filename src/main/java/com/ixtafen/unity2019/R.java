package com.ixtafen.unity2019;

public final class R {

    public static final class string {

        /**
         * Must equal the packaged string resource id, or the lookup misses.
         */
        public static final int game_view_content_description = 2131689534;

        private string() {
        }
    }
}
