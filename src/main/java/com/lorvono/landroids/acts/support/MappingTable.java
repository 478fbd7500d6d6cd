/*
 * Builds a static string-to-string table from StringDecryptor.decrypt and StringFormatter.format
 * results once, during class initialization, and answers lookups against it. The static block
 * first fills five HashSet instances with decrypted strings, then fills the map with two put
 * calls. lookup is the read path: it screens out null and empty tags, then does a plain map read.
 */
package com.lorvono.landroids.acts.support;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;

public class MappingTable {
    /**
     * Filled by the static initializer below; JVM class initialization completes before lookup can
     * run, so lookup reads the finished map.
     */
    public static final HashMap<String, String> mappings;

    static {
        // Each double-brace block declares an anonymous HashSet subclass whose instance
        // initializer runs the add calls in order while the object is constructed.
        new HashSet<String>() {{
            // This block makes seventeen add calls, but a HashSet keeps one copy of equal strings,
            // so the set may end up smaller. If any decrypt call in this static block throws,
            // class initialization fails: the first use gets ExceptionInInitializerError, later
            // uses get NoClassDefFoundError, and mappings is never assigned.
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
        }};

        // Twelve add calls, run in order during construction like the set above.
        new HashSet<String>() {
            {
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
            }
        };

        // Sixteen add calls, run in order during construction.
        new HashSet<String>() {
            {
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
            }
        };

        // Sixteen add calls, run in order during construction.
        new HashSet<String>() {
            {
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
            }
        };

        // Eighteen add calls, run in order during construction.
        new HashSet<String>() {
            {
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
                add(StringDecryptor.decrypt(""));
            }
        };

        // The put calls run inside the anonymous HashMap subclass's instance initializer, so this
        // inside the block is the map being built, not MappingTable.
        mappings = new HashMap<String, String>() {{
            // Java evaluates arguments left to right and finishes each inner call before the outer
            // one. The innermost decrypt therefore runs first, and each format result becomes the
            // third argument of the enclosing format. The outermost result is the key, and the
            // decrypt that supplies the value runs only after the whole key is built. Every format
            // call receives the map itself, which holds no entries yet at this point.
            put(StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this,
                    StringFormatter.format("", this, StringDecryptor.decrypt(""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""),
                    ""), ""), ""), ""), ""), ""), ""), ""), StringDecryptor.decrypt(""));

            // HashMap.put replaces the value under an equal key, so if this key matches the one
            // built above, that entry is overwritten rather than added.
            put("", StringDecryptor.decrypt(""));
        }};
    }

    /**
     * 查找对应的映射值
     *
     * @param tag key
     * @return 映射值，key 为空时返回 null
     */
    public static String lookup(String tag) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both cases return
        // null before the map is read.
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        // HashMap.get also returns null for a tag that is not a key, so the result alone does not
        // tell an unknown tag from an empty one.
        return mappings.get(tag);
    }
}
