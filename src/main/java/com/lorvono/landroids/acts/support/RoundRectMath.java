/*
 * Static formulas for the padding a shadowed round rect needs: the shadow size, scaled by 1.5
 * vertically, plus an optional share of the corner radius.
 */
package com.lorvono.landroids.acts.support;

/** CardView's padding for a shadowed round rect (RoundRectDrawableWithShadow). */
public final class RoundRectMath {
    public static final double COS_45 = Math.cos(Math.toRadians(45));
    public static final float SHADOW_MULTIPLIER = 1.5f;

    private RoundRectMath() {}

    public static float calculateVerticalPadding(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // (1 − cos45°) ≈ 0.293 times the radius is how far a rounded corner pulls in from the
            // square corner. With radius 8 and shadow 2, this gives 3 + 2.34 = 5.34 vertically and
            // 2 + 2.34 = 4.34 horizontally; without it, 3 and 2.
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    public static float calculateHorizontalPadding(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
