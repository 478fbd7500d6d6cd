/*
 * Checks a remote endpoint for a newer version of the app, downloads the APK into a file, and
 * delivers every result on the main thread through mainHandler. checkUpdate makes a blocking
 * OkHttp request, reads the JSON reply into UpdateInfo, compares version codes, and passes the
 * result to a five-argument callback. downloadApk streams the APK to the file, posts progress to
 * progressListener, then checks the archive's version and signer and posts one outcome to
 * resultListener. The static listeners must be set before downloadApk runs, because its finally
 * block clears them together with currentCall.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.mmodxules.updatealert.UpdateInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UpdateChecker {

    public static final String updateTag = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
    }

    public static final String fileNameTemplate = StringDecryptor.decrypt("");
    public static final String progressKey = StringDecryptor.decrypt("");
    public static final String apkFileNameFormat = StringDecryptor.decrypt("");
    public static final UpdateChecker INSTANCE = new UpdateChecker();
    /**
     * Holds the declared content length of the current download under progressKey.
     */
    public static final KeyValueStore progressTracker = KeyValueStore.factory.create(StringDecryptor.decrypt(""));
    public static final OkHttpClient httpClient = new OkHttpClient();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The download's in-flight call, volatile so other threads see it; set before execute and
     * cleared when the download ends.
     */
    public static volatile Call currentCall = null;
    /**
     * Progress and result listeners are each read once per event, so they serve a single download.
     */
    public static Function2<? super Long, ? super Long, Unit> progressListener = null;
    public static Function2<? super Boolean, ? super String, Unit> resultListener = null;

    /**
     * Runs the network request on the calling thread through execute(), so it must not be called
     * on the main thread, which Android blocks from network access.
     */
    public static final void checkUpdate(Function5 callback) {
        Response response = null;
        String updateUrl;
        Call call;
        Context context;
        PackageInfo packageInfo;
        File cacheFile;
        File newApkFile;
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        try {
            updateUrl = ShakeAnimConfig.build(
                "",
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            );
            Request.Builder builder = new Request.Builder();
            Preconditions.checkNotEmpty(updateUrl, StringDecryptor.decrypt(""));
            builder.url(updateUrl);
            builder.method(StringDecryptor.decrypt(""), null);
            call = httpClient.newCall(builder.build());
            context = AppContextHolder2.context;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            cacheFile = AppContextHolder2.context.getCacheDir();
            // The name uses the installed version, so an APK left in the cache for the current
            // version is deleted.
            String fileName = String.format(apkFileNameFormat, packageInfo.versionCode, packageInfo.versionName);
            Preconditions.checkNotEmpty(fileName, StringDecryptor.decrypt(""));
            newApkFile = new File(cacheFile, fileName);
            if (newApkFile.exists()) {
                newApkFile.delete();
            }
            response = call.execute();
            // Only a 200 reply with a body is parsed, and any other reply falls through to
            // notifyNoUpdate.
            if (response.code() == 200 && response.body() != null) {
                Gson gson = new Gson();
                ResponseBody responseBody = response.body();
                Preconditions.requireNonNull(responseBody);
                UpdateInfo remoteVersionInfo = gson.fromJson(responseBody.string(), UpdateInfo.class);
                StringDecryptor.decrypt("");
                remoteVersionInfo.getVersionCode();
                StringDecryptor.decrypt("");
                remoteVersionInfo.getVersionName();
                // The remote version must be strictly newer: installed 12 with remote 13 is an
                // update, while remote 12 is not.
                if (remoteVersionInfo.getVersionCode() > packageInfo.versionCode) {
                    mainHandler.post(() -> notifyUpdateAvailable(callback, remoteVersionInfo, context));
                    // The return skips the no-update post, and finally still closes the response.
                    return;
                }
            }
        } catch (Exception e) {
            // Network, parsing and package-lookup failures are logged and reported as no update.
            Preconditions.log(StringDecryptor.decrypt(""), e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        mainHandler.post(() -> notifyNoUpdate(callback));
    }

    public static final void downloadApk(String downloadUrl, File targetFile, int versionCode, String versionName) {
        Response response;
        BufferedSink sink = null;
        long contentLength;
        LongWrapper downloaded;
        Preconditions.checkNotNull(downloadUrl, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(targetFile, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(versionName, StringDecryptor.decrypt(""));
        try {
            Request request = new Request.Builder()
                .url(downloadUrl)
                .method(StringDecryptor.decrypt(""), null)
                .build();
            currentCall = httpClient.newCall(request);
            Call call = currentCall;
            Preconditions.requireNonNull(call);
            response = call.execute();
        } catch (Exception e) {
            Preconditions.log(StringDecryptor.decrypt(""), e.getMessage());
            response = null;
        }
        // If the request can't be executed, the method returns without calling either listener.
        if (response == null) {
            return;
        }
        if (response.code() != 200 || response.body() == null) {
            StringDecryptor.decrypt("");
            Function2 listener = resultListener;
            if (listener != null) {
                mainHandler.post(() -> notifyDownloadFailed(listener));
            }
            return;
        }
        Preconditions.requireNonNull(response.body());
        Source source = response.body().source();
        try {
            // false truncates the target file instead of appending to it.
            sink = Okio.buffer(Okio.sink(targetFile, false));
            ResponseBody body = response.body();
            Preconditions.requireNonNull(body);
            // OkHttp returns -1 when the length is unknown, and then the byte count can never
            // match below, so the download ends as cancelled.
            contentLength = body.contentLength();
            downloaded = new LongWrapper();
            progressTracker.putLong(progressKey, contentLength);
            while (true) {
                // Reads at most 4096 bytes per pass and gets -1 at the end of the stream.
                long bytesRead = source.read(sink.getBuffer(), 0x1000);
                if (bytesRead == -1) {
                    break;
                }
                downloaded.element += bytesRead;
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                Function2 listener = progressListener;
                if (listener != null) {
                    // The lambda captures the shared wrapper, so the main thread reads whatever
                    // count exists when it runs, which may be newer than this chunk.
                    mainHandler.post(() -> notifyProgress(listener, downloaded, contentLength));
                }
            }
            sink.writeAll(source);
            sink.flush();
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            // Counts as complete only when the bytes read match the declared length: 4,096,000
            // received out of a declared 5,000,000 gives notifyCancelled.
            if (downloaded.element == contentLength) {
                // getPackageArchiveInfo returns null for a file it can't parse, so the logging
                // below throws and the catch reports notifyVerifyFailed.
                PackageInfo packageInfo = AppContextHolder2.appContext.getPackageManager().getPackageArchiveInfo(targetFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                Preconditions.log(StringDecryptor.decrypt(""), packageInfo.versionCode);
                Preconditions.log(StringDecryptor.decrypt(""), packageInfo.versionName);
                Preconditions.log(StringDecryptor.decrypt(""), versionCode);
                Preconditions.log(StringDecryptor.decrypt(""), versionName);
                // Accepts the file only if its version code and name match the expected ones and
                // it is signed like the installed app; otherwise the file is deleted and
                // notifyNotNeeded is posted.
                if (packageInfo.versionCode == versionCode && Preconditions.areEqual(packageInfo.versionName, versionName)
                        && hasInstalledAppSigner(AppContextHolder2.appContext, packageInfo)) {
                    Function2 listener = resultListener;
                    if (listener != null) {
                        mainHandler.post(() -> notifyDownloadSucceeded(listener));
                    }
                } else {
                    targetFile.delete();
                    Function2 listener = resultListener;
                    if (listener != null) {
                        mainHandler.post(() -> notifyNotNeeded(listener));
                    }
                }
            } else {
                Function2 listener = resultListener;
                if (listener != null) {
                    mainHandler.post(() -> notifyCancelled(listener));
                }
            }
        } catch (Exception ex) {
            Preconditions.log(StringDecryptor.decrypt(""), ex.getMessage());
            Function2 listener = resultListener;
            if (listener != null) {
                mainHandler.post(() -> notifyVerifyFailed(listener));
            }
        } finally {
            // Runs on every path after the request succeeded, so the next download starts with no
            // listeners and no current call.
            closeQuietly(sink);
            closeQuietly(source);
            response.close();
            progressListener = null;
            resultListener = null;
            currentCall = null;
        }
    }

    /**
     * Skips null and swallows IOException so the remaining cleanup in finally still runs.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with a stream that will not close
        }
    }

    /**
     * Fails for a null archive or a different package name. Otherwise the installed app must have
     * at least one signature and both arrays must be equal element by element in the same order.
     */
    private static boolean hasInstalledAppSigner(Context context, PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        return installed.signatures != null && installed.signatures.length > 0
                && archiveInfo.signatures != null
                && Arrays.equals(installed.signatures, archiveInfo.signatures);
    }

    /**
     * Builds the target file in the cache directory from the remote version, then passes the
     * callback true, the download URL, that file, the version code and the name, which are the
     * arguments downloadApk takes.
     */
    public static final void notifyUpdateAvailable(final Function5 callback, final UpdateInfo updateInfo, final Context context) {
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        Boolean available = true;
        String apkDownloadUrl = updateInfo.getApkDownloadUrl();
        File cacheDir = context.getCacheDir();
        String fileName = String.format(apkFileNameFormat, updateInfo.getVersionCode(), updateInfo.getVersionName());
        Preconditions.checkNotEmpty(fileName, StringDecryptor.decrypt(""));
        File newApkFile = new File(cacheDir, fileName);
        int versionCode = updateInfo.getVersionCode();
        String versionName = updateInfo.getVersionName();
        callback.invoke(available, apkDownloadUrl, newApkFile, versionCode, versionName);
    }

    /**
     * notifyDownloadFailed, notifyCancelled, notifyVerifyFailed and notifyNotNeeded all pass
     * false; only notifyDownloadSucceeded passes true, and each one sends its own message string.
     */
    public static final void notifyDownloadFailed(final Function2 listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        listener.invoke(false, StringDecryptor.decrypt(""));
    }

    public static final void notifyDownloadSucceeded(final Function2 listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        listener.invoke(true, StringDecryptor.decrypt(""));
    }

    public static final void notifyCancelled(final Function2 listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        listener.invoke(false, StringDecryptor.decrypt(""));
    }

    public static final void notifyVerifyFailed(final Function2 listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        listener.invoke(false, StringDecryptor.decrypt(""));
    }

    /**
     * Passes the bytes downloaded so far and the declared total, which is -1 when unknown.
     */
    public static final void notifyProgress(final Function2 listener, final LongWrapper downloaded, final long contentLength) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(downloaded, StringDecryptor.decrypt(""));
        listener.invoke(downloaded.element, contentLength);
    }

    public static final void notifyNotNeeded(final Function2 listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        listener.invoke(false, StringDecryptor.decrypt(""));
    }

    /**
     * Signals no update with false, an empty URL and name, a null file and version code 0.
     */
    public static final void notifyNoUpdate(final Function5 callback) {
        Preconditions.checkNotNull(callback, StringDecryptor.decrypt(""));
        StringDecryptor.decrypt("");
        callback.invoke(false, "", null, 0, "");
    }
}
