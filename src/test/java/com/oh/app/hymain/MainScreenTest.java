/*
 * Robolectric tests of the main screen reached through AppStart. Its four tabs switch the pager
 * and resume only the chosen fragment, and the profile page shows the days since install and opens
 * three screens. Back works in two steps: the first shows a toast, and a second within two seconds
 * adds two views to the root layout. Those views are at full alpha at 1.7 s, and the activity
 * finishes before 1.9 s.
 */
package com.oh.app.hymain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.landroids.acts.support.MainBoxFragment;
import com.lorvono.landroids.acts.support.MainHomeFragment;
import com.lorvono.landroids.acts.support.ProfileFragment;
import com.lorvono.landroids.acts.support.TabItemView;
import com.lorvono.landroids.acts.support.ToolsFragment;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.aboutwe.AboutWeActivity;
import com.oh.app.mmodxules.feedback.FeedbackActivity;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The page class expected at each tab position, in pager order.
     */
    private static final Class<?>[] PAGES = {MainHomeFragment.class, MainBoxFragment.class, ToolsFragment.class,
            ProfileFragment.class};

    private static TabItemView tabItem(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Each tab carries a TabItemView as its custom view, and the parent of that view is the
        // tab's clickable view.
        return (TabItemView) tabs.getTabAt(position).getCustomView();
    }

    private static void tapTab(MainActivity main, int position) {
        ((View) tabItem(main, position).getParent()).performClick();
        // One second of looper time lets the pager settle and the fragments resume after the
        // click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void frames(long millis) {
        // Advances in 20 ms slices so each frame and animation step runs in turn. 1700 ms is 85
        // slices, and a length not divisible by 20 rounds up to the next slice.
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        // Without an argument only tasks already due run and the clock stays put, so the back tip
        // and animations are not advanced.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        MainActivity main = AppStart.toMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        // Tab 2 has no title to compare; it is checked for an icon drawable instead of a
        // tabIconView.
        String[] titles = {main.getString(R.string.main_tab_home_title), main.getString(R.string.main_tab_news_box),
                null, main.getString(R.string.main_tab_profile_title)};
        for (int i = 0; i < 4; i++) {
            TabItemView item = tabItem(main, i);
            if (titles[i] != null) {
                assertEquals(titles[i], item.titleLabel.getText().toString());
            }
            assertTrue(i == 2 ? item.iconImageView.getDrawable() != null : item.tabIconView != null);
        }
        assertTrue(tabItem(main, 0).userSelected);
        // Tabs are visited in the order 1, 2, 3, 0, so every tab, home included, is entered from
        // another one.
        for (int selected : new int[]{1, 2, 3, 0}) {
            tapTab(main, selected);
            assertEquals(selected, pager.getCurrentItem());
            assertEquals(selected, tabs.getSelectedTabPosition());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == selected, tabItem(main, i).userSelected);
                Fragment page = main.fragments.get(i);
                assertTrue(PAGES[i].isInstance(page));
                // Only the selected page is resumed; the other three exist in main.fragments but
                // are not resumed.
                assertEquals(i == selected, page.isResumed());
            }
            View shown = main.fragments.get(selected).getView();
            assertNotNull(shown);
            assertSame(pager, shown.getParent());
        }

        back(main);
        assertEquals(main.getString(R.string.main_back_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Child count before the second back, so the two views it adds sit at indexes children and
        // children + 1.
        int children = main.constraintLayout.getChildCount();
        back(main);
        assertEquals(children + 2, main.constraintLayout.getChildCount());
        frames(1700);
        assertEquals(1f, main.constraintLayout.getChildAt(children).getAlpha(), 0f);
        assertEquals(1f, main.constraintLayout.getChildAt(children + 1).getAlpha(), 0f);
        assertFalse(main.isFinishing());
        // The activity finishes between 1700 and 1900 ms after the second back, after the added
        // views reach full alpha.
        frames(200);
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileShowsDaysSinceInstallAndItsRowsOpenTheirScreens() {
        MainActivity main = AppStart.toMain();
        tapTab(main, 3);
        TextView days = main.findViewById(R.id.profile_total_count_of_day_text_view);
        // On a fresh install the count is 1, filled into the day format string.
        assertEquals(String.format(main.getString(R.string.day), 1), days.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.profile_share_group).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.profile_setting_group).getVisibility());

        int[] rows = {R.id.profile_feedback_group, R.id.profile_recycle_bin_group, R.id.profile_about_group};
        Class<?>[] screens = {FeedbackActivity.class, RecycleBinActivity.class, AboutWeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // performClick returns true only if a click listener ran, so each row must have one;
            // AppStart.next then checks which activity was started and sets it up.
            assertTrue(main.findViewById(rows[i]).performClick());
            @SuppressWarnings("unchecked")
            Activity opened = AppStart.next(main, (Class<? extends Activity>) screens[i]);
            assertFalse(opened.isFinishing());
        }
    }

    @Test
    public void backTipLapsesAfterTwoSecondsAndALeavingScreenIgnoresBack() {
        MainActivity main = AppStart.toMain();
        back(main);
        // 2100 ms is past the two-second window, so the next back counts as a first back again and
        // shows a second toast instead of leaving.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        int children = main.constraintLayout.getChildCount();

        back(main);
        assertEquals(children + 2, main.constraintLayout.getChildCount());
        // While the leaving views are showing, another back adds nothing and shows no toast.
        back(main);
        assertEquals(children + 2, main.constraintLayout.getChildCount());
        assertEquals(2, ShadowToast.shownToastCount());
        // Two seconds covers the leaving animation, which the first test shows ending before 1.9
        // s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(main.isFinishing());
    }
}
