/*
 * A header row whose state starts at 1 (none checked). Each tap toggles between 0 and 1, redraws
 * its ThreeStateView and passes the new value on, and the owner must then change the items itself.
 * State 2 can only come from outside, by writing state before a rebind.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * The "select all" row above a checkable list. state is ThreeStateView's: 0 all checked, 1 none,
 * 2 some. A tap asks for all (0) unless all are checked, then for none (1), through onStateChanged.
 */
public final class SelectAllHeader extends BaseSection<SelectAllHeader.ViewHolder> {

    public final Function1<Integer, Unit> onStateChanged;
    public int state = 1;

    public SelectAllHeader(Function1<Integer, Unit> onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_select_all_header;
    }

    @Override
    public ViewHolder createViewHolder(View view, ItemAdapter<FlexibleItem> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter<FlexibleItem> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.threeStateView.setState(state);
        holder.itemView.setOnClickListener(v -> {
            // From 2 (some checked) a tap goes to 0, the same as from 1.
            state = state == 0 ? 1 : 0;
            holder.threeStateView.setState(state);
            onStateChanged.invoke(state);
        });
    }

    public static final class ViewHolder extends SelectableViewHolder2 {
        public final ThreeStateView threeStateView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            threeStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
