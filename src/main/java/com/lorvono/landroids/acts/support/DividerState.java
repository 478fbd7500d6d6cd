/*
 * A mutable holder for optional first and last divider drawables, leading and trailing draw flags,
 * and an ordered list of untyped items.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.drawable.Drawable;

import java.util.LinkedList;

public class DividerState {

	public static class DividerItem {
		public Object value;
	}

	public Drawable firstDivider = null;
	public Drawable lastDivider = null;

	public boolean drawLeading = false;
	public boolean drawTrailing = false;

	public final LinkedList<DividerItem> items = new LinkedList<>();
}
