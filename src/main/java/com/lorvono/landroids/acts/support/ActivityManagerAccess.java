/*
 * Supplies a ListenableInvocationHandler with its two reflective handles: a class looked up by
 * name and a non-public field of ActivityManager. After a failed lookup, each method passes the
 * Throwable to StringFormatter and then returns null, so callers must handle null.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import java.lang.reflect.Field;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
public class ActivityManagerAccess extends ListenableInvocationHandler {
	public static final String managerName = Strings.decrypt("");

	@Override
	public Class<?> getTargetClass() {
		try {
			return Class.forName(Strings.decrypt(""));
		} catch (Throwable th) {
			AppLogger logger = AppLogger.INSTANCE;
			StringFormatter.format("", new StringBuilder(), th);
			if (logger == null) {
				throw null;
			}
		}

		return null;
	}

	@Override
	public Field getField() {
		try {
			// getDeclaredField finds only fields declared on ActivityManager itself. setAccessible
			// is needed because the field is not public, and reading or writing it would otherwise
			// throw IllegalAccessException.
			Field field = ActivityManager.class.getDeclaredField(Strings.decrypt(""));
			field.setAccessible(true);
			return field;
		} catch (Throwable th) {
			AppLogger logger = AppLogger.INSTANCE;
			StringFormatter.format("", new StringBuilder(), th);
			if (logger == null) {
				throw null;
			}
		}

		return null;
	}
}
