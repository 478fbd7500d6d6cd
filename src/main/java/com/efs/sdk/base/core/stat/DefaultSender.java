/*
 * Sender for SDK statistics logs that hands each log to a RequestSender.
 */
package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.core.send.RequestSender;
import com.efs.sdk.base.core.send.Sender;
import com.efs.sdk.base.http.HttpResponse;

/**
 * SDK 统计日志的发送者：与普通日志同样上传，失败时保留文件
 */
public final class DefaultSender implements Sender {
    public RequestSender delegate = new RequestSender();

    @Override
    public final HttpResponse send(PendingLog pendingLog, boolean deleteOnSuccess) {
        // The caller's deleteOnSuccess is ignored; true is always passed.
        return delegate.send(pendingLog, true);
    }
}
