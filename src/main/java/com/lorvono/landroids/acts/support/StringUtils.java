/*
 * Forwards string tests, search, replace, trim and split to kotlin.text.StringsKt after resolving
 * default arguments from the mask. A set bit replaces the passed argument with its default: false
 * for ignoreCase, 0 for startIndex and limit. Which bit stands for which argument differs per
 * method, so check each method's mask test before changing a caller.
 */
package com.lorvono.landroids.acts.support;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's StringsKt "$default" functions: the last int is the mask of arguments left at their default
 * (bit 1 = the first optional argument, bit 2 = the second, ...); the work is done by kotlin.text.StringsKt.
 */
public final class StringUtils {
    private StringUtils() {}

    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask) {
        // Bit 2 marks ignoreCase as defaulted, so mask 2 forces a case-sensitive test even when
        // ignoreCase is true; with mask 0 the flag is used as passed.
        return StringsKt.startsWith(str, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean hasPrefix(String str, String prefix, boolean ignoreCase, int mask) {
        return startsWith(str, prefix, ignoreCase, mask);
    }

    public static boolean isPrefixedBy(String str, String prefix, boolean ignoreCase, int mask) {
        return startsWith(str, prefix, ignoreCase, mask);
    }

    public static boolean matchesName(String str, String prefix, boolean ignoreCase, int mask) {
        return startsWith(str, prefix, ignoreCase, mask);
    }

    public static boolean ensureSuffix(String str, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(str, suffix, ignoreCase);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean contains(CharSequence str, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(str, other, (mask & 2) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence str, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 sets startIndex to 0 and bit 4 sets ignoreCase to false, so startIndex 5 with mask
        // 6 searches from 0, case-sensitively.
        return StringsKt.indexOf(str, other, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // Here bit 4, not bit 2, sets ignoreCase to false, so mask 2 leaves the passed flag in
        // effect.
        return StringsKt.replace(str, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static CharSequence trim(CharSequence str) {
        return StringsKt.trim(str);
    }

    public static List<String> split(CharSequence str, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // Bit 4 turns limit into 0, which StringsKt.split treats as no limit; bit 2 sets
        // ignoreCase to false.
        return StringsKt.split(str, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    public static List<String> split(CharSequence str, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(str, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }
}
