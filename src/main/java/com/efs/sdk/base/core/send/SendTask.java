/*
 * Runnable that sends one PendingLog through its Sender and reports the outcome for logId to
 * LogSendHandler.
 */
package com.efs.sdk.base.core.send;

import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;

/**
 * 在线程池中发送一条日志，结果交回 {@link LogSendHandler}
 */
public final class SendTask implements Runnable {
    public final PendingLog log;
    public final Sender sender;
    public final String logId;

    public SendTask(PendingLog log, Sender sender, String logId) {
        this.log = log;
        this.sender = sender;
        this.logId = logId;
    }

    @Override
    public final void run() {
        // Starts at 1 and becomes 0 only for a non-null response with succ set; a null response or
        // any thrown error leaves it at 1.
        int retry = 1;
        try {
            HttpResponse response = sender.send(log, true);
            if (response != null && response.succ) {
                retry = 0;
            }
        } catch (Throwable th) {
            Log.w("efs.send", th);
        }
        // Reached after both success and failure, so the handler hears about every log.
        LogSendHandler.getInstance().postSendResult(logId, retry);
    }
}
