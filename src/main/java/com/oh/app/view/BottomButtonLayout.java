/*
 * A FrameLayout that inflates common_bottom_button_layout and switches its FlashButton and shadow
 * view between an enabled and a disabled look. The constructor binds both child views and then
 * applies the state, which starts disabled because positive defaults to false; setPositive stores
 * a new state and applies it again.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.common.R;

import java.util.LinkedHashMap;

public final class BottomButtonLayout extends FrameLayout {
    public FlashButton flashButton;
    public boolean positive;
    public View shadowView;

    public BottomButtonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new LinkedHashMap();
        // Inflated with attachToRoot true, so the children are added to this layout and the
        // returned view is this layout itself, which is why the lookups below go through it.
        View layout = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        View flashButtonView = layout.findViewById(R.id.flash_button);
        Preconditions.checkNotNullExpressionValue(flashButtonView, StringDecryptor.decrypt(""));
        setFlashButton((FlashButton) flashButtonView);
        View shadow = layout.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(shadow, StringDecryptor.decrypt(""));
        this.shadowView = shadow;
        // Must come after both children are bound, since refreshButtonState throws if flashButton
        // or shadowView is still null.
        refreshButtonState();
    }

    /**
     * Positive gives white text on the green background, clickable, flashing, with the shadow
     * shown; otherwise the gray background with black_36_transparent text, not clickable, flashing
     * flag cleared, and the shadow set to GONE so it takes no space.
     */
    public final void refreshButtonState() {
        if (positive) {
            getFlashButton().setTextColor(PermissionChecker2.getColor(getContext(), R.color.white_color));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            getFlashButton().setClickable(true);
            getFlashButton().startFlash();
            View view = shadowView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return;
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            getFlashButton().setTextColor(PermissionChecker2.getColor(getContext(), R.color.black_36_transparent));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            getFlashButton().setClickable(false);
            getFlashButton().flashing = false;
            View view2 = shadowView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
        }
    }

    /**
     * Throws through Preconditions if called before the constructor has set the button, rather
     * than returning null.
     */
    public final FlashButton getFlashButton() {
        FlashButton flashButton2 = flashButton;
        if (flashButton2 != null) {
            return flashButton2;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    public final void setFlashButton(FlashButton flashButton2) {
        Preconditions.checkNotNullParameter(flashButton2, StringDecryptor.decrypt(""));
        flashButton = flashButton2;
    }

    /**
     * Applies at once; calling it with the current value still runs refreshButtonState again,
     * which calls startFlash again when true.
     */
    public final void setPositive(boolean z) {
        positive = z;
        refreshButtonState();
    }
}
