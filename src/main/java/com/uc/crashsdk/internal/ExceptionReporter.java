/*
 * Static helpers the crash SDK uses for its own upkeep. context is set by CrashApi.init and must
 * be set before getFilesPath or getApkPath run, or they throw a NullPointerException. Failures in
 * the readers and writers are passed to reportException, which prints only in debug mode, and the
 * helpers return null, false, 0 or what was read so far instead of throwing. The report,
 * reportError and handleThrowable forms all lead to reportException; reportFatal alone prints
 * regardless of the debug setting.
 */
package com.uc.crashsdk.internal;

import android.content.Context;

import com.uc.crashsdk.CrashSdkConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * The crash SDK's own helpers: reporting its internal errors (printed in debug mode only), string checks and
 * small file reads and writes.
 */
public final class ExceptionReporter {
    /**
     * Null until CrashApi.init stores the Application here.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static String getFilesPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getApkPath() {
        return context.getApplicationInfo().sourceDir;
    }

    // 内部错误只在调试模式下打印
    public static void reportException(Throwable t) {
        // Does nothing for a null throwable or outside debug mode.
        if (CrashSdkConfig.isDebug() && t != null) {
            t.printStackTrace();
        }
    }

    public static void report(Throwable t) {
        reportException(t);
    }

    public static void reportError(Throwable t) {
        reportException(t);
    }

    public static void handleThrowable(Throwable t) {
        reportException(t);
    }

    public static void reportFatal(Throwable t) {
        // Prints even when debug mode is off.
        if (t != null) {
            t.printStackTrace();
        }
    }

    public static void postNativeSetup() {
        CrashLogger.logInfo("crashsdk", "native setup done");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, a string of only whitespace also counts.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBufferEmpty(StringBuffer buffer) {
        return buffer == null || buffer.length() == 0;
    }

    /** The number in {@code s}, or 0 if it is no number (reported unless {@code quiet}). */
    public static long parseLong(String s, boolean quiet) {
        // Null or empty input gives 0 without reporting.
        if (isEmpty(s)) {
            return 0L;
        }
        try {
            // Surrounding spaces are trimmed: " 42 " gives 42, while "4x" falls to the catch and
            // gives 0.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            if (!quiet) {
                reportException(e);
            }
            return 0L;
        }
    }

    /** MD5 of {@code s} as 32 lower-case hex digits. */
    public static String computeDigest(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros so a digest starting with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A null s throws a NullPointerException, which is also caught here and gives null.
            reportException(e);
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            reportException(t);
        }
    }

    public static void deleteFile(File file) {
        // Removes directories depth-first, children before the directory itself; a failed delete
        // is not reported.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read, leaving its contents in
            // place.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file's length only sizes the buffer; the loop reads until end of file whatever
            // the length was.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Throwable t) {
            reportException(t);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFile(File file) {
        byte[] data = readFileBytes(file);
        // Decoded with the platform default charset.
        return data == null ? null : new String(data);
    }

    public static String readFileText(File file) {
        String text = readFile(file);
        return text == null ? null : text.trim();
    }

    /** At most {@code maxBytes} bytes from the start of the file; trimmed unless {@code raw}. */
    public static String readFileHead(File file, int maxBytes, boolean raw) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // A maxBytes of 0 gives an empty string; a negative one throws when the buffer is
            // created and the method returns null.
            byte[] buffer = new byte[maxBytes];
            int total = 0;
            int read;
            // Reads until the buffer is full or the file ends, so a file shorter than maxBytes is
            // returned whole.
            while (total < maxBytes && (read = in.read(buffer, total, maxBytes - total)) != -1) {
                total += read;
            }
            String text = new String(buffer, 0, total);
            return raw ? text : text.trim();
        } catch (Throwable t) {
            reportException(t);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** The first {@code maxCount} lines of the file. */
    public static ArrayList<String> readLines(File file, int maxCount) {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            // Stops at maxCount lines or at end of file; a missing or unreadable file gives the
            // lines read so far, possibly an empty list, never null.
            while (lines.size() < maxCount && (line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Throwable t) {
            reportException(t);
        } finally {
            closeQuietly(reader);
        }
        return lines;
    }

    /** The file {@code name} in {@code dir}: decoded as written by the log codec, or as plain text. */
    public static String readFromDir(String dir, String name, boolean encoded) {
        // Plain concatenation, so dir must end with a separator: "/data/logs/" and "a.log" give
        // "/data/logs/a.log".
        String path = dir + name;
        if (encoded) {
            return com.uc.crashsdk.a.b.readEncoded(path);
        }
        return readFileText(new File(path));
    }

    public static boolean writeFile(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            // FileOutputStream replaces any existing content of the file.
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Throwable t) {
            reportException(t);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeFile(File file, String text) {
        // Encoded with the platform default charset; a null text throws here, before writeFile's
        // own catch is reached.
        return writeFile(file, text.getBytes());
    }

    public static boolean writeFileText(File file, String text) {
        return writeFile(file, text);
    }
}
