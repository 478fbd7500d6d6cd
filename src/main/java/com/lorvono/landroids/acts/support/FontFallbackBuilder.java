/*
 * Builds Typeface objects through the platform Font, FontFamily and CustomFallbackBuilder API from
 * three kinds of input: font files opened through a ContentResolver, font resources described by a
 * family record, or a single resource id. The two list-based methods gather every font that loads
 * into one FontFamily and skip entries that fail with an IOException. Those methods return null
 * when no font loaded, and all three return null if any other exception escapes. Requested style
 * bits map to FontStyle, with bit 1 selecting bold and bit 2 italic.
 */
package com.lorvono.landroids.acts.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class FontFallbackBuilder extends FontProvider {
    @Override // com.lorvono.landroids.acts.support.FontProvider
    public Typeface createFromFontInfo(Context context, CancellationSignal signal, FontFetcher.FontInfo[] fontInfos, int inputStyle) {
        // Created lazily from the first font that loads, because FontFamily.Builder takes a font
        // in its constructor; if it is still null after the loop, no font loaded at all.
        FontFamily.Builder builder = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // An IOException for one entry only skips that entry, and the loop moves on to the
            // rest.
            for (FontFetcher.FontInfo fontInfo : fontInfos) {
                try {
                    // The signal lets the caller abort the open; the mode string decides how the
                    // file is opened.
                    ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(fontInfo.uri, StringDecryptor.decrypt(""), signal);
                    if (pfd == null) {
                        if (pfd != null) {
                            pfd.close();
                        }
                    } else {
                        try {
                            // Italic maps to slant 1 and upright to 0, and ttcIndex picks one face
                            // inside a font collection file.
                            Font font = new Font.Builder(pfd).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(font);
                            } else {
                                builder.addFont(font);
                            }
                        } catch (Throwable error) {
                            // The descriptor is closed before the error is rethrown, and a failure
                            // while closing is attached as suppressed so the first error is still
                            // the one reported.
                            try {
                                pfd.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        // On the success path the descriptor is closed once the font is built and
                        // added.
                        pfd.close();
                    }
                } catch (IOException e) {
                }
            }
            if (builder == null) {
                return null;
            }
            // inputStyle 3 (bold and italic) gives FontStyle(700, 1), and 0 gives FontStyle(400,
            // 0); the style tells the fallback builder which member of the family to match.
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle((inputStyle & 1) != 0 ? 700 : 400, (inputStyle & 2) != 0 ? 1 : 0)).build();
        } catch (Exception ignored) {
            // Any other exception, including one rethrown from the font build above, ends in null
            // instead of propagating.
            return null;
        }
    }

    @Override // com.lorvono.landroids.acts.support.FontProvider
    public Typeface createFromFamilyInfo(Context context, FontFamilyInfo familyInfo, Resources resources, int inputStyle) {
        // Still null when the outer catch swallows an exception, so that path also returns null.
        Typeface typeface = null;
        try {
            FontFamily.Builder familyBuilder = null;
            for (FontFileInfo fontFileInfo : familyInfo.fonts) {
                try {
                    // Fonts come from resource ids, and the variation settings are passed through
                    // for variable fonts.
                    Font font = new Font.Builder(resources, fontFileInfo.resId).setWeight(fontFileInfo.weight).setSlant(fontFileInfo.italic ? 1 : 0).setTtcIndex(fontFileInfo.ttcIndex).setFontVariationSettings(fontFileInfo.variationSettings).build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    } else {
                        familyBuilder.addFont(font);
                    }
                } catch (IOException e) {
                }
            }
            if (familyBuilder == null) {
                return null;
            }
            return new Typeface.CustomFallbackBuilder(familyBuilder.build()).setStyle(new FontStyle((inputStyle & 1) != 0 ? 700 : 400, (inputStyle & 2) != 0 ? 1 : 0)).build();
        } catch (Exception ignored) {
        }
        return typeface;
    }

    @Override // com.lorvono.landroids.acts.support.FontProvider
    public FontFetcher.FontInfo findBestFont(FontFetcher.FontInfo[] fontInfos, int inputStyle) {
        // Always throws; this implementation never picks a best font.
        throw new RuntimeException(StringDecryptor.decrypt(""));
    }

    @Override // com.lorvono.landroids.acts.support.FontProvider
    public Typeface createFromResourceFile(Context context, Resources resources, int resId, String str, int inputStyle) {
        try {
            // No weight or slant is set, so the font keeps the style it reports, and setStyle
            // reuses that same style for the typeface.
            Font font = new Font.Builder(resources, resId).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build()).setStyle(font.getStyle()).build();
        } catch (Exception ignored) {
            return null;
        }
    }
}
