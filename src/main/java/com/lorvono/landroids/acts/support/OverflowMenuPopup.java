/*
 * Shows a menu's items as a modal drop-down list anchored to a view, and closes it on the Menu
 * key, on dismissal, or when the anchor disappears. show() makes this object the popup window's
 * dismiss listener and the list's click and key listener, registers layout and attach listeners on
 * the anchor, measures the content width, and shows the window. onDismiss undoes that wiring,
 * closes the menu and forwards to the outside dismiss listener. Picking a submenu opens a
 * SubMenuPopup at an offset taken from this popup's offsets and gravity, and hands the dismiss
 * listener on to it.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.R;

public final class OverflowMenuPopup extends BasePopupMenu
        implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener,
        MenuPresenter, View.OnKeyListener {
    /**
     * Row layout that MenuAdapter inflates for each menu item.
     */
    public static final int MENU_ITEM_LAYOUT = R.layout.abc_popup_menu_item_layout;

    public final Context context;
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public final MenuAdapter adapter;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    /**
     * Upper bound for the measured content width: the larger of half the screen width and the
     * preference dialog width dimension, so a 1080 px wide screen with a 320 px dimension gives
     * 540.
     */
    public final int contentWidth;
    public final MenuPopupWindow popup;

    /**
     * Outside listener told after onDismiss finishes its own cleanup; cleared when a submenu takes
     * it over.
     */
    public PopupWindow.OnDismissListener dismissListener;
    public Callback callback;
    /**
     * Observer that globalLayoutListener was added to; non-null means the listener is registered,
     * and onDismiss sets it back to null.
     */
    public ViewTreeObserver treeObserver;
    public View anchor;

    /**
     * The view the popup was last shown against.
     */
    public View anchorButton;
    public boolean forceShowIcon;
    /**
     * Caches measuredWidth between shows; updateMenuView clears it so the next show measures
     * again.
     */
    public boolean widthMeasured;
    public int measuredWidth;

    /**
     * Whether the popup has been dismissed. Once dismissed, it cannot be opened again.
     */
    public boolean dismissed;

    /**
     * Copied into the popup on each show, and its horizontal part decides whether a submenu is
     * shifted by the anchor width.
     */
    public int dropDownGravity = Gravity.NO_GRAVITY;

    public OverflowMenuPopup(
            Context context,
            MenuBuilder menu,
            View anchor,
            int popupStyleAttr,
            int popupStyleRes,
            boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
        LayoutInflater inflater = LayoutInflater.from(context);
        adapter = new MenuAdapter(menu, inflater, this.overflowOnly, MENU_ITEM_LAYOUT);

        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        final Resources res = context.getResources();
        contentWidth = Math.max(res.getDisplayMetrics().widthPixels / 2,
                res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        this.anchor = anchor;
        popup = new MenuPopupWindow(this.context, null, this.popupStyleAttr, this.popupStyleRes);
        menu.addMenuPresenter(this, context);
    }

    @Override
    public void setForceShowIcon(boolean forceShow) {
        forceShowIcon = forceShow;
    }

    @Override
    public void setGravity(int gravity) {
        dropDownGravity = gravity;
    }

    @Override
    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void show() {
        boolean shown;
        // An already visible popup counts as success, while a dismissed popup or a missing anchor
        // falls through to the IllegalStateException below.
        if (isShowing()) {
            shown = true;
        } else if (dismissed || anchor == null) {
            shown = false;
        } else {
            anchorButton = anchor;

            // Window dismissal comes back to onDismiss and item clicks to this object, which is
            // what lets onDismiss do the cleanup.
            popup.popupWindow.setOnDismissListener(this);
            popup.itemClickListener = this;
            popup.setModal(true);

            View anchor = anchorButton;
            // The layout listener is added only once, but the observer reference is refreshed each
            // time because a view's observer can be replaced and the removal must target the live
            // one.
            final boolean addGlobalListener = treeObserver == null;
            treeObserver = anchor.getViewTreeObserver(); // Refresh to latest
            if (addGlobalListener) {
                treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
            // If the anchor leaves its window, attachStateListener takes the layout listener off
            // before onDismiss runs.
            anchor.addOnAttachStateChangeListener(attachStateListener);

            popup.anchorView = anchor;
            popup.dropDownGravity = dropDownGravity;

            // Measuring walks the adapter's rows, so it runs only on the first show or after
            // updateMenuView reports changed items.
            if (!widthMeasured) {
                measuredWidth = measureContentWidth(
                        adapter,
                        null,
                        context,
                        contentWidth
                );
                widthMeasured = true;
            }
            popup.setContentWidth(measuredWidth);
            popup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

            Rect bounds = epicenterBounds;
            // The popup gets its own copy, so later changes to epicenterBounds don't move an open
            // popup.
            popup.epicenterBounds = bounds != null ? new Rect(bounds) : null;

            // The list is read only after this first show(), and the header is added before the
            // adapter is set, the order older ListView versions require; the second show() then
            // displays the filled list.
            popup.show();
            final ListView listView = popup.dropDownList;
            listView.setOnKeyListener(this);

            // Show the menu's header title as a disabled first row.
            if (forceShowIcon && menu.headerTitle != null) {
                final FrameLayout titleItemView =
                        (FrameLayout) LayoutInflater.from(context).inflate(
                                R.layout.abc_popup_menu_header_item_layout, listView, false);
                final TextView titleView = titleItemView.findViewById(android.R.id.title);
                if (titleView != null) {
                    titleView.setText(menu.headerTitle);
                }
                titleItemView.setEnabled(false);

                listView.addHeaderView(titleItemView, null, false);
            }

            popup.setAdapter(adapter);
            popup.show();

            shown = true;
        }
        if (!shown) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void setAdapterFlag(boolean flag) {
        adapter.forceShowIcon = flag;
    }

    @Override
    public void dismiss() {
        // The popup window's dismissal reaches onDismiss through the listener set in show().
        if (isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Set first so isShowing() already returns false during the cleanup and the callbacks
        // below.
        dismissed = true;

        menu.close(true);

        if (treeObserver != null) {
            // anchorButton was set in show(), so a dead observer can be swapped for the anchor's
            // current one before the removal.
            if (!treeObserver.isAlive()) treeObserver = anchorButton.getViewTreeObserver();
            treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
            treeObserver = null;
        }
        anchorButton.removeOnAttachStateChangeListener(attachStateListener);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the Menu key is consumed and closes the popup; every other key goes
        // on to the list.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        // The dismissed flag wins over the window's own state, so the popup is never reported as
        // showing again.
        return !dismissed && popup.isShowing();
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Closes for any other MenuBuilder are ignored.
        if (menu != this.menu) return;

        dismiss();
        if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing);
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // The next show() measures again, and the list redraws its rows at once.
        widthMeasured = false;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void setCallback(Callback cb) {
        callback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A submenu with no visible items is not opened and the method returns false.
        if (subMenu.hasVisibleItems()) {
            SubMenuPopup subPopup = new SubMenuPopup(
                    context,
                    subMenu,
                    anchorButton,
                    overflowOnly,
                    popupStyleAttr,
                    popupStyleRes
            );
            subPopup.setCallback(callback);

            // Icon spacing in the submenu follows hasVisibleIcon for its items.
            final boolean preserveIconSpacing = subPopup.forceShowIcon = hasVisibleIcon(subMenu);
            BasePopupMenu subMenuPopup = subPopup.popup;
            if (subMenuPopup != null) {
                subMenuPopup.setAdapterFlag(preserveIconSpacing);
            }

            // Pass responsibility for handling onDismiss callbacks to the submenu
            subPopup.dismissListener = dismissListener;
            // Cleared so that this popup's own onDismiss no longer fires the listener.
            dismissListener = null;

            // close(false) closes only this menu, while close(true) in onDismiss closes all of
            // them.
            menu.close(false);

            // The vertical offset counts only if setVerticalOffset was called, and otherwise is 0.
            // When the gravity resolves to RIGHT the submenu moves by the anchor width: a
            // horizontal offset of 10 and a 200 px anchor give 210.
            int xOffset = popup.horizontalOffset;
            final int yOffset = !popup.verticalOffsetSet ? 0 : popup.verticalOffset;
            final int hgrav = Gravity.getAbsoluteGravity(dropDownGravity,
                    ViewCompat.getLayoutDirection(anchor))
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (hgrav == Gravity.RIGHT) {
                xOffset += anchor.getWidth();
            }
            final boolean result;
            // A submenu without an anchor view is not shown, so onOpenSubMenu is skipped and the
            // method returns false.
            if (subPopup.isShowing()) {
                result = true;
            } else if (subPopup.anchorView == null) {
                result = false;
            } else {
                subPopup.showPopup(xOffset, yOffset, true, true);
                result = true;
            }
            if (!result) {
                return false;
            }

            if (callback != null) {
                callback.onOpenSubMenu(subMenu);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public void bindMenu(MenuBuilder menu) {
    }

    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Acts only on a non-modal popup: it closes when the anchor is missing or
                    // hidden, and otherwise shows again to follow the anchor's new layout.
                    if (isShowing()) {
                        if (!popup.modal) {
                            final View anchor = anchorButton;
                            if (anchor == null || !anchor.isShown()) {
                                dismiss();
                            } else {
                                popup.show();
                            }
                        }
                    }
                }
            };

    public final View.OnAttachStateChangeListener attachStateListener =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removes the layout listener from the live observer and then unregisters
                    // itself, so a detached anchor holds neither listener.
                    if (treeObserver != null) {
                        if (!treeObserver.isAlive()) treeObserver = v.getViewTreeObserver();
                        treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                    }
                    v.removeOnAttachStateChangeListener(this);
                }
            };

    @Override
    public void setHorizontalOffset(int x) {
        popup.horizontalOffset = x;
    }

    @Override
    public void setVerticalOffset(int y) {
        popup.verticalOffset = y;
        // Marks the offset as set so onSubMenuSelected uses it instead of 0.
        popup.verticalOffsetSet = true;
    }

    @Override
    public ListView getListView() {
        return popup.dropDownList;
    }
}
