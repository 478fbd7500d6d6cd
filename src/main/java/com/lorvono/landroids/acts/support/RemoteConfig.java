/*
 * Builds a config record from a loosely typed map: label, tag list, url and version are each read
 * through Base64Codec.LineSplitter helpers with null or 0 as defaults, and toString joins label,
 * tags and url back into text.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoteConfig {
    public String label;
    public List<String> tags;
    public String url;
    public int version;

    public RemoteConfig(Map<String, ?> map) {
        label = Base64Codec.LineSplitter.getString(map, null, StringDecryptor.decrypt(""));
        List<String> stringList = Base64Codec.LineSplitter.getStringList(map, null, StringDecryptor.decrypt(""));
        // When the list is missing or empty, tags stays null rather than becoming an empty list.
        if (stringList != null && stringList.size() > 0) {
            tags = new ArrayList<>(stringList.size());
            for (String str : stringList) {
                // A tag equal to the decrypted marker is swapped for the app label from
                // PermissionUtil.getAppLabel(); other tags are kept in order.
                if (StringDecryptor.decrypt("").equals(str)) {
                    str = PermissionUtil.getAppLabel();
                }
                tags.add(str);
            }
        }
        url = Base64Codec.LineSplitter.getString(map, null, StringDecryptor.decrypt(""));
        int i = Base64Codec.LineSplitter.getInt(map, 0, StringDecryptor.decrypt(""));
        // Negative versions are clamped, e.g. -3 becomes 0.
        version = i >= 0 ? i : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        DoneParamBuilder.appendField(sb, label, "");
        // Tags are appended through List.toString, so a null list shows as "null".
        sb.append(tags);
        sb.append(StringDecryptor.decrypt(""));
        return DoneParamBuilder.appendFieldToString(sb, url, "");
    }
}
