/*
 * Screen that shows the virus ignore list in a RecyclerView, or an empty-state text when there are
 * no entries. onCreate sets up the transparent status bar, top padding and toolbar. It then looks
 * at the size of items to choose between the empty text and a RecyclerView backed by an adapter
 * over that list.
 */
package com.oh.app.mmodxules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.GridDividerDecoration;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class VirusIgnoreListActivity extends HostActivity {
    /**
     * Created in onCreate only when items is non-empty, and stays null otherwise.
     */
    public ItemAdapter<BaseSection<?>> adapter;
    /**
     * Passed to the ItemAdapter. Its size at onCreate time decides between the empty text and the
     * list.
     */
    public final List<BaseSection<?>> items = new ArrayList();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_virus_ignore_list);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        View emptyTextView = findViewById(R.id.empty_text);
        // With no items the empty text is shown and setup stops before the adapter or RecyclerView
        // is touched, which leaves adapter null.
        if (this.items.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Rows are stacked vertically by a smooth-scrolling linear layout manager and separated by
        // GridDividerDecoration.
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<BaseSection<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            recyclerView.addItemDecoration(new GridDividerDecoration());
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar Up arrow finishes the screen; the item still goes to the superclass, whose
        // result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
