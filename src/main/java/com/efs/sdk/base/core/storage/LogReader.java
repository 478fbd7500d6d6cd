/*
 * Singleton that ensures the appid's log directory exists and wraps stored log files as
 * file-backed PendingLogs, with a comparator that orders files oldest first. The directory is
 * built from the context and appid in GlobalEnvStruct, so prepare needs ControllerCenter.init to
 * have run.
 */
package com.efs.sdk.base.core.storage;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.core.util.FileHelper;

import java.io.File;
import java.util.Comparator;

/**
 * 读取日志目录中的待上报文件
 */
public final class LogReader {
    public boolean shouldReportCount = true;

    // 按修改时间从旧到新
    public Comparator<File> fileComparator = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            // Long.compare avoids the overflow that subtracting timestamps could cause; equal
            // times compare as 0.
            return Long.compare(a.lastModified(), b.lastModified());
        }
    };

    public final static class SingletonHolder {
        public final static LogReader instance = new LogReader();

        public static LogReader getInstance() {
            return instance;
        }
    }

    // 确保日志目录存在
    public final void prepare() {
        File dir = FileHelper.getLogDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (!dir.exists()) {
            // mkdirs also creates missing parents, such as the efs root and the appid directory.
            dir.mkdirs();
        }
    }

    // 日志文件所在的子目录名即日志类型
    public final PendingLog readLog(File file) {
        // A null, missing or empty file yields null rather than a log.
        if (file == null || !file.exists() || file.length() <= 0) {
            return null;
        }
        PendingLog log = new PendingLog();
        log.header.dataType = 1;
        // A file at efs/a1/log/efs_stat/x yields logType efs_stat; a file without a parent gets an
        // empty type.
        log.header.logType = file.getParentFile() == null ? "" : file.getParentFile().getName();
        log.file = file;
        return log;
    }
}
