package com.lorvono.landroids.acts.support;

import java.io.IOException;

/**
 * OkHttp's EventListener: told about the progress of one {@link Call}; made per call by a {@link Factory}.
 */
public abstract class CallEventListener {

    public void callStart(Call call) {
    }

    /** Bytes of the response body read so far by this call, counted as they arrive. */
    public void responseBodyBytes(Call call, long byteCount) {
    }

    public void callEnd(Call call) {
    }

    public void callFailed(Call call, IOException ioe) {
    }

    public interface Factory {
        CallEventListener create(Call call);
    }
}
