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

    public OhExpressAdView expressAdView;

    public ViewGroup addContainer;
    public Button addButton;
    public View adArea;
    public ViewGroup adContainer;

    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public static final void openBlockHistory(CallAssistantActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));

        Intent intent = new Intent(activity, BlockHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    public static final void onAddClicked(BlockListFragment um, View view) {
        Preconditions.checkParameterIsNotNull(um, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        um.requireView().post(() -> BlockListFragment.showChoicePopup(um, view));
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_home);
        StatusBarHelper helper = StatusBarHelper.EMPTY;
        helper = StatusBarHelper.from(this);
        helper.makeStatusBarTransparent();
        helper.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        helper.addDimOverlay();
        helper = StatusBarHelper.EMPTY;
        View rootView = findViewById(R.id.root_view);
        helper = StatusBarHelper.EMPTY;
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar(
                (Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.add_container);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
        addContainer = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.add_button);
        Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
        addButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.ad_area);
        Preconditions.checkExpressionValueIsNotNull(findViewById3, StringDecryptor.decrypt(""));
        adArea = findViewById3;
        View findViewById4 = findViewById(R.id.ad_container);
        Preconditions.checkExpressionValueIsNotNull(findViewById4, StringDecryptor.decrypt(""));
        ViewGroup viewGroup = (ViewGroup) findViewById4;
        adContainer = viewGroup;
        if (viewGroup != null) {
            AdAnalytics adAnalytics = new AdAnalytics(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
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
            viewGroup.removeAllViews();
            viewGroup.addView(expressAdView);
            Analytics.logEvent(StringDecryptor.decrypt(""), null);

            View findViewById6 = findViewById(R.id.view_pager);
            Preconditions.checkExpressionValueIsNotNull(findViewById6, StringDecryptor.decrypt(""));
            ViewPager viewPager = (ViewPager) findViewById6;
            View findViewById7 = findViewById(R.id.tab_layout);
            Preconditions.checkExpressionValueIsNotNull(findViewById7, StringDecryptor.decrypt(""));
            TabLayout tabLayout = (TabLayout) findViewById7;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Preconditions.checkExpressionValueIsNotNull(supportFragmentManager, StringDecryptor.decrypt(""));
            BlockListFragment um = (BlockListFragment) supportFragmentManager.findFragmentByTag(StringDecryptor.decrypt(""));
            if (um == null) {
                um = new BlockListFragment();
            }
            this.fragments.put(0, um);
            BlockModeFragment xm = (BlockModeFragment) supportFragmentManager.findFragmentByTag(StringDecryptor.decrypt(""));
            if (xm == null) {
                xm = new BlockModeFragment();
            }
            this.fragments.put(1, xm);
            viewPager.setAdapter(new CallAssistantPagerAdapter(supportFragmentManager, this));
            viewPager.setOffscreenPageLimit(1);
            tabLayout.setTabTextColors(
                    ContextCompat.getColor(this, R.color.black_54_transparent),
                    ContextCompat.getColor(this, R.color.primary_green));
            tabLayout.setupWithViewPager(viewPager);
            // The add button is only shown while the block list page rests on screen.
            viewPager.addOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int i) {
                            ViewGroup addContainerVisibility3;
                            if (i == 0) {
                                addContainerVisibility3 = addContainer;
                                if (addContainerVisibility3 != null) {
                                    addContainerVisibility3.setVisibility(View.VISIBLE);
                                } else {
                                    Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                    throw null;
                                }
                            } else {
                                addContainerVisibility3 = addContainer;
                                if (addContainerVisibility3 != null) {
                                    addContainerVisibility3.setVisibility(View.INVISIBLE);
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
                            ViewGroup addContainerVisibility;
                            ViewGroup addContainerVisibility2;
                            if (i != 0) {
                                if (i == 1) {
                                    addContainerVisibility2 = addContainer;
                                    if (addContainerVisibility2 != null) {
                                        addContainerVisibility2.setVisibility(View.INVISIBLE);
                                    } else {
                                        Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                        throw null;
                                    }
                                }
                            } else if (viewPager.getCurrentItem() == 0) {
                                addContainerVisibility = addContainer;
                                if (addContainerVisibility != null) {
                                    addContainerVisibility.setVisibility(View.VISIBLE);
                                } else {
                                    Preconditions.throwNullPointerException(StringDecryptor.decrypt(""));
                                    throw null;
                                }
                            }
                        }
                    });
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                if (tabAt != null) {
                    if (i == 0) {
                        tabAt.setText(R.string.call_assistant_black_list);
                    } else if (i == 1) {
                        tabAt.setText(R.string.call_assistant_block_strategy);
                    }
                }
            }
            Button button = addButton;
            if (button != null) {
                BlockListFragment blockListFragment = um;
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
        super.onDestroy();
        OhExpressAdView ohExpressAdView = this.expressAdView;
        if (ohExpressAdView != null) {
            ohExpressAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            super.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
