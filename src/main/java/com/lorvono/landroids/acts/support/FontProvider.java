/*
 * Abstract base for making typefaces from font-provider results, font-family resources or single
 * font resource files; findBestFont picks one provider font for the requested style.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

/** androidx's TypefaceCompatBaseImpl: makes typefaces from provider fonts, font families and font files. */
public abstract class FontProvider {
    public abstract Typeface createFromFontInfo(Context context, CancellationSignal signal, FontFetcher.FontInfo[] fontInfos, int inputStyle);

    public abstract Typeface createFromFamilyInfo(Context context, FontFamilyInfo familyInfo, Resources resources, int inputStyle);

    public abstract FontFetcher.FontInfo findBestFont(FontFetcher.FontInfo[] fontInfos, int inputStyle);

    public abstract Typeface createFromResourceFile(Context context, Resources resources, int resId, String path, int inputStyle);
}
