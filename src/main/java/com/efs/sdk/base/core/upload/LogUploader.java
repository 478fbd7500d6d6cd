/*
 * Singleton that posts a log file to a URL built from the request info, adds a compressed
 * parameter, and attaches the shared UploadListener.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.crypto.CodecUtil;
import com.efs.sdk.base.core.util.http.RequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;

/**
 * 上传日志文件
 */
public final class LogUploader {
    public boolean debugEnabled = false;

    public static final class InstanceHolder {
        public static final LogUploader INSTANCE = new LogUploader();
    }

    public static LogUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String buildRequestUrl(String url, RequestInfo info) {
        // Joins with & when the URL already has a query, else with ?; for example host/u?a=1 with
        // size 42 gives host/u?a=1&type=<encoded type>&size=42.
        return url + (url.contains("?") ? "&" : "?") + "type=" + CodecUtil.urlEncode(String.valueOf(info.logType)) + "&size=" + info.size;
    }

    public final HttpResponse upload(String url, RequestInfo info, File file, boolean compressed) {
        String requestUrl = buildRequestUrl(url, info);
        if (debugEnabled) {
            Log.i("efs.upload", "upload file to " + requestUrl);
        }
        RequestBuilder builder = new RequestBuilder(requestUrl);
        builder.config.file = file;
        HttpResponse response = builder.param("compressed", Boolean.toString(compressed)).listener(UploadListener.getInstance()).build().post();
        // A null result from post is replaced by a default HttpResponse with succ false and
        // httpCode -1, so callers never receive null.
        return response == null ? new HttpResponse() : response;
    }
}
