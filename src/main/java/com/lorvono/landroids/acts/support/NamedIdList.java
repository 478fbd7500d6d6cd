/*
 * Groups integer ids under one name, with a memory size; the constructor seeds the list with one
 * id.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;

public class NamedIdList {
	public String name;
	public long memorySize;
	public List<Integer> ids = new ArrayList<>();

	public NamedIdList(String name, int id) {
		this.name = name;
		this.ids.add(id);
	}
}
