/*
 * Cloneable holder for a rounded rectangle's corner radius, shadow size bounds and horizontal
 * padding.
 */
package com.lorvono.landroids.acts.support;

public class RoundRectState extends ConstantStateBase implements Cloneable {
    public float cornerRadius;
    public float maxShadowSize;
    public float minShadowSize;
    public float shadowSize;
    public float paddingHorizontal;
}
