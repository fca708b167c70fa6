// Stand-in for the base ad SDK's HTTP callback: HttpClient calls one of its methods per request,
// on the worker thread that made the request.
package com.fineboost.utils.http;

import java.io.IOException;

public interface Callback {

    void onFailure(Request request, IOException e);

    void onResponse(Response response);
}
