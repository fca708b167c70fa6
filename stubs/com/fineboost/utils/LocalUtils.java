// Stand-in for the base ad SDK's transport decoder. The local config server (stubs/localserver)
// sends the ad config as Base64 of its UTF-8 JSON; this turns it back. The key is not used.
package com.fineboost.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class LocalUtils {

    private LocalUtils() {
    }

    public static String decode(String data, String key) {
        if (data == null) {
            return null;
        }
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
