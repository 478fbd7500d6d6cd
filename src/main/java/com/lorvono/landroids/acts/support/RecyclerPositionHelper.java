package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerPositionHelper implements LayoutInfo {
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    public RecyclerPositionHelper(RecyclerView view) {
        RecyclerView.LayoutManager currentLayoutManager = view.getLayoutManager();
        layoutManager = currentLayoutManager;
        recyclerView = view;
    }

    @Override
    public int getMarginStart() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) m).ⳋ;
        } else if (m instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) m).㣈;
        } else {
            return 1;
        }
    }

    @Override
    public int getPadding() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof GridLayoutManager) {
            return ((GridLayoutManager) m).㑋;
        } else if (m instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) m).ⳋ;
        } else {
            return 1;
        }
    }

    public RecyclerPositionHelper(RecyclerView.LayoutManager m) {
        layoutManager = m;
    }

    @Override
    public int getMarginTop() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) m;
            int min = manager.䊬(null)[0];
            for (int i = 1; i < getPadding(); i++) {
                int position = manager.䊬(null)[i];
                if (position < min) {
                    min = position;
                }
            }
            return min;
        } else {
            return ((LinearLayoutManager) m).Ђ();
        }
    }

    @Override
    public int getMarginEnd() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) m;
            int max = manager.Ⲽ(null)[0];
            for (int i = 1; i < getPadding(); i++) {
                int position = manager.Ⲽ(null)[i];
                if (position > max) {
                    max = position;
                }
            }
            return max;
        } else {
            return ((LinearLayoutManager) m).ṋ();
        }
    }

    @Override
    public int getMarginBottom() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) m;
            int max = manager.ኌ(null)[0];
            for (int i = 1; i < getPadding(); i++) {
                int position = manager.ኌ(null)[i];
                if (position > max) {
                    max = position;
                }
            }
            return max;
        } else {
            return ((LinearLayoutManager) m).ẞ();
        }
    }

    public final RecyclerView.LayoutManager currentLayoutManager() {
        return recyclerView != null ? recyclerView.getLayoutManager() : layoutManager;
    }
}
