/*
 * Singleton TaskListener attached to each upload; onTaskDone does nothing, and result only logs
 * the response.
 */
package com.efs.sdk.base.core.upload;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.task.Task;
import com.efs.sdk.base.core.util.task.TaskListener;
import com.efs.sdk.base.http.HttpResponse;

/**
 * 记录上报请求的结果
 */
public final class UploadListener implements TaskListener<HttpResponse> {

    public static final class InstanceHolder {
        public static final UploadListener INSTANCE = new UploadListener();
    }

    public static UploadListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void onTaskDone(Task<HttpResponse> task, HttpResponse result) {
    }

    @Override
    public final void result(HttpResponse result) {
        // Output reaches logcat only when both LogUploader.debugEnabled and Log.debug are true,
        // because Log.i checks its own flag as well.
        if (result != null && LogUploader.getInstance().debugEnabled) {
            Log.i("efs.upload", result.toString());
        }
    }
}
