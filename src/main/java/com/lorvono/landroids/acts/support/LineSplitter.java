package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.util.TypedValue;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Helper bag (Kotlin file facade under a renamed name): dp conversion, file extensions, collections. */
public final class LineSplitter {
    public static final LineSplitter INSTANCE = new LineSplitter();

    private LineSplitter() {}

    public final float dpToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    /** kotlin.io File.extension: the part of the name after the last dot, or "". */
    public static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @SafeVarargs
    public static <T> Set<T> asSet(T... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return Arrays.asList(items);
    }
}
