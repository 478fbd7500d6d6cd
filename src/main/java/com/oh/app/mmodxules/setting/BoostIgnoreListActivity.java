/*
 * Shows the packages on the shared BoostSettings.ignoreList, lets the user remove them one at a
 * time, and opens BoostAddToIgnoreListActivity to add more. Each row is an IgnoreItem given the
 * onItemRemoved callback built in the constructor. That callback removes the package from
 * ignoreList, saves the list, drops the row from items and pushes the list back into the adapter,
 * showing the empty-state text once nothing is left. onCreate builds the rows and the adapter only
 * when ignoreList is not empty. onRestart rebuilds items from ignoreList and creates the adapter
 * if onCreate skipped it, so additions made on the add screen appear on return.
 */
package com.oh.app.mmodxules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BoostSettings;
import com.lorvono.landroids.acts.support.Function2;
import com.lorvono.landroids.acts.support.GridDividerDecoration;
import com.lorvono.landroids.acts.support.IgnoreItem;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.LambdaBase;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class BoostIgnoreListActivity extends BaseActivity
{
    
    public BoostIgnoreListActivity()
    {
        super();
        // items and onItemRemoved exist from construction, before onCreate creates any row that
        // needs them.
        this.items = new ArrayList<>();
        // Removes a package from the ignore list and refreshes the list view
        final class ItemRemovedCallback extends LambdaBase implements Function2
        {
            
            ItemRemovedCallback()
            {
                // Passes 2 to LambdaBase, matching the two arguments invoke takes.
                super(2);
            }
            
            @Override
            public Object invoke(Object item, Object pkg)
            {
                IgnoreItem removedItem = (IgnoreItem) item;
                String packageName = (String) pkg;
                Preconditions.checkNotNullParameter(removedItem, StringDecryptor.decrypt(""));
                Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
                // The package leaves the shared list and is saved first, then the row leaves
                // items, then the adapter gets the shortened list, so storage and screen stay in
                // step.
                BoostSettings.ignoreList.remove(packageName);
                BoostSettings.INSTANCE.saveIgnoreList(BoostSettings.ignoreList);
                BoostIgnoreListActivity.this.items.remove(removedItem);
                ItemAdapter<IgnoreItem> currentAdapter = BoostIgnoreListActivity.this.adapter;
                // Rows are created only together with an adapter, in onCreate or onRestart, so by
                // the time a row can be removed the adapter has been assigned.
                Preconditions.checkNotNull(currentAdapter);
                currentAdapter.updateDataSet(BoostIgnoreListActivity.this.items, false);
                // Example: with one package left, removing it brings the size to 0, so the empty
                // text shows and the list is hidden; with two left, only the list refreshes.
                if (BoostIgnoreListActivity.this.items.size() == 0)
                {
                    TextView emptyText = BoostIgnoreListActivity.this.emptyView;
                    if (emptyText == null)
                    {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    
                    emptyText.setVisibility(View.VISIBLE);
                    ViewGroup listView = BoostIgnoreListActivity.this.recyclerView;
                    if (listView == null)
                    {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    
                    listView.setVisibility(View.GONE);
                }
                
                // Returns Unit.INSTANCE as the Function2 result; callers get no other value back.
                return Unit.INSTANCE;
            }
        }
        this.onItemRemoved = new ItemRemovedCallback();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_phone_boost_ignore_list);
        StatusBarHelper from = StatusBarHelper.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ((ViewGroup) this.findViewById(R.id.root_view))
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
        View found = this.findViewById(R.id.ignore_empty_desc_text_view);
        Preconditions.checkNotNullExpressionValue(found, StringDecryptor.decrypt(""));
        // Both views are looked up once and stored, because the removal callback and onRestart
        // switch between them later.
        this.emptyView = (TextView) found;
        found = this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(found, StringDecryptor.decrypt(""));
        this.recyclerView = (RecyclerView) found;
        // When ignoreList is empty, all list setup is skipped and adapter stays null; neither
        // view's visibility is set here, so the layout decides what shows.
        if (BoostSettings.ignoreList.size() != 0)
        {
            TextView emptyText = this.emptyView;
            if (emptyText == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            emptyText.setVisibility(View.GONE);
            ViewGroup listView = this.recyclerView;
            if (listView == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            listView.setVisibility(View.VISIBLE);
            for (String packageName : BoostSettings.ignoreList)
            {
                // One row per package, in ignoreList iteration order, each sharing the single
                // onItemRemoved callback.
                this.items.add(new IgnoreItem(this, packageName, this.onItemRemoved));
            }
            
            RecyclerView list = this.recyclerView;
            if (list == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            list.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            // The adapter gets the same items list that the removal callback later edits and
            // passes back through updateDataSet.
            this.adapter = new ItemAdapter<>(this.items, null);
            ItemAdapter<IgnoreItem> currentAdapter = this.adapter;
            list = this.recyclerView;
            if (list == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            list.setAdapter(currentAdapter);
            list = this.recyclerView;
            if (list == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            list.addItemDecoration(new GridDividerDecoration());
        }
        
        View addButton = this.findViewById(R.id.add_button);
        // The add button is wired even when the list is empty, since that is the only way to add
        // the first entry.
        addButton.setOnClickListener((view) -> openAddIgnoreList(this, view));
        
    }
    
    public static final void openAddIgnoreList(BoostIgnoreListActivity activity, View view)
    {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        // Opens the add screen without finishing this one; coming back runs onRestart, which picks
        // up the new entries.
        Intent intent = new Intent(activity, BoostAddToIgnoreListActivity.class);
        activity.startActivity(intent);
    }
    
    @Override
    public void onRestart()
    {
        super.onRestart();
        // If the list is empty on restart, nothing is changed and the views keep whatever
        // visibility they had.
        if (BoostSettings.ignoreList.size() != 0)
        {
            TextView emptyText = this.emptyView;
            if (emptyText == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            emptyText.setVisibility(View.GONE);
            ViewGroup listView = this.recyclerView;
            if (listView == null)
            {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            
            listView.setVisibility(View.VISIBLE);
            // Clearing and refilling makes the rows match ignoreList exactly, including entries
            // added on the add screen, with fresh IgnoreItems replacing the old ones.
            this.items.clear();
            for (String packageName : BoostSettings.ignoreList)
            {
                this.items.add(new IgnoreItem(this, packageName, this.onItemRemoved));
            }
            
            // The list may have been empty on create, so the adapter is set up lazily
            if (this.adapter == null)
            {
                this.adapter = new ItemAdapter<>(this.items, null);
                RecyclerView list = this.recyclerView;
                if (list == null)
                {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                    throw null;
                }
                
                list.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                list = this.recyclerView;
                if (list == null)
                {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                    throw null;
                }
                
                list.setAdapter(this.adapter);
            }
            
            ItemAdapter<IgnoreItem> currentAdapter = this.adapter;
            Preconditions.checkNotNull(currentAdapter);
            // Runs on both paths, so an adapter that already existed also receives the rebuilt
            // rows.
            currentAdapter.updateDataSet(this.items, false);
        }
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The toolbar's home button closes the screen, and the event is still passed on to the
            // superclass afterwards.
            this.finish();
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    public ArrayList<IgnoreItem> items;
    /**
     * emptyView and recyclerView stay null until onCreate looks them up, and every use checks them
     * first.
     */
    public TextView emptyView;
    public RecyclerView recyclerView;
    /**
     * Null until the ignore list is found non-empty in onCreate or onRestart.
     */
    public ItemAdapter<IgnoreItem> adapter;
    /**
     * A single callback shared by every row; it removes through the outer activity's fields.
     */
    public final Function2<IgnoreItem, String, Unit> onItemRemoved;
}
