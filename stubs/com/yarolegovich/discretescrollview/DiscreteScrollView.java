package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): a horizontal
 * RecyclerView that snaps one item to its centre and tells its listeners which item is current. The current item is
 * the one that the code scrolls to (the first one after a new adapter), shown in the centre. The item transition
 * time and slide-on-fling settings are kept but the snap uses RecyclerView's own scrolling.
 */
public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener<ViewHolder>> onItemChangedListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int currentItem = NO_POSITION;
    // Whether the listeners have heard of the current item since it was set
    private boolean currentItemTold;
    private int itemTransitionTimeMillis = 150;
    private boolean slideOnFling;
    private DiscreteScrollItemTransformer itemTransformer;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new CentringLayoutManager(context));
        addItemDecoration(new CentringRoom());
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItem();
                }
            }
        });
    }

    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    private void setCurrentItem(int position) {
        currentItem = position;
        currentItemTold = false;
    }

    // After each layout: a current item that the listeners have not heard of yet is moved to the centre and named to
    // them; then the items are transformed
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View current = getLayoutManager().findViewByPosition(currentItem);
        if (current != null && !currentItemTold) {
            scrollBy((current.getLeft() + current.getRight() - getWidth()) / 2, 0);
            notifyCurrentItem(current);
        }
        applyItemTransformation();
    }

    // Hands each item its distance from the centre, in item widths, to the transformer
    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(child, (childCentre - centre) / Math.max(1, child.getWidth()));
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        onItemChangedListeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        onItemChangedListeners.remove(listener);
    }

    // Once a scroll has come to rest, the item nearest to the centre is the current one
    private void notifyCurrentItem() {
        View snapView = snapHelper.findSnapView(getLayoutManager());
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position != NO_POSITION && (position != currentItem || !currentItemTold)) {
            setCurrentItem(position);
            notifyCurrentItem(snapView);
        }
    }

    private void notifyCurrentItem(View current) {
        currentItemTold = true;
        ViewHolder holder = getChildViewHolder(current);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    // Scrolling to a position makes it the current item, which the next layout or the smooth scroll centres
    private final class CentringLayoutManager extends LinearLayoutManager {
        CentringLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void scrollToPosition(int position) {
            setCurrentItem(position);
            super.scrollToPosition(position);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView view, State state, int position) {
            setCurrentItem(position);
            LinearSmoothScroller scroller = new LinearSmoothScroller(view.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return (boxStart + boxEnd - viewStart - viewEnd) / 2;
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    // Room before the first item and after the last one, so that each item can stand in the centre
    private static final class CentringRoom extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int width = view.getLayoutParams().width;
            if (width < 0) {
                view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.AT_MOST));
                width = view.getMeasuredWidth();
            }
            int room = Math.max(0, (parent.getWidth() - width) / 2);
            int position = parent.getChildAdapterPosition(view);
            outRect.set(position == 0 ? room : 0, 0, position == state.getItemCount() - 1 ? room : 0, 0);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
