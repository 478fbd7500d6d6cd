/*
 * Holds state for a set of fragments: fragments keyed by their who value, child holders and
 * ResourceCache stores keyed by string, plus lifecycle flags. getInstance obtains a holder through
 * a ViewModelProvider over the given store, using FACTORY. isFragmentRemovable reads stateSaved
 * and stopped, reset sets stateSaved, and removeFragment is skipped once destroyed is set.
 */
package com.lorvono.landroids.acts.support;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Iterator;

public final class FragmentStateHolder extends BaseParamsHolder {
	public static final String TAG = StringDecryptor.decrypt("");

	/**
	 * Ignores the requested class and always returns a new holder with retainInstance true, so the
	 * unchecked cast holds only when T is FragmentStateHolder, as getInstance asks.
	 */
	public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
		@Override @SuppressWarnings("unchecked")
		public <T extends BaseParamsHolder> T create(Class<T> klass) {
			return (T) new FragmentStateHolder(true);
		}
	};

	public static FragmentStateHolder getInstance(ResourceCache store) {
		return new ViewModelProvider(store, FACTORY).get(FragmentStateHolder.class);
	}

	public final HashMap<String, BaseFragment> fragments = new HashMap<>();
	public final HashMap<String, FragmentStateHolder> childNonConfigs = new HashMap<>();
	public final HashMap<String, ResourceCache> viewModelStores = new HashMap<>();

	public final boolean retainInstance;
	public boolean stateSaved = false;
	public boolean stopped = false;
	public boolean destroyed = false;

	public FragmentStateHolder(boolean retainInstance) {
		super();
		this.retainInstance = retainInstance;
	}

	/**
	 * Only the three maps decide equality; the flags and retainInstance are ignored, and hashCode
	 * combines the same maps so the two stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null || getClass() != o.getClass()) {
			return false;
		}
		FragmentStateHolder that = (FragmentStateHolder) o;
		return (this.fragments.equals(that.fragments))
				&& this.childNonConfigs.equals(that.childNonConfigs)
				&& this.viewModelStores.equals(that.viewModelStores);
	}

	@Override
	public int hashCode() {
		int result = fragments.hashCode();
		result = 31 * result + childNonConfigs.hashCode();
		result = 31 * result + viewModelStores.hashCode();
		return result;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder(
				StringDecryptor.decrypt(""))
				.append(Integer.toHexString(System.identityHashCode(this)))
				.append(StringDecryptor.decrypt(""));
		for (Iterator<? extends BaseFragment> iterator = fragments.values().iterator(); iterator.hasNext(); ) {
			stringBuilder.append(iterator.next());
			if (iterator.hasNext()) {
				stringBuilder.append(StringDecryptor.decrypt(""));
			}
		} stringBuilder.append(StringDecryptor.decrypt(""));
		for (Iterator<String> iterator = childNonConfigs.keySet().iterator(); iterator.hasNext(); ) {
			stringBuilder.append(iterator.next());
			if (iterator.hasNext()) {
				stringBuilder.append(StringDecryptor.decrypt(""));
			}
		} stringBuilder.append(StringDecryptor.decrypt(""));
		for (Iterator<String> iterator = viewModelStores.keySet().iterator(); iterator.hasNext(); ) {
			stringBuilder.append(iterator.next());
			if (iterator.hasNext()) {
				stringBuilder.append(StringDecryptor.decrypt(""));
			}
		} stringBuilder.append(')');
		return stringBuilder.toString();
	}

	/**
	 * Marks the state as saved, which for a retaining holder makes tracked fragments removable.
	 */
	@Override
	public void reset() {
		if (FragmentManager.isLoggingEnabled(Log.DEBUG)) {
			// The log message is built but never emitted.
			String message = StringDecryptor.decrypt("") + this;
		} stateSaved = true;
	}

	/**
	 * Untracked fragments are always removable. For tracked ones, a retaining holder allows
	 * removal only after stateSaved, and a non-retaining one only while not stopped;
	 * retainInstance false with stopped true gives false.
	 */
	public boolean isFragmentRemovable(BaseFragment fragment) {
		if (!fragments.containsKey(fragment.who)) {
			return true;
		}
		return this.retainInstance ? stateSaved : !stopped;
	}

	/**
	 * Once destroyed, the map keeps its entries; otherwise the entry under the fragment's who key
	 * is dropped, and an absent key changes nothing.
	 */
	public void removeFragment(BaseFragment fragment) {
		if (destroyed) {
			if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
				StringDecryptor.decrypt("");
			} return;
		} if (fragments.remove(fragment.who) != null && FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
			// The log message is built but never emitted.
			String message = StringDecryptor.decrypt("") + fragment;
		}
	}
}
