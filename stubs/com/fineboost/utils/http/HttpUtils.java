// Stand-in for the base ad SDK's HTTP helper: a GET with headers, answered through HttpClient.
package com.fineboost.utils.http;

import java.util.HashMap;

public final class HttpUtils {

    private HttpUtils() {
    }

    public static void get(String url, HashMap<String, String> headers, Callback callback) {
        HttpClient.get(new Request(url, headers), callback);
    }
}
