/*
 * Data for one home-grid tile, plus the view holder that a grid slot uses. handleClick runs the
 * tile's action and ignores its View argument, which lets it serve as a click handler taking the
 * module and the view. ModuleViewHolder's fields start null and are filled through its setters,
 * and getBadge throws if it is read before setBadge.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** One tile of the home module grid: its title, icon and what a tap does. */
public final class ModuleItem {
    public final String title;
    public final int iconRes;
    /**
     * Invoked once on each tap through handleClick.
     */
    public final Function0<Unit> action;

    public ModuleItem(String title, int iconRes, Function0<Unit> action) {
        Preconditions.checkNotNull(title, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        this.title = title;
        this.iconRes = iconRes;
        this.action = action;
    }

    public static final void handleClick(ModuleItem module, View view) {
        Preconditions.checkNotNull(module, StringDecryptor.decrypt(""));
        module.action.invoke();
    }

    /** The views of one grid slot. */
    public static final class ModuleViewHolder {
        public View container;
        public TextView title;
        public AppCompatImageView icon;
        public TextView badge;

        public final void setContainer(View container) {
            this.container = container;
        }

        public final void setTitle(TextView title) {
            this.title = title;
        }

        public final void setIcon(AppCompatImageView icon) {
            this.icon = icon;
        }

        public final void setBadge(TextView badge) {
            this.badge = badge;
        }

        public final TextView getBadge() {
            TextView textView = badge;
            if (textView != null) {
                return textView;
            }
            // This is reached only when badge is still null, and the method ends by throwing
            // instead of returning null.
            Preconditions.throwNpe(StringDecryptor.decrypt(""));
            throw null;
        }
    }
}
