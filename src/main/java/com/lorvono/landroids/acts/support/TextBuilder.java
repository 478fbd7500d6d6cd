/*
 * Wraps a java.lang.StringBuilder and forwards each append method to it, handing one value per
 * call. Each method returns this wrapper so calls can be chained, and toString gives the text
 * built so far.
 */
package com.lorvono.landroids.acts.support;

/** libGDX's StringBuilder: builds text from chars, numbers and strings. */
public class TextBuilder {
    public final StringBuilder builder;

    public TextBuilder(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public TextBuilder append(char value) {
        builder.append(value);
        return this;
    }

    /**
     * A null value is appended as the four letters "null", as StringBuilder.append(Object) does.
     */
    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    public TextBuilder appendChar(char value) {
        builder.append(value);
        return this;
    }

    public TextBuilder appendNumber(int value) {
        builder.append(value);
        return this;
    }

    public TextBuilder appendText(String value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
