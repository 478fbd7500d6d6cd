/*
 * One font entry of a font-family resource: its resource id, weight, italic flag, variation
 * settings and index within a font collection.
 */
package com.lorvono.landroids.acts.support;

/** androidx's FontResourcesParserCompat.FontFileResourceEntry: one font of a font-family resource. */
public class FontFileInfo {
    public final int resId;
    public final int weight;
    public final boolean italic;
    public final String variationSettings;
    public final int ttcIndex;

    public FontFileInfo(int resId, int weight, boolean italic, String variationSettings, int ttcIndex) {
        this.resId = resId;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
        this.ttcIndex = ttcIndex;
    }
}
