package com.lorvono.landroids.acts.support;

/** Glide's DataFetcher: loads the data of one source. */
public interface DataFetcher<T> {
    /** Told when the data is loaded or failed to load. */
    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }

    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    DataSource getDataSource();
}
