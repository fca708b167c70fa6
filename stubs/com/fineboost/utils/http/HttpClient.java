// Stand-in for the base ad SDK's HTTP client: GET requests over HttpURLConnection on a worker
// thread. A URL on one of the code's hosts (*.example: adserver, adconfig, appconfig, cdn) goes to
// the local config server when the system property "fineboost.server" holds its base URL.
package com.fineboost.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpClient {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fineboost-http");
        t.setDaemon(true);
        return t;
    });

    private HttpClient() {
    }

    /** Runs the request on a worker thread; a status other than 2xx counts as a failure. */
    public static void get(final Request request, final Callback callback) {
        WORKERS.execute(() -> {
            Response response;
            try {
                response = execute(request);
            } catch (IOException e) {
                callback.onFailure(request, e);
                return;
            }
            callback.onResponse(response);
        });
    }

    /** The same request on the calling thread. */
    public static Response execute(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(rewrite(request.url)).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return new Response(request, code, body.toByteArray());
        } finally {
            conn.disconnect();
        }
    }

    /** Points a URL on a *.example host at the local config server, when one is set. */
    static String rewrite(String url) throws MalformedURLException {
        String server = System.getProperty("fineboost.server");
        URL u = new URL(url);
        if (server == null || server.isEmpty() || !u.getHost().endsWith(".example")) {
            return url;
        }
        return server + u.getFile();
    }
}
