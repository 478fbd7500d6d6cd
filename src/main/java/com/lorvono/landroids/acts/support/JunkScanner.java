/*
 * Reads cleanup rule lines from an app asset and, for each line, looks up matching files or
 * folders under external storage, building AppJunkInfo entries that are handed to a ScanCallback.
 * The anonymous JunkScanTask built in the constructor gets lines through next(), turns each line
 * into a result list through load() and doScan(), and takes lists back through release(), which
 * reports their entries and returns the lists to a reuse queue. collectFiles expands the path
 * column segment by segment, with help from substringAfter. The last package name, label and name
 * seen are kept in fields so that a later line can leave those columns blank.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按行解析清理规则，并在外部存储中查找对应的应用垃圾文件
 */
public final class JunkScanner {

    public static final String DEFAULT_TEXT = StringDecryptor.decrypt("");

    /**
     * Marker checked at the start of the path column: paths carrying it are expanded through
     * collectFiles as patterns, and other paths are resolved literally under the external storage
     * root.
     */
    public static final String PREFIX_EXTERNAL = StringDecryptor.decrypt("");

    /**
     * Separator regex that splits a rule line into columns; it is compiled again on every doScan
     * call.
     */
    public static final String LINE_PATTERN_REGEX = StringDecryptor.decrypt("");

    /**
     * Receives each found entry through onJunkFound, and onError(null) once release has closed the
     * reader.
     */
    public interface ScanCallback {

        void onJunkFound(AppJunkInfo junkInfo);

        void onError(CleanError error);
    }

    public final Context context;

    public final String assetName;

    public final ScanCallback callback;

    /**
     * Shared empty sentinel returned whenever a line yields nothing; load and release compare
     * against it by identity, so it is never reported, cleared or pooled and must stay empty.
     */
    public final List<AppJunkInfo> noResults;

    /**
     * Line-by-line task that owns the asset reader and the queue of reusable result lists.
     */
    public final JunkScanTask<String, List<AppJunkInfo>> reusePool;

    /**
     * Per-thread scratch list for collectFiles output, cleared before each use so that a new list
     * is not allocated for every line.
     */
    public final ThreadLocal<List<String>> threadPaths;

    /**
     * Per-thread scratch list that doScan fills and returns; it is cleared on the same thread's
     * next doScan call, which is why load copies it before returning.
     */
    public final ThreadLocal<List<AppJunkInfo>> threadResults;

    /**
     * Package name from the most recent line that had one, used to fill a blank package column.
     */
    public String lastName;

    /**
     * Most recent non-empty label column (column 1), used to fill a blank label on later lines.
     */
    public String lastVersion;

    /**
     * Most recent non-empty name column (column 3), used to fill a blank name on later lines.
     */
    public String lastPath;

    public boolean cancelled;

