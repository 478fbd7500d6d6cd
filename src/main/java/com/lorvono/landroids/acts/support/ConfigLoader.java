/*
 * Builds a merged key-value config from a bundled JSON asset plus either a cached file or a
 * secondary asset, and refreshes the cached file from a URL found in that config. The constructor
 * fixes the asset and cache paths, loads the local config, starts a refresh, and registers a
 * broadcast receiver that triggers further refreshes. loadLocalConfig and refreshRemoteConfig
 * share configMap and downloadTask. The refresh reads its URL from configMap, and a successful
 * download clears downloadTask and reloads the local config. getInstance lazily creates one shared
 * instance with double-checked locking.
 */
package com.lorvono.landroids.acts.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ConfigLoader {

    public static final String KEY_CONFIG_NAME = StringDecryptor.decrypt("");
    /**
     * KEY_ASSET_SOURCE is passed to StreamUtils.wrap for the main asset stream, and
     * KEY_CACHE_SOURCE for the cache file and the secondary asset stream.
     */
    public static final String KEY_ASSET_SOURCE = StringDecryptor.decrypt("");
    public static final String KEY_CACHE_SOURCE = StringDecryptor.decrypt("");

    /**
     * PREF_NAME and KEY_LAST_UPDATE name the store and key that refreshRemoteConfig reads to judge
     * whether the cache file is fresh.
     */
    public static final String PREF_NAME;
    public static final String KEY_LAST_UPDATE;

    static {
        StringDecryptor.decrypt("");
        PREF_NAME = StringDecryptor.decrypt("");
        KEY_LAST_UPDATE = StringDecryptor.decrypt("");
    }

    /**
     * The file sits in an app-private directory, and its name includes LaunchState.versionName, so
     * each app version reads its own cache file.
     */
    public final String cachePath;
    /**
     * Replaced as a whole on each loadLocalConfig, and read by refreshRemoteConfig to find the
     * download URL.
     */
    public Map<String, Object> configMap;
    /**
     * Non-null while a download is in flight, which makes further refreshes return early; both
     * listener callbacks reset it to null.
     */
    public ResultCallback2 downloadTask;

    public final String assetPath;

    /**
     * volatile is what lets the unsynchronized first check in getInstance see a fully constructed
     * object.
     */
    public static volatile ConfigLoader instance;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader(StringDecryptor.decrypt(""));
                }
            }
        }
        return instance;
    }

    public ConfigLoader(String path) {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        assetPath = path;
        File configDir = AppContextHolder2.context.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        StringBuilder nameBuilder = new StringBuilder().append(StringDecryptor.decrypt(""));
        // Runs before versionName is read, so the cache file name is built after LaunchState is
        // initialized.
        LaunchState.initOnce();
        String cacheFileName = StringFormatter.appendAndBuild(nameBuilder, LaunchState.versionName, "");
        cachePath = new File(configDir, cacheFileName).getPath();
        // Loading comes before refreshing because the refresh takes its URL from configMap; the
        // other way round, the URL lookup would find no config.
        loadLocalConfig();
        refreshRemoteConfig();
        // Re-checks the remote config whenever the registered broadcast arrives
        AppContextHolder2.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                refreshRemoteConfig();
            }
        }, new IntentFilter(StringDecryptor.decrypt("")));
    }

    public final void refreshRemoteConfig() {
        StringDecryptor.decrypt("");
        if (downloadTask != null) {
            StringDecryptor.decrypt("");
            return;
        }
        // A cached config younger than two hours is not downloaded again
        if (new File(cachePath).exists()) {
            // A missing key yields 0, so the elapsed time is huge and a download goes ahead. A
            // value stored one hour ago gives 3,600,000 ms, which is below the 7,200,000 ms limit,
            // so nothing is downloaded.
            long lastUpdate = KeyValueStore.factory.create(PREF_NAME).getLong(KEY_LAST_UPDATE, 0L);
            if (System.currentTimeMillis() - lastUpdate < 2 * 3600 * 1000) {
                StringDecryptor.decrypt("");
                return;
            }
        }
        // The URL is looked up by a three-key path; if the value is missing or not a String, the
        // refresh ends silently.
        Object url = MapUtils.getValue(configMap, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (!(url instanceof String)) {
            return;
        }
        String configUrl = (String) url;
        StringDecryptor.decrypt("");
        // Assigned before the request is enqueued, so a broadcast arriving mid-download finds it
        // set and returns.
        downloadTask = new ResultCallback2(configUrl, cachePath);
        downloadTask.listener = new ResultCallback2.Listener() {
            @Override
            public void onSuccess(ResultCallback2 task) {
                downloadTask = null;
                loadLocalConfig();
            }

            @Override
            public void onFailure(ResultCallback2 task, Exception e) {
                downloadTask = null;
            }
        };
        ResultCallback2 task = downloadTask;
        // Only the first caller starts the download
        if (task.started.compareAndSet(false, true)) {
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(task.url);
                Request request = requestBuilder.build();
                Call call = new OkHttpClient().newCall(request);
                DownloadResponseHandler handler = new DownloadResponseHandler(task);
                call.enqueue(handler);
            } catch (Exception e) {
                e.printStackTrace();
                task.onFailure(e);
            }
        }
    }

    /**
     * Builds a fresh map with the main asset's JSON as the base; a failed asset read leaves an
     * empty base. A readable, non-empty cache file then overrides base keys. Failing that, a
     * secondary asset named in the base config is merged instead.
     */
    public final void loadLocalConfig() {
        StringDecryptor.decrypt("");
        System.currentTimeMillis();
        Map<String, Object> assetMap;
        try {
            StringDecryptor.decrypt("");
            InputStream stream = AppContextHolder2.context.getResources().getAssets().open(assetPath);
            assetMap = JsonParser.INSTANCE.parse(StreamUtils.wrap(KEY_ASSET_SOURCE, stream));
        } catch (Throwable e) {
            assetMap = new LinkedHashMap<>();
            StringFormatter.buildErrorMessage("", new StringBuilder(), e);
        }
        Map<String, Object> cacheMap = null;
        StringDecryptor.decrypt("");
        if (new File(cachePath).exists()) {
            try {
                InputStream stream = new FileInputStream(cachePath);
                // Unlike the main asset, the cache stream is Base64-decoded line by line before
                // parsing.
                cacheMap = JsonParser.INSTANCE.parse(Base64Codec.LineSplitter.decodeStream(StreamUtils.wrap(KEY_CACHE_SOURCE, stream)));
            } catch (Throwable e) {
                StringFormatter.buildErrorMessage("", new StringBuilder(), e);
            }
            // An empty cache counts as no cache, so the secondary asset is used instead.
            if (cacheMap != null && cacheMap.isEmpty()) {
                cacheMap = null;
            }
        }

        StringDecryptor.decrypt("");
        if (cacheMap != null) {
            // putAll replaces top-level values only: asset {a:1,b:2} with cache {b:3} gives
            // {a:1,b:3}.
            assetMap.putAll(cacheMap);
        } else {
            StringDecryptor.decrypt("");
            Map<String, Object> subMap = null;
            Object subConfigName = MapUtils.getValue(assetMap, StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (subConfigName instanceof String && !TextUtils.isEmpty((String) subConfigName)) {
                try {
                    InputStream stream = AppContextHolder2.context.getResources().getAssets().open((String) subConfigName);
                    subMap = JsonParser.INSTANCE.parse(
                            Base64Codec.LineSplitter.decodeStream(StreamUtils.wrap(KEY_CACHE_SOURCE, stream)));
                } catch (Throwable e) {
                    StringFormatter.buildErrorMessage("", new StringBuilder(), e);
                }
            }
            if (subMap != null) {
                assetMap.putAll(subMap);
            }
        }

        // The map is built in a local variable and assigned once at the end, so a failure midway
        // never leaves configMap half merged.
        configMap = assetMap;
        StringDecryptor.decrypt("");
        System.currentTimeMillis();
        StringDecryptor.decrypt("");
    }
}
