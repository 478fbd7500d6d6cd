/*
 * Sends a PendingLog and returns its HttpResponse.
 */
package com.efs.sdk.base.core.send;

import com.efs.sdk.base.core.model.PendingLog;
import com.efs.sdk.base.http.HttpResponse;

public interface Sender {
    HttpResponse send(PendingLog pendingLog, boolean deleteOnSuccess);
}
