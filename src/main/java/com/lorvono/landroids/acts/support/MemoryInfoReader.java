/*
 * Returns a two-element array of byte counts: index 0 from one labeled line of a text file, index
 * 1 summed from two other labels, each number being the first numberPattern match scaled by 1024.
 * Reading stops after three matching lines or at end of file. If either value is still zero,
 * whether from a missing label, no match or an I/O error, both are replaced by ActivityManager's
 * totalMem and availMem, so the two entries never come from different sources.
 */
package com.lorvono.landroids.acts.support;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryInfoReader {
    public static final String memInfoPath;
    public static final Pattern numberPattern;

    static {
        StringDecryptor.decrypt("");
        memInfoPath = StringDecryptor.decrypt("");
        numberPattern = Pattern.compile(StringDecryptor.decrypt(""));
    }

    public static long[] readMemoryInfo() {
        long[] memData = {0L, 0L};
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(memInfoPath), 4096);
            String line;
            int lineCount = 0;
            // Stops after three matching lines have been seen
            while (lineCount < 3 && (line = reader.readLine()) != null) {
                // A matching line counts toward the limit of three even when the pattern finds no
                // number in it.
                if (line.contains(StringDecryptor.decrypt(""))) {
                    Matcher matcher = numberPattern.matcher(line);
                    if (matcher.find()) {
                        // Assigned rather than added, so a second line with this label would
                        // overwrite the earlier value.
                        memData[0] = Long.parseLong(matcher.group()) * 1024L;
                    }
                    lineCount++;
                }
                else if (line.contains(StringDecryptor.decrypt("")) ||
                        line.contains(StringDecryptor.decrypt(""))) {
                    Matcher matcher = numberPattern.matcher(line);
                    if (matcher.find()) {
                        // Added rather than assigned, so the two labels are summed: 100 and 50
                        // give 150 * 1024 = 153600.
                        memData[1] += Long.parseLong(matcher.group()) * 1024L;
                    }
                    lineCount++;
                }
            }
        } catch (Exception e) {
            // Any exception, including NumberFormatException from a number too long for a long,
            // ends reading but keeps values parsed before it.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fallback using ActivityManager if reading the file fails
        if (memData[0] == 0L || memData[1] == 0L) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            // Needs AppContextHolder2.context to be set before this point.
            ActivityManager am = (ActivityManager) AppContextHolder2.context.getSystemService(StringDecryptor.decrypt(""));
            am.getMemoryInfo(mi);
            memData[0] = mi.totalMem;
            memData[1] = mi.availMem;
        }

        return memData;
    }
}
