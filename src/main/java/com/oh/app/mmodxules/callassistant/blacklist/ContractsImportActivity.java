/*
 * Lets the user pick phone contacts to add to the block list. onCreate builds the list and OK
 * button and requests a permission. When a matching grant arrives, the current block-list numbers
 * are collected and queryContacts runs on a new thread. That thread walks every contact's numbers,
 * skips already blocked ones and posts the results to the main thread, where appendContacts shows
 * them. Tapping a row toggles it, updateOkButton enables OK when anything is selected, and
 * saveSelectedBlacklist stores the selection and closes the screen.
 */
package com.oh.app.mmodxules.callassistant.blacklist;

import androidx.appcompat.app.ActionBar;
import android.Manifest;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.Function2;
import com.lorvono.landroids.acts.support.ImportNumbersItem;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.mmodxules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class ContractsImportActivity extends BaseActivity {

    /**
     * Backs the adapter. It is changed only on the main thread, by appendContacts through
     * mainHandler and by the row click listener.
     */
    public final ArrayList<ImportNumbersItem> contacts;
    public ItemAdapter<ImportNumbersItem> adapter;
    public Button okButton;
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper; the
     * activity's main thread runs the posted appendContacts.
     */
    public final Handler mainHandler;

    public ContractsImportActivity() {
        contacts = new ArrayList<>();
        mainHandler = new Handler();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_contracts_import);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        okButton = findViewById(R.id.ok_button);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        adapter = new ItemAdapter<>(contacts, null);
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                // Flips the row's selection and rebinds just that one row, then rechecks whether
                // OK should be enabled.
                contacts.get(position).selected = !contacts.get(position).selected;
                adapter.notifyItemRangeChanged(position, 1, null);
                updateOkButton();
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        okButton.setOnClickListener(v -> saveSelectedBlacklist(this, v));
        // The list is empty at this point, so this first call shows the disabled gray button.
        updateOkButton();
        // The contacts are read once this permission is answered (onRequestPermissionsResult)
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(grantResults, StringDecryptor.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions[i] pairs with grantResults[i]. The loop stops at the first matching grant,
        // so each result starts at most one query thread.
        for (int i = 0; i < permissions.length; i++) {
            if (!Preconditions.areEqual(StringDecryptor.decrypt(""), permissions[i]) || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            ArrayList<ImportNumbersItem> importedContacts = new ArrayList<>();
            // Built on the main thread before the worker starts, so the worker only reads it.
            ArrayList<String> excludePhoneNumbers = new ArrayList<>();
            for (BlackListData.Item item : BlockListManager.INSTANCE.getBlackList()) {
                excludePhoneNumbers.add(item.phoneNumber);
            }
            // Content resolver queries block, so they run off the main thread. The results reach
            // the UI only through mainHandler.
            new Thread(() -> queryContacts(this, excludePhoneNumbers, importedContacts)).start();
            break;
        }
    }

    public static final void queryContacts(
            ContractsImportActivity activity,
            ArrayList<String> excludePhoneNumbers,
            ArrayList<ImportNumbersItem> importedContacts) {
        // Only spaces are removed, so "555 123 4567" becomes "5551234567" before the exact string
        // match against blocked numbers. Returning false once the activity is finishing stops both
        // cursor loops.
        Function2<String, String, Boolean> onContact = (contactName, rawNumber) -> {
            String phoneNumber = rawNumber.replace(" ", "");
            ImportNumbersItem item = new ImportNumbersItem(contactName, phoneNumber);
            if (!excludePhoneNumbers.contains(phoneNumber)) {
                importedContacts.add(item);
            }
            return !activity.isFinishing();
        };
        // Walks every contact and each of its phone numbers until the callback asks to stop
        Cursor cursor = AppContextHolder2.context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI,
                        new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}, null, null, null);
        if (cursor != null) {
            boolean keepGoing = true;
            // keepGoing is tested before moveToNext, so a stop request from the callback ends the
            // walk without reading another row.
            while (keepGoing && cursor.moveToNext()) {
                // Column 0 is read as the contact id and column 1 as the name, following the order
                // of the projection.
                long contactId = cursor.getLong(0);
                String name = cursor.getString(1);
                if (name == null) {
                    name = "";
                }
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                // A separate query per contact, with the selection built by appending the contact
                // id to a fixed prefix.
                Cursor phoneCursor = AppContextHolder2.context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{StringDecryptor.decrypt("")},
                                Preconditions.stringPlus(StringDecryptor.decrypt(""), Long.valueOf(contactId)),
                                null, null);
                if (phoneCursor != null) {
                    while (keepGoing && phoneCursor.moveToNext()) {
                        String number = phoneCursor.getString(0);
                        if (number == null) {
                            number = "";
                        }
                        Preconditions.stringPlus(StringDecryptor.decrypt(""), number);
                        keepGoing = onContact.invoke(name, number);
                    }
                    // Closed after the inner loop ends, including when the walk stops early.
                    phoneCursor.close();
                }
            }
            cursor.close();
        }
        // Nothing is posted once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.mainHandler.post(() -> appendContacts(activity, importedContacts));
    }

    public static final void appendContacts(
            ContractsImportActivity activity,
            ArrayList<ImportNumbersItem> newContacts) {
        // Checked again because the activity can finish between the post and its run on the main
        // thread.
        if (!activity.isFinishing()) {
            activity.contacts.addAll(newContacts);
            // Passes the whole accumulated list, so later batches add to earlier ones rather than
            // replacing them.
            activity.adapter.updateDataSet(activity.contacts, false);
        }
    }

    public static final void saveSelectedBlacklist(
            ContractsImportActivity activity,
            View view) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        ArrayList<BlackListData.Item> list = new ArrayList<>();
        // Reads the adapter's current items, which hold the same objects whose selected flag the
        // click listener toggles.
        for (ImportNumbersItem contact : activity.adapter.getCurrentItems()) {
            if (contact.selected) {
                list.add(new BlackListData.Item(contact.subtitle, contact.title));
            }
        }
        // An empty selection does nothing and keeps the screen open. Otherwise the new items are
        // added and the activity finishes.
        if (!list.isEmpty()) {
            BlockListManager.INSTANCE.addToBlacklist(list);
            activity.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Green button with white text when at least one row is selected; disabled gray with
     * translucent black text when none is.
     */
    public final void updateOkButton() {
        boolean anySelected = false;
        for (ImportNumbersItem contact : adapter.getCurrentItems()) {
            if (contact.selected) {
                anySelected = true;
                break;
            }
        }
        if (anySelected) {
            okButton.setEnabled(true);
            okButton.setBackgroundResource(R.drawable.primary_button_green);
            okButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        } else {
            okButton.setEnabled(false);
            okButton.setBackgroundResource(R.drawable.primary_button_gray);
            okButton.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
        }
    }

}
