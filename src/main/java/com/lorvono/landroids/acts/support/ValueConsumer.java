/*
 * Single-method callback that takes one value of type S and returns nothing.
 */
package com.lorvono.landroids.acts.support;

public interface ValueConsumer<S> {
   void accept(S obj);
}
