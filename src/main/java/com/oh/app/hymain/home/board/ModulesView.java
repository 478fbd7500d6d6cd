/*
 * Builds a home-screen grid of six fixed module slots and fills each one with a module's icon,
 * title and click action. The constructor inflates the layout, wraps each slot's container, title,
 * icon and badge views in a holder, and keeps the holders in slot order. It then creates six
 * module entries, each with a title, drawable and listener that is given this view, and calls
 * bindModules. bindModules pairs holders and modules by list index. The activity field is only
 * read or written through its getter and setter and plays no part in binding.
 */
package com.oh.app.hymain.home.board;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvono.landroids.acts.support.ClipboardClickListener;
import com.lorvono.landroids.acts.support.CheckUpdateClickListener;
import com.lorvono.landroids.acts.support.DownloadCleanerClickListener;
import com.lorvono.landroids.acts.support.ModuleItem;
import com.lorvono.landroids.acts.support.OpenPhotoCleanAction;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RecycleBinClickListener;
import com.lorvono.landroids.acts.support.SpaceCleanerClickListener;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;

import java.util.ArrayList;

/**
 * Both lists are ordered and matched by position: module n in modules is shown in the slot held at
 * moduleViews index n.
 */
public final class ModulesView extends ConstraintLayout {
    /**
     * Starts as null and is only assigned through setActivity.
     */
    public Activity activity;
    /**
     * Filled once in the constructor with six holders, where slot n from the layout sits at index
     * n-1.
     */
    public final ArrayList<ModuleItem.ModuleViewHolder> moduleViews = new ArrayList<>();
    /**
     * List order is display order, and bindModules walks this list against moduleViews by index.
     */
    public final ArrayList<ModuleItem> modules = new ArrayList<>();
    
    public ModulesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        // Attaching to the root makes the inflated views children of this view, so the
        // findViewById calls below must come after this line to find them.
        LayoutInflater.from(context).inflate(R.layout.main_home_modules_view, this, true);

        // Slot 1's four views are looked up by id and cast to the widget types the holder expects;
        // a layout that used other widget types for these ids would fail here with a
        // ClassCastException.
        ModuleItem.ModuleViewHolder holderIndex1 = new ModuleItem.ModuleViewHolder();
        View container1 = this.findViewById(R.id.module_1_container);
        Preconditions.checkNotNullExpressionValue(container1, StringDecryptor.decrypt(""));
        holderIndex1.setContainer(container1);
        View title1 = this.findViewById(R.id.title_1_label);
        Preconditions.checkNotNullExpressionValue(title1, StringDecryptor.decrypt(""));
        holderIndex1.setTitle((TextView) title1);
        View icon1 = this.findViewById(R.id.icon_1_image_view);
        Preconditions.checkNotNullExpressionValue(icon1, StringDecryptor.decrypt(""));
        holderIndex1.setIcon((AppCompatImageView) icon1);
        View badge1 = this.findViewById(R.id.red_badge_1_label);
        Preconditions.checkNotNullExpressionValue(badge1, StringDecryptor.decrypt(""));
        holderIndex1.setBadge((TextView) badge1);
        // Appending puts slot 1 at index 0; the order of the add calls, not the ids, decides which
        // module a slot later shows.
        moduleViews.add(holderIndex1);
        
        // Slot 2 repeats the same lookups with its own ids and ends up at index 1.
        ModuleItem.ModuleViewHolder holderIndex2 = new ModuleItem.ModuleViewHolder();
        View container2 = this.findViewById(R.id.module_2_container);
        Preconditions.checkNotNullExpressionValue(container2, StringDecryptor.decrypt(""));
        holderIndex2.setContainer(container2);
        View title2 = this.findViewById(R.id.title_2_label);
        Preconditions.checkNotNullExpressionValue(title2, StringDecryptor.decrypt(""));
        holderIndex2.setTitle((TextView) title2);
        View icon2 = this.findViewById(R.id.icon_2_image_view);
        Preconditions.checkNotNullExpressionValue(icon2, StringDecryptor.decrypt(""));
        holderIndex2.setIcon((AppCompatImageView) icon2);
        View badge2 = this.findViewById(R.id.red_badge_2_label);
        Preconditions.checkNotNullExpressionValue(badge2, StringDecryptor.decrypt(""));
        holderIndex2.setBadge((TextView) badge2);
        moduleViews.add(holderIndex2);
        
