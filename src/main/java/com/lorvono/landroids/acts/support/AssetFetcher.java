/*
 * Loads a value of type T from an asset path when asked, hands it to the callback, and keeps it so
 * cleanup() can close it later. Subclasses supply load and close. Cancelling does nothing, and the
 * data source is always reported as LOCAL.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    public static final String TAG = Strings.decrypt("");
    public final AssetManager assetManager;
    public T data;
    public final String path;

    public abstract void close(T data) throws IOException;

    public abstract T load(AssetManager assetManager, String path) throws IOException;

    public AssetFetcher(AssetManager assetManager, String path) {
        this.assetManager = assetManager;
        this.path = path;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            T result = this.load(this.assetManager, this.path);
            // The value is stored before the callback runs, so cleanup() can close it even if the
            // callback hands it elsewhere.
            this.data = result;
            callback.onDataReady(result);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Strings.decrypt("");
            }
            // An IOException is reported to the callback as a failure, and the data field is left
            // unset.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // The field is null when loading never ran or when it failed, so there is nothing to
        // close.
        if (data == null) {
            return;
        }
        try {
            close(data);
        } catch (IOException e) {}
    }

    @Override
    public void cancel() {
        // do nothing
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
