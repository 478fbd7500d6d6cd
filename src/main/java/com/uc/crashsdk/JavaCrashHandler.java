package com.uc.crashsdk;

import com.uc.crashsdk.internal.ExceptionReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * The Java crash path: an exception that no thread catches is written as a crash log to the crash logs
 * folder (header, stack, the registered threads, callbacks, cached infos and dump files of Java logs), the
 * app is told of the log, then the handler that was there before runs if the settings ask for it.
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String CHARSET = "UTF-8";
    public static final String SEPARATOR = "--------------------------------\n";

    public final Thread.UncaughtExceptionHandler previous;

    public JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Becomes the default handler of the process, once. */
    public static void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof JavaCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CrashMonitor.markUncaught();
        CrashEnv.crashHappened = true;
        try {
            String path = writeLog(thread, error);
            if (path != null) {
                path = com.uc.crashsdk.a.b.gzipFile(path, CrashSdkConfig.getZippedLogExtension(), CrashSdkConfig.isZipLog());
                d.a(path, CrashEnv.getProcessName(), "java");
            }
        } catch (Throwable t) {
            ExceptionReporter.reportFatal(t);
        }
        if (previous != null && CrashSdkConfig.isCallJavaDefaultHandler()) {
            previous.uncaughtException(thread, error);
        }
    }

    /** Writes the log and returns its path, or null when it could not be written. */
    public static String writeLog(Thread thread, Throwable error) {
        if (!CrashMonitor.ensureTombDir()) {
            return null;
        }
        String name = CrashSdkConfig.getJavaCrashLogFileName();
        if (ExceptionReporter.isEmpty(name)) {
            name = CrashMonitor.computeProcessTag() + "_" + System.currentTimeMillis() + "_java.log";
        }
        String path = CrashSdkConfig.getCrashLogsPath() + name;
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            String head = "Process: " + CrashEnv.getProcessInfo() + "\nThread: " + thread.getName()
                    + "\nTime: " + new Date() + "\nVersion: " + CrashEnv.getCrashVersion()
                    + "\nDevice: " + CrashEnv.getEnvInfo() + "\nActivity: " + CrashMonitor.getCustomInfo() + "\n";
            out.write(head.getBytes(CHARSET));
            CrashDataCache.writeHeaderInfo(out, CHARSET);
            out.write(SEPARATOR.getBytes(CHARSET));
            CrashEnv.writeError(error, out);
            out.write(SEPARATOR.getBytes(CHARSET));
            CrashDataCache.writeThreadInfo(out, CHARSET, SEPARATOR);
            CrashDataCache.writeCallbackInfo(out, CHARSET, SEPARATOR, null);
            CrashDataCache.writeCachedInfo(out, CHARSET, SEPARATOR, null);
            CrashDataCache.writeDumpFiles(out, CHARSET, null);
            return path;
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
            return null;
        } finally {
            ExceptionReporter.closeQuietly(out);
        }
    }
}
