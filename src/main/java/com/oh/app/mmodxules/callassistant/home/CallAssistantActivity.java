/*
 * Sets up the call-assistant home screen. onCreate styles the status bar and toolbar, binds the
 * add and ad views, loads an express ad into its container, then fills a two-page ViewPager with a
 * block-list page and a block-mode page. The pages live in the shared fragments array, which
 * CallAssistantPagerAdapter reads by position, so the array is filled before the adapter is set on
 * the pager. A page-change listener shows the add container only on the block-list page. The add
 * button passes its clicks to that page, and onDestroy releases the ad view.
 */
package com.oh.app.mmodxules.callassistant.home;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.BlockListFragment;
import com.lorvono.landroids.acts.support.BlockModeFragment;
import com.lorvono.landroids.acts.support.ExpressAdAnalyticsListener;
import com.google.android.material.tabs.TabLayout;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.mmodxules.callassistant.blocked.BlockHistoryActivity;

public final class CallAssistantActivity extends HostActivity {

    /**
     * Created in onCreate and destroyed in onDestroy; it stays null if onCreate never reached the
     * ad setup.
     */
    public OhExpressAdView expressAdView;

    /**
     * Holds the add button; the pager listener makes it visible or invisible so that it shows only
     * on the block-list page.
     */
    public ViewGroup addContainer;
    public Button addButton;
    public View adArea;
    public ViewGroup adContainer;

