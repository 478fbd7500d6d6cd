/*
 * Single-method interface that maps one Item to an Item.
 */
package com.lorvono.landroids.acts.support;

public interface Converter {
	Item convert(Item item);
}
