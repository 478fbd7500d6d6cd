/*
 * Describes one upload request; getInstance fills only appId from GlobalEnvStruct and leaves the
 * other fields to the caller.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.config.AccountManager;
import com.efs.sdk.base.core.controller.ControllerCenter;

/**
 * 一次上报请求的描述信息，用于拼接请求头和 URL 参数
 */
public final class RequestInfo {
    public String appId;
    public int encoding;
    public int version;
    public int compression;
    public String logType;
    public long size;

    public static RequestInfo getInstance() {
        RequestInfo info = new RequestInfo();
        info.appId = ControllerCenter.getGlobalEnvStruct().getAppid();
        return info;
    }

    public final String buildHeaderValue() {
        // With default fields this gives appid=a1&uid=<account id>&enc=0&ver=0&cp=0; the uid
        // lookup may create and store the account UUID.
        return "appid=" + appId + "&uid=" + AccountManager.SingletonHolder.getInstance().getAccountId()
                + "&enc=" + encoding + "&ver=" + version + "&cp=" + compression;
    }
}
