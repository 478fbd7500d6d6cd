package com.lorvono.landroids.acts.support;

import android.net.Uri;

/** androidx's FontsContractCompat: the fonts a font provider returns. */
public class FontFetcher {
    /** FontsContractCompat.FontInfo: one font file of a provider. */
    public static class FontInfo {
        public final Uri uri;
        public final int ttcIndex;
        public final int weight;
        public final boolean italic;

        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic) {
            this.uri = uri;
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
        }
    }
}
