/*
 * Static helpers for Kotlin int progressions and for clamping ints and floats; each throws
 * IllegalArgumentException on a non-positive step or on reversed bounds.
 */
package com.lorvono.landroids.acts.support;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class RangeUtils {
    /**
     * Keeps the source's first, last and direction and replaces only the step size; e.g. 10 downTo
     * 1 (step -1) with step 3 gives first 10, last 1, step -3.
     */
    public static final IntProgression withStep(IntProgression progression, int step) {
        Preconditions.checkNotNull(progression, StringDecryptor.decrypt(""));
        boolean positive = step > 0;
        Integer boxedStep = Integer.valueOf(step);
        Preconditions.checkNotNull(boxedStep, StringDecryptor.decrypt(""));
        if (!positive) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + boxedStep + '.');
        } else {
            int first = progression.getFirst();
            int last = progression.getLast();
            byte direction;
            if (progression.getStep() > 0) {
                direction = 1;
            } else {
                direction = -1;
            }

            return new IntProgression(first, last, direction * step);
        }
    }

    public static final IntRange untilRange(int from, int to) {
        // The upper bound is exclusive, e.g. untilRange(0, 3) gives 0..2; at Integer.MIN_VALUE, to
        // - 1 would wrap around, so the empty range is returned instead.
        if (to <= Integer.MIN_VALUE) {
            IntRange.Companion companion = IntRange.Companion;
            return companion.getEMPTY();
        } else {
            return new IntRange(from, to - 1);
        }
    }

    public static final IntProgression downTo(int from, int to) {
        return new IntProgression(from, to, -1);
    }

    public static final int coerceInInt(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + min + '.');
        } else {
            // e.g. coerceInInt(15, 0, 10) gives 10 and coerceInInt(-2, 0, 10) gives 0.
            return value < min ? min : (value > max ? max : value);
        }
    }

    public static final float coerceInFloat(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + max + StringDecryptor.decrypt("") + min + '.');
        } else {
            // NaN fails both comparisons, so a NaN value comes back unchanged.
            return value < min ? min : (value > max ? max : value);
        }
    }
}
