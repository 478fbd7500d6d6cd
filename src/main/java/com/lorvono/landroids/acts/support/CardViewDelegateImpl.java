/*
 * Changes a card's corner radius by writing into its RoundRectDrawable background, then recomputes
 * the padding the card keeps for the shadow. getRadius and getShadowSize read the same drawable
 * fields that setRadius writes. Every accessor assumes the card background is a RoundRectDrawable.
 */
package com.lorvono.landroids.acts.support;

public class CardViewDelegateImpl implements CardViewDelegate {
    public final RoundRectDrawable getCardDrawable(CardViewRef cardRef) {
        return (RoundRectDrawable) cardRef.getCardBackground();
    }

    public float getRadius(CardViewRef ref) {
        return this.getCardDrawable(ref).cornerRadius;
    }

    public float getShadowSize(CardViewRef ref) {
        return this.getCardDrawable(ref).shadowSize;
    }

    public void setRadius(CardViewRef ref, float radius) {
        RoundRectDrawable drawable = this.getCardDrawable(ref);
        CardViewRef card = ref;
        boolean useCompatPadding = card.getUseCompatPadding();
        boolean preventCornerOverlap = card.getPreventCornerOverlap();
        // The fields are copied, padding recomputed and a redraw requested only when the radius or
        // either flag changed, so repeated calls with equal values skip invalidation.
        if (radius != drawable.cornerRadius || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.cornerRadius = radius;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updatePadding(null);
            drawable.invalidateSelf();
        }

        // Without compat padding no shadow inset is kept at all.
        if (!card.getUseCompatPadding()) {
            card.setShadowPadding(0, 0, 0, 0);
        } else {
            float cornerRadius = this.getCardDrawable(ref).cornerRadius;
            float shadowSize = this.getCardDrawable(ref).shadowSize;
            // Both insets are rounded up, so a fractional value such as 3.2 keeps 4 pixels, and
            // each is applied to both opposite sides.
            int horizontalPadding = (int) Math.ceil(RoundRectMath.calculateHorizontalPadding(cornerRadius, shadowSize, card.getPreventCornerOverlap()));
            int verticalPadding = (int) Math.ceil(RoundRectMath.calculateVerticalPadding(cornerRadius, shadowSize, card.getPreventCornerOverlap()));
            card.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }
}
