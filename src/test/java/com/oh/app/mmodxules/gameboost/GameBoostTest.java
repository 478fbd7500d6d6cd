package com.oh.app.mmodxules.gameboost;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.GameListManager;
import com.oh.app.AppStart;
import com.oh.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Nothing in the app opens Game Boost but its own pinned shortcut: the tests start it directly. It stops in onCreate
// at MemoryInfoReader.java:63 (GameBoostActivity.java:243: the ActivityManager is asked for by a hidden name), after
// the add-game taps are wired and before the start and shortcut buttons are; the tests bring it to the front and go on
// with the calls that the screen makes.
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {
    private Application app;

    @Before
    public void newInstall() {
        app = RuntimeEnvironment.getApplication();
        // The game list is held for the process: each test starts as a new install
        GameListManager.addedGames.clear();
        GameListManager.pinnedGames.clear();
        GameListManager.prefs.putBoolean(GameListManager.shortcutAddedKey, false);
        // and so are the icon loader's apps, which the add-game screen lists: those of earlier tests would push the
        // ones installed here off the rows that it lays out
        AppIconLoader2.mLaunchableApps.clear();
    }

    private static GameBoostActivity openGameBoost() {
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class);
        try {
            controller.setup();
            fail("the screen got past MemoryInfoReader's hidden service name");
        } catch (NullPointerException stop) {
            // MemoryInfoReader.java:63
        }
        return controller.start().postCreate(null).resume().visible().get();
    }

    // Opens the add-game screen from Game Boost, taps the check box of each game given, and goes back
    private static List<String> addGames(GameBoostActivity boost, String... games) {
        boost.findViewById(R.id.large_rect_image_view).performClick();
        Intent intent = shadowOf(boost).getNextStartedActivity();
        ActivityController<GameBoostAddGameActivity> controller =
                Robolectric.buildActivity(GameBoostAddGameActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.game_name_label)).getText().toString();
            listed.add(name);
            if (Arrays.asList(games).contains(name)) {
                list.getChildAt(i).findViewById(R.id.game_checkbox).performClick();
            }
        }
        controller.get().finish();
        shadowOf(boost).receiveResult(intent, 0, null);
        return listed;
    }

    @Test
    public void gamesAreAddedFromTheInstalledAppsListedAndRemoved() {
        AppStart.installApp("com.example.chat", "com.example.chat", 0);
        AppStart.installApp("com.example.racer", "com.example.racer", 0);
        GameBoostActivity boost = openGameBoost();

        List<String> offered = addGames(boost, "com.example.racer");
        assertTrue(offered.containsAll(Arrays.asList("com.example.chat", "com.example.racer")));
        assertEquals(Arrays.asList("com.example.racer"), boost.games);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.discrete_scroll_view).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.add_game_image_view).getVisibility());
        RecyclerView cards = boost.findViewById(R.id.discrete_scroll_view);
        assertEquals(1, cards.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("com.example.racer",
                ((TextView) boost.findViewById(R.id.add_game_desc_label)).getText().toString());
        assertEquals("com.example.racer", GameListManager.prefs.getString(GameListManager.KEY_ADDED_GAMES, ""));

        // The added game comes first, checked; unchecking it takes it off Game Boost
        List<String> reopened = addGames(boost, "com.example.racer");
        assertEquals("com.example.racer", reopened.get(0));
        assertTrue(boost.games.isEmpty());
        assertEquals(View.GONE, boost.findViewById(R.id.discrete_scroll_view).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.add_game_image_view).getVisibility());
        assertEquals("", GameListManager.prefs.getString(GameListManager.KEY_ADDED_GAMES, ""));
    }

    @Test
    public void startBoostOpensTheLaunchScreenWithTheGameThatItLaunches() {
        AppStart.installApp("com.example.racer", "com.example.racer", 0);
        GameBoostActivity boost = openGameBoost();
        GameBoostActivity.onStartBoostClick(boost, null);
        assertNull(shadowOf(boost).getNextStartedActivity());

        addGames(boost, "com.example.racer");
        GameBoostActivity.onStartBoostClick(boost, null);
        Intent launch = shadowOf(boost).getNextStartedActivity();
        assertEquals(GameBoostLunchActivity.class.getName(), launch.getComponent().getClassName());
        try {
            Robolectric.buildActivity(GameBoostLunchActivity.class, launch).setup();
            fail("the launch screen got past its hidden animation name");
        } catch (IllegalStateException stop) {
            // GameBoostLunchActivity.java:45: Lottie can't parse the hidden asset, before the listener that stops the
            // running apps (as the phone boost does) and starts the game is added
        }
        // The game that the launch screen reads from its intent, and the launch intent that it then starts
        Intent game = app.getPackageManager().getLaunchIntentForPackage(launch.getStringExtra(""));
        assertEquals(new ComponentName("com.example.racer", "com.example.racer.Main"), game.getComponent());
    }

    @Test
    public void removingTheCurrentGameLeavesStartWithTheGameThatIsLeft() {
        AppStart.installApp("com.example.chess", "com.example.chess", 0);
        AppStart.installApp("com.example.racer", "com.example.racer", 0);
        GameBoostActivity boost = openGameBoost();
        addGames(boost, "com.example.chess", "com.example.racer");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String first = boost.games.get(0);
        String second = boost.games.get(1);
        RecyclerView cards = boost.findViewById(R.id.discrete_scroll_view);
        cards.getLayoutManager().scrollToPosition(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(second, ((TextView) boost.findViewById(R.id.add_game_desc_label)).getText().toString());
        GameBoostActivity.onStartBoostClick(boost, null);
        assertEquals(second, shadowOf(boost).getNextStartedActivity().getStringExtra(""));

        // The new list's carousel starts at its first card, the game that is left
        addGames(boost, second);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(first), boost.games);
        GameBoostActivity.onStartBoostClick(boost, null);
        Intent launch = shadowOf(boost).getNextStartedActivity();
        assertEquals(GameBoostLunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(first, launch.getStringExtra(""));
    }

    @Test
    public void backOffersTheShortcutUntilTheLauncherHasAddedIt() {
        GameBoostActivity boost = openGameBoost();
        boost.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(boost.isFinishing());
        // Adding it stops at the shortcut's hidden id (GameBoostActivity.java:347): the launcher's answer comes in
        // as a broadcast under the hidden action that the screen listens to
        app.sendBroadcast(new Intent(""));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(GameListManager.prefs.getBoolean(GameListManager.shortcutAddedKey, false));
        assertEquals(app.getString(R.string.game_boost_try_to_add_shortcut), ShadowToast.getTextOfLatestToast());
        boost.onBackPressed();
        assertTrue(boost.isFinishing());
    }
}
