/*
 * Keeps one flat list, items, that is both the data and the display order: an expanded parent has
 * its children inserted right after it, so RecyclerView positions are indexes into this list.
 * getItemViewType records the first item seen for each view type, and onCreateViewHolder later
 * asks that item to inflate its layout and build the holder. Bind, attach, detach and recycle
 * events are handed to the item at the holder's position. expand and collapse edit the list in
 * place with range notifications, while updateDataSet and refresh rebuild it and redraw
 * everything.
 */
package com.lorvono.landroids.acts.support;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's copy of FlexibleAdapter (eu.davidea.flexibleadapter.FlexibleAdapter): the items create and bind
 * their own view holders (FlexibleItem), the layout of an item is its view type, expanded parents
 * (ExpandableParent) show their children right below them, and selection comes from SelectableAdapter.
 */
public class ItemAdapter<T extends FlexibleItem> extends SelectableAdapter {

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface SwipeListener {
        void onItemCleared(RecyclerView.ViewHolder holder, int position);

        void onItemSwiped(int position, int direction);
    }

    /**
     * The flat display list; children of expanded parents sit inside it, so it can be longer than
     * the list of top-level items.
     */
    public final List<T> items = new ArrayList<>();
    /**
     * Maps each view type to a sample item. onCreateViewHolder depends on getItemViewType having
     * already run for that type, which RecyclerView does before creating a holder.
     */
    public final SparseArray<T> typeInstances = new SparseArray<>();
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;
    public SwipeListener swipeListener;
    public SwipeAnimator swipeAnimator;
    public DragHelper dragHelper;
    public boolean stickyHeaders;

    /**
     * The given list is copied, so later changes to it do not reach the adapter; the listeners
     * object may implement any of the three listener interfaces.
     */
    public ItemAdapter(List<? extends T> items, Object listeners) {
        super();
        if (items != null) {
            this.items.addAll(items);
            expandInitial(this.items);
        }
        if (listeners != null) {
            addListener(listeners);
        }
    }

    public ItemAdapter<T> addListener(Object listener) {
        // The three checks are independent, so one object implementing several interfaces fills
        // every matching slot, and a later call replaces an earlier listener of the same kind.
        if (listener instanceof OnItemClickListener) {
            clickListener = (OnItemClickListener) listener;
        }
        if (listener instanceof OnItemLongClickListener) {
            longClickListener = (OnItemLongClickListener) listener;
        }
        if (listener instanceof SwipeListener) {
            swipeListener = (SwipeListener) listener;
        }
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        addListener(listener);
    }

    public void setStickyHeaders(boolean sticky) {
        this.stickyHeaders = sticky;
    }