        // Slot 3 is wired the same way and lands at index 2.
        ModuleItem.ModuleViewHolder holderIndex3 = new ModuleItem.ModuleViewHolder();
        View container3 = this.findViewById(R.id.module_3_container);
        Preconditions.checkNotNullExpressionValue(container3, StringDecryptor.decrypt(""));
        holderIndex3.setContainer(container3);
        View title3 = this.findViewById(R.id.title_3_label);
        Preconditions.checkNotNullExpressionValue(title3, StringDecryptor.decrypt(""));
        holderIndex3.setTitle((TextView) title3);
        View icon3 = this.findViewById(R.id.icon_3_image_view);
        Preconditions.checkNotNullExpressionValue(icon3, StringDecryptor.decrypt(""));
        holderIndex3.setIcon((AppCompatImageView) icon3);
        View badge3 = this.findViewById(R.id.red_badge_3_label);
        Preconditions.checkNotNullExpressionValue(badge3, StringDecryptor.decrypt(""));
        holderIndex3.setBadge((TextView) badge3);
        moduleViews.add(holderIndex3);
        
        // Slot 4 is wired the same way and lands at index 3.
        ModuleItem.ModuleViewHolder holderIndex4 = new ModuleItem.ModuleViewHolder();
        View container4 = this.findViewById(R.id.module_4_container);
        Preconditions.checkNotNullExpressionValue(container4, StringDecryptor.decrypt(""));
        holderIndex4.setContainer(container4);
        View title4 = this.findViewById(R.id.title_4_label);
        Preconditions.checkNotNullExpressionValue(title4, StringDecryptor.decrypt(""));
        holderIndex4.setTitle((TextView) title4);
        View icon4 = this.findViewById(R.id.icon_4_image_view);
        Preconditions.checkNotNullExpressionValue(icon4, StringDecryptor.decrypt(""));
        holderIndex4.setIcon((AppCompatImageView) icon4);
        View badge4 = this.findViewById(R.id.red_badge_4_label);
        Preconditions.checkNotNullExpressionValue(badge4, StringDecryptor.decrypt(""));
        holderIndex4.setBadge((TextView) badge4);
        moduleViews.add(holderIndex4);
        
        // Slot 5 is wired the same way and lands at index 4.
        ModuleItem.ModuleViewHolder holderIndex5 = new ModuleItem.ModuleViewHolder();
        View container5 = this.findViewById(R.id.module_5_container);
        Preconditions.checkNotNullExpressionValue(container5, StringDecryptor.decrypt(""));
        holderIndex5.setContainer(container5);
        View title5 = this.findViewById(R.id.title_5_label);
        Preconditions.checkNotNullExpressionValue(title5, StringDecryptor.decrypt(""));
        holderIndex5.setTitle((TextView) title5);
        View icon5 = this.findViewById(R.id.icon_5_image_view);
        Preconditions.checkNotNullExpressionValue(icon5, StringDecryptor.decrypt(""));
        holderIndex5.setIcon((AppCompatImageView) icon5);
        View badge5 = this.findViewById(R.id.red_badge_5_label);
        Preconditions.checkNotNullExpressionValue(badge5, StringDecryptor.decrypt(""));
        holderIndex5.setBadge((TextView) badge5);
        moduleViews.add(holderIndex5);
        
        // Slot 6 is wired the same way and lands at index 5, the last slot.
        ModuleItem.ModuleViewHolder holderIndex6 = new ModuleItem.ModuleViewHolder();
        View container6 = this.findViewById(R.id.module_6_container);
        Preconditions.checkNotNullExpressionValue(container6, StringDecryptor.decrypt(""));
        holderIndex6.setContainer(container6);
        View title6 = this.findViewById(R.id.title_6_label);
        Preconditions.checkNotNullExpressionValue(title6, StringDecryptor.decrypt(""));
        holderIndex6.setTitle((TextView) title6);
        View icon6 = this.findViewById(R.id.icon_6_image_view);
        Preconditions.checkNotNullExpressionValue(icon6, StringDecryptor.decrypt(""));
        holderIndex6.setIcon((AppCompatImageView) icon6);
        View badge6 = this.findViewById(R.id.red_badge_6_label);
        Preconditions.checkNotNullExpressionValue(badge6, StringDecryptor.decrypt(""));
        holderIndex6.setBadge((TextView) badge6);
        moduleViews.add(holderIndex6);

