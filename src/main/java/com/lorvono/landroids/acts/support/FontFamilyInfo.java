package com.lorvono.landroids.acts.support;

/** androidx's FontResourcesParserCompat.FontFamilyFilesResourceEntry: the fonts of a font-family resource. */
public class FontFamilyInfo {
    public final FontFileInfo[] fonts;

    public FontFamilyInfo(FontFileInfo[] fonts) {
        this.fonts = fonts;
    }
}
