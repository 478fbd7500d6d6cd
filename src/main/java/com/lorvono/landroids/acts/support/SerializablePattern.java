/*
 * Wraps a regex compiled once from the given string; matches tests a whole character sequence
 * against it, and toString gives back the pattern's source text.
 */
package com.lorvono.landroids.acts.support;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializablePattern implements Serializable {
    public final Pattern pattern;

    public SerializablePattern(String str) {
        Preconditions.checkNotNullParameter(str, Strings.decrypt(""));
        Pattern compile = Pattern.compile(str);
        Preconditions.checkNotNullExpressionValue(compile, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(compile, Strings.decrypt(""));
        this.pattern = compile;
    }

    public final boolean matches(CharSequence charSequence) {
        Preconditions.checkNotNullParameter(charSequence, Strings.decrypt(""));
        // Uses matches, not find, so the entire input must fit: a pattern of only digits rejects
        // text with a trailing letter.
        return this.pattern.matcher(charSequence).matches();
    }

    public final String toString() {
        String pattern = this.pattern.toString();
        Preconditions.checkNotNullExpressionValue(pattern, Strings.decrypt(""));
        return pattern;
    }
}
