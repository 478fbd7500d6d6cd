/*
 * Passes a name and a MenuItem to StringFormatter.getItemId and returns its int result.
 */
package com.lorvono.landroids.acts.support;

import android.view.MenuItem;

/** Outlined parameter check + MenuItem.getItemId (see StringFormatter.getItemId). */
public final class ParamChecks {
    private ParamChecks() {}

    public static int checkedItemId(String name, MenuItem item) {
        return StringFormatter.getItemId(name, item);
    }
}
