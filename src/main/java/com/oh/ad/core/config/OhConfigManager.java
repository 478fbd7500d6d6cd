/*
 * Keeps the process-wide ad configuration map, choosing between an encrypted config bundled in the
 * app assets and a newer one downloaded from a remote URL. The static initializer loads the
 * config, runs a download check, checks again at each foreground session start and end, and
 * listens for change broadcasts from other processes. A download is written to a temporary file,
 * copied over the stored download file on the main thread, and then re-read by loadConfig. Both
 * sources pass through decodeInputStream (decrypt, then unzip one entry) and a JSON map parser,
 * and the chosen map is stored in adConfigMap.
 */
package com.oh.ad.core.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvono.landroids.acts.support.AppEnvironment;
import kotlin.text.Charsets;
import com.lorvono.landroids.acts.support.Constants3;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.DownloadRequest;
import com.lorvono.landroids.acts.support.FileDownloader;
import com.lorvono.landroids.acts.support.ForegroundTracker;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.JsonMapParser;
import com.lorvono.landroids.acts.support.MainThreadRunner;
import com.lorvono.landroids.acts.support.MapUtils;
import com.lorvono.landroids.acts.support.PreferenceProviderClient;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.ad.core.utils.OhNativeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Used through INSTANCE; all state is static, so every caller in a process shares one config.
 */
public final class OhConfigManager {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final String SP_FLE_NAME = StringDecryptor.decrypt("");
    public static final String SP_KEY_AD_CONFIG_LAST_DOWNLOAD_TIME = StringDecryptor.decrypt("");

    public static final String BROADCAST_AD_CONFIG_CHANGED = StringDecryptor.decrypt("");
    public static final String BROADCAST_EXTRA_KEY_PROCESS_ID = StringDecryptor.decrypt("");

    public static final String AD_CONFIG_ASSETS_NAME = StringDecryptor.decrypt("");
    public static final String AD_CONFIG_DOWNLOAD_DIR = StringDecryptor.decrypt("");


    /**
     * Both the assets and the downloaded config must carry this struct code; a downloaded config
     * with any other code is not used.
     */
    public static final int AD_CONFIG_STRUCT_CODE = 1;

    /**
     * Null until the first load; only updateAdConfig assigns it, and loadConfig reuses it as the
     * baseline on later reloads.
     */
    public static Map<String, ? extends Object> adConfigMap;
    public static final OhConfigManager INSTANCE = new OhConfigManager();

    /**
     * Stays empty until loadConfig reads a URL from the assets config; while empty,
     * checkToDownloadAdConfig returns at once, so no download happens.
     */
    public static String adConfigRemoteUrl = "";
    /**
     * Minimum gap between automatic downloads, in hours; forceFetch ignores it.
     */
    public static float downloadIntervalHours = 1f;

    public static final PreferenceProviderClient preferenceHelper = new PreferenceProviderClient(SP_FLE_NAME);
    public static final String downloadConfigPath;
    public static final String downloadConfigPathTmp;
    /**
     * Doubles as the in-progress flag: non-null while a download runs, and reset by the finish
     * callback.
     */
    public static DownloadRequest fileDownloader;

    private OhConfigManager() {
    }