    /**
     * Pages keyed by position, 0 for the block list and 1 for block mode. The pager adapter takes
     * its size as the page count and returns entries by position, so both entries must be present
     * before the adapter is attached.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * Brings up BlockHistoryActivity. With CLEAR_TOP and SINGLE_TOP, an instance already in the
     * task is reused and the activities above it are finished, instead of a new copy being stacked
     * on top.
     */
    public static final void openBlockHistory(CallAssistantActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));

        Intent intent = new Intent(activity, BlockHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Posts to the fragment's view queue so the popup opens after the current click has been
     * handled; requireView throws IllegalStateException if the fragment has no view yet.
     */
    public static final void onAddClicked(BlockListFragment fragment, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        fragment.requireView().post(() -> BlockListFragment.showChoicePopup(fragment, view));
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_home);
        StatusBarHelper helper = StatusBarHelper.EMPTY;
        // Makes the status bar transparent and overlays it with the primary green colour plus a
        // dim layer.
        helper = StatusBarHelper.from(this);
        helper.makeStatusBarTransparent();
        helper.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        helper.addDimOverlay();
        helper = StatusBarHelper.EMPTY;
        View rootView = findViewById(R.id.root_view);
        helper = StatusBarHelper.EMPTY;
        // Pads the root view down by the status bar height so that content is not drawn under the
        // now transparent bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar(
                (Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // screen.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View addContainerView = findViewById(R.id.add_container);
        Preconditions.checkExpressionValueIsNotNull(addContainerView, StringDecryptor.decrypt(""));
        addContainer = (ViewGroup) addContainerView;
        View addButtonView = findViewById(R.id.add_button);
        Preconditions.checkExpressionValueIsNotNull(addButtonView, StringDecryptor.decrypt(""));
        addButton = (Button) addButtonView;
        View adAreaView = findViewById(R.id.ad_area);
        Preconditions.checkExpressionValueIsNotNull(adAreaView, StringDecryptor.decrypt(""));
        adArea = adAreaView;
        View adContainerView = findViewById(R.id.ad_container);
        Preconditions.checkExpressionValueIsNotNull(adContainerView, StringDecryptor.decrypt(""));
        ViewGroup viewGroup = (ViewGroup) adContainerView;
        adContainer = viewGroup;
        // Ad setup and everything after it, including the pager, tabs and button wiring, run only
        // when the ad container exists; otherwise the final else branch throws.
        if (viewGroup != null) {
            AdAnalytics adAnalytics = new AdAnalytics(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // The same AdAnalytics instance is later wrapped in the ad view's listener, so load
            // reporting and the ad callbacks share one object.
            adAnalytics.reportLoad();
            this.expressAdView =
                    new OhExpressAdView(this, StringDecryptor.decrypt(""),
                            false, 4, null);
            OhExpressAdView ohExpressAdView = expressAdView;
            if (ohExpressAdView != null) {
                ohExpressAdView.setExtraPlacement(StringDecryptor.decrypt(""));
            }
            OhExpressAdView ohExpressAdView2 = expressAdView;
            if (ohExpressAdView2 != null) {
                ohExpressAdView2.setExpressAdViewListener(
                        new ExpressAdAnalyticsListener(adAnalytics));
            }
            // Clears anything already inside the container so that only the new ad view remains in
            // it.
            viewGroup.removeAllViews();
            viewGroup.addView(expressAdView);
            Analytics.logEvent(StringDecryptor.decrypt(""), null);

            View pagerView = findViewById(R.id.view_pager);
            Preconditions.checkExpressionValueIsNotNull(pagerView, StringDecryptor.decrypt(""));
            ViewPager viewPager = (ViewPager) pagerView;
            View tabsView = findViewById(R.id.tab_layout);
            Preconditions.checkExpressionValueIsNotNull(tabsView, StringDecryptor.decrypt(""));
            TabLayout tabLayout = (TabLayout) tabsView;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, StringDecryptor.decrypt(""));
            // Looks up a fragment the FragmentManager already holds under this tag and creates a
            // new one only when none is found, so an existing instance is kept rather than
            // replaced.
            BlockListFragment blockListPage = (BlockListFragment) supportFragmentManager.findFragmentByTag(StringDecryptor.decrypt(""));
            if (blockListPage == null) {
                blockListPage = new BlockListFragment();
            }
            this.fragments.put(0, blockListPage);
            BlockModeFragment blockModePage = (BlockModeFragment) supportFragmentManager.findFragmentByTag(StringDecryptor.decrypt(""));
            if (blockModePage == null) {
                blockModePage = new BlockModeFragment();
            }
            this.fragments.put(1, blockModePage);
            viewPager.setAdapter(new CallAssistantPagerAdapter(supportFragmentManager, this));
            // Keeps one page on each side alive; with only two pages, both fragments stay created.
            viewPager.setOffscreenPageLimit(1);
            tabLayout.setTabTextColors(
                    ContextCompat.getColor(this, R.color.black_54_transparent),
                    ContextCompat.getColor(this, R.color.primary_green));
            // setupWithViewPager builds the tabs from the adapter, which is why the titles are
            // assigned afterwards in the loop below.
            tabLayout.setupWithViewPager(viewPager);
            // The add button is only shown while the block list page rests on screen.
            viewPager.addOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int i) {
                            ViewGroup container;
                            // State 0 is SCROLL_STATE_IDLE. The container reappears only when
                            // scrolling has stopped on page 0. It is hidden during any drag or
                            // settle, and while resting on page 1.
                            if (i == 0 && viewPager.getCurrentItem() == 0) {
                                container = addContainer;
                                if (container != null) {
                                    container.setVisibility(View.VISIBLE);
                                } else {
                                    Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                    throw null;
                                }
                            } else {
                                container = addContainer;
                                if (container != null) {
                                    container.setVisibility(View.INVISIBLE);
                                } else {
                                    Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                    throw null;
                                }
                            }
                        }

                        @Override
                        public void onPageScrolled(int i, float f, int i2) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            ViewGroup shownContainer;
                            ViewGroup hiddenContainer;
                            // Choosing page 1 hides the container at once; choosing page 0 shows
                            // it only if the pager already reports item 0 as current.
                            if (i != 0) {
                                if (i == 1) {
                                    hiddenContainer = addContainer;
                                    if (hiddenContainer != null) {
                                        hiddenContainer.setVisibility(View.INVISIBLE);
                                    } else {
                                        Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                        throw null;
                                    }
                                }
                            } else if (viewPager.getCurrentItem() == 0) {
                                shownContainer = addContainer;
                                if (shownContainer != null) {
                                    shownContainer.setVisibility(View.VISIBLE);
                                } else {
                                    Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                    throw null;
                                }
                            }
                        }
                    });
            // Titles are set by position: index 0 gets the block-list label and index 1 the
            // block-strategy label. Any further tab keeps the title the adapter gave it.
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    if (i == 0) {
                        tab.setText(R.string.call_assistant_black_list);
                    } else if (i == 1) {
                        tab.setText(R.string.call_assistant_block_strategy);
                    }
                }
            }
            Button button = addButton;
            if (button != null) {
                // Copied into a final local so the lambda can use it; the button always acts on
                // the block-list fragment chosen above, whether that fragment was found by tag or
                // newly created.
                BlockListFragment blockListFragment = blockListPage;
                button.setOnClickListener((view) -> onAddClicked(blockListFragment, view));
                findViewById(R.id.block_history_label)
                        .setOnClickListener((view) -> openBlockHistory(this, view));
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
            } else {
                Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad view after the superclass teardown; the null check covers an activity
        // destroyed before the ad was created.
        super.onDestroy();
        OhExpressAdView ohExpressAdView = this.expressAdView;
        if (ohExpressAdView != null) {
            ohExpressAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow finishes this screen; the call still goes on to the superclass
        // and returns its result.
        if (menuItem.getItemId() == android.R.id.home) {
            super.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
