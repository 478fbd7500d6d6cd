/*
 * Default IConfigRefreshAction, which fetches config JSON over HTTP from the URL that
 * ConfigManager.buildUrl(true) returns. It gives back the body of the first successful response,
 * or an empty string when the device has no network or a request fails with any business code
 * other than the retry one. ConfigManager treats an empty result as nothing to apply.
 */
package com.efs.sdk.base.core.config.remote;

import android.text.TextUtils;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.efs.sdk.base.IConfigRefreshAction;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.upload.LogUploader;
import com.efs.sdk.base.core.upload.RequestInfo;
import com.efs.sdk.base.core.upload.UploadListener;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.NetworkUtil;
import com.efs.sdk.base.core.util.http.HttpCallTask;
import com.efs.sdk.base.core.util.http.RequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.util.HashMap;

public final class RemoteConfigFetcher implements IConfigRefreshAction {

    public static final class InstanceHolder {
        public static final RemoteConfigFetcher INSTANCE = new RemoteConfigFetcher();

        public static RemoteConfigFetcher getInstance() {
            return INSTANCE;
        }
    }

    public static RemoteConfigFetcher getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public final String refresh() {
        // No request is made without a connection.
        if (!NetworkUtil.isConnected(ControllerCenter.getGlobalEnvStruct().mAppContext)) {
            String str = "";
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return str;
        }
        String queryConfigUrl = ConfigManager.getInstance().buildUrl(true);
        String data = "";
        RequestInfo requestInfo = RequestInfo.getInstance();
        // Up to three attempts; only the retry business code leads to another attempt.
        for (int i = 0; i < 3; i++) {
            LogUploader uploader = LogUploader.getInstance();
            // The header value is built again on each attempt.
            String headerValue = requestInfo.buildHeaderValue();
            String requestUrl = StringFormatter.appendToString("", StringFormatter.builderOf(queryConfigUrl));
            if (uploader.debugEnabled) {
                Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(requestUrl)));
            }
            HashMap<String, String> headers = new HashMap<>(1);
            headers.put(StringDecryptor.decrypt(""), headerValue);
            HttpCallTask task = new RequestBuilder(requestUrl).setHeaders(headers).listener(UploadListener.getInstance()).build();
            // The method is set on the built task's request just before fetch.
            task.request.method = StringDecryptor.decrypt("");
            HttpResponse httpResponse = task.fetch();
            // Attempts follow each other with no delay; if all three get the retry code, the loop
            // ends with data still "" and that is returned.
            if (httpResponse.succ) {
                data = httpResponse.data;
                break;
            } else if (TextUtils.isEmpty(httpResponse.getBizCode()) || !StringDecryptor.decrypt("").equals(httpResponse.getBizCode())) {
                return "";
            }
        }
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("").concat(String.valueOf(data)));
        return data;
    }
}
