/*
 * Static helpers that append values and text to a caller's StringBuilder, build messages, combine
 * hash codes, check pairs of named arguments for null, set done-page descriptions and read menu
 * item ids. Many methods just delegate to one base method (append, buildErrorMessage, combineHash,
 * checkArgs, build, getItemId), so a change to a base method reaches all the names that call it.
 * The builder passed in is changed in place, and the String-returning variants also turn it into
 * the final text. Nothing is kept between calls.
 */
package com.lorvono.landroids.acts.support;

import android.view.MenuItem;

import com.oh.app.mmodxules.donepage.DonePageUtils;

import java.io.PrintWriter;
import java.util.Map;

/**
 * String-building helpers the Kotlin compiler outlined (toString/hashCode pieces, message builders, parameter
 * checks, menu item ids), under the names the code calls.
 */
public final class StringFormatter {
    private StringFormatter() {}

    // ---- StringBuilder pieces: append the value, then the text that follows it ----

    public static void append(StringBuilder sb, Object value, String text) {
        // The value goes before the text, so append(sb, 5, ", y=") on a builder holding "x="
        // leaves "x=5, y="; StringBuilder renders a null value as "null".
        sb.append(value).append(text);
    }

    public static void appendField(StringBuilder sb, Object value, String text) {
        append(sb, value, text);
    }

    public static void appendInt(StringBuilder sb, int value, String text) {
        sb.append(value).append(text);
    }

    public static void appendLong(StringBuilder sb, long value, String text) {
        sb.append(value).append(text);
    }

    public static void appendLongAndText(StringBuilder sb, long value, String text) {
        sb.append(value).append(text);
    }

    public static void longFieldName(StringBuilder sb, long value, String text) {
        sb.append(value).append(text);
    }

    public static void appendNumber(StringBuilder sb, Object value, String text) {
        append(sb, value, text);
    }

    public static void appendString(StringBuilder sb, Object value, String text) {
        append(sb, value, text);
    }

    public static void fieldName(StringBuilder sb, Object value, String text) {
        append(sb, value, text);
    }

    /**
     * Same order as append, but it also returns the builder's whole content, so it can close a
     * toString: a builder holding "A(x=" with value 1 and text ")" returns "A(x=1)".
     */
    public static String appendValue(StringBuilder sb, Object value, String text) {
        return sb.append(value).append(text).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String text) {
        return sb.append(value).append(text).toString();
    }

    public static String appendNumberToString(StringBuilder sb, Object value, String text) {
        return sb.append(value).append(text).toString();
    }

    // ---- message builders: the text, then the value(s) ----

    public static String appendValue(String text, StringBuilder sb, Object value) {
        // Java picks this overload because the String comes first, and it reverses the order: the
        // text goes first, then the value. A builder holding "n" with text "size: " and value 3
        // returns "nsize: 3".
        return sb.append(text).append(value).toString();
    }

    public static String format(String text, StringBuilder sb, Object value) {
        return sb.append(text).append(value).toString();
    }

    public static String format(String text, StringBuilder sb, Object value, String suffix) {
        return sb.append(text).append(value).append(suffix).toString();
    }

    public static String buildString(String text, StringBuilder sb, Object value, String suffix) {
        return sb.append(text).append(value).append(suffix).toString();
    }

    public static String buildErrorMessage(String text, StringBuilder sb, Throwable error) {
        // The Throwable is added through its toString, which gives its class name and message
        // after the text.
        return sb.append(text).append(error).toString();
    }

    public static String logError(String text, StringBuilder sb, Throwable error) {
        return buildErrorMessage(text, sb, error);
    }

    public static String appendToString(String text, StringBuilder sb) {
        return sb.append(text).toString();
    }

    public static StringBuilder newBuilder(String text) {
        // Each of the four builder factories starts a fresh builder holding text; the
        // StringBuilder constructor throws on a null text.
        return new StringBuilder(text);
    }

    public static StringBuilder buildMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String... parts) {
        // Joins the parts in order with no separator. An empty array yields a string with no
        // characters, and a null part is added as "null".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String formatTemplate(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String format(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String encode(String text) {
        return text;
    }

    /** Puts key to value in the map and hands on the next text (a chained map initialiser). */
    public static String format(String key, Map<String, String> map, String value, String next) {
        // Put replaces any earlier value under the same key, and the method returns next without
        // reading it.
        map.put(key, value);
        return next;
    }

    public static void print(PrintWriter pw, String prefix, String text) {
        // Prints prefix and then text with no line break.
        pw.print(prefix);
        pw.print(text);
    }

    // ---- hashCode pieces ----

    public static int combineHash(Object value, int hash, int multiplier) {
        // A null value counts as 0. A value hashing to 7 with hash 3 and multiplier 31 gives (7 +
        // 3) * 31 = 310. The int product can overflow and wrap around.
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }

    public static int addHashCode(Object value, int hash, int multiplier) {
        return combineHash(value, hash, multiplier);
    }

    public static float lerp(float end, float start, float fraction, float base) {
        // The fraction scales end minus start, and then base is added: end 10, start 2, fraction
        // 0.5 and base 2 give 8 * 0.5 + 2 = 6.
        return (end - start) * fraction + base;
    }

    // ---- parameter checks (name, value, name, value) ----

    public static void checkArgs(String name1, Object value1, String name2, Object value2) {
        // value1 is checked before value2, so when both are null the exception names name1.
        Preconditions.checkNotNullParameter(value1, name1);
        Preconditions.checkNotNullParameter(value2, name2);
    }

    public static void validate(String name1, Object value1, String name2, Object value2) {
        checkArgs(name1, value1, name2, value2);
    }

    public static void requireFields(String name1, Object value1, String name2, Object value2) {
        checkArgs(name1, value1, name2, value2);
    }

    public static void checkFields(String name1, Object value1, String name2, Object value2) {
        checkArgs(name1, value1, name2, value2);
    }

    // ---- loggers (no-ops) ----

    public static void log(String name1, Object value1, String name2, Object value2) {
    }

    public static void format(String name1, String value1, String name2, String value2) {
    }

    // ---- done page text ----

    public static void build(String name, String value, DonePageUtils.DoneParam param, String description) {
        // The check throws before the description is set, so a null value leaves param unchanged;
        // value itself is checked but never stored.
        Preconditions.checkNotNullExpressionValue(value, name);
        param.setDescription(description);
    }

    public static void fill(String name, String value, DonePageUtils.DoneParam param, String description) {
        build(name, value, param, description);
    }

    // ---- menu item ids ----

    public static int getItemId(String name, MenuItem item) {
        // A null item throws with name in the message before getItemId is reached.
        Preconditions.checkNotNullParameter(item, name);
        return item.getItemId();
    }

    public static int getMenuItemId(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int itemId(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int itemIdOf(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int menuItemId(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int extractItemId(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int resolveId(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int resolveItemId(String name, MenuItem item) {
        return getItemId(name, item);
    }

    public static int resolveMenuId(String name, MenuItem item) {
        return getItemId(name, item);
    }
}
