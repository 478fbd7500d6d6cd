/*
 * Holds a mutable, serializable record of one network request. The interceptor classes fill it in
 * field by field through NetRecordManager, and toString renders it as text.
 */
package com.efs.sdk.net.model;

import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.Strings;

import java.io.Serializable;

/**
 * 网络请求记录
 */

public final class NetRecord implements Serializable {


    /**
     * 请求URL
     */
    public String url;

    /**
     * 请求的Content-type
     */
    public String contentType;

    /**
     * 请求方法
     */
    public String method;

    /**
     * 响应code
     */
    public int statusCode;

    /**
     * 请求开始时间
     */
    public long startTime;

    /**
     * 解压缩后数据大小
     */
    public long decodedBodySize;

    /**
     * Content-Encoding
     */
    public String contentEncoding;

    /**
     * 请求体积
     */
    public long responseBodySize;

    /**
     * 请求ID
     */
    public String traceId;

    @Override
    public final String toString() {
        // Each prefix comes from Strings.decrypt, and each string field is followed by a quote. A
        // null field prints as "null". decodedBodySize and responseBodySize are not included.
        StringBuilder sb = new StringBuilder(Strings.decrypt(""));
        sb.append(url).append('\'');
        sb.append(Strings.decrypt(""));
        sb.append(contentType).append('\'');
        sb.append(Strings.decrypt(""));
        sb.append(method).append('\'');
        sb.append(Strings.decrypt(""));
        // statusCode and startTime are written through DoneParamBuilder helpers with an empty
        // third argument. The field after each of them, contentEncoding and traceId, is appended
        // directly with no Strings.decrypt prefix in this method.
        DoneParamBuilder.appendInt(sb, statusCode, "");
        sb.append(contentEncoding).append('\'');
        sb.append(Strings.decrypt(""));
        DoneParamBuilder.appendLong(sb, startTime, "");
        sb.append(traceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
