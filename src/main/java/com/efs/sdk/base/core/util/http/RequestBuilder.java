/*
 * Fluent builder that fills one HttpRequestTask with URL, headers and extra parameters, collects
 * listeners, and passes both to a new HttpCallTask in build.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.task.TaskListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组装 {@link HttpRequestTask}，生成可执行的 {@link HttpCallTask}
 */
public final class RequestBuilder {
    /**
     * Public, so callers such as LogUploader set fields like file directly on it.
     */
    public HttpRequestTask config = new HttpRequestTask();
    public List<TaskListener<HttpResponse>> listeners = new ArrayList<TaskListener<HttpResponse>>();

    public RequestBuilder(String url) {
        config.url = url;
    }

    public final RequestBuilder setHeaders(Map<String, String> headers) {
        // Replaces any earlier header map instead of merging with it.
        config.headers = headers;
        return this;
    }

    public final RequestBuilder param(String key, String value) {
        // The map is created on first use; a repeated key keeps its last value.
        if (config.extraParams == null) {
            config.extraParams = new HashMap<String, String>();
        }
        config.extraParams.put(key, value);
        return this;
    }

    public final RequestBuilder listener(TaskListener<HttpResponse> listener) {
        listeners.add(listener);
        return this;
    }

    public final HttpCallTask build() {
        HttpCallTask task = new HttpCallTask(config);
        task.addListeners(listeners);
        return task;
    }
}
