// Stand-in for the base ad SDK's HTTP response: the status code and the whole body.
package com.fineboost.utils.http;

public class Response {
    public final Request request;
    public final int code;
    public final byte[] responseContent;

    public Response(Request request, int code, byte[] responseContent) {
        this.request = request;
        this.code = code;
        this.responseContent = responseContent;
    }
}
