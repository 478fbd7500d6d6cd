/*
 * Shows a two-page tabbed screen with an installed-apps page and an APK page, held in a ViewPager
 * whose tabs come from a TabLayout. onCreate fills the shared fragments array at keys 0 and 1,
 * reusing fragments the FragmentManager still holds under their tags. AppPagerAdapter then reads
 * that array for both page count and page content, so the array must be filled before the adapter
 * is set. Selecting a page logs one analytics event, and the toolbar up arrow finishes the
 * activity.
 */
package com.oh.app.mmodxules.appmanager;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.cn.ApkFragment;
import com.lorvono.landroids.acts.support.AppManagerFragment;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BaseFragment;
import com.lorvono.landroids.acts.support.FragmentStatePagerAdapterBase;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

/**
 * App manager
 */
public final class AppManagerActivity extends BaseActivity {

    /**
     * Maps page position to fragment, so the key order is the tab order; it is written only in
     * onCreate and read by AppPagerAdapter.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // Top padding equal to the status bar height keeps the layout below the status bar, which
        // was just made transparent.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final ViewPager viewPager = findViewById(R.id.view_pager);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        final FragmentManager fm = getSupportFragmentManager();
        // An existing fragment is reused when the FragmentManager already has one under this tag,
        // as after recreation, instead of adding a second instance; otherwise a new one is
        // created.
        AppManagerFragment appFragment = (AppManagerFragment) fm.findFragmentByTag(StringDecryptor.decrypt(""));
        fragments.put(0, appFragment != null ? appFragment : new AppManagerFragment());
        ApkFragment apkFragment = (ApkFragment) fm.findFragmentByTag(StringDecryptor.decrypt(""));
        fragments.put(1, apkFragment != null ? apkFragment : new ApkFragment());
        // Both entries exist by now, so the adapter's getCount returns 2.
        viewPager.setAdapter(new AppPagerAdapter(fm, this));
        // A limit of 1 keeps one neighbouring page alive, so with two pages both stay created
        // while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The extra defaults to false, which opens on the app page; true moves to the APK page
        // before the tabs are bound.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_APK_TAB, false)) {
            viewPager.setCurrentItem(1);
        }
        // tab text colors
        tabLayout.setTabTextColors(PermissionChecker2.getColor(this, R.color.white_72_transparent), PermissionChecker2.getColor(this, R.color.white_color));
        // Tabs exist only after this call, so the title loop below must run after it.
        tabLayout.setupWithViewPager(viewPager);
        // indicator color
        tabLayout.setSelectedTabIndicatorColor(PermissionChecker2.getColor(this, R.color.white_color));

        final int tabCount = tabLayout.getTabCount();
        // Titles are chosen by position (0 is the app page, 1 the APK page); any other position
        // leaves tabTitle at 0 and keeps its text.
        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                int tabTitle = 0;
                switch (i) {
                    case 0:
                        tabTitle = R.string.app_manager_tab_app_info_title;
                        break;
                    case 1:
                        tabTitle = R.string.app_manager_tab_apk_info_title;
                        break;
                    default:
                        break;
                }
                if (tabTitle != 0) {
                    tab.setText(tabTitle);
                }
            }
        }
    }

    /**
     * Boolean intent extra that onCreate reads to open the APK page.
     */
    public static final String EXTRA_SHOW_APK_TAB = StringDecryptor.decrypt("");
    private static final String EVENT_APP_TAB_SELECTED = StringDecryptor.decrypt("AAIeHggECAgSHD0FGBgaEgAcChUHEQoTaEZQBAULFw==");
    private static final String EVENT_APK_TAB_SELECTED = StringDecryptor.decrypt("AAIeHggECAgSHD0NBgAeEgsVMAceFRoTUw==");

    private static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            String event = null;
            switch (position) {
                case 0:
                    event = EVENT_APP_TAB_SELECTED;
                    break;
                case 1:
                    event = EVENT_APK_TAB_SELECTED;
                    break;
                default:
                    break;
            }
            if (event != null) {
                Analytics.logEvent(event, null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves pages straight from the activity's fragments array rather than building them, and
     * keeps a reference to the activity for that lookup.
     */
    private static final class AppPagerAdapter extends FragmentStatePagerAdapterBase {

        private final AppManagerActivity activity;

        AppPagerAdapter(FragmentManager fm, AppManagerActivity activity) {
            super(fm, 1);
            this.activity = activity;
        }

        @Override
        public BaseFragment getItem(int position) {
            // Returns null for a key not in the array; getCount keeps positions within 0 to
            // size-1, so keys 0 and 1 are always found.
            BaseFragment fragment = activity.fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return activity.fragments.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled: it finishes the activity, and the super call still runs
        // for every item.
        switch (StringFormatter.getItemId("", item)) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
