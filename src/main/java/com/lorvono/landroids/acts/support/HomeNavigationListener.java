/*
 * Forwards clicks on the toolbar's navigation view to the host's window callback as a selection of
 * a menu item with the android.R.id.home id, but only while a callback is set and the menu is
 * enabled.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.Window;

public class HomeNavigationListener
        implements View.OnClickListener {
    public final ToolbarDelegate host;
    public final SimpleMenuItem homeMenuItem;

    public HomeNavigationListener(ToolbarDelegate toolbar) {
        this.host = toolbar;
        // The home item is created once and reused for every click.
        this.homeMenuItem = new SimpleMenuItem(toolbar.toolbar.getContext(), 0,
                android.R.id.home, 0, toolbar.title);
    }

    @Override
    public void onClick(View view) {
        ToolbarDelegate toolbarDecoratorImpl = this.host;
        Window.Callback callback = toolbarDecoratorImpl.windowCallback;
        if (callback != null && toolbarDecoratorImpl.menuEnabled) {
            callback.onMenuItemSelected(0, this.homeMenuItem);
        }
    }
}
