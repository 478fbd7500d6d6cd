/*
 * Reads a map into a status code, which defaults to -1, and an optional list of entry maps. Each
 * entry map becomes an AdConfig stored in a SparseArray under its count value.
 */
package com.lorvono.landroids.acts.support;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SparseConfig {
    public static final String TAG = Strings.decrypt("");

    public int statusCode;
    public SparseArray<AdConfig> entries;

    public SparseConfig(Map<String, ?> map) {
        Strings.decrypt("");
        statusCode = Base64Codec.LineSplitter.getInt(map,
                -1, Strings.decrypt(""));
        List<Map<String, ?>> list = Base64Codec.LineSplitter.getList(map,
                null, Strings.decrypt(""));
        // A missing or empty list leaves entries null rather than an empty array.
        if (list != null && list.size() > 0) {
            SparseArray<AdConfig> sparseArray = new SparseArray<>();
            Iterator<Map<String, ?>> it = list.iterator();
            while (it.hasNext()) {
                Map<String, ?> next = it.next();
                new StringBuilder(Strings.decrypt("")).append(next).toString();
                AdConfig adConfig = new AdConfig(next);
                // SparseArray.put replaces any existing value, so when two entries share a count,
                // the later one wins. For example, counts 1, 3, 1 leave two entries, and key 1
                // holds the third AdConfig.
                sparseArray.put(adConfig.count, adConfig);
                new StringBuilder(Strings.decrypt("")).append(adConfig).toString();
            }
            this.entries = sparseArray;
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decrypt(""));
        DoneParamBuilder.appendField(sb, this.statusCode, "");
        sb.append(this.entries);
        sb.append(Strings.decrypt(""));
        return sb.toString();
    }
}
