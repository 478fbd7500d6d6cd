/*
 * RecordSender that stores each record as a file under the log directory, in a subdirectory named
 * by record.logType, from which LogReader recovers the type through the parent name. Each file
 * name is the current time in milliseconds, an underscore and a random UUID, so two records
 * written in the same millisecond get different names.
 */
package com.efs.sdk.base.core.storage;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.RecordSenderService;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 把一条记录存为日志目录中其类型子目录下的文件，由 {@link com.efs.sdk.base.core.send.LogSendHandler} 取出上报
 */
public final class LogWriter implements RecordSenderService.RecordSender {

    @Override
    public final void send(AbsRecordLog record) {
        File dir = new File(FileHelper.getLogDir(ControllerCenter.getGlobalEnvStruct().mAppContext,
                ControllerCenter.getGlobalEnvStruct().getAppid()), record.logType);
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID()));
            out.write(record.generate());
        } catch (Throwable th) {
            Log.w("efs.storage", th);
        } finally {
            // closeQuietly accepts null, which covers a stream that was never opened.
            com.efs.sdk.base.core.util.FileOps.closeQuietly(out);
        }
    }
}
