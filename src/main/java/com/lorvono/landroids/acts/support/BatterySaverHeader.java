/*
 * Models one collapsible header row in a RecyclerView list of advice items, holding its title,
 * expanded flag and the child items it owns. bindViewHolder fills a HeaderViewHolder from that
 * state and derives a tri-state checkbox from how many children are checked. The two static click
 * handlers then change either the holder's views or the children's isChecked flags. After a
 * checkbox click every child carries the same flag and onSelectionChanged is invoked, and
 * getSelectedTitles later reads those flags back out.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BatterySaverHeader extends BaseSection implements ExpandableParent {
    public final Context context;
    public final String title;
    /**
     * Called with no arguments after a header checkbox click has rewritten every child's isChecked
     * flag.
     */
    public final Function0<Unit> onSelectionChanged;
    /**
     * Starts empty and is returned as-is by getChildren, so items added through that list are the
     * ones counted in bindViewHolder and reset by onCheckboxClick.
     */
    public final List<BatterySaverAdviceItem> children;
    public boolean expanded;
    /**
     * Read only in onArrowClick, where the bottom line is shown just when this is true and the
     * header is collapsed.
     */
    public boolean showBottomLine;

    public BatterySaverHeader(Context context, String title, Function0<Unit> onSelectionChanged) {
        super();
        Preconditions.checkNotNullParameter(context, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(title, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(onSelectionChanged, Strings.decrypt(""));
        this.context = context;
        this.title = title;
        this.onSelectionChanged = onSelectionChanged;
        this.children = new ArrayList();
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        Preconditions.checkNotNullParameter(viewHolder, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(list, Strings.decrypt(""));
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.titleView.setText(this.title);
        if (this.expanded) {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }
        ThreeStateView threeStateView = headerViewHolder.threeStateView;
        Iterator<BatterySaverAdviceItem> it = this.children.iterator();
        int checkedCount = 0;
        while (it.hasNext()) {
            if (((BatterySaverAdviceItem) it.next()).isChecked) {
                checkedCount++;
            }
        }
        // State 1 when no child is checked, 0 when all are, 2 otherwise; with 5 children and 2
        // checked the state is 2, and an empty list gives 1 because the zero test runs first.
        threeStateView.setState(checkedCount == 0 ? 1 : checkedCount == this.children.size() ? 0 : 2);
        // Listeners are reassigned on every bind so they capture this header and the holder now
        // showing it; a click anywhere else on the row goes to onArrowClick.
        headerViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClick(headerViewHolder, this, view));
        headerViewHolder.itemView.setOnClickListener(view -> onArrowClick(headerViewHolder, this, view));
        // The line starts hidden on each bind; in this class only onArrowClick can make it
        // visible.
        headerViewHolder.bottomLine.setVisibility(View.INVISIBLE);
    }

    public static void onArrowClick(HeaderViewHolder headerViewHolder, BatterySaverHeader batterySaverHeader, View view) {
        Preconditions.checkNotNullParameter(headerViewHolder, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(batterySaverHeader, Strings.decrypt(""));
        // expanded is read only after toggleItem returns, so the arrow and bottom line follow the
        // value it holds at that point rather than the value seen at bind time.
        headerViewHolder.toggleItem();
        if (batterySaverHeader.expanded) {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }
        if (!batterySaverHeader.showBottomLine || batterySaverHeader.expanded) {
            headerViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            headerViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public static void onCheckboxClick(HeaderViewHolder headerViewHolder, BatterySaverHeader batterySaverHeader, View view) {
        Preconditions.checkNotNullParameter(headerViewHolder, Strings.decrypt(""));
        Preconditions.checkNotNullParameter(batterySaverHeader, Strings.decrypt(""));
        // State 0, which bind sets when all children are checked, turns every child off; state 1
        // or 2 turns every child on, so a header with 3 of 5 checked ends with all 5 checked.
        boolean checked = headerViewHolder.threeStateView.getState() != 0;
        Iterator<BatterySaverAdviceItem> it = batterySaverHeader.children.iterator();
        while (it.hasNext()) {
            it.next().isChecked = checked;
        }
        // The children are updated before this callback runs, so a listener that calls
        // getSelectedTitles sees the new selection.
        batterySaverHeader.onSelectionChanged.invoke();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, Strings.decrypt(""));
        return new HeaderViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity, so two headers with the same title and children are still
        // distinct.
        return this == obj;
    }

    /**
     * Collects the iconName of each checked child in list order, not any title field; an empty
     * list means no child is checked or there are no children.
     */
    public final ArrayList<String> getSelectedTitles() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (BatterySaverAdviceItem batterySaverAdviceItem : this.children) {
            if (batterySaverAdviceItem.isChecked) {
                arrayList.add(batterySaverAdviceItem.iconName);
            }
        }
        return arrayList;
    }

    @Override
    public List<BatterySaverAdviceItem> getChildren() {
        return this.children;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_battery_saver_header;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int hashCode() {
        // Combines context, title, expanded, children and onSelectionChanged with a multiply-by-31
        // chain, so the result changes whenever expanded or the children list changes.
        int i = this.context.hashCode() * 31;
        int i2 = (this.title.hashCode() + i) * 31;
        int i3 = (Boolean.hashCode(this.expanded) + i2) * 31;
        int i4 = (this.children.hashCode() + i3) * 31;
        return this.onSelectionChanged.hashCode() + i4;
    }

    /**
     * Inner class, so each holder is tied to the header that created it; it caches the five child
     * views looked up once in its constructor.
     */
    public final class HeaderViewHolder extends SelectableViewHolder {
        public final TextView titleView;
        public final AppCompatImageView arrowView;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView threeStateView;
        public final View bottomLine;

        public HeaderViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNullParameter(BatterySaverHeader.this, Strings.decrypt(""));
            Preconditions.checkNotNullParameter(view, Strings.decrypt(""));

            // Each lookup is null-checked before its cast, so a layout missing one of these ids
            // fails when the holder is built rather than at bind time.
            View findViewById = view.findViewById(R.id.type_title);
            Preconditions.checkNotNullExpressionValue(findViewById, Strings.decrypt(""));
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById2, Strings.decrypt(""));
            this.arrowView = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById3, Strings.decrypt(""));
            this.checkboxContainer = (FrameLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById4, Strings.decrypt(""));
            this.threeStateView = (ThreeStateView) findViewById4;
            View findViewById5 = view.findViewById(R.id.bottom_line);
            Preconditions.checkNotNullExpressionValue(findViewById5, Strings.decrypt(""));
            this.bottomLine = findViewById5;
        }

    }

}
