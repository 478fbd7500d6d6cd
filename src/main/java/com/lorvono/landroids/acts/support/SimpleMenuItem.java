package com.lorvono.landroids.acts.support;

import android.content.Context;

import androidx.appcompat.view.menu.ActionMenuItem;

/** appcompat's ActionMenuItem: a menu item that is not in a menu (the toolbar's home item). */
public class SimpleMenuItem extends ActionMenuItem {
    public SimpleMenuItem(Context context, int group, int id, int ordering, CharSequence title) {
        super(context, group, id, 0, ordering, title);
    }
}
