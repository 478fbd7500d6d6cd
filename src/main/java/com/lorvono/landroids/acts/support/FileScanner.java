/*
 * Supports a scan of shared storage: it reports which of two runtime permissions are not yet
 * granted, fixes the folders under the external storage root to scan, and turns each file into a
 * typed FileEntry by its extension. Extensions are tested in a set order against four fixed sets
 * and then one single extension, and files matching none are not listed. All state is static and
 * built once at class load; INSTANCE is the shared instance.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FileScanner
{

    /**
     * Returns the names of the two checked permissions that are not granted, in check order, and
     * an empty array when both are held; checkSelfPermission returns 0 for a granted permission,
     * so any other value adds the name.
     */
    public final String[] getMissingPermissions(Context aContext)
    {
        Preconditions.checkNotNullArg(aContext, Strings.decrypt(""));
        ArrayList result = new ArrayList();
        if(ContextCompat.checkSelfPermission(aContext, Strings.decrypt("")) != 0)
            result.add(Strings.decrypt(""));
        if(ContextCompat.checkSelfPermission(aContext, Strings.decrypt("")) != 0)
            result.add(Strings.decrypt(""));
        String[] res = (String[])result.toArray(new String[0]);
        if(res != null)
            return res;
        else
            throw new NullPointerException(Strings.decrypt(""));
    }

    // Adds the file to the list with a type code chosen by its extension; unknown extensions are skipped.
    public final void addFile(File file, ArrayList<FileEntry> list)
    {
        // The extension is lowercased with the default locale, so within one locale A.EXT and
        // a.ext give the same key.
        Locale locale = Locale.getDefault();
        Set<String> compressed = compressedExtensions;
        String extension = LineSplitter.extensionOf(file);
        Preconditions.checkResultNotNull(locale, Strings.decrypt(""));
        String compressedKey = extension.toLowerCase(locale);
        Preconditions.checkResultNotNull(compressedKey, Strings.decrypt(""));
        FileEntry item;
        // The sets are tried in a fixed order (compressed, document, apk, image, then the single
        // extension), so an extension found in several sets gets the first one's code.
        if(compressed.contains(compressedKey))
        {
            String absolutePath = file.getAbsolutePath();
            Preconditions.checkResultNotNull(absolutePath, Strings.decrypt(""));
            String name = file.getName();
            Preconditions.checkResultNotNull(name, Strings.decrypt(""));
            long lastModified = file.lastModified();
            long length = file.length();
            // Each branch has its own type code: 2, 6, 5, 4 and 1 in test order. lastModified and
            // length are read now, and File returns 0 for either if the file has vanished.
            item = new FileEntry(2, absolutePath, name, lastModified, length);
        } else
        {
            Set<String> documents = documentExtensions;
            String documentKey = LineSplitter.extensionOf(file).toLowerCase(locale);
            Preconditions.checkResultNotNull(documentKey, Strings.decrypt(""));
            if(documents.contains(documentKey))
            {
                String absolutePath = file.getAbsolutePath();
                Preconditions.checkResultNotNull(absolutePath, Strings.decrypt(""));
                String name = file.getName();
                Preconditions.checkResultNotNull(name, Strings.decrypt(""));
                long lastModified = file.lastModified();
                long length = file.length();
                item = new FileEntry(6, absolutePath, name, lastModified, length);
            } else
            {
                Set<String> apks = apkExtensions;
                String apkKey = LineSplitter.extensionOf(file).toLowerCase(locale);
                Preconditions.checkResultNotNull(apkKey, Strings.decrypt(""));
                if(apks.contains(apkKey))
                {
                    String absolutePath = file.getAbsolutePath();
                    Preconditions.checkResultNotNull(absolutePath, Strings.decrypt(""));
                    String name = file.getName();
                    Preconditions.checkResultNotNull(name, Strings.decrypt(""));
                    long lastModified = file.lastModified();
                    long length = file.length();
                    item = new FileEntry(5, absolutePath, name, lastModified, length);
                } else
                {
                    Set<String> images = imageExtensions;
                    String imageKey = LineSplitter.extensionOf(file).toLowerCase(locale);
                    Preconditions.checkResultNotNull(imageKey, Strings.decrypt(""));
                    if(images.contains(imageKey))
                    {
                        String absolutePath = file.getAbsolutePath();
                        Preconditions.checkResultNotNull(absolutePath, Strings.decrypt(""));
                        String name = file.getName();
                        Preconditions.checkResultNotNull(name, Strings.decrypt(""));
                        long lastModified = file.lastModified();
                        long length = file.length();
                        item = new FileEntry(4, absolutePath, name, lastModified, length);
                    } else
                    {
                        String otherKey = LineSplitter.extensionOf(file).toLowerCase(locale);
                        Preconditions.checkResultNotNull(otherKey, Strings.decrypt(""));
                        // The last branch compares with one extension instead of a set; any other
                        // extension returns without adding.
                        if(!Preconditions.checkEquals(otherKey, Strings.decrypt("")))
                            return;
                        String absolutePath = file.getAbsolutePath();
                        Preconditions.checkResultNotNull(absolutePath, Strings.decrypt(""));
                        String name = file.getName();
                        Preconditions.checkResultNotNull(name, Strings.decrypt(""));
                        long lastModified = file.lastModified();
                        long length = file.length();
                        item = new FileEntry(1, absolutePath, name, lastModified, length);
                    }
                }
            }
        }
        // Reached only with item set, because the one branch that builds nothing returns first.
        list.add(item);
    }

    public static final FileScanner INSTANCE = new FileScanner();

    /**
     * Built from 14 strings; keys are compared after lowercasing, so an entry with uppercase
     * letters could never match.
     */
    public static final Set<String> compressedExtensions = LineSplitter.asSet(new String[] {
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
    });
    /**
     * Built from 10 strings and checked second.
     */
    public static final Set<String> documentExtensions = LineSplitter.asSet(new String[] {
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
    });
    /**
     * Built from 8 strings and checked third.
     */
    public static final Set<String> apkExtensions = LineSplitter.asSet(new String[] {
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
    });
    /**
     * Built from 8 strings and checked fourth, before the single-extension fallback.
     */
    public static final Set<String> imageExtensions = LineSplitter.asSet(new String[] {
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
        Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt("")
    });

    /**
     * Read once at class load. It must stay declared above scanRoots, because static fields
     * initialize in order and scanRoots would otherwise concatenate null.
     */
    public static final File externalStorageRoot = Environment.getExternalStorageDirectory();

    /**
     * Sixteen folder paths, each built by appending a suffix to the root's path string;
     * concatenation uses File.toString, which yields the path.
     */
    public static final List<String> scanRoots = LineSplitter.asList(new String[] {
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt(""),
        externalStorageRoot + Strings.decrypt(""), externalStorageRoot + Strings.decrypt("")
    });
}
