// Stand-in for the base ad SDK's HTTP request: a URL and the headers sent with it.
package com.fineboost.utils.http;

import java.util.Map;

public class Request {
    public final String url;
    public final Map<String, String> headers;

    public Request(String url) {
        this(url, null);
    }

    public Request(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
