/*
 * Shows a list of apps for choosing which apps' notifications are blocked, backed by
 * BlockedPackageStore. onCreate builds one AppItem for each package name reported by
 * AppIconLoader2 that has a non-empty label, skipping this app. It sorts the items with
 * AppNameComparator and passes them to SettingAdapter, which puts a header first. Tapping a row
 * flips its flag, redraws the row and updates the store at once. onResume sends the user back to
 * the guide whenever access is missing or the store is disabled.
 */
package com.oh.app.mmodxules.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.lorvono.landroids.acts.support.NotificationAccess;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrganizerSettingActivity extends BaseActivity {
    static {
        StringDecryptor.decrypt("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_organizer_setting);
        this.setupToolbar((Toolbar)this.findViewById(R.id.toolbar));
        // A copy of the store's list, used only for the membership checks in the loop.
        ArrayList<String> blocked = new ArrayList<String>();
        blocked.addAll(BlockedPackageStore.getBlockedPackagesCopy());
        ArrayList<AppItem> apps = new ArrayList<AppItem>();
        for (String pkgName : AppIconLoader2.INSTANCE.getPackageNames()) {
            if (TextUtils.equals(pkgName, this.getPackageName())) continue;
            AppIconLoader2 iconLoader = AppIconLoader2.INSTANCE;
            Preconditions.checkNotNullValue(pkgName, StringDecryptor.decrypt(""));
            String itemName = iconLoader.getAppLabel(pkgName);
            // Packages whose label is null or empty never appear in the list.
            if (itemName == null) continue;
            boolean isEmpty = itemName.length() == 0;
            if (isEmpty) continue;
            AppItem item = new AppItem();
            Preconditions.checkNotNull(itemName, StringDecryptor.decrypt(""));
            item.label = itemName;
            Preconditions.checkNotNull(pkgName, StringDecryptor.decrypt(""));
            item.packageName = pkgName;
            // The flag is true when the package is absent from the store's list. onItemToggle
            // keeps the same meaning by removing the package from the store when the flag turns
            // true.
            item.blocked = !blocked.contains(pkgName);
            apps.add(item);
        }
        // Sorting happens before the header is added, because the comparator casts every element
        // to AppItem.
        Collections.sort(apps, new AppNameComparator());
        SettingAdapter adapter = new SettingAdapter(apps);
        RecyclerView recyclerView = this.findViewById(R.id.notification_setting_recyclerview);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either missing access or a disabled store sends the user back to the guide. Finishing
        // here keeps the settings screen from staying under it.
        if (!NotificationAccess.isGranted(this) || !BlockedPackageStore.isEnabled()) {
            Intent intent = new Intent(this, OrganizerGuideActivity.class);
            // Single top and clear top.
            intent.addFlags(603979776);
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * The view type drives both getItemViewType and the choice of holder: 0 means a header, and 1
     * means an app row.
     */
    public static abstract class SettingItem {
        public abstract int getViewType();
    }

    public static final class SettingAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index 0 is always the header, so app items sit one position after their index in the
         * sorted list.
         */
        public final List<OrganizerSettingActivity.SettingItem> items = new ArrayList<OrganizerSettingActivity.SettingItem>();

        public SettingAdapter(List<? extends SettingItem> apps) {
            Preconditions.checkNotNull(apps);
            this.items.add(new HeaderItem());
            this.items.addAll(apps);
        }

        /**
         * The flag flips, and toggled holds the new value. For example, false becomes true: the
         * unblocked-state icon is shown and the package is removed from the store. The holder's
         * views are updated directly, without notifying the adapter.
         */
        public static final void onItemToggle(AppItem item, AppViewHolder holder, View view) {
            int drawableId;
            Preconditions.checkNotNull(item, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(holder, StringDecryptor.decrypt(""));
            boolean toggled = item.blocked ^= true;
            holder.blockText.setText(StringDecryptor.decrypt(toggled ? "" : ""));
            AppCompatImageView stateView = holder.stateView;
            if (item.blocked) {
                drawableId = R.drawable.svg_organizer_setting_unblocked_state;
                stateView.setImageResource(drawableId);
            } else {
                drawableId = R.drawable.svg_organizer_setting_blocked_state;
                stateView.setImageResource(drawableId);
            }
            if (item.blocked) {
                BlockedPackageStore.removeBlockedPackage(item.packageName);
            } else {
                BlockedPackageStore.addBlockedPackage(item.packageName);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return this.items.get(position).getViewType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Preconditions.checkNotNull(holder, StringDecryptor.decrypt(""));
            // Header rows have nothing to bind.
            if (this.items.get(position).getViewType() == 0) {
                return;
            }
            AppViewHolder appViewHolder = (AppViewHolder)holder;
            AppItem item = (AppItem)this.items.get(position);
            appViewHolder.iconView.setImageDrawable(AppIconLoader2.INSTANCE.getAppIcon(item.packageName));
            appViewHolder.nameView.setText(item.label);
            appViewHolder.blockText.setText(StringDecryptor.decrypt(item.blocked ? "" : ""));
            AppCompatImageView stateView = appViewHolder.stateView;
            int drawableId;
            if (item.blocked) {
                drawableId = R.drawable.svg_organizer_setting_unblocked_state;
                stateView.setImageResource(drawableId);
            } else {
                drawableId = R.drawable.svg_organizer_setting_blocked_state;
                stateView.setImageResource(drawableId);
            }
            // Rebinding a recycled holder replaces this listener, so a tap always acts on the item
            // currently bound.
            appViewHolder.itemView.setOnClickListener(view -> onItemToggle(item, appViewHolder, view));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Preconditions.checkNotNull(parent, StringDecryptor.decrypt(""));
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false);
                return new HeaderViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_block_notification_setting_app, parent, false);
            Preconditions.checkNotNullValue(view, StringDecryptor.decrypt(""));
            return new AppViewHolder(view);
        }
    }

    public static final class AppViewHolder
    extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView blockText;
        public AppCompatImageView stateView;

        /**
         * The four child views are looked up once. A layout missing any of these ids throws
         * NullPointerException when the holder is created rather than when it is bound.
         */
        public AppViewHolder(View view) {
            super(view);
            Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
            View found = view.findViewById(R.id.app_icon_image);
            if (found == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            this.iconView = (ImageView)found;
            found = view.findViewById(R.id.app_name_text);
            if (found == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            this.nameView = (TextView)found;
            found = view.findViewById(R.id.app_block_text);
            if (found == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            this.blockText = (TextView)found;
            found = view.findViewById(R.id.block_state_view);
            if (found == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            this.stateView = (AppCompatImageView)found;
        }
    }

    public static final class AppItem
    extends SettingItem {
        /**
         * Defaults are empty strings rather than null, so the comparator's non-null checks pass
         * even for items that were never filled in.
         */
        public String packageName = "";
        public String label = "";
        public boolean blocked;

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public static final class HeaderItem
    extends SettingItem {
        @Override
        public int getViewType() {
            return 0;
        }
    }
}
