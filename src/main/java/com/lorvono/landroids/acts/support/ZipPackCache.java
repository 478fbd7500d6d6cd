/*
 * Copies the numbered entries of a zip archive into a cache directory and keeps an index of them
 * in multi-process shared preferences. The constructor computes the archive's CRC and takes an
 * exclusive file lock in the cache directory. That lock is held until close, and getFiles refuses
 * to run once it is invalid. getFiles compares the stored modification time and CRC with the
 * archive. If they match, loadIndex verifies each cached file against its stored CRC and time.
 * Otherwise, or when verification fails or a rebuild is forced, rebuild re-extracts the entries
 * through extractEntry and saveIndex rewrites the index.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Extracts the numbered entries of a zip archive into a cache directory and
 * records their CRC values and modification times in shared preferences, so
 * that later calls can reuse the extracted files.
 * A file lock in the cache directory is used for mutual exclusion.
 */
public final class ZipPackCache implements Closeable {

    // file name parts and preference keys
    public static final String TEMP_SUFFIX = StringDecryptor.decrypt("");
    public static final String ENTRY_PREFIX = StringDecryptor.decrypt("");
    public static final String ENTRY_SUFFIX = StringDecryptor.decrypt("");
    public static final String NAME_SUFFIX = StringDecryptor.decrypt("");
    public static final String PART_EXTENSION = StringDecryptor.decrypt("");
    /**
     * saveIndex, loadIndex and getFiles all open this same preferences file in multi-process mode,
     * and every key in it is prefixed with a cacheId.
     */
    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String KEY_MODIFIED = StringDecryptor.decrypt("");
    public static final String KEY_CRC = StringDecryptor.decrypt("");
    public static final String KEY_COUNT = StringDecryptor.decrypt("");
    public static final String KEY_PART_CRC = StringDecryptor.decrypt("");
    public static final String KEY_PART_MODIFIED = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
    }

    // the original zip file
    public final File archive;

    // the destination folder
    public final File cacheDir;

    // the original zip file CRC
    public final long sourceCrc;

    /**
     * Opened in the constructor and kept for the object's lifetime; close releases all three in
     * lock, channel, file order.
     */
    public final RandomAccessFile lockFile;
    public final FileChannel lockChannel;
    public final FileLock fileLock;

    /**
     * Simple class extending File in order to store some informations like the
     * CRC.
     */
    public static class CachedFile extends File {

        /** CRC for this file, -1 if not initialized. */
        public long crc = -1L;

        public CachedFile(File parent, String child) {
            super(parent, child);
        }
    }

    /**
     * Extract one entry from a zip file.
     *
     * @param zipFile zip file
     * @param entry entry to extract
     * @param destination destination file
     * @param cacheId a unique id shared among process, used to generate a
     *            temporary file.
     * @throws IOException failed to extract the entry
     */
    public static void extractEntry(
            ZipFile zipFile, ZipEntry entry, File destination, String cacheId)
            throws IOException {

        InputStream is = zipFile.getInputStream(entry);
        // The temp file is created in the destination's own directory, so the later renameTo moves
        // it within one directory.
        File tempFile = File.createTempFile(new StringBuilder().append(StringDecryptor.decrypt("")).append(cacheId).toString(),
                PART_EXTENSION, destination.getParentFile());
        StringDecryptor.decrypt("");
        tempFile.getPath();
        try {
            ZipOutputStream zos =
                    new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile)));
            try {
                // The entry's bytes are wrapped again as the single entry of a new zip that keeps
                // the source entry's timestamp, copied through a 16 KB buffer.
                ZipEntry newEntry = new ZipEntry(StringDecryptor.decrypt(""));
                newEntry.setTime(entry.getTime());
                zos.putNextEntry(newEntry);
                byte[] buffer = new byte[16384];
                int size;
                while ((size = is.read(buffer)) != -1) {
                    zos.write(buffer, 0, size);
                }
                zos.closeEntry();
            } finally {
                zos.close();
            }

            // The file is made read-only before it is renamed into place; failing either step
            // throws IOException.
            if (!tempFile.setReadOnly()) {
                throw new IOException(
                        StringDecryptor.decrypt("") + tempFile.getAbsolutePath()
                                + StringDecryptor.decrypt("") + destination.getAbsolutePath()
                                + StringDecryptor.decrypt(""));
            }
            StringDecryptor.decrypt("");
            destination.getPath();
            boolean rename = tempFile.renameTo(destination);
            if (!rename) {
                throw new IOException(
                        StringDecryptor.decrypt("") + tempFile.getAbsolutePath()
                                + StringDecryptor.decrypt("") + destination.getAbsolutePath()
                                + StringDecryptor.decrypt(""));
            }
        } finally {
            closeQuietly(is);
            // Runs on success and failure; after a successful rename the temp path no longer
            // exists, so this only removes a leftover file.
            tempFile.delete();
        }
    }

    /**
     * Calls {@link Closeable#close()} on the {@code closeable}, ignoring any
     * checked exceptions.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Only IOException is swallowed; runtime exceptions still propagate.
            closeable.close();
        } catch (IOException e) {
            StringDecryptor.decrypt("");
        }
    }

    public static long lastModifiedOrZero(File f) {
        // 确保不返回-1值
        long result = f.lastModified();
        // A -1 from lastModified becomes -2, so the result never equals the -1 default that
        // getFiles reads for missing keys; any other value, such as 1000, is returned unchanged.
        return result == -1L ? result - 1L : result;
    }

    public final List<CachedFile> rebuild() {
        try {
            // 清理缓存目录中的旧文件
            String cacheId = archive.getName() + NAME_SUFFIX;
            // Every file the NameExclusionFilter accepts is deleted before extraction; listFiles
            // returns null when cacheDir is not a directory or cannot be read, and then nothing is
            // deleted.
            File[] files = cacheDir.listFiles(new NameExclusionFilter(this));
            if (files == null) {
                StringDecryptor.decrypt("");
                cacheDir.getPath();
                StringDecryptor.decrypt("");
            } else {
                for (File file : files) {
                    StringDecryptor.decrypt("");
                    file.getPath();
                    StringDecryptor.decrypt("");
                    file.length();
                    StringDecryptor.decrypt(file.delete() ? "" : "");
                    file.getPath();
                }
            }

            // 准备解压
            List<CachedFile> result = new ArrayList<CachedFile>();

            ZipFile zipFile = new ZipFile(archive);
            try {
                // 遍历所有包含的资源
                int index = 2;
                CachedFile destination;
                while (true) {
                    ZipEntry entry = zipFile.getEntry(ENTRY_PREFIX + index + ENTRY_SUFFIX);
                    if (entry == null) {
                        break;
                    }
                    String dstName = cacheId + index + PART_EXTENSION;
                    destination = new CachedFile(cacheDir, dstName);
                    // Files are added in index order, so list position k holds entry k + 2;
                    // saveIndex relies on this order when it writes per-index keys.
                    result.add(destination);
                    StringDecryptor.decrypt("");
                    destination.getPath();

                    // 尝试三次
                    boolean success = false;
                    // Up to three attempts are made. A CRC failure deletes the file and tries
                    // again, while an IOException from extractEntry itself is not caught here and
                    // leaves rebuild at once.
                    for (int retry = 0; retry < 3 && !success; ++retry) {
                        // 提取条目
                        extractEntry(zipFile, entry, destination, cacheId);
                        // 更新条目CRC
                        try {
                            destination.crc = computeCrc(destination);
                            success = true;
                        // 捕获解析CRC异常
                        } catch (IOException e) {
                            StringDecryptor.decrypt("");
                            destination.getAbsolutePath();
                            success = false;
                        }

                        // 日志
                        StringDecryptor.decrypt("");
                        StringDecryptor.decrypt(success ? "" : "");
                        StringDecryptor.decrypt("");
                        destination.getAbsolutePath();
                        StringDecryptor.decrypt("");
                        destination.length();
                        StringDecryptor.decrypt("");

                        // 处理失败
                        if (!success) {
                            destination.delete();
                            if (destination.exists()) {
                                StringDecryptor.decrypt("");
                                destination.getPath();
                                StringDecryptor.decrypt("");
                            }
                        }
                    }
                    // 处理失败
                    if (!success) {
                        // Reached only after all three attempts failed the CRC step.
                        throw new IOException(StringDecryptor.decrypt("") + destination.getAbsolutePath()
                                + StringDecryptor.decrypt("") + index
                                + StringDecryptor.decrypt(""));
                    }
                    index++;
                }
            } finally {
                try {
                    // A failure to close is swallowed so it cannot replace the returned list or an
                    // earlier exception.
                    zipFile.close();
                } catch (IOException e) {
                    StringDecryptor.decrypt("");
                }
            }
            return result;
        } catch (Throwable t) {
            // Checked exceptions such as IOException pass out unchanged even though rebuild
            // declares none.
            throw sneakyThrow(t);
        }
    }

    public static void saveIndex(
            Context context, String cacheId, long modifiedTime, long sourceCrc,
            List<CachedFile> cachedFiles) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(new StringBuilder(cacheId).append(KEY_MODIFIED).toString(), modifiedTime);
        editor.putLong(cacheId + KEY_CRC, sourceCrc);
        // The stored count is the highest index, not the number of files: three files at indices
        // 2, 3 and 4 store 4, which matches loadIndex's loop from 2 to count.
        editor.putInt(cacheId + KEY_COUNT, cachedFiles.size() + 1);

        int position = 2;
        for (CachedFile file : cachedFiles) {
            editor.putLong(
                    new StringBuilder(cacheId).append(KEY_PART_CRC).append(position).toString(),
                    file.crc);
            // The modification time is taken from the extracted file so that loadIndex can detect
            // later changes to it.
            editor.putLong(cacheId + KEY_PART_MODIFIED + position, file.lastModified());
            position++;
        }
        // commit writes synchronously, so the index is stored before getFiles returns.
        editor.commit();
    }

    public final List<CachedFile> loadIndex(Context context, String cacheId) throws IOException {
        // File names are built from the archive name, while the preference keys use the cacheId
        // argument.
        String dstName = new StringBuilder("").append(archive.getName()).append(NAME_SUFFIX).toString();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // A missing count defaults to 1, which gives an empty list because the loop below does not
        // run.
        int count = prefs.getInt(new StringBuilder(cacheId).append(KEY_COUNT).toString(), 1);
        // For a count of 4 the capacity is 3, one slot per index from 2 to 4.
        List<CachedFile> result = new ArrayList<CachedFile>(count - 1);
        for (int index = 2; index <= count; index++) {
            String fileName = dstName + index + PART_EXTENSION;
            CachedFile file = new CachedFile(cacheDir, fileName);
            if (!file.isFile()) {
                throw new IOException(
                        StringDecryptor.decrypt("") + file.getPath()
                                + StringDecryptor.decrypt(""));
            }
            // The CRC is recomputed from disk on every load; it is not read from the index.
            file.crc = computeCrc(file);

            // 确保文件未被修改
            long storedCrc =
                    prefs.getLong(
                            new StringBuilder(cacheId).append(KEY_PART_CRC).append(index).toString(), -1L);
            long storedLastModified =
                    prefs.getLong(
                            new StringBuilder(cacheId).append(KEY_PART_MODIFIED).append(index)
                                    .toString(),
                            -1L);
            long modStamp = file.lastModified();
            // Any mismatch throws, and getFiles treats that as an invalid index and rebuilds. A
            // missing CRC key reads as -1, which computeCrc never returns, so a missing CRC key
            // always fails this check.
            if (storedLastModified != modStamp || storedCrc != file.crc) {
                throw new IOException(
                        StringDecryptor.decrypt("") + file + StringDecryptor.decrypt("") + cacheId
                                + StringDecryptor.decrypt("") + storedLastModified
                                + StringDecryptor.decrypt("") + modStamp + StringDecryptor.decrypt(
                                "") + storedCrc + StringDecryptor.decrypt("") + file.crc);
            }

            result.add(file);
        }
        return result;
    }

    /**
     * Construct a cache for the provided zip file. To release all system
     * resources it is really important to call the {@link #close()} method. This
     * will ensure that all internal resources are correctly cleared.
     *
     * @param archive archive file
     * @param cacheDir directory where extracted files will be stored
     */
    public ZipPackCache(File archive, File cacheDir) {
        try {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            archive.getPath();
            StringDecryptor.decrypt("");
            cacheDir.getPath();
            StringDecryptor.decrypt("");
            this.archive = archive;
            this.cacheDir = cacheDir;

            // The archive's CRC is computed once here, before the lock, and getFiles and saveIndex
            // use it afterwards.
            this.sourceCrc = computeCrc(archive);

            File locker = new File(cacheDir, StringDecryptor.decrypt(""));
            this.lockFile = new RandomAccessFile(locker, StringDecryptor.decrypt(""));
            try {
                this.lockChannel = lockFile.getChannel();
                try {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    locker.getPath();
                    // FileChannel.lock blocks until no other process holds the lock. Inside the
                    // same JVM, an overlapping lock instead throws OverlappingFileLockException,
                    // which the catches below handle by closing the channel and file before
                    // rethrowing.
                    fileLock = lockChannel.lock();
                } catch (IOException|RuntimeException|Error e) {
                    // Closes the channel here, and the outer catch then closes the file, so
                    // nothing stays open when construction fails.
                    closeQuietly(lockChannel);
                    throw e;
                }
            } catch (IOException|RuntimeException|Error e) {
                closeQuietly(lockFile);
                throw e;
            }
            StringDecryptor.decrypt("");
            locker.getPath();
            StringDecryptor.decrypt("");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 返回从压缩包中解压出的所有文件列表
    public List<? extends File> getFiles(Context context, String cacheId, boolean forceRebuild) {
        StringDecryptor.decrypt("");
        archive.getPath();
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");

        // 检查close未被调用
        if (!fileLock.isValid()) {
            throw new IllegalStateException(
                    StringDecryptor.decrypt(""));
        }

        List<CachedFile> result = null;
        String msg = "";

        // 如果原始文件或缓存文件已更改或强制重建，
        // 则重建缓存文件，否则加载包含CRC值的索引
        if (forceRebuild) {
            msg = forceRebuild ? "" : "";
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            // Missing keys read as -1, which neither lastModifiedOrZero nor sourceCrc from
            // computeCrc can equal, so the first call for a cacheId always counts as changed.
            boolean chg =
                    (prefs.getLong(new StringBuilder(cacheId).append(KEY_MODIFIED).toString(), -1L)
                            != lastModifiedOrZero(archive))
                            || (prefs.getLong(new StringBuilder(cacheId).append(KEY_CRC).toString(), -1L)
                            != sourceCrc);
            if (chg) {
                msg = forceRebuild ? "" : "";
            } else {
                // An IOException from loadIndex is swallowed, leaving result null so the block
                // below rebuilds.
                try {
                    result = loadIndex(context, cacheId);
                    msg = "";
                } catch (IOException e) {
                    // 索引无效时重建缓存文件
                }
            }
        }
        if (result == null) {
            StringDecryptor.decrypt(msg);
            result = rebuild();
            // The index is rewritten only after a rebuild, using the archive's current
            // modification time.
            saveIndex(context, cacheId, lastModifiedOrZero(archive), sourceCrc, result);
        }

        StringDecryptor.decrypt("");
        result.size();
        StringDecryptor.decrypt("");
        return result;
    }

    public static long computeCrc(File file) throws IOException {
        try (RandomAccessFile zipAccess = new RandomAccessFile(file, StringDecryptor.decrypt(""))) {
            DataRange dataRange = DataRange.find(zipAccess);
            CRC32 crc32 = new CRC32();

            // Reads dataRange.startTime bytes from offset dataRange.endTime in chunks of at most
            // 16384 bytes: 40000 bytes are read as 16384, 16384 and 7232. A length of 0 reads
            // nothing and yields the CRC of empty input, and end of file also ends the loop.
            long remaining = dataRange.startTime;
            zipAccess.seek(dataRange.endTime);
            int chunk = (int) Math.min(16384L, remaining);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = zipAccess.read(buffer, 0, chunk);
                if (read == -1) {
                    break;
                }
                crc32.update(buffer, 0, read);
                remaining -= read;
                if (remaining == 0L) {
                    break;
                }
                chunk = (int) Math.min(16384L, remaining);
            }
            long val = crc32.getValue();
            // Maps -1 to -2, so a CRC never matches the -1 default used for missing preference
            // keys.
            return val == -1L ? (val - 1) : val;
        }
    }

    @Override
    public void close() {
        try {
            // Closing the FileChannel bound to the lock will automatically
            // release the lock acquired if this lock has not been released before.
            fileLock.release();
            // If releasing the lock throws, the channel and file are not closed; the exception is
            // rethrown unchecked.
            lockChannel.close();
            lockFile.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked throwable passes out untouched. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), although the
        // method never returns.
        throw (T) thrown;
    }
}
