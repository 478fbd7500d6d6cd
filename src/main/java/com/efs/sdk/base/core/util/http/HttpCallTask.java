/*
 * Wraps an HttpRequestTask in a ResultDispatcher so registered listeners see its HttpResponse;
 * fetch and post each store a method string on the shared request, then run it synchronously
 * through execute.
 */
package com.efs.sdk.base.core.util.http;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.util.task.ResultDispatcher;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpCallTask extends ResultDispatcher<HttpResponse> {
    public HttpRequestTask request;

    public HttpCallTask(HttpRequestTask request) {
        super(request);
        this.request = request;
    }

    public final HttpResponse fetch() {
        request.method = StringDecryptor.decrypt("");
        return execute();
    }

    public final HttpResponse post() {
        request.method = StringDecryptor.decrypt("");
        return execute();
    }
}
