/*
 * Exposes one shared instance, built by create(), which returns a new DefaultComponentFactory.
 */
package com.lorvono.landroids.acts.support;

public interface DayFormatter {
    DayFormatter INSTANCE = create();

    static DayFormatter create() {
        Strings.decrypt("BQ==");
        return new DefaultComponentFactory();
    }
}
