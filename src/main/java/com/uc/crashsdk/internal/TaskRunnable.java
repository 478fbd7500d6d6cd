package com.uc.crashsdk.internal;

import com.uc.crashsdk.CrashDataCache;
import com.uc.crashsdk.CrashMonitor;
import com.uc.crashsdk.CrashRecordManager;

/**
 * A crash SDK task named by its id, routed by hundreds: 1xx state (CrashMonitor), 2xx cached info
 * (CrashDataCache), 3xx statistics (CrashStateStore), 7xx record files (CrashRecordManager).
 */
public final class TaskRunnable implements Runnable {
    public final int id;
    public final Object[] args;

    public TaskRunnable(int id) {
        this(id, null);
    }

    public TaskRunnable(int id, Object[] args) {
        this.id = id;
        this.args = args;
    }

    @Override
    public void run() {
        switch (id / 100) {
            case 1:
                CrashMonitor.handleTask(id);
                break;
            case 2:
                CrashDataCache.runTask(id);
                break;
            case 3:
                if (id >= 350) {
                    CrashStateStore.runTask(id, args);
                } else {
                    CrashStateStore.handleTask(id, args);
                }
                break;
            case 7:
                if (id >= 750) {
                    CrashRecordManager.handleTask(id, args);
                } else {
                    CrashRecordManager.handleTimerTask(id);
                }
                break;
            default:
                break;
        }
    }

    /** Runs a task whose result matters (the ones run while holding a file lock). */
    public boolean execute() {
        switch (id / 100) {
            case 3:
                return CrashStateStore.runTask(id, args);
            case 7:
                return CrashRecordManager.handleTask(id, args);
            default:
                run();
                return true;
        }
    }
}
