package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;

public final class DefaultTypefaceProvider extends FontLoader {
    @Override
    public Typeface loadTypeface(String name) {
        Typeface typeface = Typeface.DEFAULT;
        Preconditions.checkNotNullValue(typeface, StringDecryptor.decrypt(""));
        return typeface;
    }
}
