/*
 * Static helpers that callers route small steps through. Each string helper passes its prefix or
 * suffix through StringDecryptor.decrypt before joining it with the value, and the check helpers
 * hand an expression text through the same call to Preconditions. The rest wrap DoneParamHelper,
 * menu item ids, a hash step and animator setup. No method keeps state, so calls can come in any
 * order.
 */
package com.lorvono.landroids.acts.support;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.MenuItem;

import com.oh.app.mmodxules.donepage.DonePageUtils;

/**
 * Small Kotlin-compiled helpers that the callers share: string building with a hidden suffix, null checks on a
 * value, done-page description, menu item ids, data-class hash steps and delayed animators.
 */
public final class DoneParamBuilder {
    private DoneParamBuilder() {
    }

    // Sets the done-page description after checking the value
    public static void build(String expression, String description, DonePageUtils.DoneParam param, String value) {
        // DoneParamHelper checks description for null but writes value into the parameter, so the
        // two may differ.
        DoneParamHelper.applyDesc(expression, description, param, value);
    }

    /**
     * Does exactly what the four-string build does.
     */
    public static void prepare(String expression, String description, DonePageUtils.DoneParam param, String value) {
        DoneParamHelper.applyDesc(expression, description, param, value);
    }

    // Checks that an expression's value is not null
    public static void build(String expression, Object value, String unused, Object sameValue) {
        // Only value is checked; unused and sameValue are ignored. Java picks this overload over
        // the DoneParam one when the third argument is a String.
        Preconditions.checkNotNullExpressionValue(value, StringDecryptor.decrypt(expression));
    }

    public static String build(String suffix, StringBuilder sb) {
        // Appends to the caller's builder, so sb still holds the suffix after the returned string
        // is made.
        return sb.append(StringDecryptor.decrypt(suffix)).toString();
    }

    public static String build(String prefix, String value, String suffix) {
        return StringDecryptor.decrypt(prefix) + value + StringDecryptor.decrypt(suffix);
    }

    public static StringBuilder createBuilder(String prefix) {
        return new StringBuilder(StringDecryptor.decrypt(prefix));
    }

    public static StringBuilder append(StringBuilder sb, Object value, String suffix) {
        // This and the next four append methods do the same thing and differ only in the value's
        // type; each returns the same builder for chaining.
        return sb.append(value).append(StringDecryptor.decrypt(suffix));
    }

    public static StringBuilder appendField(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(StringDecryptor.decrypt(suffix));
    }

    public static StringBuilder appendInt(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(StringDecryptor.decrypt(suffix));
    }

    public static StringBuilder appendLong(StringBuilder sb, long value, String suffix) {
        return sb.append(value).append(StringDecryptor.decrypt(suffix));
    }

    public static StringBuilder appendTo(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(StringDecryptor.decrypt(suffix));
    }

    public static String appendFieldToString(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(StringDecryptor.decrypt(suffix)).toString();
    }

    public static String buildString(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(StringDecryptor.decrypt(suffix)).toString();
    }

    public static String formatString(String prefix, StringBuilder sb, String value) {
        // The prefix goes before the value here, unlike the append helpers, which add text after
        // it.
        return sb.append(StringDecryptor.decrypt(prefix)).append(value).toString();
    }

    public static String formatInt(String prefix, StringBuilder sb, int value) {
        return sb.append(StringDecryptor.decrypt(prefix)).append(value).toString();
    }

    public static String sanitize(String value) {
        // A null string comes back as the four letters "null", not as null.
        return String.valueOf(value);
    }

    public static String appendAndBuild(String suffix, String value) {
        // A null value is joined as "null", so the result is never null; combine behaves the same.
        return value + StringDecryptor.decrypt(suffix);
    }

    public static String backupName(String path) {
        return String.valueOf(path);
    }

    public static String combine(String suffix, String value) {
        return value + StringDecryptor.decrypt(suffix);
    }

    // One step of a data class hashCode: (value's hash + hash so far) * multiplier
    public static int mixHash(Object value, int hash, int multiplier) {
        // A null value counts as hash 0; e.g. value "a" (hash 97), hash 1 and multiplier 31 give
        // (97 + 1) * 31 = 3038.
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }

    public static int getMenuItemId(String expression, MenuItem item) {
        // Throws when item is null, before its id is read.
        Preconditions.checkNotNullParameter(item, StringDecryptor.decrypt(expression));
        return item.getItemId();
    }

    public static int getItemId(String expression, MenuItem item) {
        return getMenuItemId(expression, item);
    }

    public static ValueAnimator createAnimator(float[] values, TimeInterpolator interpolator, long startDelay,
                                               long duration) {
        // The animator is configured but not started.
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