        // Each listener receives this view rather than the activity; with six entries here and six
        // holders above, every slot gets a module and none is cleared.
        modules.add(new ModuleItem(StringDecryptor.decrypt(""), R.drawable.png_tools_icon_space_cleaner, new SpaceCleanerClickListener(this)));
        modules.add(new ModuleItem(StringDecryptor.decrypt(""), R.drawable.png_tools_icon_similar_picture, new OpenPhotoCleanAction(this)));
        modules.add(new ModuleItem(StringDecryptor.decrypt(""), R.drawable.png_tools_icon_download_cleanner, new DownloadCleanerClickListener(this)));
        modules.add(new ModuleItem(StringDecryptor.decrypt(""), R.drawable.png_tools_icon_clipboard, new ClipboardClickListener(this)));
        modules.add(new ModuleItem(StringDecryptor.decrypt(""), R.drawable.main_module_recycle_bin, new RecycleBinClickListener(this)));
        modules.add(new ModuleItem(StringDecryptor.decrypt(""), R.drawable.png_tools_icon_check_update, new CheckUpdateClickListener(this)));
        // Runs only after both lists are complete, because binding earlier would leave the
        // remaining slots unfilled.
        this.bindModules();
    }
    
    /**
     * Rebinds every slot from the current lists and can be called again after changing modules.
     * Slots with no module at their index are blanked, and modules past the slot count are never
     * shown. Example: with six slots and four modules, indices 0 to 3 get icon, title and click
     * action, and indices 4 and 5 are cleared.
     */
    public final void bindModules() {
        int i = 0;
        // The bound is the number of slots, so the loop never reads a holder index that does not
        // exist.
        int j = this.moduleViews.size();

        while(i < j) {
            int index = i++;
            if (index >= this.modules.size()) {
                // Slot without a module: clear it
                ModuleItem.ModuleViewHolder emptyView = this.moduleViews.get(index);
                // icon, title and container are read as fields and checked for null before use,
                // while the badge is reached only through its getter.
                AppCompatImageView emptyIcon = emptyView.icon;
                if (emptyIcon == null) {
                    Preconditions.throwNpe(StringDecryptor.decrypt(""));
                    throw null;
                }
                // Removes any image left by an earlier binding of this slot.
                emptyIcon.setImageDrawable(null);
                TextView emptyTitle = emptyView.title;
                if (emptyTitle == null) {
                    Preconditions.throwNpe(StringDecryptor.decrypt(""));
                    throw null;
                }
                emptyTitle.setText("");
                emptyView.getBadge().setText("");
                emptyView.getBadge().setVisibility(View.GONE);
                View emptyContainer = emptyView.container;
                if (emptyContainer == null) {
                    Preconditions.throwNpe(StringDecryptor.decrypt(""));
                    throw null;
                }
                // Dropping the listener means a tap on an empty slot does nothing instead of
                // running a module's action from a previous bind.
                emptyContainer.setOnClickListener(null);
            } else {
                final ModuleItem module = this.modules.get(index);
                ModuleItem.ModuleViewHolder view = (ModuleItem.ModuleViewHolder) this.moduleViews.get(index);
                Preconditions.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));

                // `throw null` raises a NullPointerException, so a null entry in modules stops
                // binding at that slot.
                if (module == null) {
                    throw null;
                }

                Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
                AppCompatImageView icon = view.icon;
                if (icon == null) {
                    Preconditions.throwNpe(StringDecryptor.decrypt(""));
                    throw null;
                }
                // iconRes is a drawable resource id, set directly on the image view.
                icon.setImageResource(module.iconRes);
                TextView title = view.title;
                if (title == null) {
                    Preconditions.throwNpe(StringDecryptor.decrypt(""));
                    throw null;
                }
                title.setText(module.title);
                // Clears any badge text from a previous bind before visibility is decided.
                view.getBadge().setText(null);
                TextView badge;
                // 8 is View.GONE and 0 is View.VISIBLE. TextUtils.isEmpty returns true for null,
                // so the first branch is taken and the badge ends up hidden.
                int badgeVisibility = 8;
                if (TextUtils.isEmpty(null)) {
                    badge = view.getBadge();
                } else {
                    badge = view.getBadge();
                    badgeVisibility = 0;
                }
                badge.setVisibility(badgeVisibility);
                View container = view.container;
                if (container == null) {
                    Preconditions.throwNpe(StringDecryptor.decrypt(""));
                    throw null;
                }
                // The anonymous listener captures this slot's final module, so each container
                // forwards its own module and the tapped view to ModuleItem.handleClick. A later
                // bind replaces the listener.
                container.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View clicked) {
                        ModuleItem.handleClick(module, clicked);
                    }
                });
            }
        }
    }
    
    /**
     * Returns null until setActivity has been called.
     */
    public final Activity getActivity() {
        return this.activity;
    }
    
    /**
     * Only stores the reference and does not trigger bindModules, so slots already bound are left
     * as they are.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
