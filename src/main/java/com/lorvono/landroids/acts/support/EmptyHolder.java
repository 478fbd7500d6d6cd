/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorvono.landroids.acts.support;

public final class EmptyHolder {
}
