/*
 * Keeps process-wide registries of extra crash-report content: header key/value pairs, watched
 * threads, callbacks, dump files and bounded lists of cached text lines. Each registry is a map
 * plus an ordered key list, both guarded by synchronizing on the map, so report output follows
 * registration order. Registration merges type bit masks, caps how many entries each log type may
 * hold, and when CrashMonitor.nativeEnabled is set forwards the entry through JNIBridge, dropping
 * the bits the native side refused; the sync methods re-send everything later. Version and build
 * info load lazily, and runTask handles task 202 once at startup and task 201 repeatedly through
 * scheduleTask.
 */
package com.uc.crashsdk;

import android.content.pm.PackageInfo;
import android.util.Log;
import android.util.SparseArray;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.uc.crashsdk.export.LogType;
import com.uc.crashsdk.internal.CrashLogger;
import com.uc.crashsdk.internal.ExceptionReporter;
import com.uc.crashsdk.internal.HandlerDispatcher;
import com.uc.crashsdk.internal.TaskRunnable;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class CrashDataCache {
    /**
     * Package looked up by loadVersionInfo; it stays empty until something assigns it, so lookups
     * before then query an empty name.
     */
    public static String packageName = "";
    public static String versionExtra = null;
    public static String userTag = "";
    /**
     * Values by header key; headerKeys holds each key once in first-insert order, and both are
     * guarded by the headerInfos lock.
     */
    public static final Map<String, String> headerInfos = new HashMap<>();
    public static final List<String> headerKeys = new ArrayList<>();
    public static String buildInfo = "";
    public static String versionName = null;
    public static int versionCode = -1;
    public static long lastUpdateTime = 0L;
    /**
     * Each entry is {type, path, withHeader, writeName, deleteAfterWrite}; dumpFileKeys keeps
     * registration order under the dumpFiles lock.
     */
    public static final HashMap<String, Object[]> dumpFiles = new HashMap<>();
    public static final List<String> dumpFileKeys = new ArrayList<>();
    /**
     * Per-type counts of dump files, each capped at 10 by addDumpFile.
     */
    public static int javaDumpFileCount = 0;
    public static int nativeDumpFileCount = 0;
    public static int unexpDumpFileCount = 0;
    public static int anrDumpFileCount = 0;
    /**
     * Each entry is {type, Callable, native callback handle (long), native arg (int)};
     * callbackKeys keeps order under the callbacks lock.
     */
    public static final HashMap<String, Object[]> callbacks = new HashMap<>();
    public static final List<String> callbackKeys = new ArrayList<>();
    /**
     * Per-type callback counts; addCallback caps Java at 8 and native, unexp and ANR at 6.
     */
    public static int javaCallbackSlots = 0;
    public static int nativeCallbackSlots = 0;
    public static int unexpCallbackSlots = 0;
    public static int anrCallbackSlots = 0;
    /**
     * Counts of Java and native registrations that came with a nonzero native callback handle;
     * slots minus these gives the count without one.
     */
    public static int javaTimedCallbacks = 0;
    public static int nativeTimedCallbacks = 0;
    /**
     * Keyed by thread id narrowed to int; each value is {WeakReference to the Thread, name}, and
     * threadIds keeps first-seen order under the threadRefs lock.
     */
    public static final SparseArray<Object[]> threadRefs = new SparseArray<>();
    public static final List<Integer> threadIds = new ArrayList<>();
    /**
     * Each entry is {capacity, type, ArrayList of stored lines}; cachedInfoKeys keeps order under
     * the cachedInfos lock.
     */
    public static final HashMap<String, Object[]> cachedInfos = new HashMap<>();
    public static final List<String> cachedInfoKeys = new ArrayList<>();
    /**
     * Per-type cached-info counts, each capped at 8 by addCachedType.
     */
    public static int javaCachedCount = 0;
    public static int nativeCachedCount = 0;
    public static int anrCachedCount = 0;
    /**
     * When set and native support is on, task 201 pushes the info-update interval and save
     * frequency to native code.
     */
    public static boolean pendingSync = false;
    /**
     * Posted by scheduleTask; its id 201 is the one runTask handles as the periodic branch.
     */
    public static Runnable checkTask = new TaskRunnable(201);
    /**
     * versionLoaded makes getBuildInfo read its stored value once, statsReported makes
     * scheduleVersionUpdate post task 202 once, and scheduled makes reportStartupInfo log once.
     */
    public static boolean versionLoaded = false;
    public static boolean statsReported = false;
    public static boolean scheduled = false;

    /**
     * Returns a mask of what was accepted: 1 for native, 0x100000 for ANR and 0x10 for Java. For
     * example a Java-plus-ANR type with native support on gives 0x100010; with native support off
     * the native and ANR parts are only logged and contribute 0. A blank name is replaced by the
     * calling thread's name.
     */
    public static int registerThreadType(int type, String name) {
        if (ExceptionReporter.isBlank(name)) {
            name = Thread.currentThread().getName();
        }
        int result = 0;
        if (LogType.isForNative(type) || LogType.isForANR(type)) {
            if (CrashMonitor.nativeEnabled) {
                synchronized (threadRefs) {
                    // Runs under the threadRefs lock, the same lock addThread and writeThreadInfo
                    // take.
                    JNIBridge.nativeCmd(4, type, name, null);
                }
                result = LogType.isForNative(type) ? 1 : 0;
                if (LogType.isForANR(type)) {
                    result |= 0x100000;
                }
            } else {
                String message = StringDecryptor.decrypt("");
                CrashLogger.logException(StringDecryptor.decrypt(""), message, null);
            }
        }
        if (LogType.isForJava(type)) {
            addThread(name, Thread.currentThread());
            result |= 0x10;
        }
        return result;
    }

    /**
     * Returns the type bits actually held for name, or 0 for a null name, a capacity of 0 or less,
     * or a capacity above 1500. Types already held are merged with the new ones, and each newly
     * added Java, native or ANR bit counts toward a cap of 8; past the cap that bit is stripped.
     * For example with javaCachedCount at 8, a new Java-plus-native name keeps only its native
     * bit.
     */
    public static int addCachedType(String name, int capacity, int type) {
        if (name != null && capacity > 0) {
            if (capacity > 1500) {
                String message = StringDecryptor.decrypt("");
                CrashLogger.logException(StringDecryptor.decrypt(""), message, null);
                return 0;
            }
            synchronized (cachedInfos) {
                int oldType;
                int newType;
                if (cachedInfos.containsKey(name)) {
                    // entry[1] holds the type mask stored at the end of this method.
                    oldType = (Integer) cachedInfos.get(name)[1];
                    newType = LogType.addType(oldType, type);
                } else {
                    newType = type;
                    oldType = 0;
                }
                // Only bits not held before are counted, so re-registering an existing type uses
                // no extra slot.
                if (LogType.isForJava(newType) && !LogType.isForJava(oldType)) {
                    if (javaCachedCount >= 8) {
                        newType = LogType.removeType(newType, 16);
                    } else {
                        javaCachedCount++;
                    }
                }
                if (LogType.isForNative(newType) && !LogType.isForNative(oldType)) {
                    if (nativeCachedCount >= 8) {
                        newType = LogType.removeType(newType, 1);
                    } else {
                        nativeCachedCount++;
                    }
                }
                if (LogType.isForANR(newType) && !LogType.isForANR(oldType)) {
                    if (anrCachedCount >= 8) {
                        newType = LogType.removeType(newType, 1048576);
                    } else {
                        anrCachedCount++;
                    }
                }
                // 0x100111: any of the Java, native, unexp or ANR types
                boolean registered;
                if ((0x100111 & newType) == 0) {
                    registered = false;
                } else {
                    // An oldType of 0 means a first registration, so the key joins the ordered
                    // list exactly once.
                    if (oldType == 0) {
                        cachedInfoKeys.add(name);
                    }
                    registered = true;
                }
                // With no bits left nothing is stored and the caller sees which bits were refused.
                if (!registered) {
                    return newType;
                }
                // Tests the caller's type rather than the merged one, so the native side is only
                // asked for native or ANR bits requested in this call.
                if (CrashMonitor.nativeEnabled && (type & 0x100001) != 0) {
                    int nativeCreateCachedInfo = JNIBridge.nativeCreateCachedInfo(name, capacity, newType);
                    if (!LogType.isForNative(nativeCreateCachedInfo)) {
                        newType = LogType.removeType(newType, 1);
                    }
                    if (!LogType.isForANR(nativeCreateCachedInfo)) {
                        newType = LogType.removeType(newType, 1048576);
                    }
                }
                // The entry is rebuilt with an empty list, so re-registering a name discards its
                // stored lines and takes the new capacity.
                cachedInfos.put(name, new Object[]{capacity, newType, new ArrayList<String>()});
                return newType;
            }
        }
        return 0;
    }

    /**
     * Merges type into any existing registration and returns the bits held; if the merge adds
     * nothing it returns at once without touching counters or native code. Java allows 8
     * callbacks, at most 6 with a nonzero nativeCallback and at most 6 without; native allows 6,
     * at most 4 of each kind; ANR and unexp allow 6 each. Over a limit only that type's bit is
     * stripped.
     */
    public static int addCallback(String name, int type, Callable<String> callable, long nativeCallback, int nativeArg) {
        if (name == null) {
            return 0;
        }
        synchronized (callbacks) {
            int oldType;
            int newType;
            if (callbacks.containsKey(name)) {
                oldType = (Integer) callbacks.get(name)[0];
                newType = LogType.addType(oldType, type);
                if (oldType == newType) {
                    return oldType;
                }
            } else {
                newType = type;
                oldType = 0;
            }
            if (LogType.isForJava(newType) && !LogType.isForJava(oldType)) {
                boolean rejected;
                // The plain count is javaCallbackSlots minus javaTimedCallbacks; e.g. slots 7 and
                // timed 2 gives 5 plain, so one more plain callback fits and brings slots to 8,
                // after which every new Java bit is refused.
                if (javaCallbackSlots < 8) {
                    if (nativeCallback != 0L) {
                        if (javaTimedCallbacks >= 6) {
                            rejected = true;
                        } else {
                            javaTimedCallbacks++;
                            javaCallbackSlots++;
                            rejected = false;
                        }
                    } else if (javaCallbackSlots - javaTimedCallbacks >= 6) {
                        rejected = true;
                    } else {
                        javaCallbackSlots++;
                        rejected = false;
                    }
                } else {
                    rejected = true;
                }
                if (rejected) {
                    newType = LogType.removeType(newType, 16);
                }
            }
            // These flags record which counters this call raised, so they can be given back below
            // if native registration refuses the bit.
            boolean nativeCounted;
            boolean nativeTimedCounted;
            if (LogType.isForNative(newType) && !LogType.isForNative(oldType)) {
                boolean rejected;
                if (nativeCallbackSlots < 6) {
                    if (nativeCallback != 0L) {
                        if (nativeTimedCallbacks < 4) {
                            nativeTimedCallbacks++;
                            nativeCallbackSlots++;
                            rejected = false;
                            nativeCounted = true;
                            nativeTimedCounted = true;
                        } else {
                            rejected = true;
                            nativeCounted = false;
                            nativeTimedCounted = false;
                        }
                    } else {
                        if (nativeCallbackSlots - nativeTimedCallbacks < 4) {
                            nativeCallbackSlots++;
                            rejected = false;
                            nativeCounted = true;
                        } else {
                            rejected = true;
                            nativeCounted = false;
                        }
                        nativeTimedCounted = false;
                    }
                } else {
                    rejected = true;
                    nativeCounted = false;
                    nativeTimedCounted = false;
                }
                if (rejected) {
                    newType = LogType.removeType(newType, 1);
                }
            } else {
                nativeCounted = false;
                nativeTimedCounted = false;
            }
            boolean anrCounted;
            if (LogType.isForANR(newType) && !LogType.isForANR(oldType)) {
                if (anrCallbackSlots < 6) {
                    anrCallbackSlots++;
                    anrCounted = true;
                } else {
                    newType = LogType.removeType(newType, 1048576);
                    anrCounted = false;
                }
            } else {
                anrCounted = false;
            }
            boolean unexpCounted;
            if (LogType.isForUnexp(newType) && !LogType.isForUnexp(oldType)) {
                if (unexpCallbackSlots < 6) {
                    unexpCallbackSlots++;
                    unexpCounted = true;
                } else {
                    newType = LogType.removeType(newType, 256);
                    unexpCounted = false;
                }
            } else {
                unexpCounted = false;
            }
            boolean registered;
            if ((0x100111 & newType) == 0) {
                registered = false;
            } else {
                if (oldType == 0) {
                    callbackKeys.add(name);
                }
                registered = true;
            }
            if (!registered) {
                return newType;
            }
            // Native registration is attempted only when the caller asked for native, unexp or
            // ANR; the Java count is never rolled back here because the native result is not
            // checked for the Java bit.
            if (CrashMonitor.nativeEnabled && (0x100101 & type) != 0) {
                int nativeAddCallbackInfo = JNIBridge.nativeAddCallbackInfo(name, type, nativeCallback, nativeArg);
                // give back the slots the native side did not take
                if (!LogType.isForNative(nativeAddCallbackInfo)) {
                    newType = LogType.removeType(newType, 1);
                    if (nativeCounted) {
                        nativeCallbackSlots--;
                    }
                    if (nativeTimedCounted) {
                        nativeTimedCallbacks--;
                    }
                }
                if (!LogType.isForANR(nativeAddCallbackInfo)) {
                    newType = LogType.removeType(newType, 1048576);
                    if (anrCounted) {
                        anrCallbackSlots--;
                    }
                }
                if (!LogType.isForUnexp(nativeAddCallbackInfo)) {
                    newType = LogType.removeType(newType, 256);
                    if (unexpCounted) {
                        unexpCallbackSlots--;
                    }
                }
            }
            // The entry is replaced in full, so the latest Callable and native handle win.
            callbacks.put(name, new Object[]{newType, callable, nativeCallback, nativeArg});
            return newType;
        }
    }

    /**
     * Registers a file to copy into reports under name; returns the bits held, or 0 for a null
     * name or path or a name longer than 256 characters. Each type newly added counts toward a cap
     * of 10, over which the bit is stripped, and native, unexp and ANR bits refused by the native
     * side are dropped.
     */
    public static int addDumpFile(String name, String path, boolean withHeader, boolean writeName, int type, boolean deleteAfterWrite) {
        if (name != null && path != null) {
            if (name.length() > 256) {
                String message = StringDecryptor.decrypt("");
                CrashLogger.logException(StringDecryptor.decrypt(""), message, null);
                return 0;
            }
            synchronized (dumpFiles) {
                int oldType;
                int newType;
                if (dumpFiles.containsKey(name)) {
                    oldType = (Integer) dumpFiles.get(name)[0];
                    newType = LogType.addType(oldType, type);
                } else {
                    newType = type;
                    oldType = 0;
                }
                if (LogType.isForJava(newType) && !LogType.isForJava(oldType)) {
                    if (javaDumpFileCount >= 10) {
                        newType = LogType.removeType(newType, 16);
                    } else {
                        javaDumpFileCount++;
                    }
                }
                if (LogType.isForNative(newType) && !LogType.isForNative(oldType)) {
                    if (nativeDumpFileCount >= 10) {
                        newType = LogType.removeType(newType, 1);
                    } else {
                        nativeDumpFileCount++;
                    }
                }
                if (LogType.isForUnexp(newType) && !LogType.isForUnexp(oldType)) {
                    if (unexpDumpFileCount >= 10) {
                        newType = LogType.removeType(newType, 256);
                    } else {
                        unexpDumpFileCount++;
                    }
                }
                if (LogType.isForANR(newType) && !LogType.isForANR(oldType)) {
                    if (anrDumpFileCount >= 10) {
                        newType = LogType.removeType(newType, 1048576);
                    } else {
                        anrDumpFileCount++;
                    }
                }
                boolean registered;
                if ((0x100111 & newType) == 0) {
                    registered = false;
                } else {
                    if (oldType == 0) {
                        dumpFileKeys.add(name);
                    }
                    registered = true;
                }
                if (!registered) {
                    return newType;
                }
                // Sends the caller's own type to the native side; the merged mask is only reduced
                // by what it refuses.
                if (CrashMonitor.nativeEnabled && (0x100101 & type) != 0) {
                    int nativeAddDumpFile = JNIBridge.nativeAddDumpFile(name, path, withHeader, writeName, type, deleteAfterWrite);
                    if (!LogType.isForNative(nativeAddDumpFile)) {
                        newType = LogType.removeType(newType, 1);
                    }
                    if (!LogType.isForUnexp(nativeAddDumpFile)) {
                        newType = LogType.removeType(newType, 256);
                    }
                    if (!LogType.isForANR(nativeAddDumpFile)) {
                        newType = LogType.removeType(newType, 1048576);
                    }
                }
                // Path and flags are overwritten by the latest registration even when the type was
                // already held.
                dumpFiles.put(name, new Object[]{newType, path, withHeader, writeName, deleteAfterWrite});
                return newType;
            }
        }
        return 0;
    }

    /**
     * Returns the cached name, otherwise loads package info; it returns an empty string only when
     * the load fails, while a successful load may still leave the name null if the package
     * declares none.
     */
    public static String getVersionName() {
        String name = versionName;
        if (name != null) {
            return name;
        }
        if (loadVersionInfo()) {
            return versionName;
        }
        return "";
    }

    /**
     * Returns null for an unknown name; otherwise formats the path and the two flags as 1 or 0.
     */
    public static String getDumpFileInfo(String name) {
        synchronized (dumpFiles) {
            Object[] entry = dumpFiles.get(name);
            if (entry == null) {
                return null;
            }
            String path = (String) entry[1];
            boolean withHeader = (Boolean) entry[2];
            boolean writeName = (Boolean) entry[3];
            return String.format(Locale.US, StringDecryptor.decrypt(""), path, StringDecryptor.decrypt(""),
                    Integer.valueOf(withHeader ? 1 : 0), Integer.valueOf(!writeName ? 0 : 1));
        }
    }

    /**
     * The name must already be registered, since the entry is read without a null check. A nonzero
     * native handle sends the query to JNIBridge; otherwise the text comes from getCallbackText.
     */
    public static String getCallbackInfo(String name, boolean z) {
        synchronized (callbacks) {
            Object[] entry = callbacks.get(name);
            long nativeCallback = (Long) entry[2];
            return nativeCallback != 0L
                    ? JNIBridge.nativeGetCallbackInfo(name, nativeCallback, ((Integer) entry[3]).intValue(), z)
                    : getCallbackText(name, z).toString();
        }
    }

    /**
     * Id 202 logs startup info, compares the current SDK version string with the stored build info
     * and stores the new one when they differ; id 201 pushes update settings to native code and
     * reschedules itself. Any other id fails the assertion when assertions are on and otherwise
     * does nothing.
     */
    public static void runTask(int id) {
        if (id != 201) {
            if (id != 202) {
                assert false;
                return;
            }
            reportStartupInfo();
            String version = String.format(Locale.US, StringDecryptor.decrypt(""), CrashSdkConfig.getVersion(),
                    CrashSdkConfig.getSubVersion(), CrashSdkConfig.getBuildId());
            // buildInfo keeps the previously stored value here, so native code receives the
            // earlier build, not the one written below.
            buildInfo = getBuildInfo();
            if (CrashMonitor.nativeEnabled) {
                JNIBridge.set(128, buildInfo);
            }
            boolean changed = !version.equals(buildInfo);
            if (changed) {
                com.uc.crashsdk.a.b.writeEncoded(CrashMonitor.getDirEPath(), version);
            }
            // The reset only happens on a version change and when the config enables auto-deleting
            // old-version stats.
            if (changed && CrashSdkConfig.isAutoDeleteOldVersionStats()) {
                String message = String.format(Locale.US, StringDecryptor.decrypt(""), buildInfo, version);
                CrashLogger.logMessage(StringDecryptor.decrypt(""), message);
                CrashMonitor.resetAfterInit();
            }
            return;
        }
        String message = StringDecryptor.decrypt("");
        CrashLogger.logMessage(StringDecryptor.decrypt(""), message);
        // The start time measures how long the native command takes, for the log line below.
        long currentTimeMillis = System.currentTimeMillis();
        if (CrashMonitor.nativeEnabled && pendingSync) {
            JNIBridge.nativeCmd(11, CrashSdkConfig.getInfoUpdateInterval(),
                    String.valueOf(CrashSdkConfig.getInfoSaveFrequency()), null);
        }
        String costMessage = new StringBuilder(StringDecryptor.decrypt(""))
                .append(System.currentTimeMillis() - currentTimeMillis).append(StringDecryptor.decrypt("")).toString();
        CrashLogger.logMessage(StringDecryptor.decrypt(""), costMessage);
        // Non-immediate rescheduling makes task 201 repeat every info-update interval while the
        // app stays in the foreground.
        scheduleTask(false);
    }

    /**
     * Writes one line per header key in insertion order, key then a separator then the value; a
     * null value leaves just the key and separator. A failure on one key is written into the
     * stream and the loop moves on.
     */
    public static void writeHeaderInfo(OutputStream stream, String charset) {
        synchronized (headerInfos) {
            for (String key : headerKeys) {
                try {
                    StringBuilder builder = new StringBuilder(11);
                    builder.append(key);
                    builder.append(StringDecryptor.decrypt(""));
                    String value = headerInfos.get(key);
                    if (value != null) {
                        builder.append(value);
                    }
                    stream.write(builder.append("\n").toString().getBytes(charset));
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
            }
        }
    }

    /**
     * For each registered thread in registration order, writes a title, a line with name, daemon
     * marker, priority, id and state, its stack frames joined by newlines, then a newline and
     * separator. Missing, collected and calling threads are skipped, and each part has its own try
     * so one failure still lets the later parts run.
     */
    public static void writeThreadInfo(OutputStream stream, String charset, String separator) {
        synchronized (threadRefs) {
            Thread currentThread = Thread.currentThread();
            for (Integer id : threadIds) {
                int threadId = id;
                Thread thread = null;
                String name = null;
                try {
                    Object[] entry = threadRefs.get(threadId);
                    if (entry == null) {
                        continue;
                    }
                    // The weak reference keeps the registry from holding threads alive; a
                    // collected thread yields null and is only logged.
                    thread = (Thread) ((WeakReference<?>) entry[0]).get();
                    name = (String) entry[1];
                    if (thread == null) {
                        CrashLogger.logDetail(new StringBuilder(StringDecryptor.decrypt("")).append(name)
                                .append(StringDecryptor.decrypt("")).append(threadId)
                                .append(StringDecryptor.decrypt("")).toString());
                        continue;
                    }
                    // the crashing thread itself is written elsewhere
                    if (currentThread == thread) {
                        continue;
                    }
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
                try {
                    stream.write(String.format(Locale.US, StringDecryptor.decrypt(""), name).getBytes(charset));
                    String daemon = thread.isDaemon() ? StringDecryptor.decrypt("") : "";
                    stream.write(String.format(Locale.US, StringDecryptor.decrypt(""),
                            thread.getName(), daemon, Integer.valueOf(thread.getPriority()), Integer.valueOf(threadId),
                            thread.getState().toString()).getBytes(charset));
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
                try {
                    StackTraceElement[] stackTrace = thread.getStackTrace();
                    // An empty stack still gets placeholder text, so the section is never blank.
                    if (stackTrace.length == 0) {
                        stream.write(StringDecryptor.decrypt("").getBytes(charset));
                    }
                    boolean first = true;
                    for (StackTraceElement element : stackTrace) {
                        if (!first) {
                            stream.write("\n".getBytes(charset));
                        }
                        stream.write(String.format(Locale.US, StringDecryptor.decrypt(""), element.toString())
                                .getBytes(charset));
                        first = false;
                    }
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
                try {
                    stream.write("\n".getBytes(charset));
                    stream.write(separator.getBytes(charset));
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
            }
        }
    }

    /**
     * With a null list only Java-typed callbacks are written; otherwise only those named in the
     * list. Each gets its name line, its text from native code or getCallbackText (placeholder
     * text when empty), then a newline and separator. In sync mode, listed names with no callback
     * are passed to CrashEnv.writeLogFileEntry.
     */
    public static void writeCallbackInfo(OutputStream stream, String charset, String separator, ArrayList<String> list) {
        synchronized (callbacks) {
            for (String key : callbackKeys) {
                try {
                    Object[] entry = callbacks.get(key);
                    int type = (Integer) entry[0];
                    if (list == null ? !LogType.isForJava(type) : !listContains(list, key)) {
                        continue;
                    }
                    stream.write((key + "\n").getBytes(charset));
                    long nativeCallback = (Long) entry[2];
                    String info;
                    if (nativeCallback != 0L) {
                        info = JNIBridge.nativeGetCallbackInfo(key, nativeCallback, (Integer) entry[3], false);
                    } else {
                        info = getCallbackText(key, false).toString();
                    }
                    if (info != null && info.length() > 0) {
                        stream.write(info.getBytes(charset));
                    } else {
                        stream.write(StringDecryptor.decrypt("").getBytes(charset));
                    }
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
                try {
                    stream.write("\n".getBytes(charset));
                    stream.write(separator.getBytes(charset));
                } catch (Throwable t) {
                    CrashEnv.writeError(t, stream);
                }
            }
            if (list != null && CrashEnv.isSyncMode()) {
                for (String name : list) {
                    if (!listContains(callbackKeys, name)) {
                        CrashEnv.writeLogFileEntry(stream, StringDecryptor.decrypt(""), name);
                    }
                }
            }
        }
    }

    /**
     * Copies registered files into the stream within a 153600-byte total, each capped at
     * min(20480, what remains). For example after 140000 bytes the next cap is min(20480, 13600) =
     * 13600. A null list means Java-typed entries only, which is also the only case where
     * deleteAfterWrite files are removed, and only outside sync mode.
     */
    public static void writeDumpFiles(OutputStream stream, String charset, ArrayList<String> list) {
        boolean javaOnly = list == null;
        boolean syncMode = CrashEnv.isSyncMode();
        synchronized (dumpFiles) {
            int written = 0;
            for (String key : dumpFileKeys) {
                // saved holds the byte count from before the current file so a failure can roll
                // written back to it.
                int saved = 0;
                try {
                    saved = written;
                    Object[] entry = dumpFiles.get(key);
                    if (list == null ? !LogType.isForJava(((Integer) entry[0]).intValue()) : !listContains(list, key)) {
                        continue;
                    }
                    if ((Boolean) entry[3]) {
                        stream.write((key + "\n").getBytes(charset));
                    }
                    // Clamping stops the remaining budget going negative; if a copy returned more
                    // than its cap, e.g. written 160000, the next cap is 0 rather than a negative
                    // size.
                    if (written > 153600) {
                        written = 153600;
                    }
                    saved = written;
                    int maxSize = Math.min(20480, 153600 - written);
                    boolean withHeader = (Boolean) entry[2];
                    String path = (String) entry[1];
                    boolean deleteAfterWrite = (Boolean) entry[4];
                    // In sync mode, paths without the given prefix go through
                    // CrashEnv.writeLogFile, and those bytes are not added to written.
                    if (syncMode && !path.startsWith(StringDecryptor.decrypt(""))) {
                        CrashEnv.writeLogFile(stream, StringDecryptor.decrypt(""), path, maxSize, withHeader, deleteAfterWrite);
                    } else {
                        written += withHeader
                                ? CrashEnv.copyFileWithHeader(stream, path, maxSize)
                                : CrashEnv.copyFile(stream, path, maxSize);
                        saved = written;
                    }
                    if (deleteAfterWrite && javaOnly && !syncMode) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (Throwable t) {
                    // Restores the count to before the failing file so a partial copy does not use
                    // up the shared budget.
                    written = saved;
                    CrashEnv.writeError(t, stream);
                }
            }
            // In sync mode, listed names that are not registered are passed on as log-file
            // entries.
            if (list != null && syncMode) {
                for (String name : list) {
                    if (!listContains(dumpFileKeys, name)) {
                        CrashEnv.writeLogFileEntry(stream, StringDecryptor.decrypt(""), name);
                    }
                }
            }
        }
    }

    /**
     * A key keeps its first position when its value is replaced; every call forwards to native
     * code when enabled and then notifies CrashEnv.
     */
    public static void addHeaderInfo(String key, String value) {
        synchronized (headerInfos) {
            if (!headerInfos.containsKey(key)) {
                headerKeys.add(key);
            }
            headerInfos.put(key, value);
            if (CrashMonitor.nativeEnabled) {
                JNIBridge.nativeAddHeaderInfo(key, value);
            }
            CrashEnv.onHeaderInfoChanged();
        }
    }

    /**
     * Returns false only for a null thread. Registering the same id again replaces the name and
     * reference but keeps its single place in threadIds.
     */
    public static boolean addThread(String name, Thread thread) {
        if (thread == null) {
            return false;
        }
        synchronized (threadRefs) {
            // Thread ids are long; they are narrowed to int to key the SparseArray.
            int id = (int) thread.getId();
            if (threadRefs.get(id) == null) {
                threadIds.add(Integer.valueOf(id));
            }
            WeakReference<Thread> reference = new WeakReference<>(thread);
            threadRefs.put(id, new Object[]{reference, name});
            return true;
        }
    }

    /**
     * A blank value never matches; otherwise this is a linear exact-match search.
     */
    public static boolean listContains(List<String> list, String value) {
        if (ExceptionReporter.isBlank(value)) {
            return false;
        }
        for (String item : list) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when task 201 was posted or is already pending. It returns false without
     * logging in sync mode, for a system UID, or when the interval is 0 or less, and logs and
     * returns false when not initialized or not in the foreground. For example an interval of 30
     * posts with a 30000 ms delay.
     */
    public static boolean scheduleTask(boolean immediately) {
        if (CrashMonitor.initialized) {
            if (CrashEnv.isSyncMode() || CrashMonitor.isSystemUidCached()) {
                return false;
            }
            if (immediately) {
                // Cancelling first keeps a single copy of the task queued when it is forced to run
                // now.
                HandlerDispatcher.cancel(checkTask);
                HandlerDispatcher.postDelayed(0, checkTask, 0);
                return true;
            }
            if (CrashMonitor.isForegroundActive()) {
                if (CrashSdkConfig.getInfoUpdateInterval() <= 0) {
                    return false;
                }
                if (HandlerDispatcher.isPending(checkTask)) {
                    return true;
                }
                int delay = CrashSdkConfig.getInfoUpdateInterval() * 1000;
                HandlerDispatcher.postDelayed(0, checkTask, delay);
                return true;
            }
        }
        String message = StringDecryptor.decrypt("");
        CrashLogger.logMessage(StringDecryptor.decrypt(""), message);
        return false;
    }

    /**
     * Appends info, cut to 2048 characters, to name's bounded list and returns the bits it now
     * covers: Java when registered for Java, native and ANR from this list when native support is
     * off, and from a true native add result when it is on. An unknown or null name gives 0.
     */
    public static int appendCachedInfo(String name, String info) {
        int type = 0;
        if (name != null && info != null) {
            if (info.length() > 2048) {
                info = info.substring(0, 2048);
            }
            synchronized (cachedInfos) {
                Object[] entry = cachedInfos.get(name);
                int result;
                if (entry != null) {
                    int capacity = (Integer) entry[0];
                    int registeredType = (Integer) entry[1];
                    List<String> entries = (List<String>) entry[2];
                    // The list acts as a ring of size capacity: with capacity 3 and [a, b, c],
                    // appending d leaves [b, c, d].
                    if (entries.size() >= capacity) {
                        entries.remove(0);
                    }
                    entries.add(info);
                    if (LogType.isForJava(registeredType)) {
                        type = LogType.addType(0, 16);
                    }
                    if (!CrashMonitor.nativeEnabled) {
                        if (LogType.isForNative(registeredType)) {
                            type = LogType.addType(type, 1);
                        }
                        if (LogType.isForANR(registeredType)) {
                            type = LogType.addType(type, 1048576);
                        }
                    }
                    // The bits found so far become the result, and type now holds the registered
                    // mask for the native check below.
                    result = type;
                    type = registeredType;
                } else {
                    result = 0;
                }
                // Still called for names unknown on the Java side, but with type left at 0 it adds
                // no bits.
                if (CrashMonitor.nativeEnabled && JNIBridge.nativeAddCachedInfo(name, info)) {
                    if (LogType.isForNative(type)) {
                        result = LogType.addType(result, 1);
                    }
                    if (LogType.isForANR(type)) {
                        result = LogType.addType(result, 1048576);
                    }
                }
                return result;
            }
        }
        return 0;
    }

    /**
     * Filled by loadVersionInfo; it stays 0 until that has run and does not trigger a load.
     */
    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * The name must be registered, since the entry is read without a null check; output is a
     * formatted header with name, line count and capacity, then one line per stored entry.
     */
    public static String dumpCachedInfo(String name) {
        StringBuilder builder = new StringBuilder();
        synchronized (cachedInfos) {
            Object[] entry = cachedInfos.get(name);
            int capacity = (Integer) entry[0];
            List<String> entries = (List<String>) entry[2];
            builder.append(String.format(Locale.US, StringDecryptor.decrypt(""), name, Integer.valueOf(entries.size()),
                    Integer.valueOf(capacity)));
            for (String line : entries) {
                builder.append(line);
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * An unregistered name gives placeholder text plus the name; otherwise the Callable's result,
     * or d.a when none is stored. An exception from the call appends placeholder text and its
     * stack trace, and an empty result becomes placeholder text, so the builder is never empty
     * unless appending fails. It takes no lock itself; getCallbackInfo and writeCallbackInfo call
     * it holding the callbacks lock.
     */
    public static StringBuilder getCallbackText(String name, boolean z) {
        StringBuilder builder = new StringBuilder();
        try {
            Object[] entry = callbacks.get(name);
            try {
                String text;
                if (entry == null) {
                    text = new StringBuilder(StringDecryptor.decrypt("")).append(name).toString();
                } else {
                    Callable<String> callable = (Callable<String>) entry[1];
                    if (callable != null) {
                        text = callable.call();
                    } else {
                        text = d.a(name, z);
                    }
                }
                if (text != null) {
                    builder.append(text);
                }
            } catch (Throwable t) {
                builder.append(StringDecryptor.decrypt(""));
                builder.append(Log.getStackTraceString(t));
            }
        } catch (Throwable t) {
            ExceptionReporter.reportError(t);
        }
        try {
            if (builder.length() == 0) {
                builder.append(StringDecryptor.decrypt(""));
            }
        } catch (Throwable t) {
            ExceptionReporter.reportError(t);
        }
        return builder;
    }

    /**
     * Uses the same selection as writeCallbackInfo: Java-typed entries for a null list, otherwise
     * listed names. Each gets a header with name, line count and capacity, its lines, then a blank
     * line and separator, with errors written into the stream.
     */
    public static void writeCachedInfo(OutputStream stream, String charset, String separator, ArrayList<String> list) {
        synchronized (cachedInfos) {
            for (String key : cachedInfoKeys) {
                Object[] entry = cachedInfos.get(key);
                int capacity = (Integer) entry[0];
                int type = (Integer) entry[1];
                List<String> entries = (List<String>) entry[2];
                if (list == null ? LogType.isForJava(type) : listContains(list, key)) {
                    try {
                        stream.write(String.format(Locale.US, StringDecryptor.decrypt(""), key,
                                Integer.valueOf(entries.size()), Integer.valueOf(capacity)).getBytes(charset));
                    } catch (Throwable t) {
                        CrashEnv.writeError(t, stream);
                    }
                    try {
                        for (String line : entries) {
                            stream.write(line.getBytes(charset));
                            stream.write("\n".getBytes(charset));
                        }
                    } catch (Throwable t) {
                        CrashEnv.writeError(t, stream);
                    }
                    try {
                        stream.write("\n".getBytes(charset));
                        stream.write(separator.getBytes(charset));
                    } catch (Throwable t) {
                        CrashEnv.writeError(t, stream);
                    }
                }
            }
            if (list != null && CrashEnv.isSyncMode()) {
                for (String name : list) {
                    if (!listContains(cachedInfoKeys, name)) {
                        CrashEnv.writeLogFileEntry(stream, StringDecryptor.decrypt(""), name);
                    }
                }
            }
        }
    }

    /**
     * -1 marks a value not yet loaded; if the load fails it stays -1 and the next call tries
     * again.
     */
    public static int getVersionCode() {
        if (versionCode == -1) {
            loadVersionInfo();
        }
        return versionCode;
    }

    /**
     * Returns null for blank input. The split limit of 20 caps the result: with 25 items the last
     * part keeps the unsplit remainder, and blank parts are dropped.
     */
    public static ArrayList<String> splitToList(String value) {
        if (ExceptionReporter.isBlank(value)) {
            return null;
        }
        String[] parts = value.split(StringDecryptor.decrypt(""), 20);
        ArrayList<String> list = new ArrayList<>();
        for (String part : parts) {
            if (!ExceptionReporter.isBlank(part)) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * Builds every header line plus formatted session info, then passes the text with
     * CrashMonitor.getDirHPath() to writeEncoded.
     */
    public static void dumpHeaders() {
        StringBuilder builder = new StringBuilder();
        synchronized (headerInfos) {
            for (String key : headerKeys) {
                String value = headerInfos.get(key);
                builder.append(key);
                builder.append(StringDecryptor.decrypt(""));
                if (value != null) {
                    builder.append(value);
                }
                builder.append("\n");
            }
        }
        StringBuilder content = builder.append(String.format(Locale.US, StringDecryptor.decrypt(""), CrashEnv.getSessionInfo()));
        com.uc.crashsdk.a.b.writeEncoded(CrashMonitor.getDirHPath(), content.toString());
    }

    /**
     * Re-sends every header in insertion order to native code; callers must have native support
     * on.
     */
    public static void syncHeaderInfo() {
        assert CrashMonitor.nativeEnabled;
        synchronized (headerInfos) {
            for (String key : headerKeys) {
                JNIBridge.nativeAddHeaderInfo(key, headerInfos.get(key));
            }
        }
    }

    /**
     * A new array is built on each call, so callers cannot change a shared copy.
     */
    public static byte[] getSignature() {
        return new byte[]{24, 99, 121, 60};
    }

    /**
     * Re-registers in native code each dump file holding a native, unexp or ANR bit; Java-only
     * entries stay on the Java side.
     */
    public static void syncDumpFiles() {
        assert CrashMonitor.nativeEnabled;
        synchronized (dumpFiles) {
            for (String key : dumpFileKeys) {
                Object[] entry = dumpFiles.get(key);
                int type = (Integer) entry[0];
                if ((0x100101 & type) != 0) {
                    JNIBridge.nativeAddDumpFile(key, (String) entry[1], (Boolean) entry[2], (Boolean) entry[3], type,
                            (Boolean) entry[4]);
                }
            }
        }
    }

    /**
     * Joins the names of Java-typed dump files in registration order with a separator; empty when
     * there are none.
     */
    public static String getJavaDumpFileNames() {
        StringBuilder builder = new StringBuilder();
        synchronized (dumpFiles) {
            boolean first = true;
            for (String key : dumpFileKeys) {
                if (LogType.isForJava((Integer) dumpFiles.get(key)[0])) {
                    if (!first) {
                        builder.append(StringDecryptor.decrypt(""));
                    }
                    builder.append(key);
                    first = false;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Re-registers each callback holding a native, unexp or ANR bit with its stored handle and
     * argument.
     */
    public static void syncCallbacks() {
        assert CrashMonitor.nativeEnabled;
        synchronized (callbacks) {
            for (String key : callbackKeys) {
                Object[] entry = callbacks.get(key);
                int type = (Integer) entry[0];
                if ((0x100101 & type) != 0) {
                    JNIBridge.nativeAddCallbackInfo(key, type, (Long) entry[2], (Integer) entry[3]);
                }
            }
        }
    }

    /**
     * Takes the callbacks lock and then the callbackKeys lock; code that locks both must use the
     * same order.
     */
    public static String getJavaCallbackNames() {
        synchronized (callbacks) {
            StringBuilder builder = new StringBuilder();
            synchronized (callbackKeys) {
                boolean first = true;
                for (String key : callbackKeys) {
                    if (LogType.isForJava((Integer) callbacks.get(key)[0])) {
                        if (!first) {
                            builder.append(StringDecryptor.decrypt(""));
                        }
                        builder.append(key);
                        first = false;
                    }
                }
            }
            return builder.toString();
        }
    }

    /**
     * Re-creates each cached list that has a native or ANR bit, and when creation returns nonzero
     * replays its stored lines in order, stopping at the first line the native side refuses.
     */
    public static void syncCachedInfos() {
        assert CrashMonitor.nativeEnabled;
        synchronized (cachedInfos) {
            for (String key : cachedInfoKeys) {
                Object[] entry = cachedInfos.get(key);
                int capacity = (Integer) entry[0];
                int type = (Integer) entry[1];
                List<String> entries = (List<String>) entry[2];
                if ((0x100001 & type) != 0 && JNIBridge.nativeCreateCachedInfo(key, capacity, type) != 0) {
                    Iterator<String> iterator = entries.iterator();
                    while (iterator.hasNext() && JNIBridge.nativeAddCachedInfo(key, iterator.next())) {}
                }
            }
        }
    }

    /**
     * Joins Java-typed cached-info names in registration order with a separator; empty when there
     * are none.
     */
    public static String getJavaCachedNames() {
        StringBuilder builder = new StringBuilder();
        synchronized (cachedInfos) {
            boolean first = true;
            for (String key : cachedInfoKeys) {
                if (LogType.isForJava((Integer) cachedInfos.get(key)[1])) {
                    if (!first) {
                        builder.append(StringDecryptor.decrypt(""));
                    }
                    builder.append(key);
                    first = false;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Reads the stored build info only on the first call; a missing value becomes an empty string,
     * so later callers never see null.
     */
    public static String getBuildInfo() {
        if (!versionLoaded) {
            String stored = buildInfo = com.uc.crashsdk.a.b.readEncoded(CrashMonitor.getDirEPath());
            versionLoaded = true;
            if (stored == null) {
                buildInfo = "";
            }
        }
        return buildInfo;
    }

    /**
     * The first call posts task 202; later calls only push the current build info to native code.
     */
    public static void scheduleVersionUpdate() {
        reportStartupInfo();
        if (statsReported) {
            if (CrashMonitor.nativeEnabled) {
                JNIBridge.set(128, buildInfo);
            }
            return;
        }
        statsReported = true;
        HandlerDispatcher.post(0, new TaskRunnable(202));
    }

    /**
     * Fills versionName, lastUpdateTime and versionCode from the package manager; any failure is
     * reported and leaves all three unchanged.
     */
    public static boolean loadVersionInfo() {
        try {
            PackageInfo packageInfo = ExceptionReporter.getContext().getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            lastUpdateTime = packageInfo.lastUpdateTime;
            versionCode = packageInfo.versionCode;
            return true;
        } catch (Throwable t) {
            ExceptionReporter.reportFatal(t);
            return false;
        }
    }

    /**
     * Logs process, version and environment info once. The flag is set only after logging, so when
     * native support is off and the crash handler is on nothing is logged and a later call can
     * still log.
     */
    public static void reportStartupInfo() {
        if (scheduled) {
            return;
        }
        if (!CrashEnv.isEnabled()) {
            return;
        }
        if (CrashMonitor.nativeEnabled || !CrashMonitor.crashHandlerEnabled) {
            String version = String.format(Locale.US, StringDecryptor.decrypt(""), CrashSdkConfig.getVersion(),
                    CrashSdkConfig.getSubVersion(), CrashSdkConfig.getBuildId());
            CrashLogger.logInfo(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt("")).append(CrashEnv.getProcessInfo()).toString());
            CrashLogger.logInfo(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt("")).append(version).toString());
            CrashLogger.logInfo(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt("")).append(CrashEnv.getEnvInfo()).toString());
            scheduled = true;
        }
    }
}
