/*
 * Finds a zip file's end of central directory record by scanning backwards from the end of the
 * file for its signature. It then reads the central directory's size and offset from that record.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

/**
 * Where a zip file's central directory lies (ZipPackCache.computeCrc): endTime is its offset, startTime its
 * size, as read from the end of central directory record.
 */
public final class DataRange {
    public long startTime;
    public long endTime;

    public static DataRange find(RandomAccessFile file) throws IOException {
        // 22 bytes is the smallest end record, one without a trailing comment, so the scan starts
        // 22 bytes before the end.
        long scanOffset = file.length() - 22;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + file.length());
        }
        // The trailing comment is at most 65535 bytes, so the search goes back at most 0x10000
        // bytes further and never below offset 0.
        long stopOffset = Math.max(0L, scanOffset - 0x10000);
        // Zip fields are little-endian while readInt is big-endian, hence the byte reversals.
        // Masking with 0xFFFFFFFFL keeps values above 2 GB positive.
        int signature = Integer.reverseBytes(0x06054b50);
        do {
            file.seek(scanOffset);
            if (file.readInt() == signature) {
                file.skipBytes(2 + 2 + 2 + 2);
                DataRange range = new DataRange();
                range.startTime = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
                range.endTime = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
                return range;
            }
            scanOffset--;
        } while (scanOffset >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }
}
