/*
 * Exposes a Drawable's 0–255 alpha as an android.util.Property, so animators can read and write it
 * through get and set. Both methods cast the target to Drawable.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class AlphaProperty extends Property {
    public static final Property<Drawable, Integer> ALPHA = new AlphaProperty();

    public final WeakHashMap<Drawable, Integer> cache = new WeakHashMap<>();

    @Override
    public Object get(Object drawable) {
        return ((Drawable) drawable).getAlpha();
    }

    @Override
    public void set(Object drawable, Object alpha) {
        ((Drawable) drawable).setAlpha((Integer) alpha);
    }

    public AlphaProperty() {
        super(Integer.class, StringDecryptor.decrypt(""));
    }
}
