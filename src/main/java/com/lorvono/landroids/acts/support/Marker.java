/*
 * A generic interface with type parameter R and no methods, so implementing it adds only the type
 * itself.
 */
package com.lorvono.landroids.acts.support;

public interface Marker<R> {

}
