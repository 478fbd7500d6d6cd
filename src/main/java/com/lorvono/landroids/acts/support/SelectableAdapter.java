/*
 * Tracks which adapter positions are selected and keeps each item view's activated state in line
 * with that set. Positions live in a synchronized sorted set. SelectableViewHolder2 holders that
 * are recyclable when bound are kept in selectedHolders until recycled, so selection changes can
 * refresh them directly instead of rebinding. Subclasses decide through canSelect which positions
 * may be selected, and selectionMode 1 makes each toggle clear all other selections first.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class SelectableAdapter extends RecyclerView.Adapter {

    /**
     * The TreeSet keeps positions ascending so clearSelections can merge runs; the synchronized
     * wrapper matters because clearSelections locks on this set while iterating it.
     */
    public final Set<Integer> selectedPositions;
    /**
     * Recyclable SelectableViewHolder2 instances that are currently bound: each is added on bind
     * and removed on recycle.
     */
    public final Set<SelectableViewHolder2> selectedHolders;
    public int selectionMode;
    public boolean multiSelect = false;
    public Logger selectionLogger;
    public RecyclerView recyclerView;
    public LayoutInfo layoutHelper;
    public TouchHelper touchHelper;

    {
        // The trace tag is set once and shared by all instances, while each adapter creates its
        // own logger here before the constructor body runs.
        if (SelectionTrace.TAG == null) SelectionTrace.TAG = StringDecryptor.decrypt("");
        selectionLogger = new Logger(SelectionTrace.TAG);
        selectionLogger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public SelectableAdapter() {
        selectedPositions = Collections.synchronizedSet(new TreeSet<>());
        selectedHolders = new HashSet<>();
        selectionMode = 0;
        touchHelper = new TouchHelper();
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        if (holder instanceof SelectableViewHolder2) {
            boolean removed = selectedHolders.remove(holder);
            selectionLogger.verbose(StringDecryptor.decrypt(""), selectedHolders.size(),
                    holder.getClass().getSimpleName(), holder, removed);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof SelectableViewHolder2) {
            SelectableViewHolder2 h = ((SelectableViewHolder2) holder);
            // Activated state is always taken from selectedPositions for the bound position, so a
            // reused view drops the previous item's selection.
            h.getVisibleView().setActivated(selectedPositions.contains(position));
            h.getVisibleView().isActivated();
            if (h.isRecyclable()) {
                selectedHolders.add(h);
                selectionLogger.verbose(StringDecryptor.decrypt(""), selectedHolders.size(),
                        holder.getClass().getSimpleName(), holder);
            } else {
                selectionLogger.verbose(StringDecryptor.decrypt(""), holder.isRecyclable(),
                        holder.getClass().getSimpleName(), holder);
            }
        } else {
            holder.itemView.setActivated(selectedPositions.contains(position));
        }
    }

    /**
     * Built lazily: it is the layout manager itself when that implements LayoutInfo, otherwise a
     * RecyclerPositionHelper. It stays null while no layout manager is set and is retried on the
     * next call. recyclerView must already be assigned.
     */
    public LayoutInfo getLayoutHelper() {
        if (layoutHelper == null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LayoutInfo) {
                layoutHelper = (LayoutInfo) lm;
            } else if (lm != null) {
                layoutHelper = new RecyclerPositionHelper(recyclerView);
            }
        }
        return layoutHelper;
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public abstract boolean canSelect(int position);

    public final boolean addSelection(int position) {
        // canSelect runs first, so a disallowed position is never added; the result is also false
        // when the position was already selected.
        return canSelect(position) && selectedPositions.add(position);
    }

    public final boolean removeSelection(int position) {
        return selectedPositions.remove(position);
    }


    /**
     * Negative positions are ignored. In mode 1 the set is cleared before the check, so tapping
     * the one selected item finds it unselected and adds it again.
     */
    public void toggleSelection(int position) {
        if (position < 0) {
            return;
        }
        if (selectionMode == 1)
            clearSelections();
        boolean selected = selectedPositions.contains(position);
        if (selected) {
            removeSelection(position);
        } else {
            addSelection(position);
        }
        selectionLogger.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt(selected ? "" : ""), position, selectedPositions);
    }


    /**
     * Moves a selection between two positions only when exactly one of them is selected. The
     * receiving position must still pass canSelect, so moving onto an unselectable position just
     * drops the selection.
     */
    public void moveSelection(int from, int to) {
        if (selectedPositions.contains(from) && !selectedPositions.contains(to)) {
            removeSelection(from);
            addSelection(to);
        } else if (!selectedPositions.contains(from) && selectedPositions.contains(to)) {
            removeSelection(to);
            addSelection(from);
        }
    }

    /**
     * Empties the set while walking it in ascending order and merges consecutive positions into
     * start and count ranges. Example: {0,1,2,5,6} calls notifyRangeChanged(0,3) when 5 arrives
     * and (5,2) after the loop. A first position above zero first produces a call with count 0,
     * which does nothing.
     */
    public void clearSelections() {
        synchronized (selectedPositions) {
            selectionLogger.debug(StringDecryptor.decrypt(""), selectedPositions);
            int start = 0, end = 0;
            int lastPosition;
            Iterator<Integer> iterator = selectedPositions.iterator();
            // Collapse consecutive positions into ranges before notifying
            while (iterator.hasNext()) {
                lastPosition = iterator.next();
                iterator.remove();
                if (start + end == lastPosition) end++;
                else {
                    notifyRangeChanged(start, end);
                    start = lastPosition;
                    end = 1;
                }
            }
            notifyRangeChanged(start, end);
        }
    }

    /**
     * When any holder is tracked, every tracked holder is refreshed in place, whether or not it
     * lies in the range, and no change is notified. notifyItemRangeChanged with the SELECTION
     * payload runs only when none are tracked.
     */
    public final void notifyRangeChanged(int start, int count) {
        if (count > 0) {
            for (SelectableViewHolder2 holder : selectedHolders) holder.refreshSelection();
            if (selectedHolders.isEmpty())
                notifyItemRangeChanged(start, count, SelectionPayload.SELECTION);
        }
    }
}
