/*
 * Palettes hold three stops each for hue, saturation and lightness. Six shared presets are tuned
 * in static initializers, and a Builder reduces a bitmap to its most frequent colours as swatches.
 * Static initializers run in textual order, so NEUTRAL is created and adjusted before the other
 * five presets exist. The set helpers write straight into a palette's arrays, so calling them on a
 * preset changes it for everyone who uses that preset.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColorPalette {

    public final float hueStops[] = new float[3];
    public final float saturationStops[] = new float[3];
    public final float lightnessStops[] = new float[3];
    public boolean adjustable = true;

    public static final ColorPalette NEUTRAL = new ColorPalette();

    /**
     * By default hue and saturation rise 0, .5, 1, while lightness rises to .52 at the middle stop
     * and falls back to .24.
     */
    public ColorPalette() {
        hueStops[0] = 0.f;
        hueStops[1] = .5f;
        hueStops[2] = 1.f;
        saturationStops[0] = 0.f;
        saturationStops[1] = .5f;
        saturationStops[2] = 1.f;
        lightnessStops[0] = .24f;
        lightnessStops[1] = .52f;
        lightnessStops[2] = .24f;
    }

    static {
        // NEUTRAL ends with saturation .55, .74, 1 and hue .35, 1, 1.
        NEUTRAL.saturationStops[0] = .55f;
        NEUTRAL.saturationStops[1] = .74f;
        setHueRangeLow(NEUTRAL);
    }

    public static final ColorPalette PRIMARY = new ColorPalette();
    public static final ColorPalette DARK = new ColorPalette();
    public static final ColorPalette WARM = new ColorPalette();
    public static final ColorPalette SOFT = new ColorPalette();
    public static final ColorPalette MUTED = new ColorPalette();

    static {
        // PRIMARY ends with saturation .3, .5, .7 and hue .35, 1, 1.
        setSaturationRange(PRIMARY);
        setHueRangeLow(PRIMARY);
    }

    static {
        // DARK keeps saturation stop 0 at 0, giving 0, .26, .45, with hue .35, 1, 1.
        DARK.saturationStops[1] = .26f;
        DARK.saturationStops[2] = .45f;
        setHueRangeLow(DARK);
    }

    static {
        // WARM ends with saturation .55, .74, 1 and hue 0, .3, .4.
        WARM.saturationStops[0] = .55f;
        WARM.saturationStops[1] = .74f;
        setHueRangeHigh(WARM);
    }

    static {
        setSaturationRange(SOFT);
        setHueRangeHigh(SOFT);
    }

    static {
        MUTED.saturationStops[1] = .26f;
        MUTED.saturationStops[2] = .45f;
        setHueRangeHigh(MUTED);
    }

    /**
     * Sets only the first two hue stops; the third keeps the constructor's 1, giving .35, 1, 1.
     */
    public static void setHueRangeLow(ColorPalette palette) {
        palette.hueStops[0] = .35f;
        palette.hueStops[1] = 1.f;
    }

    /**
     * Sets only the last two hue stops; the first keeps the constructor's 0, giving 0, .3, .4.
     */
    public static void setHueRangeHigh(ColorPalette palette) {
        palette.hueStops[1] = .3f;
        palette.hueStops[2] = .4f;
    }


    public static void setSaturationRange(ColorPalette palette) {
        palette.saturationStops[0] = .3f;
        palette.saturationStops[1] = .5f;
        palette.saturationStops[2] = .7f;
    }



    // Palette's Builder: the most common colours of a bitmap, each colour channel cut to 5 bits
    public static final class Builder {
        public final Bitmap bitmap;
        /**
         * Caps how many swatches generate returns; change it before calling generate.
         */
        public int maximumColorCount = 16;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            Bitmap scaled = bitmap;
            int area = bitmap.getWidth() * bitmap.getHeight();
            // Large bitmaps are shrunk to about 112×112 pixels of area while keeping their aspect
            // ratio. Example: 448×224 has area 100352, so ratio = sqrt(12544/100352) ≈ 0.354,
            // giving 158×79. Math.max keeps a very thin image at least 1 pixel wide or high.
            if (area > 112 * 112) {
                double ratio = Math.sqrt(112.0 * 112.0 / area);
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                        Math.max(1, (int) (bitmap.getHeight() * ratio)), false);
            }
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            HashMap<Integer, Integer> populations = new HashMap<>();
            for (int pixel : pixels) {
                // Pixels with alpha below 128 are skipped, so a fully transparent bitmap gives an
                // empty palette.
                if ((pixel >>> 24) < 128) {
                    continue;
                }
                // Keeps the top 5 bits of each colour channel and drops alpha, so nearby colours
                // share a bucket. Example: 0xFF3A7FC1 becomes 0x3878C0.
                int quantized = pixel & 0xF8F8F8;
                Integer count = populations.get(quantized);
                populations.put(quantized, count == null ? 1 : count + 1);
            }
            ArrayList<Map.Entry<Integer, Integer>> entries = new ArrayList<>(populations.entrySet());
            // Sorts buckets by descending pixel count. The counts are positive and bounded by the
            // pixel count, so the subtraction cannot overflow. Ties keep HashMap iteration order.
            entries.sort((a, b) -> b.getValue() - a.getValue());
            Palette palette = new Palette();
            for (int i = 0; i < entries.size() && i < maximumColorCount; i++) {
                // Restores full alpha and adds 4 to each channel, which lands mid-bucket because
                // the low three bits are zero. Example: 0x3878C0 becomes 0xFF3C7CC4. Population
                // counts the sampled pixels after scaling.
                palette.swatches.add(new Swatch(0xFF000000 | entries.get(i).getKey() | 0x040404, entries.get(i).getValue()));
            }
            return palette;
        }
    }

    public static final class Palette {
        public final List<Swatch> swatches = new ArrayList<>();
    }

    public static final class Swatch {
        public final int rgb;
        public final int population;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }
    }
}