    // Children of parents that start expanded go right below their parent
    private void expandInitial(List<T> list) {
        // removeAll first drops any copy of the children already in the list, so each child
        // appears once, right after its parent. For example, [A expanded with children b and c, b,
        // c, D] becomes [A, b, c, D]. The size is read on each turn, so inserted children are
        // visited too.
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (item instanceof ExpandableParent && ((ExpandableParent) item).isExpanded()) {
                List<T> children = childrenOf(item);
                list.removeAll(children);
                list.addAll(i + 1, children);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<T> childrenOf(T item) {
        // A parent that returns null children is treated as having none, so expand and collapse
        // return 0 for it.
        List<T> children = ((ExpandableParent) item).getChildren();
        return children == null ? Collections.<T>emptyList() : children;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // recyclerView is kept for prepareSwipe, which attaches the drag helper to it; it is null
        // while the adapter is detached.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    // Replaces the items; the animate flag only chose the animation in the library
    public void updateDataSet(List<? extends T> newItems, boolean animate) {
        // Copying first keeps the call valid when newItems is this adapter's own list or a view of
        // it, such as getCurrentItems(), because items is cleared next.
        List<T> copy = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        expandInitial(items);
        // Selections are cleared because the old positions no longer match the new list.
        selectedPositions.clear();
        // A full redraw is always sent; no per-item change is worked out.
        notifyDataSetChanged();
    }

    public void update(List<? extends T> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void updateItems(List<? extends T> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    // Lays the current top-level items out again (expanded parents with their children) and redraws
    public void refresh() {
        List<T> topLevel = new ArrayList<>();
        for (T item : items) {
            // Children are dropped so expandInitial can reinsert them after their expanded
            // parents, one copy each. For example, [A, b, c] with A expanded keeps [A], then lays
            // out [A, b, c] again.
            if (!isChild(item)) {
                topLevel.add(item);
            }
        }
        updateDataSet(topLevel, false);
    }

    public void initialize() {
        refresh();
    }

    private boolean isChild(T item) {
        // Scans every item for each call, so refresh does a number of getChildren().contains
        // checks that grows with the square of the item count.
        for (T other : items) {
            if (other != item && other instanceof ExpandableParent
                    && ((ExpandableParent) other).getChildren() != null
                    && ((ExpandableParent) other).getChildren().contains(item)) {
                return true;
            }
        }
        return false;
    }

    // The parent at position, or null when the item there is not a parent (a header takes a full row)
    public ExpandableParent getItemAt(int position) {
        T item = getItem(position);
        return item instanceof ExpandableParent ? (ExpandableParent) item : null;
    }

    public List<T> getCurrentItems() {
        return Collections.unmodifiableList(items);
    }

    public T getItem(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), give null instead of
        // throwing; the attach, detach and recycle callbacks below rely on this.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int indexOf(T item) {
        // Matching uses equals through List.indexOf; a null item gives -1 without a search.
        return item == null ? -1 : items.indexOf(item);
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    public boolean isEnabled(int position) {
        T item = getItem(position);
        return item != null && item.isEnabled();
    }

    @Override
    public boolean canSelect(int position) {
        T item = getItem(position);
        return item != null && item.isSelectable();
    }

    public void removeItem(int position) {
        if (!isValidPosition(position)) {
            return;
        }
        T item = items.get(position);
        // An expanded parent is collapsed first so its children leave the list too; collapse sends
        // its own range removal before the parent itself is removed, while the parent's position
        // is still valid.
        if (item instanceof ExpandableParent && ((ExpandableParent) item).isExpanded()) {
            collapse(position, false);
        }
        items.remove(position);
        removeSelection(position);
        notifyItemRemoved(position);
    }

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof ExpandableParent && ((ExpandableParent) item).isExpanded();
    }

    // Shows the children of the parent at position right below it; returns how many were shown
    public int expand(int position, boolean expandAll, boolean init, boolean notifyParent) {
        T item = getItem(position);
        // A non-parent, or a parent that is already expanded, gives 0 and changes nothing;
        // expandAll and init are not read.
        if (!(item instanceof ExpandableParent) || ((ExpandableParent) item).isExpanded()) {
            return 0;
        }
        List<T> children = childrenOf(item);
        ((ExpandableParent) item).setExpanded(true);
        // Children go in at position+1, and the inserted-range notification matches them exactly.
        // For example, expanding position 2 with three children fills positions 3 to 5 and shifts
        // every later item down by 3.
        items.addAll(position + 1, children);
        notifyItemRangeInserted(position + 1, children.size());
        if (notifyParent) {
            notifyItemChanged(position);
        }
        return children.size();
    }

    // Hides the children of the parent at position; returns how many were hidden
    public int collapse(int position, boolean notifyParent) {
        T item = getItem(position);
        if (!(item instanceof ExpandableParent) || !((ExpandableParent) item).isExpanded()) {
            return 0;
        }
        List<T> children = childrenOf(item);
        int count = 0;
        // Each child is found with indexOf and removed only if it lies after the parent; a child
        // missing from the list is skipped and not counted. A nested expanded child is collapsed
        // first, so its own children are removed too.
        for (T child : children) {
            int index = items.indexOf(child);
            if (index > position) {
                if (isExpanded(index)) {
                    collapse(index, false);
                }
                items.remove(index);
                removeSelection(index);
                count++;
            }
        }
        ((ExpandableParent) item).setExpanded(false);
        if (count > 0) {
            // The single range notification relies on the removed children having been contiguous
            // right after the parent, which is how expand places them; nothing is sent when none
            // were removed.
            notifyItemRangeRemoved(position + 1, count);
        }
        if (notifyParent) {
            notifyItemChanged(position);
        }
        return count;
    }

    // Sets up the drag helper the first time a handle drag starts
    public void prepareSwipe() {
        // Both helpers are created lazily and only once. The drag helper is made only while a
        // RecyclerView is attached, so a call before attachment creates just the animator.
        if (swipeAnimator == null) {
            swipeAnimator = new SwipeAnimator();
        }
        if (dragHelper == null && recyclerView != null) {
            dragHelper = new DragHelper(new DragHelper.Callback());
            dragHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        int type = item.getItemViewType();
        // Only the first item seen per type is kept; later items of the same type share its layout
        // and createViewHolder.
        if (typeInstances.get(type) == null) {
            typeInstances.put(type, item);
        }
        return type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T item = typeInstances.get(viewType);
        if (item == null) {
            // Reached only if a holder is requested for a type that getItemViewType never
            // returned.
            throw new IllegalStateException("No item for view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        return (RecyclerView.ViewHolder) item.createViewHolder(view, (ItemAdapter) this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards an empty payload list, so items always receive a non-null list.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof WrappedViewHolder) {
            ((WrappedViewHolder) holder).lastKnownPosition = position;
        }
        T item = getItem(position);
        if (item != null) {
            // The row's enabled state is set from the item before the item binds, so the item's
            // own bind can still change it.
            holder.itemView.setEnabled(item.isEnabled());
            item.bindViewHolder((ItemAdapter) this, holder, position, payloads);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The position may be NO_POSITION, in which case getItem returns null and the item is not
        // told.
        int position = holder.getBindingAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            item.onViewAttached((ItemAdapter) this, holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            item.onViewDetached((ItemAdapter) this, holder, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // super runs first; a holder whose item is already gone from the adapter has no position,
        // so no item is told of the recycle.
        int position = holder.getBindingAdapterPosition();
        T item = getItem(position);
        if (item != null) {
            item.onViewRecycled((ItemAdapter) this, holder, position);
        }
    }
}
