/*
 * Holds a name, type and value read from a map, and renders all three into one string through the
 * shared formatter helpers.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class ConfigValues {
    public String name;
    public String type;
    public String value;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt(""));
        StringFormatter.append(builder, name, "");
        StringFormatter.append(builder, type, "");
        return StringFormatter.appendAndBuild(builder, value, "");
    }

    /**
     * Each of the three fields is filled by its own lookup in the given map through the same
     * helper, with null as the second argument.
     */
    public ConfigValues(Map<String, ?> obj) {
        name = Utils.SpanUtils.getValue(obj, null, StringDecryptor.decrypt(""));
        type = Utils.SpanUtils.getValue(obj, null, StringDecryptor.decrypt(""));
        value = Utils.SpanUtils.getValue(obj, null, StringDecryptor.decrypt(""));
    }
}
