package com.lorvono.landroids.acts.support;

/** The owner of a store that a DelegateProvider hands out. */
public interface StoreOwner {
}
