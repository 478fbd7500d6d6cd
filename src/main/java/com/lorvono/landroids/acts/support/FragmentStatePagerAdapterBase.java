/*
 * Shows pager pages as fragments. instantiateItem reattaches the fragment found under the page's
 * tag, or adds a new one from getItem, and destroyItem detaches it. setPrimaryItem marks the page
 * that is in focus. All of these changes go into one transaction, begun lazily, which finishUpdate
 * commits synchronously and then drops. With behavior 1, pages that aren't primary are capped at
 * STARTED and the primary page at RESUMED through setMaxLifecycle; any other behavior toggles menu
 * visibility instead. Page state is neither saved nor restored.
 */
package com.lorvono.landroids.acts.support;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

@Deprecated
public abstract class FragmentStatePagerAdapterBase extends PageAdapter {
    static {
        Strings.decrypt("");
    }

    /**
     * A value of 1 selects lifecycle capping; any other value uses menu visibility.
     */
    public final int behavior;
    /**
     * Begun on the first page change after a commit, and shared by every later change until
     * finishUpdate runs.
     */
    public FragmentTransaction currentTransaction = null;
    public Fragment currentPrimary = null;
    public final FragmentManager fragmentManager;

    public abstract Fragment getItem(int position);

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container's id is needed both for adding fragments into it and for building their
        // tags, so a container without an id is rejected up front.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException(Strings.decrypt("") + this + Strings.decrypt(""));
        }
    }

    /**
     * Constructor for {@link FragmentStatePagerAdapterBase}.
     *
     * @param fm       The {@link FragmentManager} that will be used to handle shown Fragments.
     * @param behavior The fragment transaction behavior
     */
    public FragmentStatePagerAdapterBase(FragmentManager fm, int behavior) {
        this.fragmentManager = fm;
        this.behavior = behavior;
    }

    /**
     * The same container id and position always produce the same tag, which is how instantiateItem
     * finds a detached fragment again.
     */
    public static String makeFragmentName(int viewId, long id) {
        return Strings.decrypt("") + viewId + Strings.decrypt("") + id;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // A commit that is already in progress is not started again. The flag is cleared in
            // finally, even when the commit throws.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    this.currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    this.inTransaction = false;
                }
            }
            // Dropping the reference makes the next page change begin a new transaction.
            this.currentTransaction = null;
        }
    }
    public boolean inTransaction;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager == null) {
                throw null;
            }
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        FragmentTransaction transaction = this.currentTransaction;
        if (transaction == null) {
            throw null;
        }
        // A fragment may only be removed by a transaction of the manager it belongs to
        FragmentManager owner = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
        if (owner != null && owner != this.fragmentManager) {
            throw new IllegalStateException(Strings.decrypt("") + fragment.toString() + Strings.decrypt(""));
        }
        // Detaching instead of removing keeps the fragment in the manager under its tag, so
        // instantiateItem can look it up and reattach it.
        transaction.detach(fragment);
        // Clearing a destroyed primary means the next setPrimaryItem treats its fragment as a new
        // primary.
        if (fragment.equals(this.currentPrimary)) {
            this.currentPrimary = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager == null) {
                throw null;
            }
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        // The position doubles as the item id, so tags follow positions: page 2 in the same
        // container always maps to the same tag.
        long itemId = position;
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = this.fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            FragmentTransaction transaction = this.currentTransaction;
            if (transaction == null) {
                throw null;
            }
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            this.currentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // A page that isn't primary starts out hidden: capped at STARTED under behavior 1, or with
        // its menu hidden otherwise.
        if (fragment != this.currentPrimary) {
            fragment.setUserVisibleHint(false);
            if (this.behavior == 1) {
                this.currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                fragment.setMenuVisibility(false);
            }
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Setting the same fragment again changes nothing.
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setUserVisibleHint(false);
                if (this.behavior == 1) {
                    if (this.currentTransaction == null) {
                        FragmentManager fragmentManager = this.fragmentManager;
                        if (fragmentManager == null) {
                            throw null;
                        }
                        this.currentTransaction = fragmentManager.beginTransaction();
                    }
                    // The old primary is capped back to STARTED in the same pending transaction
                    // that resumes the new one.
                    this.currentTransaction.setMaxLifecycle(this.currentPrimary, Lifecycle.State.STARTED);
                } else {
                    this.currentPrimary.setMenuVisibility(false);
                }
            }
            fragment.setUserVisibleHint(true);
            if (this.behavior == 1) {
                if (this.currentTransaction == null) {
                    FragmentManager fragmentManager = this.fragmentManager;
                    if (fragmentManager == null) {
                        throw null;
                    }
                    this.currentTransaction = fragmentManager.beginTransaction();
                }
                this.currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                fragment.setMenuVisibility(true);
            }
            this.currentPrimary = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
