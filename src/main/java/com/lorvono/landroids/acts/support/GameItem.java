/*
 * One row of the launchable-app list. Binding fills in the icon and the label, falls back to the
 * package name when the label lookup gives null, and sets the check state. A tap on the checkbox
 * copies the box's state into the item and saves it through GameListManager.setGameAdded, which
 * adds or removes the package from the stored game list.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

/** A launchable app in the "add games" list; checking it adds the app to Game Boost. */
public final class GameItem extends BaseSection<GameItem.GameViewHolder> {
    public final String packageName;
    /**
     * Kept in the item rather than the view holder, so the state survives when the holder is
     * recycled for another row.
     */
    public boolean checked;

    public GameItem(String packageName, boolean checked) {
        this.packageName = packageName;
        this.checked = checked;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_boost_add_game;
    }

    @Override
    public GameViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new GameViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, GameViewHolder holder, int position, List payloads) {
        holder.iconView.setImageDrawable(AppIconLoader2.INSTANCE.getAppIcon(packageName));
        String label = AppIconLoader2.INSTANCE.getAppLabel(packageName);
        holder.nameLabel.setText(label == null ? packageName : label);
        holder.checkBox.setChecked(checked);
        // A new listener is set on every bind. It replaces the one left over from whatever row
        // this holder showed before, so a tap reports this item's package.
        holder.checkBox.setOnClickListener(view -> {
            // The box's state is read back rather than flipped here, so the item and the view
            // agree.
            checked = holder.checkBox.checked;
            GameListManager.setGameAdded(packageName, checked);
        });
    }

    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final CheckBoxLargeView checkBox;

        public GameViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.game_icon_view);
            nameLabel = view.findViewById(R.id.game_name_label);
            checkBox = view.findViewById(R.id.game_checkbox);
        }
    }
}
