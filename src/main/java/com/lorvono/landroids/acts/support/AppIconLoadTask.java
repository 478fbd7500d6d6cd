/*
 * Runs as a no-argument function that fetches an app's icon from the package manager and hands it
 * to the main thread. It does nothing when the item's icon is hidden; otherwise it stores the icon
 * on the item and posts showIconAndName through the item's handler, so the row's views are only
 * touched there.
 */
package com.lorvono.landroids.acts.support;

import android.content.pm.PackageManager;

/** Loads an app's icon off the main thread, then shows it in the app manager's row (AppInfoItem). */
public final class AppIconLoadTask extends Lambda implements Function0<Unit> {
    public final AppInfoItem item;
    public final AppInfoItem.AppInfoViewHolder holder;

    public AppIconLoadTask(AppInfoItem item, AppInfoItem.AppInfoViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        if (!item.iconHidden) {
            try {
                item.appIcon = item.context.getPackageManager().getApplicationIcon(item.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found leaves appIcon as it was, and showIconAndName is
                // still posted below.
                e.printStackTrace();
            }
            item.handler.post(() -> AppInfoItem.showIconAndName(item, holder));
        }
        return Unit.INSTANCE;
    }
}
