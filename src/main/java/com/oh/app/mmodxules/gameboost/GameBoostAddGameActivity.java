/*
 * Lists every launchable app as a checkable game row, with the saved selection near the top.
 * onCreate sets up the status bar and toolbar like the other screens. It then blocks on
 * AppIconLoader2.loadLatch until the app list is ready, sorts the keys of mLaunchableApps with
 * SelectedFirstComparator, and wraps each key in a GameItem that is checked when the key is
 * already selected. The rows are shown by an ItemAdapter in a RecyclerView with a smooth-scrolling
 * linear layout.
 */
package com.oh.app.mmodxules.gameboost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.Base64Codec;
import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.GameItem;
import com.lorvono.landroids.acts.support.GameListManager;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GameBoostAddGameActivity extends HostActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_add_game);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view))
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar(findViewById(R.id.toolbar));

        // The selection is read once and used both by the comparator and for each row's checked
        // state.
        List<String> selectedGames=GameListManager.INSTANCE.getSelectedGames();

        ArrayList<String> allGames=new ArrayList<>();
        try {
            // wait until the app list has been loaded
            AppIconLoader2.loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            // Catching an InterruptedException clears the thread's interrupt flag, so it is set
            // again here.
            Thread.currentThread().interrupt();
        } finally {
            // The finally block copies whatever keys are present even when the wait was cut short,
            // so the list may then be incomplete.
            allGames.addAll(AppIconLoader2.mLaunchableApps.keySet());
        }
        // sortedWith returns a new list and keeps equal ranks in the key set's iteration order.
        Iterable<String> orderedGames=CollectionsKt.sortedWith(allGames,new SelectedFirstComparator<>(selectedGames));

        // The initial capacity is the size of orderedGames when it is a Collection, and 10
        // otherwise.
        ArrayList<GameItem> gameItemList=new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderedGames,10));
        for(String s:orderedGames){
            // contains scans the selected list, so building the rows costs one scan per app.
            boolean checked=selectedGames.contains(s);
            gameItemList.add(new GameItem(s,checked));
        }

        RecyclerView recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setAdapter(new ItemAdapter<>(gameItemList,null));
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    }
}
