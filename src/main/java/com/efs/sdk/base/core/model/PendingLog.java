/*
 * A log awaiting upload, held as bytes or as a file; getSize reads data when header.dataType is 0,
 * otherwise the file length, with null counting as 0.
 */
package com.efs.sdk.base.core.model;

import java.io.File;

/**
 * 一条待上报的日志：内存数据或日志文件
 */
public final class PendingLog {
    public RequestHeader header = new RequestHeader();
    public Options options = new Options();
    public byte[] data;
    public File file;

    public static final class Options {
        public boolean compressed = false;
    }

    public final long getSize() {
        if (header.dataType == 0) {
            return data == null ? 0 : data.length;
        }
        return file == null ? 0 : file.length();
    }
}
