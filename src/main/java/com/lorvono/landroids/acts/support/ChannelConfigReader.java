/*
 * Looks up channel and version values from a small JSON config, loading it into a static map on
 * first use. When the map is empty, it checks one file in the app's files directory. If that file
 * is absent, it copies the first matching entry of the app's own APK into a second files-directory
 * file. It then reads the first file through StreamUtils.wrap, parses the text as JSON and stores
 * the two known keys. getChannel substitutes DEFAULT_VALUE when no channel was found.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public final class ChannelConfigReader {
    public static final ChannelConfigReader INSTANCE;
    public static final String CONFIG_FILE_NAME = StringDecryptor.decrypt("");
    public static final String CHANNEL_KEY = StringDecryptor.decrypt("");
    public static final String VERSION_KEY = StringDecryptor.decrypt("");
    public static final String DEFAULT_VALUE = StringDecryptor.decrypt("");
    /**
     * Emptiness of this map is what triggers loading; once it holds any entry, readValue answers
     * from it alone.
     */
    public static final HashMap<String, String> cache;

    static {
        StringDecryptor.decrypt("");
        INSTANCE = new ChannelConfigReader();
        cache = new HashMap<>();
    }

    /**
     * Returns null for an empty or null key without touching the map.
     */
    public final String readValue(String key) {
        try {
            String key2;
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            if (cache.isEmpty()) {
                Context appContext = App.context;
                RuntimeChecks.checkValue(appContext, StringDecryptor.decrypt(""));
                String externalPath = RuntimeChecks.concat(appContext.getFilesDir().getAbsolutePath(), StringDecryptor.decrypt(""));
                File externalFile = new File(externalPath);
                if (!externalFile.exists()) {
                    String internalPath = RuntimeChecks.concat(appContext.getFilesDir().getAbsolutePath(), StringDecryptor.decrypt(""));
                    File internalFile = new File(internalPath);
                    if (!internalFile.exists()) {
                        internalFile.createNewFile();
                    }
                    try {
                        // The installed APK at sourceDir is opened as a zip archive and its
                        // entries are searched by name.
                        ZipFile zipFile = new ZipFile(appContext.getApplicationInfo().sourceDir);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        RuntimeChecks.checkValue(entries, StringDecryptor.decrypt(""));
                        // Only the first matching entry is copied.
                        while (true) {
                            if (!entries.hasMoreElements()) {
                                break;
                            }
                            ZipEntry entry = entries.nextElement();
                            if (entry != null) {
                                String entryName = entry.getName();
                                RuntimeChecks.checkValue(entryName, StringDecryptor.decrypt(""));
                                // The entry name is tested with StringUtils.matchesName; the
                                // search stops at the first match whether or not anything is
                                // copied.
                                if (StringUtils.matchesName(entryName, StringDecryptor.decrypt(""), false, 2)) {
                                    // ZipEntry.getSize() returns -1 when the size is unknown, so
                                    // such entries, like empty ones, are not copied.
                                    if (entry.getSize() > 0) {
                                        InputStream inputStream = zipFile.getInputStream(entry);
                                        FileOutputStream fileOutputStream = new FileOutputStream(internalFile);
                                        while (true) {
                                            // Copies one byte per read call until the stream ends.
                                            int data = inputStream.read();
                                            if (data == -1) {
                                                break;
                                            }
                                            fileOutputStream.write(data);
                                        }
                                        inputStream.close();
                                        fileOutputStream.close();
                                    }
                                    break;
                                }
                            } else {
                                // A null entry throws, and the catch below ends the search.
                                throw new NullPointerException(StringDecryptor.decrypt(""));
                            }
                        }
                    } catch (Throwable it) {
                        // Any failure while copying is only printed; reading the config still goes
                        // ahead.
                        it.printStackTrace();
                    }
                }
                // This default text is parsed when the file cannot be read or is empty.
                String prop = StringDecryptor.decrypt("");
                BufferedReader bufferedReader = null;
                readConfig:
                {
                    try {
                        FileInputStream fileInputStream = new FileInputStream(externalFile);
                        InputStream encryptedStream = StreamUtils.wrap(StringDecryptor.decrypt(""), fileInputStream);
                        RuntimeChecks.checkValue(encryptedStream, StringDecryptor.decrypt(""));
                        InputStreamReader inputStreamReader = new InputStreamReader(encryptedStream);
                        bufferedReader = new BufferedReader(inputStreamReader);
                        String configText = ReaderHelpers.LineSplitter.readText(bufferedReader);
                        RuntimeChecks.concat(StringDecryptor.decrypt(""), configText);
                        if (!TextUtils.isEmpty(configText)) {
                            prop = configText;
                        }
                    } catch (Throwable e) {
                        try {
                            e.printStackTrace();
                        } catch (Throwable printError) {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (Throwable closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            throw printError;
                        }
                        // If opening failed before a reader existed, there is nothing to close.
                        if (bufferedReader == null) {
                            break readConfig;
                        }
                    }
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                        closeError.printStackTrace();
                    }
                }
                try {
                    JSONObject jSONObject = new JSONObject(prop);
                    // The channel is read in its own try, so a missing channel still lets the
                    // version be read; a missing version is dropped by the outer catch.
                    try {
                        key2 = CHANNEL_KEY;
                        cache.put(key2, jSONObject.getString(key2));
                    } catch (Throwable ignored) {
                    }
                    key2 = VERSION_KEY;
                    cache.put(key2, jSONObject.getString(key2));
                } catch (Throwable ignored) {
                }
                RuntimeChecks.concat(StringDecryptor.decrypt(""), cache);
                // If nothing was parsed, the requested key is stored with a null value so that
                // later calls do not reload, and they return null.
                if (cache.isEmpty()) {
                    cache.put(key, null);
                }
            }
            return cache.get(key);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // A switch of the app's remote config (ConfigLoader) along a key path, with a default
    public static final boolean getBoolean(boolean defaultValue, String... keyPath) {
        return MapUtils.getBoolean(ConfigLoader.getInstance().configMap, defaultValue, keyPath);
    }

    /**
     * A null value, whether missing or stored as null, is replaced by DEFAULT_VALUE.
     */
    public final String getChannel() {
        String value = readValue(CHANNEL_KEY);
        return value == null ? DEFAULT_VALUE : value;
    }

    // Rethrows any throwable without the compiler asking for a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
