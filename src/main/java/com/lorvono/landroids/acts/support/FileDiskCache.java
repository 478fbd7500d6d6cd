/*
 * Maps each image URI to a file named by the key generator and writes streams or bitmaps there. A
 * stream is copied to a .tmp file first and renamed into place only after the whole copy succeeds,
 * so a file under the final name is complete. onSaved is a hook for subclasses, called after each
 * successful save.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Disk cache without limits: one file per URL in cacheDir, or in reserveDir when cacheDir can't be used (as Universal-Image-Loader's UnlimitedDiskCache). */
public class FileDiskCache implements DiskCache {
    public final File cacheDir;
    public final File reserveDir;
    public final KeyGenerator keyGenerator;

    public FileDiskCache(File cacheDir, File reserveDir, KeyGenerator keyGenerator) {
        this.cacheDir = cacheDir;
        this.reserveDir = reserveDir;
        this.keyGenerator = keyGenerator;
    }

    @Override
    public File getFile(String imageUri) {
        String fileName = this.keyGenerator.generate(imageUri);
        File dir = this.cacheDir;
        // Falls back only when cacheDir neither exists nor can be made, and reserveDir exists or
        // can be made; otherwise the path stays in cacheDir even if writing there will fail.
        if (!dir.exists() && !dir.mkdirs() && this.reserveDir != null && (this.reserveDir.exists() || this.reserveDir.mkdirs())) {
            dir = this.reserveDir;
        }
        return new File(dir, fileName);
    }

    @Override
    public boolean saveStream(String imageUri, InputStream inputStream) throws IOException {
        File file = getFile(imageUri);
        File tmpFile = new File(file.getAbsolutePath() + ".tmp");
        boolean saved = false;
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile))) {
            byte[] buffer = new byte[32768];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            saved = true;
        } finally {
            // A failed rename, or a copy that threw, deletes the temp file; the IOException still
            // propagates after this cleanup.
            if (saved && !tmpFile.renameTo(file)) {
                saved = false;
            }
            if (!saved) {
                tmpFile.delete();
            }
        }
        if (saved) {
            onSaved();
        }
        return saved;
    }

    @Override
    public boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException {
        File file = getFile(imageUri);
        boolean saved;
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        if (saved) {
            onSaved();
        } else {
            file.delete();
        }
        return saved;
    }

    // Called after each saved file
    public void onSaved() {
    }
}
