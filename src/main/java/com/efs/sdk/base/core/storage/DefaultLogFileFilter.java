/*
 * Log file filter; a lastModified in the future gives a negative age, so such files are skipped
 * too.
 */
package com.efs.sdk.base.core.storage;

import java.io.File;

/**
 * 跳过空文件和正在写入（一分钟内修改过）的文件
 */
public final class DefaultLogFileFilter implements LogFileFilter {

    @Override
    public final boolean shouldSkip(File file) {
        return file.length() <= 0 || System.currentTimeMillis() - file.lastModified() < 60 * 1000;
    }
}
