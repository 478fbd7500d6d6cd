/*
 * Holds a required name, returned by toString, plus public mutable label, detail, angle, offset
 * and weight fields that callers set directly.
 */
package com.lorvono.landroids.acts.support;

public class NamedItem {
    public int angleStart;
    public String label;
    public float angleSweep;
    public float offset;
    public String detail;
    public float weight;
    public final String name;
    public NamedItem(String subtitle) {
        // A null name is rejected at construction, so name and toString never yield null.
        if (subtitle == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.name = subtitle;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
