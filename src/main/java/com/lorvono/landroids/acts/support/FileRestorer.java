package com.lorvono.landroids.acts.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves files between their place and the recycle bin: a rename where it can, else a copy and a delete.
 */
public final class FileRestorer {
    private FileRestorer() {
    }

    // Puts the bin copy back at its original path
    public static boolean restore(File binFile, String originalPath) {
        return move(binFile, new File(originalPath));
    }

    public static boolean move(File from, File to) {
        if (!from.exists()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            to.delete();
            return false;
        }
        return from.delete();
    }
}
