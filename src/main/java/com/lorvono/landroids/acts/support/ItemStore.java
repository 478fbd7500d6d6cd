/*
 * Builds ConfigSnapshot objects from a list of maps inside the section of ConfigLoader's config
 * map found under KEY. That section is copied into the static cache on first call and reused
 * afterwards, so later config changes are not seen while cache stays set.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemStore {

	public static final String KEY = StringDecryptor.decrypt("");

	public static List<ConfigSnapshot> loadItems() {
		List<ConfigSnapshot> itemSimpleEntityList = new ArrayList<>();
		if (cache ==  null) {
			@SuppressWarnings("ConstantConditions") Map<String,?> map = MapUtils.getMap(ConfigLoader.getInstance().configMap, new HashMap<>(), KEY);
			cache = new HashMap<>(map);
		}
		@SuppressWarnings("ConstantConditions") List<Map<String, ?>>  maps = ArrayUtils.SpanUtils.getList(cache, null, StringDecryptor.decrypt(""));
		// An absent or empty list yields an empty result, not null.
		if (maps !=null && maps.size() > 0) {
			for(Map<String, ?>  map : maps) {
				itemSimpleEntityList.add(new ConfigSnapshot(map));
			}
		}
		return itemSimpleEntityList;
	}

	public static Map<String, ?> cache;
}
