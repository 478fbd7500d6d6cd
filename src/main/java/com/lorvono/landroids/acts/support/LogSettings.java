package com.lorvono.landroids.acts.support;

/**
 * Settings shared by every {@link Logger}: the lowest level logged (android.util.Log priorities; 7 and above
 * log nothing) and an optional sink that receives the lines instead of logcat.
 */
public final class LogSettings {
    public static int minLevel = 7;
    public static LineSink sink;
    public static String tag = "Logger";

    /** Receives formatted log lines. */
    public interface LineSink {
        void log(String line);
    }

    public static void log(String message, Object... args) {
        String line = args == null || args.length == 0 ? message : String.format(message, args);
        LineSink current = sink;
        if (current != null) {
            current.log(line);
        } else {
            android.util.Log.println(android.util.Log.INFO, tag, line);
        }
    }
}
