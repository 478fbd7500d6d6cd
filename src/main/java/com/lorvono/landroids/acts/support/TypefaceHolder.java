/*
 * Holds state for resolving fonts: two typeface maps, one keyed by GenericPair and one by name, a
 * GenericPair instance, a file suffix and a FontLoader delegate. The AssetManager comes from the
 * context of the drawable callback when that callback is a View.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceHolder {
    public final GenericPair<String> keyPair = new GenericPair<>();
    public final Map<GenericPair<String>, Typeface> typefacesByPair = new HashMap<>();
    public final Map<String, Typeface> typefacesByName = new HashMap<>();
    public String fontFileSuffix = StringDecryptor.decrypt("");
    public FontLoader fontAssetDelegate;
    public final AssetManager assetManager;

    public TypefaceHolder(Drawable.Callback callback, FontLoader fontLoader) {
        AssetManager assets;
        this.fontAssetDelegate = fontLoader;
        // A callback that is not a View has no context to read assets from, so a warning is logged
        // and assetManager stays null.
        if (!(callback instanceof View)) {
            Logger.warning(StringDecryptor.decrypt(""));
            assets = null;
        } else {
            assets = ((View) callback).getContext().getAssets();
        }
        this.assetManager = assets;
    }
}
