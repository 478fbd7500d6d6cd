package com.lorvono.landroids.acts.support;

public final class ColorPalette {

    public final float hueStops[] = new float[3];
    public final float saturationStops[] = new float[3];
    public final float lightnessStops[] = new float[3];
    public boolean adjustable = true;

    public static final ColorPalette NEUTRAL = new ColorPalette();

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
        setSaturationRange(PRIMARY);
        setHueRangeLow(PRIMARY);
    }

    static {
        DARK.saturationStops[1] = .26f;
        DARK.saturationStops[2] = .45f;
        setHueRangeLow(DARK);
    }

    static {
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

    public static void setHueRangeLow(ColorPalette palette) {
        palette.hueStops[0] = .35f;
        palette.hueStops[1] = 1.f;
    }

    public static void setHueRangeHigh(ColorPalette palette) {
        palette.hueStops[1] = .3f;
        palette.hueStops[2] = .4f;
    }


    public static void setSaturationRange(ColorPalette palette) {
        palette.saturationStops[0] = .3f;
        palette.saturationStops[1] = .5f;
        palette.saturationStops[2] = .7f;
    }


}
