package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** FlexibleAdapter's endless-scroll state: the items pending and loaded, the page size and who hears a page. */
public class SwipeStateHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Logger logger;
    public final List<Object> pendingItems = new ArrayList<>();
    public final List<Object> loadedItems = new ArrayList<>();
    public boolean hasMore;
    public int pageSize;
    public PageCallback callback;

    public SwipeStateHandler(Logger logger) {
        this.logger = logger;
    }

    public int getItemCount() {
        return loadedItems.size();
    }

    /** Told when a page of items is loaded. */
    public interface PageCallback {
        void onPageLoaded(int totalItemCount, int pageCount);
    }
}
