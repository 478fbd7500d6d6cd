/*
 * Shows the result list after a task finishes. It reads the DoneParam and the source from the
 * launching intent, puts one header view in the app bar based on the param's values, and fills a
 * RecyclerView with recommendation cards. onCreate hides the content and shifts it down, and the
 * first window-focus change slides it up and fades it in. onResume rebuilds the card list each
 * time the screen returns to the front, and the toolbar's home button closes the screen.
 */
package com.oh.app.mmodxules.donepage.list;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.CubicBezierInterpolator;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.ItemSpacingDecoration;
import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.NetSpeedHeaderView;
import com.lorvono.landroids.acts.support.ScreenMetricsCache;
import com.lorvono.landroids.acts.support.ShareTextBuilder;
import com.lorvono.landroids.acts.support.SizeHeaderView;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.TimeHeaderView;
import com.lorvono.landroids.acts.support.ViewAnimator;
import com.lorvono.landroids.acts.support.ViewCompatHelper;
import com.lorvono.landroids.acts.support.DoneRecommendCard;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class DonePageListActivity extends HostActivity {
    public ViewGroup contentContainer;
    public ViewGroup appBarLayout;
    public RecyclerView recyclerView;
    public DonePageUtils.DoneParam param;
    public String source = "";
    public final ArrayList<DoneRecommendCard> items = new ArrayList<>();
    public ItemAdapter<DoneRecommendCard> adapter;
    /**
     * Keeps the entry animation to one run per activity instance, even though window focus can be
     * gained many times.
     */
    public boolean hasAnimated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_list);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        // The top padding equals the status bar height, so content is not drawn under the
        // transparent status bar.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        View tmpView = findViewById(R.id.toolbar);
        Toolbar toolbar = ((Toolbar) tmpView);
        setupToolbar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        contentContainer = findViewById(R.id.content_container);
        appBarLayout = findViewById(R.id.app_bar_layout);
        recyclerView = findViewById(R.id.recycler_view);

        DonePageUtils.DoneParam param = getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
        // If the extra is missing, a default DoneParam is used, with -1 numbers and empty texts.
        // The header choice below then falls through to SizeHeaderView.
        if (param == null) {
            param = new DonePageUtils.DoneParam();
        }
        this.param = param;

        String source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (source == null) {
            source = "";
        }
        this.source = source;

        toolbar.setTitle(this.param.title);
        // The content starts fully transparent and 44 dp below its place; for example, at density
        // 3.0 the offset is 132 px. onWindowFocusChanged animates it back to alpha 1 and offset 0.
        contentContainer.setAlpha(0F);
        // Screen density is cached on first use
        if (ScreenMetricsCache.density == null) {
            ScreenMetricsCache.density = AppEnvironment.INSTANCE.getAppContext().getResources().getDisplayMetrics().density;
        }
        Float density = ScreenMetricsCache.density;
        contentContainer.setTranslationY(44F * density);

        RelativeLayout header;
        // Header priority is: a positive time gives the time header, otherwise a positive download
        // speed gives the speed header, otherwise the size header is used. For example, time = 0
        // and netDownloadSpeed = 500 selects NetSpeedHeaderView.
        if (this.param.time > 0) {
            header = new TimeHeaderView(this);
            ((TimeHeaderView) header).setTitle(this.param.description);
            ((TimeHeaderView) header).setTime(this.param.time);
        } else if (this.param.netDownloadSpeed > 0) {
            header = new NetSpeedHeaderView(this);
            ((NetSpeedHeaderView) header).setNetDelayTime(this.param.netDelayTime);
            ((NetSpeedHeaderView) header).setNetDownloadSpeed(this.param.netDownloadSpeed);
            ((NetSpeedHeaderView) header).setNetUploadSpeed(this.param.netUploadSpeed);
        } else {
            header = new SizeHeaderView(this);
            ((SizeHeaderView) header).setSize(this.param.size);
            ((SizeHeaderView) header).setDegree(this.param.degree);
            ((SizeHeaderView) header).setDesc(this.param.description);
        }
        appBarLayout.addView(header);

        adapter = new ItemAdapter<>(items, null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());

        Analytics.logEvent(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                source,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty state is read before clear(). It is true on the first resume after onCreate,
        // and after any earlier refresh that added no card, and it is passed to update.
        boolean isEmpty = items.isEmpty();
        items.clear();

        List<?> entries = ShareTextBuilder.build(null,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // At most one card is added. When build returns null the list stays empty and the adapter
        // is updated with no items.
        if (entries != null) {
            items.add(new DoneRecommendCard(this, 5));
        }
        adapter.update(items, isEmpty);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation starts here rather than in onCreate, so it runs once the window is
        // actually shown.
        if (!hasAnimated) {
            hasAnimated = true;
            ViewAnimator animator = ViewCompatHelper.animate(contentContainer);
            animator.alpha(1F);
            animator.translationY(0F);
            // The control points (0, 0, 0.2, 1) give an ease-out curve, so the 160 ms slide starts
            // fast and slows as it ends.
            animator.setInterpolator(new CubicBezierInterpolator(0F, 0F, 0.2F, 1F));
            animator.setDuration(160L);
            animator.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the call still passes through to super.
        if (DoneParamBuilder.getMenuItemId("", item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
