/*
 * A View subclass that carries a public icon drawable, label text and integer padding.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class LabeledIconView extends View {
	public Drawable icon;
	public CharSequence label;
	public int padding;

	public LabeledIconView(Context context) {
		super(context);
	}
}
