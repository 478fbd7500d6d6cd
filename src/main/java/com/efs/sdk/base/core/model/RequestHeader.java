/*
 * Header fields of a pending log; dataType defaults to file-backed.
 */
package com.efs.sdk.base.core.model;

/**
 * 待上报日志的头信息
 */
public final class RequestHeader {
    public String logType;
    public int encoding;
    public int version;
    public int compression;
    public int dataType = 1;  // 0: byte[]，1: 文件
}
