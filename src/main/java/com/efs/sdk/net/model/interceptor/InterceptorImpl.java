/*
 * Implements NetInterceptor by feeding request and response events into NetRecord entries fetched
 * from NetRecordManager by request id. onRequestEnd stores the send time in the helper's map and
 * fills in content type, method and body size. onResponse sets the status code, and intercept
 * hands stream handling to ResponseInterceptor's static method. nextId gives out ids from a static
 * counter, and every method logs a debug line first.
 */
package com.efs.sdk.net.model.interceptor;

import android.text.TextUtils;

import com.lorvono.landroids.acts.support.Strings;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.model.NetRecord;
import com.efs.sdk.net.model.NetRecordManager;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link NetInterceptor} 默认实现
 */
public final class InterceptorImpl implements NetInterceptor {

    /**
     * 单例
     */
    public static InterceptorImpl instance;

    /**
     * 序列生成器
     */
    public static AtomicInteger sequence = new AtomicInteger(0);

    /**
     * 响应拦截器
     */
    public ResponseInterceptor helper = new ResponseInterceptor();

    /**
     * 获取实例
     *
     * @return {@link NetInterceptor}
     */
    public static InterceptorImpl getInstance() {
        if (instance == null) {
            instance = new InterceptorImpl();
        }
        return instance;
    }

    @Override
    public InputStream intercept(String traceId, String contentEncoding, String urlConnection, InputStream responseInputStream) {
        Log.d(Strings.decrypt(""), Strings.decrypt(""));
        return ResponseInterceptor.intercept(traceId, contentEncoding, urlConnection, responseInputStream);
    }

    @Override
    public void reset() {
        Log.d(Strings.decrypt(""), Strings.decrypt(""));
    }

    @Override
    public String nextId() {
        Log.d(Strings.decrypt(""), Strings.decrypt(""));
        // getAndIncrement returns the value from before the increment, so the ids run "0", "1",
        // "2" and so on. Because the counter is static, all instances share this one sequence.
        // After Integer.MAX_VALUE the next value wraps around to negative.
        return String.valueOf(sequence.getAndIncrement());
    }

    @Override
    public void onRequestEnd(RequestEvent requestEvent) {
        Log.d(Strings.decrypt(""), Strings.decrypt(""));
        ResponseInterceptor responseInterceptor = this.helper;
        // Any Throwable in this block is only printed, so a failure while recording never reaches
        // the caller's network code.
        try {
            String requestId = requestEvent.requestId();
            // 记录请求发送时间
            responseInterceptor.requestTimes.put(requestEvent.requestId(), System.currentTimeMillis());
            Log.i(Strings.decrypt(""), Strings.decrypt(""));
            NetRecord netRecord = NetRecordManager.getInstance().getRecord(requestId);
            String contentType = requestEvent.contentType();
            // A null or empty content type leaves the record's earlier value in place.
            if (!TextUtils.isEmpty(contentType)) {
                netRecord.contentType = contentType;
            }
            netRecord.method = requestEvent.method();
            // The request body's length is stored in responseBodySize. measureBody returns 0 when
            // the body is null or cannot be read.
            netRecord.responseBodySize = ResponseInterceptor.measureBody(requestEvent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(ResponseEvent responseEvent) {
        Log.d(Strings.decrypt(""), Strings.decrypt(""));
        ResponseInterceptor responseInterceptor = this.helper;
        Log.i(Strings.decrypt(""), Strings.decrypt(""));
        String requestId = responseEvent.requestId();
        // Only the status code is recorded here, and the requestTimes map is checked but not read.
        // Unlike onRequestEnd there is no try/catch, so an exception from getRecord or statusCode
        // reaches the caller.
        if (responseInterceptor.requestTimes != null) {
            NetRecordManager.getInstance().getRecord(requestId).statusCode = responseEvent.statusCode();
        }
    }
}
