/*
 * Runnable that settles a loader's state: it drops queued message 8, adds a null placeholder to
 * the pending list when more data remains or to the loaded list otherwise, then reports the item
 * count and the page count to the callback if one is set.
 */
package com.lorvono.landroids.acts.support;

public class LoadMoreRunnable implements Runnable {

    public final SwipeStateHandler loader;

    public LoadMoreRunnable(SwipeStateHandler loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.handler.removeMessages(8);
        loader.logger.verbose(StringDecryptor.decrypt(""));
        if (loader.hasMore) {
            loader.logger.debug(StringDecryptor.decrypt(""), Utils.SpanUtils.asArgs(null));
            // The contains check keeps at most one null placeholder in each list across repeated
            // runs.
            if (!loader.pendingItems.contains(null)) {
                loader.pendingItems.add(null);
            }
            loader.logger.warn(StringDecryptor.decrypt(""), Utils.SpanUtils.asArgs(null));
        } else {
            if (!loader.loadedItems.contains(null)) {
                loader.logger.debug(StringDecryptor.decrypt(""), Utils.SpanUtils.asArgs(null));
                loader.loadedItems.add(null);
            }
            loader.logger.warn(StringDecryptor.decrypt(""), Utils.SpanUtils.asArgs(null));
        }
        if (loader.callback != null) {
            loader.logger.debug(StringDecryptor.decrypt(""));
            // The page count rounds up: 25 items with a page size of 10 give ceil(2.5) = 3; a page
            // size of zero or less yields 0 and avoids dividing by zero.
            loader.callback.onPageLoaded(loader.getItemCount(), loader.pageSize > 0 ? (int) Math.ceil((double) loader.getItemCount() / loader.pageSize) : 0);
        }
    }
}
