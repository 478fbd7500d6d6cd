/*
 * Keeps per-code event counters in small text record files and moves them between files through
 * queued tasks. Callers queue work with submitTask, keyed by a file path and a shared lock, and
 * handleTask later runs the queued code: 751 adds to a counter, 752 and 755 harvest counters, 754
 * merges harvested counters into another file, and 753 and 756 delete files. A record file starts
 * with a version section, followed by one line per code name giving its count. readCount and
 * writeCount parse and edit that text in memory; readFileContent and writeFileContent move it to
 * and from disk. The code-to-name table is filled lazily, once, under its own monitor.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.uc.crashsdk.internal.CrashLogger;
import com.uc.crashsdk.internal.CrashStateStore;
import com.uc.crashsdk.internal.ExceptionReporter;
import com.uc.crashsdk.internal.HandlerDispatcher;
import com.uc.crashsdk.internal.TaskRunnable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashRecordManager {
    /**
     * Shared monitor passed with every queued task to CrashMonitor.runLocked, so record-file work
     * from this class goes through one lock.
     */
    public static final Object lock = new Object();

    /**
     * Maps numeric event codes to the key names written in record files; filled once by
     * initCodeNames and always accessed while synchronized on itself.
     */
    public static final SparseArray<String> codeNames = new SparseArray<String>();

    /**
     * Guards the one-time body of asyncInitAndFlush.
     */
    public static final Object initLock = new Object();

    /**
     * Set to true only at the very end of a successful asyncInitAndFlush, so an early return
     * leaves it false and a later call can try again.
     */
    public static boolean initFlag = false;

    // Reads the count stored after the given key, up to the end of its line.
    public static int readCount(StringBuffer buffer, String key) {
        // indexOf returns the first match of the key anywhere in the buffer; a missing key means a
        // count of zero.
        int start = buffer.indexOf(key);
        int count = 0;
        if (start < 0) {
            return 0;
        }
        // The separator is searched only from the end of the key onward; if it is absent, the
        // entry is logged and treated as zero.
        int separator = buffer.indexOf(StringDecryptor.decrypt(""), key.length() + start);
        if (separator < 0) {
            CrashLogger.logDetail(StringFormatter.newBuilder(key).append(StringDecryptor.decrypt("")).toString());
            return 0;
        }
        // The value starts one character past the separator position and runs to the next newline,
        // or to the end of the buffer on the last line. Example: key at 10 with length 4,
        // separator at 14, newline at 17 gives substring(15, 17), such as "12", parsed to 12.
        separator++;
        int end = buffer.indexOf("\n", separator);
        String value = buffer.substring(separator, end < 0 ? buffer.length() : end);
        try {
            int parsed = Integer.parseInt(value);
            // A negative stored value is ignored and yields 0; non-numeric text is reported and
            // also yields 0.
            if (parsed >= 0) {
                count = parsed;
            }
        } catch (NumberFormatException e) {
            ExceptionReporter.report(e);
        }
        return count;
    }

    /**
     * With log true, only the single log file is queued; otherwise every temp file is. Each file
     * goes to task 755 (processRecordFile). Returns how many submissions succeeded, so 0 for a
     * missing or empty path or an empty or null listing.
     */
    public static int asyncProcessRecordFiles(boolean log) {
        if (log) {
            if (CrashRecordManager.submitProcessFileTask(CrashMonitor.getLogFile())) {
                return 1;
            }
            return 0;
        }
        int count = 0;
        File[] files = CrashMonitor.listTempFiles();
        if (files != null) {
            for (File file : files) {
                if (CrashRecordManager.submitProcessFileTask(file.getAbsolutePath())) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Same selection as asyncProcessRecordFiles, but queues task 756, which deletes the file if it
     * still exists when the task runs. Returns the number of successful submissions.
     */
    public static int asyncDeleteFiles(boolean log) {
        if (log) {
            if (CrashRecordManager.scheduleDeleteFile(CrashMonitor.getLogFile())) {
                return 1;
            }
            return 0;
        }
        int count = 0;
        File[] files = CrashMonitor.listTempFiles();
        if (files != null) {
            for (File file : files) {
                if (CrashRecordManager.scheduleDeleteFile(file.getAbsolutePath())) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Runs as task 754: adds the given per-name counts onto the counts already stored in filePath.
     * Example: the file holds 3 for a name and counts holds 2, so 5 is written. Entries of zero or
     * below are skipped, and the file is rewritten only if at least one entry was merged. Errors
     * are reported, never thrown.
     */
    public static void asyncFlushToFile(String crashVersion, HashMap<String, Integer> counts, String filePath) {
        try {
            // A failure to create the crash directory is only reported; the file steps below still
            // run and report their own errors.
            CrashMonitor.ensureCrashDir();
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }

        try {
            File file = new File(filePath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable t) {
                ExceptionReporter.report(t);
            }

            StringBuffer buffer = CrashRecordManager.readFileContent(file);
            // A new or empty file first gets the version header, the crashVersion between two
            // separators, which readFirstSection later requires.
            if (ExceptionReporter.isBufferEmpty(buffer)) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                buffer.append(StringDecryptor.decrypt(""));
                buffer.append(crashVersion);
                buffer.append(StringDecryptor.decrypt(""));
            }

            boolean needSave = false;
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                int count = entry.getValue().intValue();
                if (count > 0) {
                    String key = entry.getKey();
                    CrashRecordManager.writeCount(buffer, key, count + CrashRecordManager.readCount(buffer, key));
                    needSave = true;
                }
            }

            if (needSave) {
                CrashRecordManager.writeFileContent(file, buffer);
            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    // Runs only once per process.
    public static void asyncInitAndFlush(boolean log) {
        // Unsynchronized fast path; the check is repeated inside the lock so two racing callers
        // run the body only once.
        if (initFlag) {
            return;
        }
        synchronized (initLock) {
            if (initFlag) {
                return;
            }
            // When skipIfCrashing returns true, the method returns before setting initFlag, so the
            // whole sequence can run again on a later call.
            if (CrashStateStore.skipIfCrashing(log, StringDecryptor.decrypt(""))) {
                return;
            }
            boolean flag = false;
            // First launch and restart are exclusive branches, each with its own base code (2 or
            // 101) and native-record code (42 or 43). Code 1 is added if either branch ran, and
            // code 100 is added every time. Each code is queued with count 1.
            if (CrashMonitor.isFirstLaunch()) {
                CrashRecordManager.asyncReportCodes(2, 1);
                if (CrashMonitor.loadNativeRecord()) {
                    CrashRecordManager.asyncReportCodes(42, 1);
                }
                flag = true;
            } else if (CrashMonitor.isRestarting()) {
                CrashRecordManager.asyncReportCodes(101, 1);
                if (CrashMonitor.loadNativeRecord()) {
                    CrashRecordManager.asyncReportCodes(43, 1);
                }
                flag = true;
            }

            if (flag) {
                CrashRecordManager.asyncReportCodes(1, 1);
            }

            CrashRecordManager.asyncReportCodes(100, 1);
            initFlag = true;
        }
    }

    /**
     * Queues task 752 (reportFile) for every dump file through asyncProcessFile with
     * updateMetadata false. Returns the number accepted.
     */
    public static int asyncProcessFiles() {
        int count = 0;
        File[] files = CrashMonitor.listDumpFiles();
        if (files != null) {
            for (File file : files) {
                if (CrashRecordManager.asyncProcessFile(file.getAbsolutePath(), false)) {
                    ++count;
                }
            }
        }

        return count;
    }

    public static void asyncReportCode(int code) {
        CrashRecordManager.asyncReportCodes(code, 1);
    }

    /**
     * A count of exactly zero is only logged. Any other count, negative included, is queued as
     * task 751 against the dump file path, and the file is updated later by incrementCodeCount.
     */
    public static void asyncReportCodes(int code, int count) {
        if (count == 0) {
            CrashLogger.logDetail(StringDecryptor.decrypt("") + code + StringDecryptor.decrypt(""));
        } else {
            String dumpFile = CrashMonitor.getDumpFile();
            Object[] args = new Object[2];
            args[0] = Integer.valueOf(code);
            args[1] = Integer.valueOf(count);
            CrashRecordManager.submitTask(dumpFile, new TaskRunnable(751, args));
        }
    }

    // Tries a 1024-char buffer and falls back to 512 chars if the allocation fails.
    public static char[] allocCharBuffer() {
        char[] buf = null;
        int size = 1024;
        while (buf == null && size > 0) {
            try {
                buf = new char[size];
                // On success the loop condition sees a non-null buffer and exits. Example of the
                // fallback: 1024 fails, size becomes 512 and is retried; if that fails too, size
                // becomes 256, which is below 512, so the loop breaks and null is returned.
                continue;
            } catch (Throwable t) {
                size /= 2;
                if (size >= 512) {
                    continue;
                }
            }
            break;
        }

        return buf;
    }

    /**
     * Returns null if the file is missing or no buffer could be allocated. Otherwise returns a
     * buffer, which is empty if the read failed or the file was empty.
     */
    public static StringBuffer readFileContent(File file) {
        if (!file.exists()) {
            return null;
        }

        char[] buf = CrashRecordManager.allocCharBuffer();
        if (buf == null) {
            CrashLogger.logException(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            // A single read call fills at most the allocated buffer, so only the first 1024 (or
            // 512) characters of a longer file are returned.
            int read = reader.read(buf);
            if (read > 0) {
                buffer.append(buf, 0, read);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        } finally {
            ExceptionReporter.closeQuietly(reader);
        }
        return buffer;
    }

    /**
     * Sets the count stored for key. An absent key is appended as key, separator, count and
     * newline, but only if the count is positive. A present key has everything from the key up to,
     * but not including, its newline replaced, so writing 0 keeps the line with a zero value
     * rather than removing it.
     */
    public static void writeCount(StringBuffer buffer, String key, int count) {
        int start = buffer.indexOf(key);
        if (start < 0) {
            if (count > 0) {
                buffer.append(key);
                buffer.append(StringDecryptor.decrypt(""));
                buffer.append(count);
                buffer.append("\n");
            }
        } else {
            // With no newline after the key, the line is taken to run to the end of the buffer.
            int end = buffer.indexOf("\n", start);
            buffer.replace(start, end < 0 ? buffer.length() : end,
                    StringFormatter.newBuilder(key).append(StringDecryptor.decrypt("")).append(String.valueOf(count)).toString());
        }
    }

    // Executes a queued task by its code.
    public static boolean handleTask(int code, Object[] data) {
        // Dispatch table for TaskRunnable codes. Data layouts: 751 takes code and count; 752, 753,
        // 755 and 756 take a path; 754 takes version, count map and target path. Unknown codes
        // return false.
        switch (code) {
            case 751:
                assert data != null;
                return CrashRecordManager.incrementCodeCount(((Integer) data[0]).intValue(), ((Integer) data[1]).intValue());
            case 752:
                assert data != null;
                return CrashRecordManager.reportFile((String) data[0]);
            // Returns true whenever the file existed, whatever delete itself returns.
            case 753: {
                assert data != null;
                String path = (String) data[0];
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    return true;
                }
                return false;
            }
            case 754:
                assert data != null;
                CrashRecordManager.asyncFlushToFile((String) data[0], (HashMap) data[1], (String) data[2]);
                return true;
            case 755:
                assert data != null;
                return CrashRecordManager.processRecordFile((String) data[0]);
            // Same deletion as 753; the two codes are queued by different callers (deleteFileAsync
            // and scheduleDeleteFile).
            case 756: {
                assert data != null;
                String path = (String) data[0];
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Unlike scheduleDeleteFile, queues task 753 without checking that the path exists or is
     * non-empty.
     */
    public static boolean deleteFileAsync(String filePath) {
        return CrashRecordManager.submitTask(filePath, new TaskRunnable(753, new Object[]{filePath}));
    }

    public static boolean submitTask(String filePath, TaskRunnable task) {
        // All queued work goes through CrashMonitor.runLocked with the shared lock and the path.
        // Its boolean result is what the batch methods count as a successful submission.
        return CrashMonitor.runLocked(lock, filePath, task);
    }

    public static boolean asyncProcessFile(String filePath, boolean updateMetadata) {
        // Same crash-time gate as asyncInitAndFlush; when it returns true, the file is not queued
        // and false is returned.
        if (CrashStateStore.skipIfCrashing(updateMetadata, StringDecryptor.decrypt(""))) {
            return false;
        }

        return CrashRecordManager.submitTask(filePath, new TaskRunnable(752, new Object[]{filePath}));
    }

    public static void handleTimerTask(int code) {
        // Code 700 is the same code that scheduleRetry posts, so the delayed task ends up running
        // asyncInitAndFlush.
        if (code == 700) {
            CrashRecordManager.asyncInitAndFlush(false);
        }
    }

    /**
     * Queues task 753 for every dump file and returns the number of successful submissions.
     */
    public static int asyncDeleteDumpFiles() {
        int count = 0;
        File[] files = CrashMonitor.listDumpFiles();
        if (files != null) {
            for (File file : files) {
                if (CrashRecordManager.deleteFileAsync(file.getAbsolutePath())) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Runs as task 751. It resolves the code to its name and fails with false for an unregistered
     * code, leaving the file untouched. Otherwise it reads the dump file, adds a header if the
     * file is empty, adds count to the stored value (example: 4 stored plus 1 gives 5), and
     * returns whether the rewrite succeeded.
     */
    public static boolean incrementCodeCount(int code, int count) {
        try {
            CrashMonitor.ensureCrashDir();
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }

        try {
            String innerCodeName = CrashRecordManager.getCodeName(code);
            if (innerCodeName == null) {
                CrashLogger.logException(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code, null);
                return false;
            }
            File recordFile = new File(CrashMonitor.getDumpFile());
            try {
                if (!recordFile.exists()) {
                    recordFile.createNewFile();
                }
            } catch (Throwable t) {
                ExceptionReporter.report(t);
            }
            StringBuffer buffer = readFileContent(recordFile);
            if (ExceptionReporter.isBufferEmpty(buffer)) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                buffer.append(StringDecryptor.decrypt(""));
                // The header here uses the current crash version from CrashEnv, whereas
                // asyncFlushToFile uses the version passed in.
                buffer.append(CrashEnv.getCrashVersion());
                buffer.append(StringDecryptor.decrypt(""));
            }
            int newCount = CrashRecordManager.readCount(buffer, innerCodeName) + count;
            CrashRecordManager.writeCount(buffer, innerCodeName, newCount);
            return CrashRecordManager.writeFileContent(recordFile, buffer);
        } catch (Throwable t) {
            ExceptionReporter.report(t);
            return false;
        }
    }

    public static String getCodeName(int code) {
        // Lazy fill before lookup; returns null for any code that is not registered.
        CrashRecordManager.initCodeNames();
        synchronized (codeNames) {
            return codeNames.get(code);
        }
    }

    public static void scheduleRetry() {
        // Posts code 700 with a 3000 ms delay on dispatcher channel 1.
        HandlerDispatcher.postDelayed(1, new TaskRunnable(700), 3000L);
    }

    public static void checkAndReport(boolean updateMetadata) {
        // Returns early if stat reporting is disabled or a system UID is cached. CrashEnv is
        // initialized before any state-store call.
        if (!CrashSdkConfig.isEnableStatReport()) {
            return;
        }
        if (CrashMonitor.isSystemUidCached()) {
            return;
        }
        CrashEnv.ensureInitialized();
        if (!CrashStateStore.isReported()) {
            CrashStateStore.requestCrashWrite(updateMetadata);
        }

        // Only in the main process: one-time init counters, then harvesting of the dump file, then
        // a scheduled state write, in that order.
        if (CrashMonitor.checkMainProcess()) {
            asyncInitAndFlush(updateMetadata);
            CrashRecordManager.asyncProcessFile(CrashMonitor.getDumpFile(), updateMetadata);
            CrashStateStore.scheduleWrite(updateMetadata);
        }
    }

    /**
     * Runs as task 752. It harvests every positive count from the file, hands each one to
     * CrashStateStore.addStat, and zeroes it in the buffer. It then writes the buffer back and
     * queues task 754 to merge the harvested counts into the path from extractProcessName. Returns
     * true whenever a version header exists, even if nothing was harvested.
     */
    public static boolean reportFile(String file_path) {
        File file = new File(file_path);
        StringBuffer buffer = readFileContent(file);

        if (ExceptionReporter.isBufferEmpty(buffer)) {
            return false;
        }

        // Without a non-empty version section the file is not touched and false is returned after
        // logging.
        String crashVersion = CrashRecordManager.readFirstSection(buffer);
        if (crashVersion != null && crashVersion.length() > 0) {
            // Iterates a copy, so the shared map's lock is not held during the file work;
            // SparseArray yields keys in ascending order.
            SparseArray<String> names = CrashRecordManager.getCodeNamesCopy();
            HashMap<String, Integer> codeMap = new HashMap<String, Integer>();

            StringBuffer dbgBuffer = null;
            boolean debug = CrashSdkConfig.isDebug();
            if (debug) {
                dbgBuffer = new StringBuffer();
                dbgBuffer.append(StringDecryptor.decrypt(""));
                dbgBuffer.append(crashVersion + "\n");
            }

            boolean flush = false;
            try {
                for (int i = 0; i < names.size(); i++) {
                    int code = names.keyAt(i);
                    String codeName = names.get(code);
                    int count = CrashRecordManager.readCount(buffer, codeName);
                    if (count > 0) {
                        if (debug) {
                            dbgBuffer.append(StringDecryptor.decrypt(""));
                            dbgBuffer.append(codeName);
                            dbgBuffer.append(StringDecryptor.decrypt(""));
                            dbgBuffer.append(code);
                            dbgBuffer.append(StringDecryptor.decrypt(""));
                            dbgBuffer.append(count);
                            dbgBuffer.append("\n");
                        }

                        CrashStateStore.addStat(crashVersion, code, count);
                        codeMap.put(codeName, count);
                        // The count is zeroed in the buffer so the same events are not harvested
                        // twice once the buffer is written back.
                        CrashRecordManager.writeCount(buffer, codeName, 0);
                        flush = true;
                    }
                }

                if (debug) {
                    CrashLogger.logVerbose(dbgBuffer.toString());
                }
            } finally {
                // The write-back and the follow-up merge run in finally, so counts zeroed before
                // an exception are still persisted and forwarded.
                if (flush) {
                    CrashRecordManager.writeFileContent(file, buffer);
                    if (codeMap.size() > 0) {
                        String processFile = CrashMonitor.extractProcessName(file_path);
                        if (codeMap.size() > 0) {
                            if (ExceptionReporter.isEmpty(crashVersion)) {
                                CrashLogger.logException(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
                            } else if (ExceptionReporter.isEmpty(processFile)) {
                                CrashLogger.logException(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
                            } else {
                                Object[] args = new Object[3];
                                args[0] = crashVersion;
                                args[1] = codeMap;
                                args[2] = processFile;
                                // The extracted path is both the lock key and the target file of
                                // the 754 merge, so the harvested counts are added onto that
                                // file's totals.
                                CrashRecordManager.submitTask(processFile, new TaskRunnable(754, args));
                            }
                        }
                    }
                }
            }

            return true;
        }

        CrashLogger.logException(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
        return false;
    }

    /**
     * Returns false without queueing if the path is empty or the file is already gone. Otherwise
     * queues task 756.
     */
    public static boolean scheduleDeleteFile(String file_path) {
        if (ExceptionReporter.isEmpty(file_path)) {
            return false;
        }

        if (!new File(file_path).exists()) {
            return false;
        }

        return CrashRecordManager.submitTask(file_path, new TaskRunnable(756, new Object[]{file_path}));
    }

    /**
     * Same guard as scheduleDeleteFile, then queues task 755 (processRecordFile).
     */
    public static boolean submitProcessFileTask(String filePath) {
        if (ExceptionReporter.isEmpty(filePath)) {
            return false;
        }
        if (!new File(filePath).exists()) {
            return false;
        }
        return CrashRecordManager.submitTask(filePath, new TaskRunnable(755, new Object[]{filePath}));
    }

    public static void initCodeNames() {
        synchronized (codeNames) {
            // A non-empty map means it was already filled; the check under the same lock keeps
            // concurrent callers from filling it twice.
            if (codeNames.size() != 0) {
                return;
            }
            // Registers 39 codes, including every code that asyncInitAndFlush reports (1, 2, 42,
            // 43, 100, 101), so those lookups succeed.
            int code = 100;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 102;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 1;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 2;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 101;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 3;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 4;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 7;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 8;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 27;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 28;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 9;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 10;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 29;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 30;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 31;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 32;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 11;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 12;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 40;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 41;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 42;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 43;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 13;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 14;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 15;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 200;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 16;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 22;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 23;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 17;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 18;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 19;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 20;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 21;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 24;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 201;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 25;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
            code = 26;
            CrashRecordManager.codeNames.put(code, StringDecryptor.decrypt(""));
        }
    }

    public static SparseArray<String> getCodeNamesCopy() {
        initCodeNames();
        synchronized (codeNames) {
            // The clone is taken under the lock so callers can iterate without holding it or
            // seeing later changes.
            return codeNames.clone();
        }
    }

    /**
     * FileWriter replaces the file's whole contents with the buffer. Returns true only if the
     * write finished without an exception; the writer is closed in finally in every case.
     */
    public static boolean writeFileContent(File file, StringBuffer sb) {
        boolean result = false;
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            String content = sb.toString();
            fw.write(content, 0, content.length());
            result = true;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        } finally {
            ExceptionReporter.closeQuietly(fw);
        }
        return result;
    }

    /**
     * Returns the text between the first separator and the next one after it, skipping one
     * character past the first. A missing separator or an empty section is logged and yields null.
     */
    public static String readFirstSection(StringBuffer content) {
        String message;
        if (content == null) {
            return null;
        }

        int sectionStart = content.indexOf(StringDecryptor.decrypt(""));
        if (sectionStart < 0) {
            message = "";
        } else {
            sectionStart += 1;
            int sectionEnd = content.indexOf(StringDecryptor.decrypt(""), sectionStart);
            if (sectionEnd < 0) {
                message = "";
            } else {
                String versionSubstring = content.substring(sectionStart, sectionEnd);
                if (versionSubstring.length() > 0) {
                    return versionSubstring;
                }
                message = "";
            }
        }
        String versionTag = StringDecryptor.decrypt(message);
        CrashLogger.logException(StringDecryptor.decrypt(""), versionTag, null);
        return null;
    }

    /**
     * Runs as task 755. Like reportFile, it passes each positive count with its code and the
     * version to d.a and zeroes it, then makes one extra d.a call with code 1000000 and count 0 if
     * anything was found. It returns true only when at least one count was harvested, unlike
     * reportFile.
     */
    public static boolean processRecordFile(String file_path) {
        assert file_path != null;

        File file = new File(file_path);
        StringBuffer buffer = readFileContent(file);

        if (ExceptionReporter.isBufferEmpty(buffer)) {
            return false;
        }

        String crashVersion = CrashRecordManager.readFirstSection(buffer);
        StringBuffer dbgBuffer = null;
        if (crashVersion != null && crashVersion.length() > 0) {
            SparseArray<String> names = CrashRecordManager.getCodeNamesCopy();

            boolean debug = CrashSdkConfig.isDebug();
            if (debug) {
                dbgBuffer = new StringBuffer();
                dbgBuffer.append(StringDecryptor.decrypt(""));
                dbgBuffer.append(crashVersion + "\n");
            }
            boolean flag = false;
            try {
                for (int i = 0; i < names.size(); i++) {
                    int code = names.keyAt(i);
                    String codeName = names.get(code);
                    int count = CrashRecordManager.readCount(buffer, codeName);
                    if (count > 0) {
                        if (debug) {
                            dbgBuffer.append(StringDecryptor.decrypt(""));
                            dbgBuffer.append(codeName);
                            dbgBuffer.append(StringDecryptor.decrypt(""));
                            dbgBuffer.append(code);
                            dbgBuffer.append(StringDecryptor.decrypt(""));
                            dbgBuffer.append(count);
                            dbgBuffer.append("\n");
                        }
                        d.a(crashVersion, code, count);
                        CrashRecordManager.writeCount(buffer, codeName, 0);
                        flag = true;
                    }
                }
                if (debug) {
                    CrashLogger.logVerbose(dbgBuffer.toString());
                }
                if (flag) {
                    d.a(crashVersion, 1000000, 0);
                }
            } finally {
                // The zeroed buffer is persisted even if a d.a call throws, so counts already
                // handed off are not sent again.
                if (flag) {
                    CrashRecordManager.writeFileContent(file, buffer);
                }
            }
            return flag;
        }

        String message = StringDecryptor.decrypt("");
        CrashLogger.logException(StringDecryptor.decrypt(""), message, null);
        return false;
    }

}
