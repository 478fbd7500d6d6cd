/*
 * Inflates a tab layout into itself and shows either a custom BaseIconView or a plain image picked
 * from two drawable ids, with the title colour following the selection. The three image and
 * selection setters each store their value and call updateViews, so they can be called in any
 * order. setTabIconView does not refresh, so a newly set custom icon takes its selection state at
 * the next of those setter calls.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

/** A main-screen tab: an icon (path icon or a selected/unselected drawable pair) above a title. */
public final class TabItemView extends LinearLayout {
    public final FrameLayout iconContainer;
    public final ImageView iconImageView;
    public final TextView titleLabel;
    public BaseIconView tabIconView;
    public int selectImage;
    public int unselectImage;
    public boolean userSelected;

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // The mask marks defaulted arguments: bit 2 makes attrs null and bit 4 makes defStyleAttr
        // 0, so mask 6 builds the view with (context, null, 0).
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.main_tab_item_view, this, true);
        iconContainer = findViewById(R.id.icon_container);
        iconImageView = findViewById(R.id.icon_image_view);
        titleLabel = findViewById(R.id.title_label);
    }

    public final void setTabIconView(BaseIconView iconView) {
        tabIconView = iconView;
        // The image view is hidden so that the added custom icon fills the container on its own.
        iconImageView.setVisibility(View.GONE);
        iconContainer.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setTitle(String title) {
        titleLabel.setText(title);
    }

    public final void setSelectImage(int resId) {
        selectImage = resId;
        updateViews();
    }

    public final void setUnselectImage(int resId) {
        unselectImage = resId;
        updateViews();
    }

    public final void setUserSelected(boolean selected) {
        userSelected = selected;
        updateViews();
    }

    public final void updateViews() {
        if (tabIconView != null) {
            tabIconView.setIconSelected(userSelected);
        } else {
            int resId = userSelected ? selectImage : unselectImage;
            // A zero id means no drawable was set, so the current image is kept rather than
            // cleared.
            if (resId != 0) {
                iconImageView.setImageResource(resId);
            }
        }
        titleLabel.setTextColor(ContextCompat.getColor(getContext(), userSelected ? R.color.primary_green : R.color.main_tab_unselected));
    }
}
