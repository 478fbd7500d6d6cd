/*
 * Keeps crash statistics as key/value records in files under the tag files path, counts events in
 * them, and uploads the accumulated text by passing it with a digest-based parameter string to
 * c.a. Record parses a line through parseFields and writes one through appendPair. readRecords
 * turns a file of lines into records, and serializeRecords joins them back, giving only the first
 * record an app/device header. The public entry points do no file work inline: they post
 * TaskRunnable ids 301–303 through HandlerDispatcher, or pass ids 351–354 with a lock object to
 * CrashMonitor.runLocked, and those ids come back to handleTask and runTask. The static maps,
 * flags and lock objects are shared by all of these paths.
 */
package com.uc.crashsdk.internal;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.uc.crashsdk.CrashDataCache;
import com.uc.crashsdk.CrashEnv;
import com.uc.crashsdk.CrashMonitor;
import com.uc.crashsdk.CrashSdkConfig;
import com.uc.crashsdk.JNIBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CrashStateStore {
    /**
     * Held around every read-modify-write of the persistent state file (incrementCounter,
     * handleTask 302) and passed to runLocked with task 351.
     */
    public static final Object fileLock = new Object();
    /**
     * Extra key/value pairs that applyPending copies into each record created in updateRecord,
     * addStat and task 351; addPending fills it.
     */
    public static final Map<String, String> pendingValues = new HashMap<>();
    /**
     * Number of distinct keys added to pendingValues; addPending refuses a new key once this
     * reaches 20, but replacing an existing key does not count.
     */
    public static int pendingCount = 0;
    /**
     * In-memory stat records keyed by the key given to addStat; mergeFile folds the report file
     * into it and clears it once the data is uploaded or written back.
     */
    public static final Map<String, Record> records = new HashMap<>();
    /**
     * Held by addStat while it edits records, and passed to runLocked with task 352, which merges
     * records with the file.
     */
    public static final Object recordLock = new Object();
    /**
     * Passed to runLocked with tasks 353 and 354, which both work on the report file from
     * getReportPath.
     */
    public static final Object reportLock = new Object();
    /**
     * Maps numeric stat codes to the field names used by addStat; it is filled on the first
     * addStat call that finds it empty.
     */
    public static final SparseArray<String> codeNames = new SparseArray<>();
    /**
     * Set by the first type-0 task 302, so the startup bump runs at most once per process even if
     * scheduleStartup is called again.
     */
    public static boolean started = false;
    /**
     * Set by the first type-1 task 351, so the crash-type record is built at most once per
     * process; it is set before the CRP-stat check, so a disabled check still uses up the one run.
     */
    public static boolean reported = false;
    public static final Object labelLock = new Object();
    /**
     * Last label written or read; getCachedId puts it first in the request parameters built by
     * saveEncrypted.
     */
    public static String cachedId = null;

    /**
     * A named set of string fields. Persistent records also carry a timestamp and pid that are
     * serialized and parsed as separate fields, and only writable records accept mergeFrom.
     */
    public static final class Record {
        public String name;
        public long timestamp;
        public int pid;
        public boolean persistent;
        public boolean writable;
        public Map<String, String> values;
        
        /**
         * The defaults are overwritten straight away by the arguments; values starts empty.
         */
        public Record(String recordName, boolean persistent, boolean writable) {
            this.timestamp = 0;
            this.pid = 0;
            this.persistent = false;
            this.writable = false;
            this.values = new HashMap<>();
            this.name = recordName;
            this.persistent = persistent;
            this.writable = writable;
        }
        
        /**
         * Parses the stored string with ExceptionReporter.parseLong(..., true); the key may be
         * absent, in which case null is what gets parsed.
         */
        private long getLongValue(String key) {
            return ExceptionReporter.parseLong(getValue(key), true);
        }
        
        public final String getValue(String key) {
            return this.values.get(key);
        }
        
        /**
         * Refuses and logs when this record is not writable. Otherwise each field of other is
         * folded in: keys with the reserved prefix, or whose numeric value is 0, are copied as
         * strings and overwrite ours; other values below 100 are added through addToValue; values
         * of 100 or more are dropped. Example: ours "x"=5 and other "x"=3 gives 8, while other
         * "x"=150 leaves 5.
         */
        public final boolean mergeFrom(Record other) {
            if (!this.writable) {
                String errorMsg = String.format(Locale.US, 
                    StringDecryptor.decrypt(""), this.name);
                CrashLogger.logException(StringDecryptor.decrypt(""), errorMsg, null);
                return false;
            }
            
            Iterator<String> iter = other.values.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                long value = 0;
                
                // The value is parsed only when the prefix test fails, because the assignment sits
                // inside the second operand of the &&.
                if (!key.startsWith(StringDecryptor.decrypt("")) && 
                    (value = other.getLongValue(key)) != 0) {
                    if (value < 100) {
                        addToValue(key, value);
                    }
                } else {
                    putValue(key, other.getValue(key));
                }
            }
            return true;
        }
        
        /**
         * Lets callers join two fields into one lookup key without getting a null.
         */
        public final String getValueOrEmpty(String key) {
            String value = getValue(key);
            return value != null ? value : "";
        }
        
        /**
         * Builds one line: an optional header line first (when addSeparator is set), then the name
         * field, every value, and, for persistent records unless excludeTime is set, the timestamp
         * and pid. With addPid the current process id is written in place of the stored one. A
         * record without a name gives null.
         */
        public final String serialize(boolean addSeparator, 
                               boolean excludeTime, boolean addPid) {
            if (this.name == null) {
                return null;
            }
            
            StringBuilder builder = new StringBuilder();
            
            if (addSeparator) {
                appendField(builder, StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
                appendField(builder, StringDecryptor.decrypt(""), 
                    CrashSdkConfig.getAppId());
                appendField(builder, StringDecryptor.decrypt(""), 
                    CrashDataCache.packageName);
                appendField(builder, StringDecryptor.decrypt(""), 
                    Build.VERSION.RELEASE);
                appendField(builder, StringDecryptor.decrypt(""), Build.BRAND);
                appendField(builder, StringDecryptor.decrypt(""), Build.MODEL);
                appendLongField(builder, StringDecryptor.decrypt(""), 
                    Build.VERSION.SDK_INT);
                appendField(builder, StringDecryptor.decrypt(""), CrashEnv.getRomVersion());
                appendField(builder, StringDecryptor.decrypt(""), CrashEnv.getCpuAbi());
                
                // The stored time is written as a number and also passed through formatSize, so
                // the header holds both the raw value and its size bucket.
                long storedTime = getStoredTime();
                appendLongField(builder, StringDecryptor.decrypt(""), storedTime);
                appendField(builder, StringDecryptor.decrypt(""), 
                    formatSize(storedTime));
                
                appendField(builder, StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
                appendField(builder, StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
                appendField(builder, StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
                appendField(builder, StringDecryptor.decrypt(""), 
                    CrashDataCache.getVersionName());
                appendField(builder, StringDecryptor.decrypt(""), 
                    CrashSdkConfig.getSubVersion());
                appendField(builder, StringDecryptor.decrypt(""), 
                    CrashSdkConfig.getBuildId());
                appendField(builder, StringDecryptor.decrypt(""), 
                    CrashSdkConfig.getBuildSeq());
                
                // The field value depends on whether CrashMonitor handles background crashes.
                appendField(builder, StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(CrashMonitor.shouldHandleBackground() ? 
                        "" : ""));
                
                appendField(builder, StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
                appendField(builder, StringDecryptor.decrypt(""), CrashEnv.getDeviceId());
                
                // With no user id set, the device id fills the user field too, so the field is
                // never left out.
                String userId = CrashSdkConfig.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    appendField(builder, StringDecryptor.decrypt(""), 
                        CrashEnv.getDeviceId());
                } else {
                    appendField(builder, StringDecryptor.decrypt(""), userId);
                }
                
                // The channel field is written only when a channel is set.
                String channel = CrashSdkConfig.getChannel();
                if (!TextUtils.isEmpty(channel)) {
                    appendField(builder, StringDecryptor.decrypt(""), channel);
                }
                
                builder.append("\n");
            }
            
            appendField(builder, StringDecryptor.decrypt(""), this.name);
            appendMap(builder, this.values);
            
            // The timestamp is left out while it is still 0. The pid comes from the current
            // process with addPid, or else from the stored pid when that is non-zero.
            if (this.persistent && !excludeTime) {
                if (this.timestamp != 0) {
                    appendField(builder, StringDecryptor.decrypt(""), 
                        String.valueOf(this.timestamp));
                }
                if (addPid) {
                    appendField(builder, StringDecryptor.decrypt(""), 
                        String.format(Locale.US, StringDecryptor.decrypt(""), 
                            Integer.valueOf(Process.myPid())));
                } else if (this.pid != 0) {
                    appendField(builder, StringDecryptor.decrypt(""), 
                        String.format(Locale.US, StringDecryptor.decrypt(""), 
                            Integer.valueOf(this.pid)));
                }
            }
            
            builder.append("\n");
            return builder.toString();
        }
        
        /**
         * Parses data into a fresh name, timestamp, pid and value map. The timestamp and pid keys
         * are split out only for persistent records; otherwise they stay as ordinary values.
         * Loading replaces all values rather than merging them. Empty input gives false and
         * changes nothing.
         */
        public final boolean loadFrom(String data) {
            if (ExceptionReporter.isEmpty(data)) {
                return false;
            }
            
            String newName = null;
            long timestamp = 0;
            HashMap<String, String> parsedValues = new HashMap<>();
            
            Map fields = CrashStateStore.parseFields(data);
            Iterator iter = fields.keySet().iterator();
            int pid = 0;
            
            while (iter.hasNext()) {
                String key = (String)iter.next();
                String value = (String)fields.get(key);
                
                if (key.equals(StringDecryptor.decrypt(""))) {
                    newName = value;
                } else if (this.persistent && key.equals(StringDecryptor.decrypt(""))) {
                    timestamp = ExceptionReporter.parseLong(value, true);
                } else if (this.persistent && key.equals(StringDecryptor.decrypt(""))) {
                    pid = (int)ExceptionReporter.parseLong(value, true);
                } else {
                    parsedValues.put(key, value);
                }
            }
            
            // A record that already has a name only accepts lines carrying that same name; a line
            // with no name field yields null here and is also rejected. readRecords relies on this
            // to filter lines.
            if (this.name != null && !this.name.equals(newName)) {
                return false;
            }
            
            this.timestamp = timestamp;
            this.pid = pid;
            this.name = newName;
            this.values = parsedValues;
            return true;
        }
        
        /**
         * Example: a current value of 40 plus 1 stores 41. A current value of 100 plus 1 gives
         * 101, so 1 is stored. A sum below 0 stores 0. A missing key is treated as whatever
         * parseLong returns for null.
         */
        public final void addToValue(String key, long increment) {
            long current = getLongValue(key);
            long newValue = current + increment;
            // Above 100 the stored value falls back to the increment itself
            if (newValue <= 100) {
                if (newValue < 0) {
                    increment = 0;
                } else {
                    increment = newValue;
                }
            }
            putValue(key, String.valueOf(increment));
        }
        
        public final void putValue(String key, String value) {
            this.values.put(key, value);
        }
    }
    
    /**
     * Splits on the record delimiter, then splits each part longer than one character on the
     * key/value separator into at most three pieces, keeping only exact pairs. A value containing
     * the separator therefore makes three pieces and is dropped, and a repeated key keeps its last
     * value.
     */
    public static Map parseFields(String data) {
        HashMap fields = new HashMap();
        String[] parts = data.split(StringDecryptor.decrypt(""));
        for (String part : parts) {
            if (part.length() > 1) {
                String[] keyValue = part.split(StringDecryptor.decrypt(""), 3);
                if (keyValue.length == 2) {
                    fields.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return fields;
    }
    
    /**
     * Below 512 KB this returns a fixed string. Otherwise the value is rounded to the nearest MB:
     * 1,572,864 bytes gives (1536 + 512) / 1024 = 2, and 1,048,576 gives (1024 + 512) / 1024 = 1.
     */
    public static String formatSize(long bytes) {
        if (bytes < 524288) {  // 512 KB
            return StringDecryptor.decrypt("");
        } else {
            // Round to nearest MB
            long mb = (bytes / 1024 + 512) / 1024;
            return String.format(Locale.US, StringDecryptor.decrypt(""), mb);
        }
    }
    
    /**
     * Type 3 adds no counter in handleTask 302 but still takes the upload-and-rewrite path for the
     * state file.
     */
    public static void flushOnExit() {
        postDelayedTask(3, 0);
    }
    
    /**
     * Only the first record gets the header. Because excludeTime follows addSeparator, the
     * timestamp and pid are left out of upload text and kept when writing back. Records from
     * readRecords are not persistent, so for them both flags change nothing after the first line.
     */
    public static StringBuilder serializeRecords(Iterable<Record> records, 
                                                  boolean addSeparator, 
                                                  boolean addPid) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        Iterator<Record> iter = records.iterator();
        
        while (iter.hasNext()) {
            Record record = iter.next();
            if (first) {
                builder.append(record.serialize(addSeparator, addSeparator, addPid));
                first = false;
            } else {
                builder.append(record.serialize(false, addSeparator, addPid));
            }
        }
        
        return builder;
    }
    
    /**
     * Reads at most maxCount lines. Each line becomes a non-persistent, read-only record whose
     * expected name is the name argument, and lines that fail loadFrom (empty, or a different
     * name) are skipped.
     */
    public static ArrayList<Record> readRecords(File file, String filePath, 
                                                  int maxCount) {
        ArrayList lines = ExceptionReporter.readLines(file, maxCount);
        ArrayList<Record> recordList = new ArrayList<>();
        Iterator iter = lines.iterator();
        
        while (iter.hasNext()) {
            String line = (String)iter.next();
            Record record = new Record(filePath, false, false);
            if (record.loadFrom(line)) {
                recordList.add(record);
            }
        }
        
        return recordList;
    }
    
    /**
     * The first type-0 state task runs after 70 s, or after 700 s when CrashMonitor reports a
     * restart.
     */
    public static void scheduleStartup() {
        postDelayedTask(0, CrashMonitor.isRestarting() ? 700000L : 70000L);
    }
    
    /**
     * Looks at the first two lines of a fixed file and parses the first line that contains the
     * marker after stripping the pattern. A parse error is reported and gives 0, as does a missing
     * line.
     */
    public static long readStoredTime() {
        String filePath = StringDecryptor.decrypt("");
        File file = new File(filePath);
        Iterator lines = ExceptionReporter.readLines(file, 2).iterator();
        
        while (lines.hasNext()) {
            String line = (String)lines.next();
            if (line.contains(StringDecryptor.decrypt(""))) {
                try {
                    return Long.parseLong(
                        line.replaceAll(StringDecryptor.decrypt(""), ""));
                } catch (NumberFormatException e) {
                    ExceptionReporter.handleThrowable(e);
                }
                break;
            }
        }
        
        return 0;
    }
    
    /**
     * Returns false without queueing when stat reporting is off; otherwise it returns what
     * runLocked returns for task 353 (updateRecord) run with reportLock.
     */
    public static boolean queueRecord(String key, String value, 
                                       boolean isCrash, boolean isAnr) {
        if (!CrashSdkConfig.isEnableStatReport()) {
            return false;
        }
        
        String filePath = getReportPath();
        return CrashMonitor.runLocked(reportLock, filePath, 
            new TaskRunnable(353, new Object[] {
                key, value, Boolean.valueOf(isCrash), Boolean.valueOf(isAnr)
            }));
    }
    
    /**
     * Reads up to 30 records and looks for one whose two identifying fields, joined together,
     * equal key + value. Because only the joined string is compared, "ab"+"c" and "a"+"bc" count
     * as the same record.
     */
    public static boolean updateRecord(String key, String value, 
                                        boolean isCrash, boolean isAnr) {
        String filePath = getReportPath();
        File file = new File(filePath);
        ArrayList<Record> records = readRecords(file, 
            StringDecryptor.decrypt(""), 30);
        
        String recordKey = key + value;
        Iterator<Record> iter = records.iterator();
        Record matchedRecord = null;
        
        while (iter.hasNext()) {
            Record rec = iter.next();
            String recKey = rec.getValueOrEmpty(
                StringDecryptor.decrypt("")) + 
                rec.getValueOrEmpty(StringDecryptor.decrypt(""));
            if (recordKey.equals(recKey)) {
                matchedRecord = rec;
                break;
            }
        }
        
        // A record not yet in the file is created writable, filled with the pending values and
        // appended at the end of the list.
        if (matchedRecord == null) {
            matchedRecord = new Record(
                StringDecryptor.decrypt(""), false, true);
            matchedRecord.putValue(StringDecryptor.decrypt(""), key);
            matchedRecord.putValue(StringDecryptor.decrypt(""), value);
            applyPending(matchedRecord);
            records.add(matchedRecord);
        }
        
        // The total counter always goes up by 1, and the crash and ANR counters only when flagged;
        // each goes through the 100 cap in addToValue.
        matchedRecord.addToValue(StringDecryptor.decrypt(""), 1);
        if (isCrash) {
            matchedRecord.addToValue(StringDecryptor.decrypt(""), 1);
        }
        if (isAnr) {
            matchedRecord.addToValue(StringDecryptor.decrypt(""), 1);
        }
        
        // The whole list is written back without a header, so lines beyond the first 30 read are
        // not kept.
        StringBuilder serialized = serializeRecords(records, false, false);
        return ExceptionReporter.writeFile(file, serialized.toString());
    }
    
    /**
     * Supplies the four bytes placed at offset 4 of the 16-byte buffer in saveEncrypted.
     */
    public static byte[] getKeyBytes() {
        // Key material
        return new byte[] { 0, 0, 0, 0 };
    }

    /**
     * Writes key, separator, value and terminator with no escaping, so parseFields only gets back
     * values that contain neither delimiter.
     */
    public static void appendPair(StringBuilder builder, String key, String value) {
        builder.append(key);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(value);
        builder.append(StringDecryptor.decrypt(""));
    }

    public static void appendField(StringBuilder builder, String key, String value) {
        appendPair(builder, key, value);
    }

    public static void appendLongField(StringBuilder builder, String key, long value) {
        appendPair(builder, key, String.valueOf(value));
    }

    /**
     * Iterates a map's key set, so field order follows the map and is not fixed from one write to
     * the next.
     */
    public static void appendMap(StringBuilder builder, Map entries) {
        for (String key : (Set<String>)entries.keySet()) {
            String value = (String)entries.get(key);
            appendField(builder, key, value);
        }
    }
    
    /**
     * Only the main process (per CrashMonitor.checkMainProcess) posts task 302 with the type on
     * handler 0; in other processes the call does nothing.
     */
    public static void postDelayedTask(int taskType, long delayMs) {
        if (CrashMonitor.checkMainProcess()) {
            HandlerDispatcher.postDelayed(0,
                new TaskRunnable(302, new Object[] {Integer.valueOf(taskType)}), delayMs);
        }
    }
    
    /**
     * Does nothing while stat reporting is off. Otherwise task 301 is posted on handler 1, and it
     * later calls requestWrite with this type and delayed=false.
     */
    public static void postDelayedWrite(int delayTaskId, long delayMs) {
        if (CrashSdkConfig.isEnableStatReport()) {
            HandlerDispatcher.postDelayed(1,
                new TaskRunnable(301, new Object[] {Integer.valueOf(delayTaskId)}), delayMs);
        }
    }
    
    /**
     * Empty data counts as success. The 16-byte buffer is filled at offsets 0, 4, 8 and 12 through
     * c.a calls, and c.a(dataBytes, keyData) replaces the payload when it returns non-null, which
     * also sets the flag. Any Throwable leaves the original bytes in place with the flag off.
     */
    public static boolean saveEncrypted(String key, String data) {
        if (ExceptionReporter.isEmpty(data)) {
            return true;
        }
        
        CrashLogger.logMessage(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") + data);
        
        byte[] dataBytes = data.getBytes();
        boolean compressed = false;
        
        try {
            byte[] keyData = new byte[16];
            com.uc.crashsdk.a.c.a(keyData, 0, com.uc.crashsdk.a.c.a());
            com.uc.crashsdk.a.c.a(keyData, 4, getKeyBytes());
            com.uc.crashsdk.a.c.a(keyData, 8, CrashDataCache.getSignature());
            com.uc.crashsdk.a.c.a(keyData, 12, CrashReporter.getSeedBytes());
            
            byte[] encrypted = com.uc.crashsdk.a.c.a(dataBytes, keyData);
            if (encrypted != null) {
                dataBytes = encrypted;
                compressed = true;
            }
        } catch (Throwable e) {
            ExceptionReporter.handleThrowable(e);
            compressed = false;
        }
        
        // A null key is replaced by a default before it goes into the digest and the parameters.
        if (key == null) {
            key = StringDecryptor.decrypt("");
        }
        String endpoint = StringDecryptor.decrypt("");
        if (CrashSdkConfig.isInternational()) {
            endpoint = StringDecryptor.decrypt("");
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        
        // Generate upload parameters
        String baseStr = endpoint + key + timestamp + 
            StringDecryptor.decrypt("");
        String md5Result = ExceptionReporter.computeDigest(baseStr);
        
        String requestParams = null;
        // A null digest gives no parameter string, and the method returns false after logging.
        if (md5Result != null) {
            StringBuilder params = new StringBuilder();
            params.append(getCachedId());
            params.append(StringDecryptor.decrypt(""));
            // Only the last eight characters of the digest are sent, so the digest must be at
            // least eight characters long.
            params.append(md5Result.substring(md5Result.length() - 8, 
                md5Result.length()));
            params.append(StringDecryptor.decrypt(""));
            params.append(timestamp);
            params.append(StringDecryptor.decrypt(""));
            params.append(key);
            params.append(StringDecryptor.decrypt(""));
            params.append(endpoint);
            if (compressed) {
                params.append(StringDecryptor.decrypt(""));
            }
            requestParams = params.toString();
        }
        
        CrashLogger.logMessage(StringDecryptor.decrypt(""), 
            StringDecryptor.decrypt("") + requestParams);
        
        if (requestParams == null) {
            return false;
        }
        
        // Success needs a non-null response whose text contains the expected marker; anything else
        // returns false, and the caller then keeps or rewrites its file.
        byte[] response = com.uc.crashsdk.a.c.a(requestParams, dataBytes, true);
        if (response == null) {
            return false;
        }
        
        String responseStr = new String(response);
        CrashLogger.logMessage(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") + responseStr);
        
        if (responseStr.contains(StringDecryptor.decrypt(""))) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Follows saveEncrypted, but the 16-byte key is the last 16 characters of a digest of app id,
     * key and timestamp, and the parameters use the app id instead of the cached label and
     * endpoint. The response check is the same.
     */
    public static boolean sendEncrypted(String key, String data) {
        if (ExceptionReporter.isEmpty(data)) {
            return true;
        }
        
        CrashLogger.logMessage(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") + data);
        
        byte[] dataBytes = data.getBytes();
        boolean compressed = false;
        long timestamp = System.currentTimeMillis();
        
        // Derive the encryption key from the app id
        String baseStr = CrashSdkConfig.getAppId() + key + timestamp + StringDecryptor.decrypt("");
        String md5Result = ExceptionReporter.computeDigest(baseStr);
        
        try {
            String keyStr = md5Result.substring(md5Result.length() - 16, md5Result.length());
            byte[] keyBytes = keyStr.getBytes();
            
            byte[] encrypted = com.uc.crashsdk.a.c.a(dataBytes, keyBytes);
            if (encrypted != null) {
                dataBytes = encrypted;
                compressed = true;
            }
        } catch (Throwable e) {
            ExceptionReporter.handleThrowable(e);
            compressed = false;
        }
        
        // Build URL
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(StringDecryptor.decrypt(CrashSdkConfig.isInternational() ? 
            "" : ""));
        urlBuilder.append(StringDecryptor.decrypt(""));
        urlBuilder.append(md5Result.substring(md5Result.length() - 8, md5Result.length()));
        urlBuilder.append(StringDecryptor.decrypt(""));
        urlBuilder.append(timestamp);
        urlBuilder.append(StringDecryptor.decrypt(""));
        urlBuilder.append(key);
        urlBuilder.append(StringDecryptor.decrypt(""));
        urlBuilder.append(CrashSdkConfig.getAppId());
        if (compressed) {
            urlBuilder.append(StringDecryptor.decrypt(""));
        }
        
        String uploadUrl = urlBuilder.toString();
        CrashLogger.logMessage(StringDecryptor.decrypt(""), 
            StringDecryptor.decrypt("") + uploadUrl);
        
        if (uploadUrl == null) {
            return false;
        }
        
        byte[] response = com.uc.crashsdk.a.c.a(uploadUrl, dataBytes, true);
        if (response == null) {
            CrashLogger.logMessage(StringDecryptor.decrypt(""), 
                StringDecryptor.decrypt(""));
            return false;
        }
        
        String responseStr = new String(response);
        CrashLogger.logMessage(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") + responseStr);
        
        if (responseStr.contains(StringDecryptor.decrypt(""))) {
            return true;
        }
        
        return false;
    }
    
    /**
     * A later call with the same code replaces the earlier name.
     */
    public static void registerCodeName(int code, String name) {
        codeNames.put(code, name);
    }
    
    /**
     * Copies every pending pair into the record while holding the pendingValues lock, overwriting
     * fields with the same key.
     */
    public static void applyPending(Record record) {
        synchronized (pendingValues) {
            for (String key : pendingValues.keySet()) {
                String value = pendingValues.get(key);
                record.putValue(key, value);
            }
        }
    }
    
    // Bumps a counter in the persistent state file
    public static void incrementCounter(String key) {
        // Loads the state file into a persistent record, adds 1 to the given key and to a total
        // field (each capped by addToValue), and rewrites it without a header, keeping the stored
        // timestamp and pid. If loadFrom rejects the content, the file is overwritten with only
        // the new counts.
        synchronized (fileLock) {
            File file = new File(getFilePath());
            Record record = new Record(StringDecryptor.decrypt(""), true, true);
            String content = ExceptionReporter.readFile(file);
            CrashLogger.logMessage(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + content);
            
            if (!ExceptionReporter.isEmpty(content)) {
                record.loadFrom(content);
            }
            
            record.addToValue(key, 1);
            record.addToValue(StringDecryptor.decrypt(""), 1);
            
            String serialized = record.serialize(false, false, false);
            CrashLogger.logMessage(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + serialized);
            ExceptionReporter.writeFile(file, serialized);
        }
    }
    
    // Stores a stat value for the record of the given key, looked up by its code
    public static void addStat(String key, int code, int value) {
        // Does nothing while stat reporting is off. Pending values are applied only when the
        // record for this key is first created, so later addPending calls do not reach it.
        if (!CrashSdkConfig.isEnableStatReport()) {
            return;
        }
        
        synchronized (recordLock) {
            Record record = records.get(key);
            if (record == null) {
                record = new Record(StringDecryptor.decrypt(""), false, true);
                records.put(key, record);
                applyPending(record);
            }
            
            // The code table is built once under its own lock. Codes that are not registered are
            // logged and add nothing.
            synchronized (codeNames) {
                if (codeNames.size() == 0) {
                    registerCodeName(100, StringDecryptor.decrypt(""));
                    registerCodeName(102, StringDecryptor.decrypt(""));
                    registerCodeName(1, StringDecryptor.decrypt(""));
                    registerCodeName(2, StringDecryptor.decrypt(""));
                    registerCodeName(101, StringDecryptor.decrypt(""));
                    registerCodeName(3, StringDecryptor.decrypt(""));
                    registerCodeName(4, StringDecryptor.decrypt(""));
                    registerCodeName(7, StringDecryptor.decrypt(""));
                    registerCodeName(8, StringDecryptor.decrypt(""));
                    registerCodeName(27, StringDecryptor.decrypt(""));
                    registerCodeName(28, StringDecryptor.decrypt(""));
                    registerCodeName(9, StringDecryptor.decrypt(""));
                    registerCodeName(10, StringDecryptor.decrypt(""));
                    registerCodeName(29, StringDecryptor.decrypt(""));
                    registerCodeName(30, StringDecryptor.decrypt(""));
                    registerCodeName(31, StringDecryptor.decrypt(""));
                    registerCodeName(32, StringDecryptor.decrypt(""));
                    registerCodeName(11, StringDecryptor.decrypt(""));
                    registerCodeName(12, StringDecryptor.decrypt(""));
                    registerCodeName(40, StringDecryptor.decrypt(""));
                    registerCodeName(41, StringDecryptor.decrypt(""));
                    registerCodeName(42, StringDecryptor.decrypt(""));
                    registerCodeName(43, StringDecryptor.decrypt(""));
                    registerCodeName(13, StringDecryptor.decrypt(""));
                    registerCodeName(14, StringDecryptor.decrypt(""));
                    registerCodeName(15, StringDecryptor.decrypt(""));
                    registerCodeName(200, StringDecryptor.decrypt(""));
                    registerCodeName(16, StringDecryptor.decrypt(""));
                    registerCodeName(22, StringDecryptor.decrypt(""));
                    registerCodeName(23, StringDecryptor.decrypt(""));
                    registerCodeName(17, StringDecryptor.decrypt(""));
                    registerCodeName(18, StringDecryptor.decrypt(""));
                    registerCodeName(19, StringDecryptor.decrypt(""));
                    registerCodeName(20, StringDecryptor.decrypt(""));
                    registerCodeName(21, StringDecryptor.decrypt(""));
                    registerCodeName(24, StringDecryptor.decrypt(""));
                    registerCodeName(201, StringDecryptor.decrypt(""));
                    registerCodeName(25, StringDecryptor.decrypt(""));
                    registerCodeName(26, StringDecryptor.decrypt(""));
                }
            }
            
            String statName = codeNames.get(code);
            if (statName == null) {
                String message = StringDecryptor.decrypt("") + code;
                CrashLogger.logException(StringDecryptor.decrypt(""), message, null);
            }
            
            // The key is stored as a field so mergeFile can match file records to in-memory ones.
            // The stat value overwrites the previous one; it is not added to it.
            record.putValue(StringDecryptor.decrypt(""), key);
            if (statName != null) {
                record.putValue(statName, String.valueOf(value));
            }
        }
    }
    
    /**
     * Unless a native crash is in progress, it runs task 352 (merge the in-memory records with the
     * record file and upload) and then task 354 (upload and clear the report file).
     */
    public static void scheduleWrite(boolean delayed) {
        if (!skipIfCrashing(delayed, 
            StringDecryptor.decrypt(""))) {
            String filePath = CrashSdkConfig.getTagFilesPath() + 
                StringDecryptor.decrypt("");
            CrashMonitor.runLocked(recordLock, filePath, 
                new TaskRunnable(352, new Object[] {filePath}));
            
            filePath = getReportPath();
            CrashMonitor.runLocked(reportLock, filePath, 
                new TaskRunnable(354, new Object[] {filePath}));
        }
    }
    
    /**
     * Requests a type-2 record write after 2 s and a type-1 state-file task after 70 s.
     */
    public static void scheduleFlush() {
        postDelayedWrite(2, 2000L);
        postDelayedTask(1, 70000L);
    }
    
    public static void scheduleDelayedFlush() {
        postDelayedWrite(1, 2000L);
    }
    
    public static void flushNow() {
        postDelayedWrite(3, 0);
    }
    
    public static void flushAll() {
        postDelayedWrite(4, 0);
    }
    
    public static String getFilePath() {
        return CrashSdkConfig.getTagFilesPath() + 
            StringDecryptor.decrypt("");
    }
    
    public static String getReportPath() {
        return CrashSdkConfig.getTagFilesPath() + 
            StringDecryptor.decrypt("");
    }
    
    /**
     * Skips only when native handling is enabled, the call is not a delayed one, and the native
     * side reports a crash in progress; the context string is only logged.
     */
    public static boolean skipIfCrashing(boolean delayed, String context) {
        if (CrashMonitor.nativeEnabled && !delayed && JNIBridge.nativeIsCrashing()) {
            // Crashing - skip more processing
            CrashLogger.logInfo(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + context);
            return true;
        }
        return false;
    }
    
    /**
     * Runs the file tasks posted with locks: 351 builds and uploads the record file, 352 is
     * mergeFile, 353 is updateRecord, and 354 uploads the report file. Ids 352 and 353 return
     * their own results, while 354 returns whether the upload succeeded.
     */
    public static boolean runTask(int taskId, Object[] args) {
        boolean success = false;
        
        switch (taskId) {
        case 351: {
            assert args != null;
            String filePath = (String)args[0];
            int taskType = ((Integer)args[1]).intValue();
            
            if (taskType == 1) {
                if (reported) {
                    return false;
                }
                reported = true;
            }
            // When CRP stats are disabled this returns false before touching the file, so queued
            // lines remain.
            if (!CrashSdkConfig.isEnableCrpStat()) {
                CrashLogger.logMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
            
            File file = new File(filePath);
            
            // Up to 100 earlier lines are read. Every type except 4 then puts a fresh record at
            // the front, so the header goes to the newest record.
            ArrayList<Record> records = readRecords(file, 
                StringDecryptor.decrypt(""), 100);
            
            if (taskType != 4) {
                Record record = new Record(StringDecryptor.decrypt(""), false, false);
                
                if (taskType == 1) {
                    record.putValue(StringDecryptor.decrypt(""),
                        String.valueOf(CrashMonitor.getCrashType()));
                    record.putValue(StringDecryptor.decrypt(""),
                        String.valueOf(CrashMonitor.getCrashTypeDetailed()));
                } else if (taskType == 3) {
                    record.putValue(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                    record.putValue(StringDecryptor.decrypt("BAYL"),
                        StringDecryptor.decrypt(""));
                } else if (taskType == 2) {
                    record.putValue(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                }
                
                // Every fresh record carries the last exit info and a flag for whether this is the
                // main process, plus the pending values.
                record.putValue(StringDecryptor.decrypt(""), CrashEnv.getLastExitInfo());
                record.putValue(StringDecryptor.decrypt(""), 
                    CrashMonitor.checkMainProcess() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
                
                applyPending(record);
                records.add(0, record);
            }
            
            // With nothing read and nothing added (type 4 on an empty file), no upload happens,
            // yet the task still returns true.
            if (!records.isEmpty()) {
                StringBuilder serialized = serializeRecords(records, true, false);
                boolean saved = saveEncrypted(CrashEnv.getDeviceId(), 
                    serialized.toString());
                
                // The file is deleted before the rewrite, so after a failed upload it holds
                // exactly this list, including the new record, without a header.
                ExceptionReporter.deleteFile(file);
                if (!saved) {
                    ExceptionReporter.writeFile(file, 
                        serializeRecords(records, false, true).toString());
                }
            }
            
            return true;
        }
        case 352: {
            assert args != null;
            return mergeFile((String)args[0]);
        }
        case 353: {
            assert args != null;
            return updateRecord((String)args[0], (String)args[1],
                ((Boolean)args[2]).booleanValue(),
                ((Boolean)args[3]).booleanValue());
        }
        // Reads up to 30 report records and uploads them with a header. The file is deleted only
        // on success, and because empty data counts as success, an empty file is deleted too.
        case 354: {
            assert args != null;
            String filePath = (String)args[0];
            File file = new File(filePath);
            
            StringBuilder serialized = serializeRecords(
                readRecords(file, StringDecryptor.decrypt(""), 30), 
                true, false);
            
            success = saveEncrypted(CrashEnv.getDeviceId(),
                serialized.toString());
            if (success) {
                ExceptionReporter.deleteFile(file);
            }
            break;
        }
        }
        
        return success;
    }
    
    /**
     * The key gets a fixed prefix and has a pattern replaced, and the value has the same kind of
     * replacement, with an empty value stored as "". A Throwable from this step (for example a
     * null key) gives false. New keys stop at 20, while updating an existing key always succeeds.
     */
    public static boolean addPending(String key, String value) {
        String processedKey;
        String processedValue;
        try {
            processedKey = StringDecryptor.decrypt("") +
                key.replaceAll(StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
            processedValue = ExceptionReporter.isEmpty(value) ? "" : 
                value.replaceAll(StringDecryptor.decrypt(""), 
                    StringDecryptor.decrypt(""));
        } catch (Throwable e) {
            ExceptionReporter.handleThrowable(e);
            return false;
        }
        
        synchronized (pendingValues) {
            if (pendingValues.get(processedKey) == null) {
                if (pendingCount >= 20) {
                    return false;
                }
                pendingCount++;
            }
            pendingValues.put(processedKey, processedValue);
            return true;
        }
    }
    
    /**
     * Type 2 adds two counters in handleTask 302 and then takes the usual upload check.
     */
    public static void flushOnStart() {
        postDelayedTask(2, 0);
    }
    
    /**
     * Posts task 303 on handler 1 when stat reporting is on, which later calls
     * scheduleWrite(false).
     */
    public static void requestDump() {
        if (CrashSdkConfig.isEnableStatReport()) {
            HandlerDispatcher.post(1, new TaskRunnable(303));
        }
    }
    
    /**
     * Unless a native crash is in progress, it runs task 351 for the given type with fileLock; the
     * returned result is not used.
     */
    public static void requestWrite(int taskType, boolean delayed) {
        if (!skipIfCrashing(delayed, 
            StringDecryptor.decrypt(""))) {
            String filePath = CrashSdkConfig.getTagFilesPath() + 
                StringDecryptor.decrypt("");
            CrashMonitor.runLocked(fileLock, filePath, 
                new TaskRunnable(351, new Object[] {filePath, Integer.valueOf(taskType)}));
        }
    }
    
    public static void requestCrashWrite(boolean delayed) {
        requestWrite(1, delayed);
    }
    
    public static boolean isReported() {
        return reported;
    }
    
    /**
     * Handles the posted ids: 301 calls requestWrite, 302 updates and maybe uploads the state
     * file, and 303 calls scheduleWrite. Any other id hits the assert.
     */
    public static void handleTask(int taskId, Object[] args) {
        switch (taskId) {
        case 301: {
            assert args != null;
            requestWrite(((Integer)args[0]).intValue(), false);
            break;
        }
        case 302: {
            assert args != null;
            synchronized (fileLock) {
                int taskType = ((Integer)args[0]).intValue();
                
                // Only type 0 uses the started flag; the other types can run any number of times.
                if (taskType == 0) {
                    if (started) {
                        return;
                    }
                    started = true;
                }
                
                // A particular process that has CrashMonitor flag bit 268435456 set skips the
                // state-file work entirely.
                if (CrashEnv.getProcessName().equals(
                    StringDecryptor.decrypt("")) && 
                    CrashMonitor.hasCrashFlag(268435456)) {
                    CrashLogger.logMessage(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                    return;
                }
                
                String filePath = getFilePath();
                File file = new File(filePath);
                String content = ExceptionReporter.readFile(file);
                
                Record record = new Record(StringDecryptor.decrypt(""), true, true);
                CrashLogger.logMessage(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + content);
                
                if (!ExceptionReporter.isEmpty(content)) {
                    record.loadFrom(content);
                }
                
                if (taskType == 0) {
                    CrashLogger.logMessage(StringDecryptor.decrypt(""),
                        String.format(Locale.US, StringDecryptor.decrypt(""), 
                            Integer.valueOf(record.pid)));
                    // The state file stores the pid of the last process that wrote it, so a type-0
                    // bump that finds its own pid has already run in this process.
                    boolean sameProcess = record.pid == Process.myPid();
                    if (sameProcess) {
                        return;
                    }
                }
                
                if (taskType == 0) {
                    record.addToValue(StringDecryptor.decrypt(""), 1);
                    record.addToValue(StringDecryptor.decrypt(""), 1);
                } else if (taskType == 1) {
                    record.addToValue(StringDecryptor.decrypt(""), 1);
                } else if (taskType == 2) {
                    record.addToValue(StringDecryptor.decrypt(""), 1);
                    record.addToValue(StringDecryptor.decrypt(""), 1);
                }
                
                String uploadKey = CrashEnv.getDeviceId();
                boolean sent = false;
                
                // A timestamp of 0 means there has been no upload yet, and the record is uploaded
                // at once. Otherwise it is uploaded only after 28,800,000 ms (8 hours, logged as
                // 28800 s). Example: last upload at 09:00 and now 16:59 means no upload.
                if (record.timestamp != 0) {
                    long now = System.currentTimeMillis();
                    long elapsed = now - record.timestamp;
                    CrashLogger.logMessage(StringDecryptor.decrypt(""),
                        String.format(Locale.US, StringDecryptor.decrypt(""), 
                            Long.valueOf(elapsed / 1000),
                            Long.valueOf(28800)));
                    
                    if (elapsed < 28800000) {
                        sent = false;
                    }
                    else {
                        sent = saveEncrypted(uploadKey, record.serialize(true, true, false));
                    }
                } else {
                    sent = saveEncrypted(uploadKey, record.serialize(true, true, false));
                }
                
                // A successful upload clears the counters and restarts the 8-hour window at now.
                // On failure the counts stay and pile up.
                if (sent) {
                    record.values = new HashMap<>();
                    record.timestamp = System.currentTimeMillis();
                    record.pid = Process.myPid();
                }
                
                // The file is always rewritten with the current pid, even when nothing was sent,
                // which is what stops a second type-0 bump in this process.
                String serialized = record.serialize(false, false, true);
                CrashLogger.logMessage(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + serialized);
                ExceptionReporter.writeFile(file, serialized);
            }
            break;
        }
        case 303:
            scheduleWrite(false);
            break;
        default:
            assert false;
        }
    }
    
    /**
     * Reads up to 30 file records and keys them by their key field, skipping records without one.
     * A key already in memory is merged with mergeFrom; a new key is stored as the file record
     * itself, which is read-only, so a later mergeFrom into it is refused.
     */
    public static boolean mergeFile(String filePath) {
        File file = new File(filePath);
        
        Iterator<Record> iter = readRecords(file, 
            StringDecryptor.decrypt(""), 30).iterator();
        while (iter.hasNext()) {
            Record record = iter.next();
            String key = record.getValue(StringDecryptor.decrypt(""));
            if (!ExceptionReporter.isEmpty(key)) {
                Record existing = records.get(key);
                if (existing != null) {
                    existing.mergeFrom(record);
                } else {
                    records.put(key, record);
                }
            }
        }
        
        StringBuilder serialized = serializeRecords(
            records.values(), true, false);
        String uploadData = serialized.toString();
        boolean success;
        
        // The config picks between sendEncrypted and saveEncrypted; both take the same
        // header-prefixed text.
        if (CrashSdkConfig.isEnableStatToWPKDirect()) {
            success = sendEncrypted(CrashEnv.getDeviceId(), uploadData);
        } else {
            success = saveEncrypted(CrashEnv.getDeviceId(), uploadData);
        }
        
        // The file is deleted first. The in-memory map is cleared only if the upload worked or the
        // rewrite (without header) succeeded; if both fail, the records stay for the next attempt.
        // The method returns true in every case.
        ExceptionReporter.deleteFile(file);
        
        if (success || ExceptionReporter.writeFile(file, 
            serializeRecords(records.values(), false, true).toString())) {
            records.clear();
        }
        
        return true;
    }
    
    /**
     * Updates the cache and writes the label plus a newline through b.writeEncoded in the
     * CrashMonitor dir, both under labelLock, so they change together.
     */
    public static void writeLabel(String label) {
        synchronized (labelLock) {
            cachedId = label;
            com.uc.crashsdk.a.b.writeEncoded(CrashMonitor.getDirCPath(), 
                label + "\n");
        }
    }
    
    /**
     * The next getCachedId call reads the label from disk again.
     */
    public static void clearCachedLabel() {
        synchronized (labelLock) {
            cachedId = null;
        }
    }
    
    /**
     * Reads the file on every call; nothing is cached.
     */
    public static long getStoredTime() {
        return readStoredTime();
    }
    
    /**
     * The cached value is read without the lock. Only when it is empty does the method lock and
     * read the file, whose name depends on the international setting. An empty result is cached as
     * well, so later calls keep trying the file.
     */
    public static String getCachedId() {
        String id = cachedId;
        if (ExceptionReporter.isEmpty(id)) {
            synchronized (labelLock) {
                String filename = CrashSdkConfig.isInternational() 
                    ? StringDecryptor.decrypt("") 
                    : StringDecryptor.decrypt("");
                id = ExceptionReporter.readFromDir(CrashMonitor.getDirCPath(), 
                    filename, true);
                cachedId = id;
            }
        }
        return id;
    }
}
