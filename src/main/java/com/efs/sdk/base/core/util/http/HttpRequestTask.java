/*
 * Holds one HTTP request's settings in public fields and, when run as a Task, chooses an HttpEnv
 * HTTP utility call by comparing the method string, returning that call's response or null.
 */
package com.efs.sdk.base.core.util.http;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.task.Task;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

public final class HttpRequestTask implements Task {
    public String url;
    public Map<String, String> headers;
    public byte[] body;
    public File file;
    public String method;
    public boolean asFile = false;
    public Map<String, String> extraParams;

    @Override
    public final Object execute() {
        Object response = null;
        // method must be set before this runs, because a null method makes equals throw
        // NullPointerException.
        if (method.equals(StringDecryptor.decrypt(""))) {
            response = HttpEnv.getInstance().getHttpUtil().get(url, headers);
        } else if (method.equals(StringDecryptor.decrypt(""))) {
            // A non-empty body takes precedence over file; asFile only chooses between the two
            // byte-array uploads, and a null or empty body falls back to the file overload.
            if (body != null && body.length > 0) {
                if (asFile) {
                    response = HttpEnv.getInstance().getHttpUtil().postAsFile(url, headers, body);
                } else {
                    response = HttpEnv.getInstance().getHttpUtil().post(url, headers, body);
                }
            } else {
                response = HttpEnv.getInstance().getHttpUtil().post(url, headers, file);
            }
        } else {
            // An unmatched method is only logged, so execute returns null.
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + method + StringDecryptor.decrypt(""));
        }
        return response;
    }
}
