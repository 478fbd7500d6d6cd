/*
 * Adds nothing to Section; title and listener pass straight to its constructor.
 */
package com.lorvono.landroids.acts.support;

public class DefaultSection extends Section {
    public DefaultSection(String title, Function0<Unit> listener) {
        super(title, listener);
    }


}
