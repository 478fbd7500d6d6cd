/*
 * Declares no methods, so implementing it adds a type and no behaviour.
 */
package com.lorvono.landroids.acts.support;

public interface CallMarker {

}
