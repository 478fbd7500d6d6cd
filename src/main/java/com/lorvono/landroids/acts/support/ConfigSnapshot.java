/*
 * Copies one settings map into typed public fields: each field is looked up through
 * ArrayUtils.SpanUtils with its own default, and a list of numbers becomes integer indices.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigSnapshot {
    public int count;
    public int rank = -1;
    public String label;
    public String hint;
    public int offset;
    public List<Integer> indices;

    public ConfigSnapshot(Map<String, ?> snapshot) {
        this.count = ArrayUtils.SpanUtils.getInt(snapshot, 0, StringDecryptor.decrypt(""));
        ArrayUtils.SpanUtils.getInt(snapshot, 0, StringDecryptor.decrypt(""));
        this.label = ArrayUtils.SpanUtils.getString(snapshot, null, StringDecryptor.decrypt(""));
        this.hint = ArrayUtils.SpanUtils.getString(snapshot, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        this.offset = ArrayUtils.SpanUtils.getInt(snapshot, 0, StringDecryptor.decrypt(""));
        // The lookup default of -1 is the same as the field initializer.
        this.rank = ArrayUtils.SpanUtils.getInt(snapshot, -1, StringDecryptor.decrypt(""));

        List<Integer> indices = new ArrayList<>();

        // Only Double entries are kept, truncated toward zero (3.7 becomes 3), and other types are
        // skipped. When the list lookup returns null, indices stays null rather than empty.
        List<?> matches = ArrayUtils.SpanUtils.getList(snapshot, null, StringDecryptor.decrypt(""));
        if(matches != null){
            for (Object value : matches) {
                if (value instanceof Double) {
                    indices.add((int) (double) (Double) value);
                }
            }

            this.indices = indices;
        }

    }
}
