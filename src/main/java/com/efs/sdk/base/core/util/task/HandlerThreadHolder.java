/*
 * Starts one HandlerThread at background priority when the class is first initialized and exposes
 * it through a public static field.
 */
package com.efs.sdk.base.core.util.task;

import android.os.HandlerThread;
import android.os.Process;

import com.lorvono.landroids.acts.support.StringDecryptor;

public final class HandlerThreadHolder {
    public static HandlerThread thread;

    static {
        thread = new HandlerThread(StringDecryptor.decrypt(""), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
    }
}
