/*
 * Outcome of one HTTP request; the defaults mean failure, with httpCode -1 and succ false.
 */
package com.efs.sdk.base.http;

/**
 * 一次 HTTP 请求的结果
 */
public class HttpResponse {
    public boolean succ = false;
    public String data;
    public int httpCode = -1;
    public String bizCode;
    public String reqUrl;

    public void setHttpCode(int code) {
        this.httpCode = code;
        // succ comes only from the code: 200 is success, and any other code, including 201 or 204,
        // counts as failure.
        this.succ = code == 200;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setReqUrl(String url) {
        this.reqUrl = url;
    }

    @Override
    public String toString() {
        return "HttpResponse{succ=" + succ + ", httpCode=" + httpCode + ", bizCode=" + bizCode + ", reqUrl=" + reqUrl + "}";
    }
}
