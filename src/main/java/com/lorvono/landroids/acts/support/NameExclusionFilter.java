package com.lorvono.landroids.acts.support;

import java.io.File;
import java.io.FileFilter;

/** Accepts the files of a ZipPackCache's folder except its lock file (named as where the cache opens it). */
public final class NameExclusionFilter implements FileFilter {
    public final ZipPackCache cache;

    public NameExclusionFilter(ZipPackCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean accept(File file) {
        return !file.getName().equals(StringDecryptor.decrypt(""));
    }
}
