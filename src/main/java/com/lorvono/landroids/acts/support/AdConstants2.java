/*
 * Holds a shared default key and a static ad configuration map.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class AdConstants2 {



    public static final String defaultKey = StringDecryptor.decrypt("");

    public static Map<String,?> adConfigs;

}
