/*
 * Holds a titled, tagged item with a visibility flag, an index, a priority and an id list, ordered
 * by priority from highest down, and renders its fields as text.
 */
package com.lorvono.landroids.acts.support;

import androidx.annotation.NonNull;

import java.util.List;

public class PrioritizedItem implements Comparable {
	public String title;
	public boolean visible;
	public String tag;
	public int priority ;
	public List<Integer> ids;
	public int index = -1;

	/**
	 * Subtracting this priority from the other's puts higher priorities first: this 5 against 2
	 * gives -3, so this sorts ahead; a non-PrioritizedItem argument fails the cast.
	 */
	@Override
	public int compareTo(@NonNull Object o){
		PrioritizedItem second = (PrioritizedItem) o;
		return second.priority - this.priority;
	}

	@NonNull
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(StringDecryptor.decrypt(""));
		sb.append(this.title);
		sb.append('\'');
		sb.append(StringDecryptor.decrypt(""));
		StringFormatter.appendInt(sb, this.index, "");

		sb.append(this.visible);
		sb.append(StringDecryptor.decrypt(""));
		StringFormatter.appendString(sb, this.tag, "");
		StringFormatter.appendInt(sb, this.priority, "");
		// Only the count of ids is written, or a fixed text when ids is null.
		sb.append(this.ids == null ? StringDecryptor.decrypt("") : this.ids.size())
				.append('}');
		return sb.toString();
	}

}
