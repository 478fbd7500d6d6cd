package com.lorvono.landroids.acts.support;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** appcompat's toolbar wrapper: the toolbar, its title, the window's callback and whether its menu is ready. */
public class ToolbarDelegate {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuEnabled;
}
