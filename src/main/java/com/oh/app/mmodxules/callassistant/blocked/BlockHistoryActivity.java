/*
 * Shows the stored blocked-call history grouped into one section per formatted date and lets the
 * user delete chosen entries. onCreate groups BlockListManager's blocked list into DateSection
 * objects, gives an ItemAdapter a copy of that section list, and wires row clicks and the remove
 * button. A click on a BlockedEntry flips its selected flag and refreshes that row, after which
 * updateRemoveButton enables the remove button only while at least one entry is selected.
 * removeSelected takes selected entries out of their sections, drops sections left empty, reloads
 * the adapter, and deletes matching records from the stored BlockedData. Each change to sections
 * must be followed by updateDataSet, since the adapter only ever receives copies of the list.
 */
package com.oh.app.mmodxules.callassistant.blocked;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseSection;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.BlockedEntry;
import com.lorvono.landroids.acts.support.DateSection;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class BlockHistoryActivity extends BaseActivity {

    /**
     * Set in onCreate; every method that reads it treats null as fatal.
     */
    public ItemAdapter<BaseSection<?>> adapter;
    /**
     * Assigned at the end of onCreate; updateRemoveButton fails if it runs before then.
     */
    public Button removeButton;
    /**
     * One entry per distinct formatted date, in the order each date first appears in the blocked
     * list; removeSelected prunes entries that become empty.
     */
    public final ArrayList<DateSection> sections = new ArrayList<>();
    /**
     * The pattern alone sets the grouping: two timestamps share a section exactly when they format
     * to the same string.
     */
    @SuppressLint({"SimpleDateFormat"})
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));

    /**
     * Builds a key of phone number followed by timestamp for each selected entry, for example
     * number 555 at timestamp 1000 gives "5551000". It then rebuilds the list on screen and
     * removes stored records whose own number and timestamp produce an equal key. When nothing is
     * selected the stored data is left untouched.
     */
    public static final void removeSelected(BlockHistoryActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        ArrayList removeNumbers = new ArrayList<>();
        ItemAdapter itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        for (BaseSection section : (List<BaseSection>) itemAdapter.getCurrentItems()) {
            // Only DateSection items are examined; any other adapter item is skipped.
            if (section instanceof DateSection) {
                DateSection dateSection = (DateSection) section;
                // Selected entries are gathered first and removed afterwards, because removing
                // from dateSection.items while the for-each loop walks it would throw
                // ConcurrentModificationException.
                ArrayList<BlockedEntry> selectedEntries = new ArrayList<>();
                for (BlockedEntry entry : dateSection.items) {
                    if (entry.selected) {
                        selectedEntries.add(entry);
                    }
                }
                // The ArrayList copies given to the adapter hold the same DateSection objects as
                // sections, so entries removed here also disappear from sections as long as the
                // adapter returns those objects.
                dateSection.items.removeAll(selectedEntries);
                for (BlockedEntry entry : selectedEntries) {
                    removeNumbers.add(entry.phoneNumber + entry.item.timestamp);
                }
            }
        }
        // Iterator.remove is used because removing through the list during a for-each loop would
        // throw ConcurrentModificationException.
        for (Iterator<DateSection> iterator = activity.sections.iterator(); iterator.hasNext(); ) {
            if (iterator.next().items.isEmpty()) {
                iterator.remove();
            }
        }
        ItemAdapter itemAdapter2 = activity.adapter;
        if (itemAdapter2 == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        // The adapter receives a fresh copy of the pruned section list.
        itemAdapter2.updateDataSet(new ArrayList<BaseSection<?>>(activity.sections), true);
        // The selected entries are gone now, so this normally switches the button back to
        // disabled.
        activity.updateRemoveButton();
        // Drop the removed entries from the stored block history
        if (!removeNumbers.isEmpty()) {
            // When nothing is stored under the key, a new empty BlockedData is returned, and
            // removeIf on it changes nothing.
            KeyValueStore store = KeyValueStore.factory.create(BlockListManager.PREFS_NAME);
            Parcelable parcelable = store.getParcelable(BlockListManager.BLOCKED_KEY, BlockedData.class, new BlockedData());
            Preconditions.checkNotNull(parcelable);
            BlockedData data = (BlockedData) parcelable;
            // An entry is its number and its time
            data.items.removeIf(item -> removeNumbers.contains(item.phoneNumber + item.timestamp));
            // The filtered data is written back under the same key, replacing the old history.
            store.putParcelable(BlockListManager.BLOCKED_KEY, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_call_assistant_block_history);
        StatusBarHelper helper = StatusBarHelper.EMPTY;
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        View rootView = findViewById(R.id.root_view);
        // Keep the content below the transparent status bar
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View listView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(listView, StringDecryptor.decrypt(""));
        RecyclerView recyclerView = (RecyclerView) listView;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // Starts from a copy of sections, which is still empty here; the real data arrives through
        // updateDataSet further down.
        ItemAdapter<BaseSection<?>> itemAdapter = new ItemAdapter<>(new ArrayList<BaseSection<?>>(this.sections), null);
        this.adapter = itemAdapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            recyclerView.setHasFixedSize(true);
            ItemAdapter<BaseSection<?>> itemAdapter2 = this.adapter;
            if (itemAdapter2 != null) {
                // Selection lives on the BlockedEntry objects themselves, and the remove button
                // reads it back from sections.
                itemAdapter2.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View v, int position) {
                        ItemAdapter itemAdapter = BlockHistoryActivity.this.adapter;
                        if (itemAdapter == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        BaseSection itemSection = (BaseSection) itemAdapter.getItem(position);
                        // Clicks on rows that are not a BlockedEntry are consumed without any
                        // change; true is returned either way.
                        if (!(itemSection instanceof BlockedEntry)) {
                            return true;
                        }
                        ((BlockedEntry) itemSection).selected = !((BlockedEntry) itemSection).selected;
                        RecyclerView.Adapter itemAdapter2 = BlockHistoryActivity.this.adapter;
                        if (itemAdapter2 == null) {
                            Preconditions.fail(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        // Refreshes just the clicked row so it can show its new selected state.
                        itemAdapter2.notifyItemRangeChanged(position, 1, null);
                        BlockHistoryActivity.this.updateRemoveButton();
                        return true;
                    }
                });
                // Each blocked item is placed in the section for its date, found by a linear scan,
                // so three items from one day and one from the next give two sections holding
                // three entries and one.
                for (BlockedData.Item item : BlockListManager.INSTANCE.getBlockedList()) {
                    String sectionDate = this.dateFormat.format(new Date(item.timestamp));
                    // Group the entries by their formatted date
                    DateSection dateSection = null;
                    for (DateSection next : this.sections) {
                        if (TextUtils.equals(sectionDate, next.date)) {
                            dateSection = next;
                            break;
                        }
                    }
                    // A date seen for the first time gets a new section appended to the end of
                    // sections.
                    if (dateSection == null) {
                        dateSection = new DateSection(sectionDate);
                        this.sections.add(dateSection);
                    }
                    dateSection.items.add(new BlockedEntry(item));
                }
                ItemAdapter<BaseSection<?>> itemAdapter3 = this.adapter;
                if (itemAdapter3 != null) {
                    // Publishes the grouped sections once, after the loop has built all of them.
                    itemAdapter3.updateDataSet(new ArrayList<BaseSection<?>>(this.sections), false);
                    // No call to updateRemoveButton follows, so the button starts in whatever
                    // state the layout gives it.
                    View removeButtonView = findViewById(R.id.remove_button);
                    Preconditions.checkNotNullExpressionValue(removeButtonView, StringDecryptor.decrypt(""));
                    Button button = (Button) removeButtonView;
                    this.removeButton = button;
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeSelected(BlockHistoryActivity.this, v);
                            }
                        });
                    } else {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    /**
     * Stops at the first selected entry found in any section, then styles the button: enabled and
     * green with white text when something is selected, otherwise disabled and gray with faded
     * text. It touches only the button, not the list.
     */
    public final void updateRemoveButton() {
        boolean selected = false;
        for (DateSection section : this.sections) {
            Iterator<BlockedEntry> it = section.items.iterator();
            while (it.hasNext()) {
                if (it.next().selected) {
                    selected = true;
                    break;
                }
            }
            // Carries the inner break out of the outer loop once a selected entry is found.
            if (selected) {
                break;
            }
        }
        if (selected) {
            Button button = this.removeButton;
            if (button != null) {
                button.setEnabled(true);
                Button button2 = this.removeButton;
                if (button2 != null) {
                    button2.setBackgroundResource(R.drawable.primary_button_green);
                    Button button3 = this.removeButton;
                    if (button3 != null) {
                        button3.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                        return;
                    } else {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            Button button4 = this.removeButton;
            if (button4 != null) {
                button4.setEnabled(false);
                Button button5 = this.removeButton;
                if (button5 != null) {
                    button5.setBackgroundResource(R.drawable.primary_button_gray);
                    Button button6 = this.removeButton;
                    if (button6 != null) {
                        button6.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
                        return;
                    } else {
                        Preconditions.fail(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the up arrow but still passes the item to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
