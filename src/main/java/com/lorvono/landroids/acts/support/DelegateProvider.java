/*
 * Exposes the StoreOwner that an implementer hands out as its delegate.
 */
package com.lorvono.landroids.acts.support;

public interface DelegateProvider {


    StoreOwner getDelegate();
}
