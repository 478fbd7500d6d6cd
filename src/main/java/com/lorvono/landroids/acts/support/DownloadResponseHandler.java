/*
 * An OkHttp callback for the config download. A failed call, a non-2xx answer, a missing body or
 * an error while saving all go to the task's onFailure; a saved file records its fetch time and
 * then calls onSuccess.
 */
package com.lorvono.landroids.acts.support;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/** Saves the downloaded remote config to the task's path and records when it was fetched. */
public final class DownloadResponseHandler implements Callback {
    public final ResultCallback2 task;

    public DownloadResponseHandler(ResultCallback2 task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        task.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // The message is only the status code, e.g. "404".
                task.onFailure(new IOException(String.valueOf(response.code())));
                return;
            }
            // Written beside the target first, so a broken download never replaces a good config
            File target = new File(task.path);
            File partial = new File(task.path + ".part");
            BufferedSink sink = Okio.buffer(Okio.sink(partial, false));
            try {
                sink.writeAll(body.source());
            } finally {
                sink.close();
            }
            if (!partial.renameTo(target)) {
                throw new IOException(target.getPath());
            }
            // The timestamp is written only after the rename succeeds, so a failed save leaves the
            // last update time as it was.
            KeyValueStore.factory.create(ConfigLoader.PREF_NAME).putLong(ConfigLoader.KEY_LAST_UPDATE, System.currentTimeMillis());
            task.onSuccess();
        } catch (Exception e) {
            task.onFailure(e);
        } finally {
            // Runs on every path, success or failure, and releases the connection.
            response.close();
        }
    }
}
