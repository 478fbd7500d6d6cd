package com.lorvono.landroids.acts.support;

import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * androidx ViewCompat's AccessibilityViewProperty: a view property kept by the framework from a given SDK on,
 * and in a view tag before it.
 */
public class ViewTag<T> {
    public final int tagKey;
    public final Class<T> type;
    public final int contentChangeType;
    public final int minSdkVersion;

    public ViewTag(int tagKey, Class<T> type, int minSdkVersion) {
        this(tagKey, type, 0, minSdkVersion);
    }

    public ViewTag(int tagKey, Class<T> type, int contentChangeType, int minSdkVersion) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.minSdkVersion = minSdkVersion;
    }

    // The framework's value of the property (frameworkGet).
    public T getStateDescription(View view) {
        return valueOfTag(view);
    }

    // Sets the framework's value of the property (frameworkSet).
    public void setStateDescription(View view, T value) {
        view.setTag(tagKey, value);
    }

    public boolean valuesDiffer(T oldValue, T newValue) {
        return !Objects.equals(oldValue, newValue);
    }

    public T getValue(View view) {
        if (Build.VERSION.SDK_INT >= minSdkVersion) {
            return getStateDescription(view);
        }
        return valueOfTag(view);
    }

    @SuppressWarnings("unchecked")
    private T valueOfTag(View view) {
        Object value = view.getTag(tagKey);
        return type.isInstance(value) ? (T) value : null;
    }
}