    /**
     * Requires a non-null asset name and callback and takes the context from App.context. The
     * asset is opened while the task is being built, so a missing asset fails the constructor with
     * the IOException rethrown unchecked.
     */
    public JunkScanner(String assetName, ScanCallback callback) {
        Preconditions.checkNotNull(assetName, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        this.assetName = assetName;
        this.callback = callback;

        Context appContext = App.context;
        Preconditions.requireNotNull(appContext, StringDecryptor.decrypt(""));
        this.context = appContext;
        this.noResults = new ArrayList<>(0);
        this.threadPaths = new ThreadLocal<>();
        this.threadResults = new ThreadLocal<>();
        this.lastName = "";
        this.lastVersion = "";
        this.lastPath = "";
        this.reusePool = new JunkScanTask<String, List<AppJunkInfo>>(12) {

            // Emptied lists handed back by release and reused by load; every access is
            // synchronized on the queue itself.
            private final Queue<List<AppJunkInfo>> pool;
            // Reader over the asset stream wrapped by StreamUtils.wrap; it is closed only when
            // release receives null.
            private final BufferedReader reader;

            {
                // The constructor declares no checked exceptions, so the IOException from opening
                // the asset is passed through sneakyThrow instead of being declared.
                try {
                    InputStream is = context.getAssets().open(assetName);
                    this.reader = new BufferedReader(new InputStreamReader(StreamUtils.wrap(StringDecryptor.decrypt(""), is)));
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                this.pool = new LinkedList<>();
            }

            // Returns the next rule line, or null at the end of the stream; a read error also
            // returns null, so it looks the same as the end of input.
            @Override
            public String next() {
                try {
                    return reader.readLine();
                } catch (IOException e) {
                    return null;
                }
            }

            // A null line gives null. Otherwise doScan's result is copied into a pooled or new
            // list, because doScan returns the thread-local scratch list, which the next line on
            // this thread would clear. For example, a line that matches two files gives a scratch
            // list of 2 entries; both are copied into a pooled list, and release later reports
            // them.
            @Override
            public List<AppJunkInfo> load(String uniqueData) {
                List<AppJunkInfo> results = null;
                if (uniqueData != null) {
                    // 先扫描出结果
                    List<AppJunkInfo> list;
                    if ((list = doScan(uniqueData)) == null || list == noResults) {
                        results = noResults;
                    } else {
                        // 从对象池取出可复用的列表
                        List<AppJunkInfo> saved;
                        synchronized (pool) {
                            saved = pool.poll();
                        }
                        // A new list is sized to the scan result only when the pool has nothing to
                        // offer.
                        results = saved != null ? saved : new ArrayList<>(list.size());
                        results.addAll(list);
                    }
                }
                return results;
            }

            // Parses one rule line into entries. Columns are 0 package name, 1 label, 2 path, 3
            // name and 4 hidden flag; a line with fewer than 5 columns, an empty path or a
            // non-numeric flag gives noResults.
            private List<AppJunkInfo> doScan(String line) {
                Preconditions.traceValue(StringDecryptor.decrypt(""), line);
                List<AppJunkInfo> results = null;
                if (!TextUtils.isEmpty(line)) {
                    // 按分隔正则切分整行
                    List<String> fragments;
                    Matcher matcher = Pattern.compile(LINE_PATTERN_REGEX).matcher(line);
                    // With no separator the line stays one fragment, which then fails the
                    // five-column check.
                    if (!matcher.find()) {
                        fragments = Collections.singletonList(line);
                    } else {
                        fragments = new ArrayList<>(10);
                        int start = 0;
                        // Each separator match ends one fragment and the text after the last match
                        // becomes the final one. Adjacent separators give empty fragments, so
                        // column positions hold even when a column is blank, and trailing empty
                        // columns are kept as well.
                        do {
                            fragments.add(line.substring(start, matcher.start()));
                            start = matcher.end();
                        } while (matcher.find());
                        fragments.add(line.substring(start));
                    }
                    // Columns beyond the fifth are ignored.
                    if (fragments.size() >= 5) {
                        String path = StringUtils.trim(fragments.get(2)).toString();
                        if (TextUtils.isEmpty(path)) {
                            return noResults;
                        }

                        boolean hidden;
                        try {
                            // Only a flag that parses to exactly 1 marks the entry hidden; 0 or 2
                            // do not, and text that is not a number drops the whole line.
                            hidden = Integer.parseInt(StringUtils.trim(fragments.get(4)).toString()) == 1;
                        } catch (Exception e) {
                            return noResults;
                        }

                        AppJunkInfo jInfo = new AppJunkInfo();
                        // 包名在fragments[0]位置
                        jInfo.setPackageName(StringUtils.trim(fragments.get(0)).toString());
                        // 标签在fragments[1]位置
                        jInfo.setLabel(StringUtils.trim(fragments.get(1)).toString());
                        // 名称在fragments[3]位置
                        jInfo.setName(StringUtils.trim(fragments.get(3)).toString());
                        jInfo.hidden = hidden;

                        // 如果出现这三个字段值为空，则回滚到之前一行的值
                        if (TextUtils.isEmpty(jInfo.packageName)) {
                            jInfo.setPackageName(lastName);
                        } else {
                            lastName = jInfo.packageName;
                        }
                        if (TextUtils.isEmpty(jInfo.label)) {
                            jInfo.setLabel(lastVersion);
                        } else {
                            lastVersion = jInfo.label;
                        }
                        if (TextUtils.isEmpty(jInfo.name)) {
                            jInfo.setName(lastPath);
                        } else {
                            lastPath = jInfo.name;
                        }

                        // This fails only when no earlier line supplied the missing column.
                        if (TextUtils.isEmpty(jInfo.packageName) ||
                                TextUtils.isEmpty(jInfo.label) ||
                                TextUtils.isEmpty(jInfo.name)) {
                            // 关键信息为空，直接跳过
                            return noResults;
                        }

                        // Reuses this thread's list. Clearing it here discards the entries of this
                        // thread's previous doScan call.
                        results = threadResults.get();
                        if (results == null) {
                            results = new ArrayList<>();
                            threadResults.set(results);
                        } else {
                            results.clear();
                        }

                        // Prefixed paths are expanded from the external storage root and may yield
                        // many entries; other paths name one file or folder relative to that root.
                        if (StringUtils.startsWith(path, PREFIX_EXTERNAL, false, 2)) {
                            // 读取外置存储的文件夹
                            StringDecryptor.decrypt("");

                            File sdRoot = Environment.getExternalStorageDirectory();
                            Preconditions.requireNotNull(sdRoot, StringDecryptor.decrypt(""));

                            List<String> paths = threadPaths.get();
                            if (paths == null) {
                                paths = new ArrayList<>();
                                threadPaths.set(paths);
                            } else {
                                paths.clear();
                            }

                            // 检查并收集所有满足正则条件的文件
                            collectFiles(sdRoot, path, paths);
                            if (!paths.isEmpty()) {
                                // 用包名对应的值替换标签
                                String normal = AppIconLoader2.INSTANCE.getAppLabel(jInfo.packageName);
                                if (!TextUtils.isEmpty(normal)) {
                                    jInfo.setLabel(normal);
                                }

                                // 处理匹配到的所有路径
                                for (String sp : paths) {
                                    File file = new File(sp);
                                    // Paths collected from a listing are checked again, and any
                                    // that no longer exist are skipped.
                                    if (file.exists()) {
                                        // Each path gets its own entry built from jInfo, so every
                                        // entry carries its own path and size.
                                        AppJunkInfo junkInfo = new AppJunkInfo(jInfo);
                                        String filePath = file.getPath();
                                        Preconditions.requireNotNull(filePath, StringDecryptor.decrypt(""));
                                        junkInfo.setPath(filePath);
                                        Preconditions.checkNotNull(file, StringDecryptor.decrypt(""));
                                        long size = 0;
                                        if (file.isDirectory()) {
                                            StringFormatter.format("", filePath, "", filePath);
                                            // Sizes come from the native helpers; any Throwable
                                            // they raise, including a failure to load native code,
                                            // leaves the size at 0.
                                            try {
                                                size = NativeUtils.INSTANCE.nativeGetDirSize(filePath);
                                            } catch (Throwable ignore) {
                                            }
                                        } else {
                                            StringFormatter.format("", filePath, "", filePath);
                                            try {
                                                size = NativeUtils.INSTANCE.nativeGetFileSize(filePath);
                                            } catch (Throwable ignore) {
                                            }
                                        }
                                        junkInfo.size = size;
                                        junkInfo.directory = file.isDirectory();
                                        StringFormatter.format("", filePath, "", filePath);
                                        junkInfo.modifiedTime = 0L;
                                        junkInfo.accessTime = file.lastModified();

                                        results.add(junkInfo);
                                    }
                                }
                            }

                        } else {
                            StringDecryptor.decrypt("");
                            // Literal branch: at most one entry, and jInfo itself is filled in and
                            // added.
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            if (file.exists()) {
                                // 用包名对应的值替换标签
                                String normal = AppIconLoader2.INSTANCE.getAppLabel(jInfo.packageName);
                                if (!TextUtils.isEmpty(normal)) {
                                    jInfo.setLabel(normal);
                                }

                                String filePath = file.getPath();
                                Preconditions.requireNotNull(filePath, StringDecryptor.decrypt(""));
                                jInfo.setPath(filePath);
                                Preconditions.checkNotNull(file, StringDecryptor.decrypt(""));
                                long size = 0;
                                if (file.isDirectory()) {
                                    StringFormatter.format("", filePath, "", filePath);
                                    try {
                                        size = NativeUtils.INSTANCE.nativeGetDirSize(filePath);
                                    } catch (Throwable ignore) {
                                    }
                                } else {
                                    StringFormatter.format("", filePath, "", filePath);
                                    try {
                                        size = NativeUtils.INSTANCE.nativeGetFileSize(filePath);
                                    } catch (Throwable ignore) {
                                    }
                                }
                                jInfo.size = size;
                                jInfo.directory = file.isDirectory();
                                StringFormatter.format("", filePath, "", filePath);
                                jInfo.modifiedTime = 0L;
                                jInfo.accessTime = file.lastModified();

                                results.add(jInfo);
                            }
                        }
                    }
                }
                // An empty result becomes the sentinel, so load and release skip it.
                if (results == null || results.isEmpty()) {
                    results = noResults;
                }
                return results;
            }

            // A real list has each entry reported in order, then is cleared and queued for load to
            // reuse. The sentinel is ignored. Null marks the end of input: the reader is closed
            // and the callback is told.
            @Override
            public void release(List<AppJunkInfo> entry) {
                if (entry != null) {
                    if (entry != noResults) {
                        for (AppJunkInfo junk : entry) {
                            callback.onJunkFound(junk);
                        }
                        // Lists must be empty when queued, because load adds results to them with
                        // addAll.
                        entry.clear();
                        synchronized (pool) {
                            pool.offer(entry);
                        }
                    }
                } else {
                    // 传入 null 时关闭读取器并通知回调
                    try {
                        reader.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The callback gets onError with a null error once the reader is closed.
                    callback.onError(null);
                }
            }
        };

        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Preconditions.requireNotNull(context.getPackageManager(), StringDecryptor.decrypt(""));
    }

    /**
     * Without the marker, regex is a literal path under root and is added only if it exists. With
     * the marker, the rule is split on '/': plain segments just descend, and the first segment
     * carrying the marker uses its remaining text as a regex for child names. Each matching child
     * is added when nothing follows in the rule, or otherwise searched again with the rest of the
     * rule, which is handled literally unless it starts with the marker too.
     */
    public final void collectFiles(File root, String regex, List<String> out) {
        boolean match = StringUtils.startsWith(regex, PREFIX_EXTERNAL, false, 2);
        if (match) {
            File file = root;
            // Empty segments from leading or doubled slashes are skipped.
            for (Object regexStr : StringUtils.split(regex, new char[]{'/'}, false, 0, 6)) {
                Preconditions.traceValue(StringDecryptor.decrypt(""), regexStr);
                if (TextUtils.isEmpty((String) regexStr)) {
                    continue;
                }
                String path = StringUtils.hasPrefix((String) regexStr, PREFIX_EXTERNAL, false, 2) ? substringAfter((String) regexStr, PREFIX_EXTERNAL) : "";
                Preconditions.traceValue(StringDecryptor.decrypt(""), path);
                if (TextUtils.isEmpty(path)) {
                    // Plain segments descend without an existence check; that check waits until a
                    // pattern segment needs a listing.
                    file = new File(file, (String) regexStr);
                } else {
                    // A missing folder ends the search before any listing is attempted.
                    if (!file.exists()) {
                        // 检查文件不存在直接结束，节省时间
                        return;
                    }
                    // When Preconditions.isBlank accepts the pattern text, every regular file
                    // directly inside the folder is added (subfolders are not) and the search
                    // ends, ignoring later segments.
                    if (Preconditions.isBlank(path, StringDecryptor.decrypt(""))) {
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File fi : files) {
                                if (fi.isFile()) {
                                    String filePath = fi.getPath();
                                    Preconditions.requireNotNull(filePath, StringDecryptor.decrypt(""));
                                    out.add(filePath);
                                }
                            }
                        }
                        return;
                    }
                    try {
                        Preconditions.traceValue(StringDecryptor.decrypt(""), path);
                        // An invalid regex throws PatternSyntaxException, which the catch below
                        // turns into an early return with nothing more added.
                        Pattern pt = Pattern.compile(path);
                        String afterRegex = substringAfter(substringAfter(regex, PREFIX_EXTERNAL), StringDecryptor.decrypt(""));
                        Preconditions.traceValue(StringDecryptor.decrypt(""), afterRegex);
                        String[] fileNames = file.list();
                        if (fileNames != null) {
                            for (String name : fileNames) {
                                // matches() requires the whole child name to fit the pattern, not
                                // just part of it.
                                if (pt.matcher(name).matches()) {
                                    Preconditions.traceValue(StringDecryptor.decrypt(""), name);
                                    if (TextUtils.isEmpty(afterRegex)) {
                                        // The path is joined with '/' instead of going through
                                        // File.
                                        out.add(file.getPath() + "/" + name);
                                    } else {
                                        collectFiles(new File(file, name), Preconditions.traceValue(StringDecryptor.decrypt(""), afterRegex), out);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        } else {
            // 非正则表达式，存在则直接加入集合
            File rootFile = new File(root, regex);
            if (rootFile.exists()) {
                String filePath = rootFile.getPath();
                Preconditions.requireNotNull(filePath, StringDecryptor.decrypt(""));
                out.add(filePath);
            }
        }
    }

    /**
     * 查找指定文本值后面的字符串的内容
     *
     * @param seq1        源文本
     * @param startString 指定文本值
     * @return String - 空字符表示获取内容失败
     */
    public final String substringAfter(String seq1, String startString) {
        String r;
        int x = StringUtils.indexOf(seq1, startString, 0, false, 6);
        if (x == -1) {
            r = "";
        } else {
            r = seq1.substring(x + (startString.length()));
            Preconditions.requireNotNull(r, StringDecryptor.decrypt(""));
        }

        return r;
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
