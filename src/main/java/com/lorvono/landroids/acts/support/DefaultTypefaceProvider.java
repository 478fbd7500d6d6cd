/*
 * Lottie font delegate that ignores the requested font name and returns the platform default
 * typeface after a non-null check.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class DefaultTypefaceProvider extends FontAssetDelegate {
    @Override
    public Typeface fetchFont(String name) {
        Typeface typeface = Typeface.DEFAULT;
        Preconditions.checkNotNullValue(typeface, StringDecryptor.decrypt(""));
        return typeface;
    }
}
