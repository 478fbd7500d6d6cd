/*
 * A screen that lists the package names supplied by AppIconLoader2.INSTANCE that are not yet on
 * the shared BoostSettings.ignoreList, and lets the user tick some and add them. onCreate filters
 * the names, wraps each remaining one in an AddIgnoreItem kept in items, and shows them through an
 * ItemAdapter in a RecyclerView. The add button runs addCheckedToIgnoreList, which adds each
 * selected package to ignoreList, saves the list and closes the screen. items is the state shared
 * by the adapter, the button handler and onDestroy, which marks every item detached.
 */
package com.oh.app.mmodxules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AddIgnoreItem;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BoostSettings;
import com.lorvono.landroids.acts.support.GridDividerDecoration;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BoostAddToIgnoreListActivity extends BaseActivity
{
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_to_boost_ignore_list);
        StatusBarHelper from = StatusBarHelper.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ((ViewGroup) this.findViewById(R.id.root_view))
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar) findViewById(R.id.toolbar));
        Iterable packageNames = AppIconLoader2.INSTANCE.getPackageNames();
        java.util.Collection destination = new ArrayList();
        
        // Only offer packages that are not ignored yet
        String pkg;
        // Example: if the names are a, b and c and ignoreList holds b, destination ends as [a, c],
        // keeping the source order.
        for (Object packageName : packageNames)
        {
            pkg = (String) packageName;
            if (!BoostSettings.ignoreList.contains(pkg))
            {
                destination.add(pkg);
            }
        }
        
        Iterator iterator = ((List) destination).iterator();
        while (iterator.hasNext())
        {
            String packageName = (String) iterator.next();
            // items is filled before the adapter is built, so the adapter starts with the full
            // filtered list.
            this.items.add(new AddIgnoreItem(this, packageName));
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<AddIgnoreItem> currentAdapter = this.adapter;
        if (currentAdapter == null)
        {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        
        recyclerView.setAdapter(currentAdapter);
        recyclerView.addItemDecoration(new GridDividerDecoration());
        // The handler reads items when the button is clicked, so it sees whatever the user has
        // ticked by then.
        this.findViewById(R.id.add_button)
                .setOnClickListener((view) -> addCheckedToIgnoreList(this, view));
    }
    
    public static final void addCheckedToIgnoreList(BoostAddToIgnoreListActivity activity, View view)
    {
        // Works in two passes: it first collects the selected items, then adds their packages.
        // With the second and third of three items ticked, those two names are added; with nothing
        // ticked, the unchanged list is still saved and the screen still closes.
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Iterable<AddIgnoreItem> allItems = activity.items;
        java.util.Collection destination = new ArrayList();
        
        Iterator<AddIgnoreItem> iterator = allItems.iterator();
        while (iterator.hasNext())
        {
            AddIgnoreItem candidate = iterator.next();
            if (candidate.selected)
            {
                destination.add(candidate);
            }
        }
        
        Iterator checkedIterator = ((List) destination).iterator();
        while (checkedIterator.hasNext())
        {
            AddIgnoreItem checked = (AddIgnoreItem) checkedIterator.next();
            BoostSettings.ignoreList.add(checked.packageName);
        }
        
        // One save after all the additions covers every new entry; BoostIgnoreListActivity
        // rebuilds its rows from ignoreList in onRestart when the user returns.
        BoostSettings.INSTANCE.saveIgnoreList(BoostSettings.ignoreList);
        activity.finish();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each item is flagged detached after the base teardown; the items themselves stay in the
        // list.
        Iterator<AddIgnoreItem> iterator = this.items.iterator();
        
        while (iterator.hasNext())
        {
            AddIgnoreItem item = iterator.next();
            item.detached = true;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home button closes the screen, and the event is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            this.finish();
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Created with the activity and filled only in onCreate; the adapter and the add-button
     * handler both read this same list.
     */
    public final List<AddIgnoreItem> items = new ArrayList<>();
    /**
     * Assigned in onCreate, before the list view receives it.
     */
    public ItemAdapter<AddIgnoreItem> adapter;
}
