/*
 * Builds a pid/thread-name string such as 1234/main for log messages.
 */
package com.efs.sdk.base.core.util;

import android.os.Process;

/**
 * 当前进程、线程的描述，用于日志
 */
public final class DebugInfo {

    public static String describe() {
        return Process.myPid() + "/" + Thread.currentThread().getName();
    }
}
