/*
 * Adds nothing to BaseStateHelper and inherits all of its behaviour unchanged.
 */
package com.lorvono.landroids.acts.support;

public class ViewStateHelper extends BaseStateHelper {
}
