// Stand-in for the base ad SDK's JSON helper, over gson.
package com.fineboost.utils;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJSON(Object value) {
        return GSON.toJson(value);
    }
}
