/*
 * Helpers for file work that tolerate null: recursive delete, recursive file listing and a close
 * that ignores errors.
 */
package com.efs.sdk.base.core.util;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件操作工具
 */
public final class FileOps {

    // 删除文件或整个目录
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    // 目录下的全部文件（递归）
    public static List<File> listFiles(File dir) {
        if (dir == null || !dir.exists()) {
            // This is the shared immutable empty list, so callers must not add to the result.
            return Collections.emptyList();
        }
        List<File> result = new ArrayList<File>();
        // A plain file passed as dir gives null here and so yields an empty list.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Only regular files are collected; directories are descended into but not
                    // listed themselves.
                    result.addAll(listFiles(child));
                } else {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
