/*
 * set and cmd only pass their arguments on to nativeSet and nativeCmd, which store nothing and
 * return 0. A setting made here is therefore never read back, whereas the real bridge passes it to
 * native code.
 */
package com.uc.crashsdk;

/**
 * Stand-in for the crash SDK's JNI bridge to its native library (libcrashsdk), which this build does not
 * have. The native side is never loaded (CrashMonitor.nativeEnabled stays false); these calls do nothing
 * and answer "nothing done": 0, false, null.
 */
public final class JNIBridge {

    public static void set(int key, boolean value) {
        nativeSet(key, value ? 1L : 0L, null, null);
    }

    public static void set(int key, long value) {
        nativeSet(key, value, null, null);
    }

    public static void set(int key, String value) {
        nativeSet(key, 0L, value, null);
    }

    public static long cmd(int command) {
        return nativeCmd(command, 0L, null, null);
    }

    public static long nativeSet(int key, long value, String text, Object[] extra) {
        return 0L;
    }

    public static long nativeCmd(int command, long value, String text, Object[] extra) {
        return 0L;
    }

    public static void nativeLog(int priority, String tag, String message) {
    }

    public static void nativeSetForeground(boolean foreground) {
    }

    public static int nativeCreateCachedInfo(String name, int capacity, int type) {
        return 0;
    }

    public static boolean nativeAddCachedInfo(String name, String info) {
        return false;
    }

    public static int nativeAddCallbackInfo(String name, int type, long callback, int arg) {
        return 0;
    }

    public static String nativeGetCallbackInfo(String name, long callback, int arg, boolean fromMain) {
        return null;
    }

    public static int nativeAddDumpFile(String name, String path, boolean withHeader, boolean writeName, int type,
                                        boolean deleteAfterWrite) {
        return 0;
    }

    public static void nativeAddHeaderInfo(String key, String value) {
    }

    public static boolean nativeIsCrashing() {
        return false;
    }

    public static boolean nativeChangeState(String stateFile, String state, boolean reopen) {
        return false;
    }

    public static int nativeOpenFile(String path) {
        return -1;
    }

    public static boolean nativeLockFile(int fd, boolean lock) {
        return false;
    }

    public static void nativeCloseFile(int fd) {
    }
}
