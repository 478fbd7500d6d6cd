package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/**
 * Client of the rules junk scan (registerListener): results reach the Callback on the handler's thread, and
 * onComplete once when the service says it has finished or the caller's timeout has run.
 */
public final class SafeCallbackDispatcher {
    public interface Callback {
        void onJunkInfo(AppJunkInfo info);

        void onComplete();
    }

    public final Handler handler;
    public Task pendingTask;

    public SafeCallbackDispatcher(Handler handler, int defaults) {
        this.handler = (defaults & 1) != 0 || handler == null ? new Handler(Looper.getMainLooper()) : handler;
    }

    /** Finishes the scan once: stops it on the service and calls onComplete. */
    public static void runScan(SafeCallbackDispatcher dispatcher, CleanTask state, Callback callback) {
        if (state.done) {
            return;
        }
        state.done = true;
        Task task = dispatcher.pendingTask;
        dispatcher.pendingTask = null;
        if (task != null) {
            CleanServiceHolder.execute(service -> {
                try {
                    service.unregisterListener(task);
                } catch (Exception ignored) {
                    // the scan ends with the service
                }
                return Unit.INSTANCE;
            });
        }
        callback.onComplete();
    }

    public static void onTimeout(Runnable finish) {
        finish.run();
    }

    /** The callback binder handed to the service. */
    public static final class Task extends CleanTaskController.ResultCallback {
        public final SafeCallbackDispatcher dispatcher;
        public final CleanTask state;
        public final Callback callback;
        public final Runnable finish;

        public Task(SafeCallbackDispatcher dispatcher, CleanTask state, Callback callback, Runnable finish) {
            this.dispatcher = dispatcher;
            this.state = state;
            this.callback = callback;
            this.finish = finish;
        }

        @Override
        public void onJunkFound(AppJunkInfo junkInfo) {
            dispatcher.handler.post(() -> {
                if (!state.done) {
                    callback.onJunkInfo(junkInfo);
                }
            });
        }

        @Override
        public void onError(CleanError error) {
            dispatcher.handler.post(finish);
        }
    }
}
