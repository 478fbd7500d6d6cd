/*
 * Supplies a new iterator over the stored iterable on each call and takes no arguments, hence
 * arity 0.
 */
package com.lorvono.landroids.acts.support;

public final class IteratorSupplier extends Lambda implements Function0 {
    public final Iterable source;

    public IteratorSupplier(Iterable source) {
        super(0);
        this.source = source;
    }

    @Override
    public Object invoke() {
        return this.source.iterator();
    }
}