    static {
        // The directory is private to the app, so only this app's processes read or write the
        // downloaded config.
        File dir = AppEnvironment.INSTANCE.getAppContext().getDir(AD_CONFIG_DOWNLOAD_DIR, Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        downloadConfigPath = new File(dir, StringDecryptor.decrypt("")).getPath();
        // Downloads land in this separate path, so a partial or failed download never replaces the
        // stored config file.
        downloadConfigPathTmp = downloadConfigPath + StringDecryptor.decrypt("");

        // loadConfig must run first, because it sets adConfigRemoteUrl and downloadIntervalHours,
        // which the download check needs.
        INSTANCE.loadConfig();
        INSTANCE.checkToDownloadAdConfig(false);
        // Both session edges trigger a check; the interval and in-progress guards keep these from
        // starting extra downloads.
        ForegroundTracker.SessionListener sessionListener = new ForegroundTracker.SessionListener() {
            @Override
            public void onSessionStart() {
                INSTANCE.checkToDownloadAdConfig(false);
            }

            @Override
            public void onSessionEnd() {
                INSTANCE.checkToDownloadAdConfig(false);
            }
        };
        ForegroundTracker.listeners.add(sessionListener);

        AppEnvironment.INSTANCE.getAppContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stays -1 for a null intent or a missing extra; a real pid is positive, so such a
                // broadcast still causes a reload.
                int processId = -1;
                if (intent != null) {
                    processId = intent.getIntExtra(BROADCAST_EXTRA_KEY_PROCESS_ID, -1);
                }
                // The sending process has already stored its new map in updateAdConfig, so only
                // other processes reload.
                if (processId != android.os.Process.myPid()) {
                    //升级到主线程
                    android.os.Handler master = new android.os.Handler(android.os.Looper.getMainLooper());
                    // onReceive may run off the main thread, so the reload is posted to the main
                    // looper, the same thread used after downloads.
                    master.post(new Runnable() {
                        @Override
                        public void run() {
                            INSTANCE.loadConfig();
                        }
                    });
                }
            }
        }, new IntentFilter(BROADCAST_AD_CONFIG_CHANGED));

    }

    private final void checkToDownloadAdConfig(boolean force) {
        if (adConfigRemoteUrl.length() == 0) {
            return;
        }
        // A second check while one download is running returns here, even when forced.
        if (fileDownloader != null) {
            //有下载任务，暂不重复下载
            return;
        }
        if (!force) {
            long lastDownloadTs = preferenceHelper.getLong(SP_KEY_AD_CONFIG_LAST_DOWNLOAD_TIME, 0L);
            // With downloadIntervalHours at 1 the limit is 1 × 60 × 60 × 1000 = 3,600,000 ms; a
            // download 30 minutes ago (1,800,000 ms) returns here.
            if (System.currentTimeMillis() - lastDownloadTs < downloadIntervalHours * 60 * 60 * 1000f) {
                return;
            }
        }
        try {
            final File file = new File(downloadConfigPathTmp);
            fileDownloader = new DownloadRequest(adConfigRemoteUrl, file);
            if (fileDownloader != null) {
                DownloadRequest.DownloadCallback callback = new DownloadRequest.DownloadCallback() {
                    @Override
                    public void onFinished(Throwable e) {
                        // Cleared before checking the error, so a failed download does not block
                        // the next check.
                        fileDownloader = null;
                        if (e != null) {
                            return;
                        }
                        MainThreadRunner.runOnMainThread(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Without the temporary file there is nothing to install, and the
                                // stored config stays in place.
                                if (!file.exists()) {
                                    return Unit.INSTANCE;
                                }
                                try {
                                    FileInputStream input = new FileInputStream(file);
                                    FileOutputStream output = new FileOutputStream(downloadConfigPath);
                                    // The time is saved and the config reloaded only when the copy
                                    // succeeds; otherwise the old timestamp stays and the next
                                    // check downloads again.
                                    if (INSTANCE.withInputToOutput(input, output)) {
                                        preferenceHelper.putLong(SP_KEY_AD_CONFIG_LAST_DOWNLOAD_TIME, System.currentTimeMillis());
                                        INSTANCE.loadConfig();
                                    }
                                } catch (Throwable e) {
                                    // a failed copy keeps the previous config
                                }
                                return Unit.INSTANCE;
                            }
                        });
                    }
                };
                // start the download only once per request
                if (fileDownloader.downloading.compareAndSet(false, true)) {
                    new Thread(new FileDownloader(fileDownloader, callback)).start();
                }
            }
        } catch (Throwable e) {
            // download errors are ignored; the next check retries
        }
    }

    private final InputStream decodeInputStream(InputStream inputStream) {
        try {
            String key;
            try {
                // The decryption key comes from OhNativeUtils; a failure to get it is rethrown
                // only in debuggable builds.
                key = OhNativeUtils.INSTANCE.get();
            } catch (Throwable keyError) {
                if (DebuggableCheck.INSTANCE.isDebuggable()) {
                    throw keyError;
                }
                key = "";
            }
            ByteArrayInputStream result = null;
            Cipher cipher = Cipher.getInstance(Constants3.NAME_TAG);
            byte[] keyBytes = key.getBytes(Charsets.UTF_8);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, Constants3.SECOND_TAG));
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
            // the decrypted data is a zip holding a single config entry
            ZipInputStream zis = new ZipInputStream(cipherInputStream);
            // Only the first entry is read; a missing entry or a directory entry makes the method
            // return null.
            ZipEntry zipEntry = zis.getNextEntry();
            if (zipEntry != null && !zipEntry.isDirectory()) {
                ByteArrayOutputStream bat = null;
                byte[] bytes;
                try {
                    bat = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    // The whole entry is buffered in memory so the caller gets a plain stream
                    // after the cipher and zip streams are no longer needed.
                    while ((len = zis.read(buffer, 0, 1024)) != -1) {
                        bat.write(buffer, 0, len);
                    }
                    bytes = bat.toByteArray();
                    bat.close();
                } catch (Exception readError) {
                    if (bat != null) {
                        try {
                            bat.close();
                        } catch (Exception closeError) {
                        }
                    }
                    // A read error gives null bytes, so the method returns null instead of a
                    // partly read stream.
                    bytes = null;
                }
                if (bytes != null) {
                    result = new ByteArrayInputStream(bytes);
                }
            }
            return result;
        } catch (Throwable error) {
            // Cipher setup and zip header errors are rethrown unchecked, so callers see them
            // through their own catch blocks.
            throw sneakyThrow(error);
        }
    }

    final void loadConfig() {
        // On the first call adConfigMap is null and the assets config is parsed; on later calls
        // the current map, which may be a downloaded one, is the baseline.
        Map<String, ? extends Object> assetsConfigMap = adConfigMap;
        if (assetsConfigMap == null) {
            assetsConfigMap = parserAssetsConfig();
            // The URL and interval are read only on that first call; the second argument of each
            // MapUtils call is the fallback value.
            String remoteUrl = MapUtils.getString(assetsConfigMap, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            adConfigRemoteUrl = remoteUrl != null ? remoteUrl : "";
            downloadIntervalHours = MapUtils.getFloat(assetsConfigMap, 1f, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        //load assets config
        int assetsStructCode = MapUtils.getInt(assetsConfigMap, -1, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        int assetsConfigVersion = MapUtils.getInt(assetsConfigMap, -1, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // A struct code mismatch in the bundled config fails fast in debuggable builds only;
        // release builds go on.
        if (DebuggableCheck.INSTANCE.isDebuggable() && assetsStructCode != AD_CONFIG_STRUCT_CODE) {
            throw new RuntimeException(StringDecryptor.decrypt("") + assetsStructCode);
        }
        //load download config
        boolean useDownloadConfig = false;
        Map<String, Object> downloadConfigMap = parserDownloadConfig();
        if (downloadConfigMap != null) {
            int structCode = MapUtils.getInt(downloadConfigMap, -1, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            int configVersion = MapUtils.getInt(downloadConfigMap, -1, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // -1 is the fallback, so a negative value means the downloaded config lacks these
            // fields.
            if (DebuggableCheck.INSTANCE.isDebuggable() && (structCode < 0 || configVersion < 0)) {
                throw new RuntimeException(StringDecryptor.decrypt(""));
            }

            if (structCode == AD_CONFIG_STRUCT_CODE) {
                // Example: baseline version 5, downloaded struct code 1 and version 6 picks the
                // download; version 5 or a struct code of 2 keeps the baseline.
                useDownloadConfig = configVersion > assetsConfigVersion;
            }
        }
        // If neither map exists, release builds keep whatever was loaded before, which may be
        // null.
        if (useDownloadConfig && downloadConfigMap != null) {
            updateAdConfig(downloadConfigMap, true);
        } else if (assetsConfigMap != null) {
            updateAdConfig(assetsConfigMap, false);
        } else if (DebuggableCheck.INSTANCE.isDebuggable()) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }

    }


    private final Map<String, Object> parserAssetsConfig() {
        Map<String, Object> retMap = null;
        InputStream ins = null;
        try {
            // The asset is read through decodeInputStream, so it must be in the same encrypted zip
            // form as downloads.
            InputStream assetStream = AppEnvironment.INSTANCE.getAppContext().getResources().getAssets().open(AD_CONFIG_ASSETS_NAME);
            ins = decodeInputStream(assetStream);
            if (ins != null) {
                retMap = JsonMapParser.loader.parseStream(ins);
            }
        } catch (Throwable e) {
            // A broken assets config crashes debuggable builds; release builds get null.
            if (DebuggableCheck.INSTANCE.isDebuggable()) {
                throw sneakyThrow(e);
            }
        }

        if (ins != null) {
            try {
                ins.close();
            } catch (Throwable e) {

            }
        }
        return retMap;
    }

    private final Map<String, Object> parserDownloadConfig() {
        Map<String, Object> retMap = null;
        InputStream ins = null;
        try {
            // A missing file is normal before the first download; the exception is caught below
            // and null returned.
            ins = decodeInputStream(new FileInputStream(downloadConfigPath));
            if (ins != null) {
                retMap = JsonMapParser.loader.parseStream(ins);
            }
        } catch (Throwable e) {
            // a missing or unreadable download config falls back to the assets config
        }

        if (ins != null) {
            try {
                ins.close();
            } catch (Throwable e) {

            }
        }
        return retMap;
    }

    private final void updateAdConfig(Map<String, ? extends Object> newAdConfig, boolean fromDownloadConfig) {
        // Identity check: when loadConfig passes back the current map, nothing is stored or
        // broadcast.
        if (adConfigMap == newAdConfig) {
            return;
        }
        adConfigMap = newAdConfig;
        if (fromDownloadConfig) {
            //通知本进程&其他进程广告配置有更新-->发送带有pid的广播，接受者判断sender的pid是否和自己相等来决定是否处理
            Intent it = new Intent(BROADCAST_AD_CONFIG_CHANGED);
            it.putExtra(BROADCAST_EXTRA_KEY_PROCESS_ID, android.os.Process.myPid());
            // Limiting the broadcast to this package keeps the change notice inside the app's own
            // processes.
            it.setPackage(AppEnvironment.INSTANCE.getAppContext().getPackageName());
            AppEnvironment.INSTANCE.getAppContext().sendBroadcast(it);
            // Listeners in OhAdConfig are told only about downloaded configs, not about the
            // bundled one.
            OhAdConfig.INSTANCE.notifyRemoteConfigChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public final Map<String, Object> getAdConfigMap() {
        // May be null if no config has loaded; the unchecked cast only changes the static type.
        return (Map<String, Object>) adConfigMap;
    }

    public final void forceFetch() {
        // Skips the interval check, but still needs a URL and does nothing while a download is
        // running.
        checkToDownloadAdConfig(true);
    }


    final boolean withInputToOutput(InputStream input, OutputStream output) {

        boolean succ = false;
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (Throwable e) {
            // copy errors are ignored; the streams are still closed below
        }

        try {
            input.close();
            output.close();
            // succ becomes true only once both close calls return; errors in the copy loop are
            // caught above.
            succ = true;
        } catch (Throwable e) {
            // a failed close reports failure
        }
        return succ;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so any throwable passes through; the return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
