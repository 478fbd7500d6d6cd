/*
 * Shows a junk-clean animation while junk is removed on a background thread, then opens a done
 * page. onCreate shows the stored total junk size, split into a number and a unit. It then starts
 * cleaning at once if a fixed permission is held, or asks for it and lets
 * onRequestPermissionsResult start cleaning on a grant. startClean hands cleanJunk to the IO
 * executor. cleanJunk gathers icons of junk apps, posts startScanAnimations to the UI thread
 * through rootView, then passes package names to a MainHandlerHolder and deletes junk paths, so
 * deletion and animation run at the same time. The three text views and rootView are set in
 * onCreate and must exist before any animation callback reads them, and the end of the text fade
 * finishes the activity and opens the done page.
 */
package com.oh.app.mmodxules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.ArcEvaluator;
import com.lorvono.landroids.acts.support.Base64Codec;
import com.lorvono.landroids.acts.support.BezierEvaluator;
import com.lorvono.landroids.acts.support.CircleFadeOutListener;
import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.FanFadeInListener;
import com.lorvono.landroids.acts.support.FanFadeOutListener;
import com.lorvono.landroids.acts.support.FileDeleter;
import com.lorvono.landroids.acts.support.HexBorderFadeInListener;
import com.lorvono.landroids.acts.support.HexBorderFadeOutListener;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.JunkCleanState;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.MainHandlerHolder;
import com.lorvono.landroids.acts.support.PointHolder;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ScaleHolder;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.Strings;
import com.lorvono.landroids.acts.support.TimeUtils;
import com.lorvono.landroids.acts.support.Unit;
import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.junkclean.view.CircleView;
import com.oh.app.mmodxules.junkclean.view.FanScanView;
import com.oh.app.mmodxules.junkclean.view.JunkScanBackgroundView;
import com.oh.app.mmodxules.junkclean.view.TwoHexagonBorderView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class JunkCleanAutoCleanActivity extends HostActivity {
    public final String simpleName;
    /**
     * Number part of the formatted size. It is set in onCreate, rewritten every frame by
     * updateSizeCount or updateSizeText and faded by updateTextAlpha; each of those readers throws
     * through Preconditions.fail if it is still null.
     */
    public TextView sizeText;
    /**
     * Unit part of the formatted size. updateSizeCount leaves it fixed, while updateSizeText may
     * change it as the number falls.
     */
    public TextView unitText;
    /**
     * Only touched by updateTextAlpha, which fades it together with the size and unit texts.
     */
    public TextView cleaningText;
    /**
     * Root layout. It is padded below the status bar, used by cleanJunk to post
     * startScanAnimations from the worker thread onto the UI thread, and recoloured by the
     * background colour animation.
     */
    public ViewGroup rootView;
    /**
     * Duration in ms shared by all seven circle animators. With their start delays of 0, 0, 240,
     * 560, 560, 1000 and 1000 ms, the last circles finish at 1000 + 1040 = 2040 ms.
     */
    public final long duration;
    /**
     * Shared by the circle animators, so the fraction the circle updaters read rises slowly at
     * first and quickly near the end.
     */
    public final AccelerateInterpolator accelerateInterpolator;
    /**
     * Set that holds the size countdown, the text fade, the circles and the icons; onStop cancels
     * it. The hexagon, fan and background sets are stored on their own views instead, so onStop
     * does not cancel them.
     */
    public AnimatorSet animatorSet;
    /**
     * Used by createIconAnimator, so an icon's fraction grows evenly with time over its 1000 ms.
     */
    public final LinearInterpolator linearInterpolator;

    public JunkCleanAutoCleanActivity() {
        String str = JunkCleanAutoCleanActivity.class.getSimpleName();
        Preconditions.checkExpressionValueIsNotNull(str, Strings.decrypt(""));
        this.simpleName = str;
        this.duration = 1040;
        this.accelerateInterpolator = new AccelerateInterpolator();
        this.linearInterpolator = new LinearInterpolator();
    }

    /**
     * Order matters: the text views are found and filled before cleaning starts, because the
     * animations posted by cleanJunk read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry analytics. The label and source extras are read only when the enter-source extra
        // equals one fixed value. A missing enter source compares as an empty string, and a
        // missing label falls back to a fixed default.
        String enterSource = getIntent().getStringExtra(Strings.decrypt(""));
        String source = "";
        if (Preconditions.areEqual(enterSource != null ? enterSource : "", Strings.decrypt(""))) {
            String label = getIntent().getStringExtra(Strings.decrypt(""));
            if (label == null) {
                label = Strings.decrypt("");
            }
            String sourceExtra = getIntent().getStringExtra(Strings.decrypt(""));
            if (sourceExtra != null) {
                source = sourceExtra;
            }
            // Logs one of two events with the device brand and the label, depending on which of
            // two fixed values the source extra equals; any other source logs nothing.
            if (Preconditions.areEqual(source, Strings.decrypt(""))) {
                Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                        Build.BRAND, Strings.decrypt(""), label);
            } else if (Preconditions.areEqual(source, Strings.decrypt(""))) {
                Analytics.logEvent(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                        Build.BRAND, Strings.decrypt(""), label);
            }
        }

        setContentView(R.layout.activity_junk_clean_auto_clean);
        // Registers the toolbar, whose home button onOptionsItemSelected handles.
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        final View root = findViewById(R.id.root_view);
        Preconditions.checkExpressionValueIsNotNull(root, Strings.decrypt(""));
        JunkCleanAutoCleanActivity.this.rootView = (ViewGroup) root;

        // Makes the status bar see-through with a dim overlay. Content now draws under the status
        // bar, so the root is padded down by the status bar height just below.
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup group = JunkCleanAutoCleanActivity.this.rootView;
        if (group == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        // Leaves room for the status bar above the content.
        group.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        // The three views are cast to TextView without a type check, so the layout must hold
        // TextViews under these ids.
        View sizeView = findViewById(R.id.size_text);
        Preconditions.checkExpressionValueIsNotNull(sizeView, Strings.decrypt(""));
        JunkCleanAutoCleanActivity.this.sizeText = (TextView) sizeView;
        View unitView = findViewById(R.id.unit_text);
        Preconditions.checkExpressionValueIsNotNull(unitView, Strings.decrypt(""));
        JunkCleanAutoCleanActivity.this.unitText = (TextView) unitView;
        View cleaningView = findViewById(R.id.cleaning_text);
        Preconditions.checkExpressionValueIsNotNull(cleaningView, Strings.decrypt(""));
        JunkCleanAutoCleanActivity.this.cleaningText = (TextView) cleaningView;

        // Reads the stored total junk size (0 if never stored), formats it with the flag true and
        // splits it on spaces. A text such as "12.5 MB" gives "12.5" for sizeText and "MB" for
        // unitText. get(1) needs at least one space in the formatted text, or it throws.
        List<String> sizeSplit = StringUtils.split(FileSizeFormatter.INSTANCE.formatFileSize(
                KeyValueStore.factory.create(JunkCleanState.STORE_NAME).getLong(JunkCleanState.KEY_TOTAL_SIZE, 0L), true),
                new String[]{" "}, false, 0, 6);
        TextView textView = JunkCleanAutoCleanActivity.this.sizeText;
        if (textView == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        // The full size shows statically until the countdown starts and overwrites both views on
        // every frame.
        textView.setText(sizeSplit.get(0));
        TextView textView2 = JunkCleanAutoCleanActivity.this.unitText;
        if (textView2 == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        textView2.setText(sizeSplit.get(1));

        // Cleaning needs a fixed permission. If it is held now, startClean runs at once.
        // Otherwise, on Android 6.0 and up it is requested with request code 0 and
        // onRequestPermissionsResult starts cleaning on a grant. Below 6.0 without it, no request
        // is made and nothing starts, leaving the static size on screen.
        if (ContextCompat.checkSelfPermission(this, Strings.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            startClean();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mManifestPermissionList = new String[]{Strings.decrypt("")};
            requestPermissions(mManifestPermissionList, 0);
        }

        // Logs a page-show event whose second parameter describes the launching intent.
        String showPageEvent = Strings.decrypt("");
        String[] showPageParams = new String[2];
        showPageParams[0] = Strings.decrypt("");
        Intent intent = getIntent();
        Preconditions.checkExpressionValueIsNotNull(intent, Strings.decrypt(""));
        showPageParams[1] = Base64Codec.LineSplitter.describeIntent(intent);
        Analytics.logEvent(showPageEvent, showPageParams);
    }

    /**
     * Reads the total size on the calling thread and passes it into the worker, so cleanJunk and
     * the done page both use this one value. Each call starts a new clean and a new run of the
     * animations.
     */
    public final void startClean() {
        long totalSize = KeyValueStore.factory.create(JunkCleanState.STORE_NAME).getLong(JunkCleanState.KEY_TOTAL_SIZE, 0L);
        // cleanJunk deletes files and handles packages, so it runs on the IO executor; it posts
        // the animations back to the UI thread itself.
        AppExecutors.ioExecutor.execute(() -> cleanJunk(this, totalSize));
        Analytics.logEvent(Strings.decrypt(""), null);
    }

    /**
     * Walks the parallel permissions and grantResults arrays, and the request code is not checked.
     * A denial leaves the static size on screen with no animation. If the permission appears
     * granted more than once, startClean runs once for each such entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(grantResults, Strings.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(Strings.decrypt(""), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                startClean();
            }
        }
    }

    /**
     * Cancels only the set kept in animatorSet. That field is null until startScanAnimations has
     * run, for example while the permission request is open.
     */
    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet animatorSet = JunkCleanAutoCleanActivity.this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * The up button closes the screen without waiting for cleaning, and the worker keeps deleting.
     * If the text fade ends after this, the isFinishing check in its listener skips opening the
     * done page.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (DoneParamBuilder.getMenuItemId("", item) == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Countdown used when the formatted number is above 100. It shows the animated value (1 down
     * to 0) times the parsed number, truncated to an int, and keeps the unit as it was. For "512
     * KB" at value 0.5, sizeText shows 256 and unitText stays "KB". The number is parsed again
     * from sizeSplit on every frame.
     */
    public static final void updateSizeCount(JunkCleanAutoCleanActivity activity, List<String> sizeSplit,
                                             ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(sizeSplit, Strings.decrypt(""));
        TextView textView = activity.sizeText;
        if (textView == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        float parsedSize = Float.parseFloat(sizeSplit.get(0));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        int size = (int) (((Float) animatedValue).floatValue() * parsedSize);
        textView.setText(String.valueOf(size));
        TextView textView2 = activity.unitText;
        if (textView2 == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        textView2.setText(sizeSplit.get(1));
    }

    /**
     * Countdown used when the formatted number is 100 or less. The raw byte count times the
     * animated value is formatted again on each frame, so the unit can step down as the size
     * falls. For a size that shows as "3.2 GB", value 0.25 formats a quarter of the bytes, which
     * may show in a smaller unit; value 0 formats 0 bytes.
     */
    public static final void updateSizeText(long junkSize, JunkCleanAutoCleanActivity activity, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        float totalSize = junkSize;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        // The product is truncated to a whole byte count before formatting. As in onCreate, get(1)
        // needs a space in the formatted text.
        List<String> sizeSplit = StringUtils.split(
                FileSizeFormatter.INSTANCE.formatFileSize((long) ((Float) animatedValue * totalSize), true),
                new String[]{" "}, false, 0, 6);
        TextView textView = activity.sizeText;
        if (textView == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        textView.setText(sizeSplit.get(0));
        TextView textView2 = activity.unitText;
        if (textView2 == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        textView2.setText(sizeSplit.get(1));
    }

    /**
     * Runs on the IO executor. It collects icons, posts the animations, builds package and path
     * lists from copies of the AutoCleanSettings lists, hands the packages to a MainHandlerHolder,
     * deletes the paths and stores the clean time. The animation does not wait for any of the
     * deletion, so the done page can open before this method returns.
     */
    public static final void cleanJunk(JunkCleanAutoCleanActivity activity, long totalSize) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        // Distinct icon drawables for apps in JunkCleanState's junk list. Apps with no entry in
        // the icon map are skipped. Several entries for one package map to the same drawable
        // object, so the set keeps it once.
        HashSet<Drawable> iconSet = new HashSet<>();
        HashMap<String, Drawable> iconMap = AppIconLoader2.INSTANCE.getIconMap();
        Iterator iterator = JunkCleanState.INSTANCE.getJunkInfos().iterator();
        while (iterator.hasNext()) {
            Drawable drawable = iconMap.get(((AppJunkInfo) iterator.next()).packageName);
            if (drawable == null) {
                continue;
            }
            iconSet.add(drawable);
        }
        ViewGroup group = activity.rootView;
        if (group == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        // View work must run on the UI thread, so the animations are posted through rootView. This
        // happens before any deletion, so icons and circles play while files are still being
        // removed.
        group.post(() -> startScanAnimations(activity, iconSet, totalSize));

        // Package names come from three sources in this order: appJunkList, the cache junk list
        // and storageInfos. The static lists are copied into new ArrayLists before iterating. A
        // package present in more than one source is added more than once.
        ArrayList<String> packageNames = new ArrayList<>();
        ArrayList packageJunkInfos = new ArrayList<>(AutoCleanSettings.appJunkList);
        ArrayList<String> packageJunkNames = new ArrayList<>(
                Base64Codec.LineSplitter.collectionSizeOrDefault(packageJunkInfos, 10));
        for (AppJunkInfo info : (ArrayList<AppJunkInfo>) packageJunkInfos) {
            packageJunkNames.add(info.packageName);
        }
        packageNames.addAll(packageJunkNames);
        List<AppJunkInfo> appJunkInfos = AutoCleanSettings.INSTANCE.getCacheJunkList();
        ArrayList<String> appJunkNames = new ArrayList<>(
                Base64Codec.LineSplitter.collectionSizeOrDefault(appJunkInfos, 10));
        for (AppJunkInfo info : appJunkInfos) {
            appJunkNames.add(info.packageName);
        }
        packageNames.addAll(appJunkNames);
        ArrayList storageInfos = new ArrayList<>(AutoCleanSettings.storageInfos);
        ArrayList<String> storageNames = new ArrayList<>(
                Base64Codec.LineSplitter.collectionSizeOrDefault(storageInfos, 10));
        for (AppStorageInfo info : (ArrayList<AppStorageInfo>) storageInfos) {
            storageNames.add(info.packageName);
        }
        packageNames.addAll(storageNames);

        // Paths come from the cache junk list, read a second time here, and from a copy of
        // residualJunkList. Duplicates are kept, so a path listed in both is deleted twice.
        ArrayList<String> paths = new ArrayList<>();
        List<AppJunkInfo> appJunkInfos2 = AutoCleanSettings.INSTANCE.getCacheJunkList();
        ArrayList<String> appJunkPaths = new ArrayList<>(
                Base64Codec.LineSplitter.collectionSizeOrDefault(appJunkInfos2, 10));
        for (AppJunkInfo info : appJunkInfos2) {
            appJunkPaths.add(info.path);
        }
        paths.addAll(appJunkPaths);
        ArrayList fileJunkInfos = new ArrayList<>(AutoCleanSettings.residualJunkList);
        ArrayList<String> fileJunkPaths = new ArrayList<>(
                Base64Codec.LineSplitter.collectionSizeOrDefault(fileJunkInfos, 10));
        for (AppJunkInfo info : (ArrayList<AppJunkInfo>) fileJunkInfos) {
            fileJunkPaths.add(info.path);
        }
        paths.addAll(fileJunkPaths);

        // Each package name is added to the holder, then flush runs once, and only if at least one
        // name was added. The stringPlus results are discarded.
        MainHandlerHolder packageCleaner = new MainHandlerHolder(null);
        for (String packageName : packageNames) {
            Preconditions.stringPlus(Strings.decrypt(""), packageName);
            Preconditions.checkExpressionValueIsNotNull(packageName, Strings.decrypt(""));
            packageCleaner.add(packageName);
        }
        if (!packageNames.isEmpty()) {
            packageCleaner.flush();
        }
        // Empty paths are skipped so no File is built from an empty string. Every other path is
        // removed together with everything under it.
        for (String path : paths) {
            Preconditions.checkExpressionValueIsNotNull(path, Strings.decrypt(""));
            if (path.length() == 0) {
                continue;
            }
            Preconditions.stringPlus(Strings.decrypt(""), path);
            FileDeleter.INSTANCE.deleteRecursively(new File(path));
        }
        // Stores the clean time and reports totalSize, the value read in startClean, as cleaned;
        // it is not measured from what was actually deleted.
        int cleanTime = TimeUtils.currentTime();
        KeyValueStore.factory.create(JunkCleanState.STORE_NAME).putInt(JunkCleanState.KEY_LAST_CLEAN_TIME, cleanTime);
        JunkCleanState.INSTANCE.onCleaned(totalSize);
    }

    /**
     * Runs on the UI thread from cleanJunk's post. It first starts three sets, for the hexagon
     * border, the fan scan and the background colour, each stored on its own view. It then builds
     * one more set in activity.animatorSet from the size countdown, the text fade, seven circles
     * and up to eight icons. The text fade ends 3920 + 80 = 4000 ms after the start and opens the
     * done page.
     */
    public static final void startScanAnimations(JunkCleanAutoCleanActivity activity, HashSet<Drawable> drawableSet, long junkSize) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(drawableSet, Strings.decrypt(""));
        // A missing view throws NullPointerException here, and the same checks for the fan and
        // background views below do the same.
        TwoHexagonBorderView twoHexagonBorderView = activity.findViewById(R.id.two_hexagon_border_view);
        if (twoHexagonBorderView == null) {
            throw null;
        }
        LinearInterpolator hexInterpolator = new LinearInterpolator();
        // Hexagon border: an alpha animator from 0 to 0.8, a rotation animator over 0 to 1 and a
        // radius animator, played together. A fade-in listener sits on the first animator and a
        // fade-out listener on the last.
        ValueAnimator hexFadeInAnimator = DoneParamBuilder.createAnimator(new float[]{0.0F, 0.8F}, hexInterpolator, 130L, 220L);
        Preconditions.checkExpressionValueIsNotNull(hexFadeInAnimator, "");
        hexFadeInAnimator.addListener(new HexBorderFadeInListener(twoHexagonBorderView));
        hexFadeInAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateAlpha(twoHexagonBorderView, animation));
        ValueAnimator hexScanAnimator = DoneParamBuilder.createAnimator(new float[]{0.0F, 1.0F}, hexInterpolator, 130L, 3110L);
        hexScanAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateRotation(twoHexagonBorderView, animation));
        // The radius runs from 180 dp, converted to pixels, down to 0.
        ValueAnimator hexShrinkAnimator = DoneParamBuilder.createAnimator(
                new float[]{Base64Codec.LineSplitter.dp(180), 0.0F}, hexInterpolator, 3760L, 240L);
        Preconditions.checkExpressionValueIsNotNull(hexShrinkAnimator, "");
        hexShrinkAnimator.addListener(new HexBorderFadeOutListener(twoHexagonBorderView));
        hexShrinkAnimator.addUpdateListener(animation -> TwoHexagonBorderView.updateRadius(twoHexagonBorderView, animation));
        AnimatorSet hexAnimatorSet = new AnimatorSet();
        // The set is kept in the view's animator field, so the view holds it rather than the
        // activity.
        twoHexagonBorderView.animator = hexAnimatorSet;
        hexAnimatorSet.playTogether(hexFadeInAnimator, hexScanAnimator, hexShrinkAnimator);
        hexAnimatorSet.start();

        FanScanView fanScanView = activity.findViewById(R.id.fan_view);
        if (fanScanView == null) {
            throw null;
        }
        LinearInterpolator fanInterpolator = new LinearInterpolator();
        // Fan: a fade-in over 200 ms with the default interpolator and a linear 0 to 1 rotation
        // over 3000 ms. Cover alpha, cover scale and a scale pulse are built with createAnimator,
        // and all five play together.
        ValueAnimator fanFadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        fanFadeInAnimator.setDuration(200L);
        Preconditions.checkExpressionValueIsNotNull(fanFadeInAnimator, "");
        fanFadeInAnimator.addListener(new FanFadeInListener(fanScanView));
        fanFadeInAnimator.addUpdateListener(animation -> FanScanView.updateScaleAndAlpha(fanScanView, animation));
        ValueAnimator fanScanAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        fanScanAnimator.setInterpolator(fanInterpolator);
        fanScanAnimator.setDuration(3000L);
        fanScanAnimator.addUpdateListener(animation -> FanScanView.updateRotation(fanScanView, animation));
        ValueAnimator fanFinishAnimator = DoneParamBuilder.createAnimator(new float[]{0.0F, 1.0F}, fanInterpolator, 3190L, 310L);
        Preconditions.checkExpressionValueIsNotNull(fanFinishAnimator, "");
        fanFinishAnimator.addListener(new FanFadeOutListener(fanScanView));
        fanFinishAnimator.addUpdateListener(animation -> FanScanView.updateCoverAlpha(fanScanView, animation));
        ValueAnimator fanFadeOutAnimator = DoneParamBuilder.createAnimator(new float[]{1.0F, 0.0F}, fanInterpolator, 3480L, 440L);
        fanFadeOutAnimator.addUpdateListener(animation -> FanScanView.updateCoverScale(fanScanView, animation));
        ValueAnimator fanHideAnimator = DoneParamBuilder.createAnimator(new float[]{1.0F, 0.0F}, fanInterpolator, 3840L, 120L);
        fanHideAnimator.addUpdateListener(animation -> FanScanView.applyScalePulse(fanScanView, animation));
        AnimatorSet fanAnimatorSet = new AnimatorSet();
        fanScanView.animatorSet = fanAnimatorSet;
        fanAnimatorSet.playTogether(fanFadeInAnimator, fanScanAnimator, fanFinishAnimator, fanFadeOutAnimator, fanHideAnimator);
        fanAnimatorSet.start();

        JunkScanBackgroundView junkScanBackgroundView = activity.findViewById(R.id.junk_scan_background_view);
        // Function handed to the background view's colour updates; each call sets rootView's
        // background to the colour it receives. The 1 passed to Lambda is the function's argument
        // count.
        final class BackgroundColorUpdater extends Lambda implements Function1<Integer, Unit> {
            @Override
            public Unit invoke(Integer color) {
                int intValue = ((Number) color).intValue();
                ViewGroup group = activity.rootView;
                if (group == null) {
                    Preconditions.fail(Strings.decrypt(""));
                    throw null;
                }
                group.setBackgroundColor(intValue);
                return Unit.INSTANCE;
            }

            public BackgroundColorUpdater() {
                super(1);
            }
        }
        Function1<Integer, Unit> transform = new BackgroundColorUpdater();
        if (junkScanBackgroundView == null) {
            throw null;
        }
        Preconditions.checkParameterIsNotNull(transform, Strings.decrypt(""));
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The two colours come from the background view's fields, dark first and then light, and
        // both colour animators read this same array.
        int[] colors = {junkScanBackgroundView.hasGarbageDarkColor, junkScanBackgroundView.hasGarbageLightColor};
        ValueAnimator firstColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        firstColorAnimator.setDuration(280);
        firstColorAnimator.setInterpolator(linearInterpolator);
        firstColorAnimator.addUpdateListener(animation ->
                JunkScanBackgroundView.onFirstColorUpdate(colors, junkScanBackgroundView, transform, animation));
        ValueAnimator secondColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        secondColorAnimator.setDuration(280);
        secondColorAnimator.setInterpolator(linearInterpolator);
        secondColorAnimator.addUpdateListener(animation ->
                JunkScanBackgroundView.onSecondColorUpdate(colors, junkScanBackgroundView, transform, animation));
        // After a 960 ms delay the two 280 ms colour steps run one after the other, so the
        // background changes between 960 and 1520 ms.
        AnimatorSet backgroundAnimatorSet = new AnimatorSet();
        junkScanBackgroundView.animatorSet = backgroundAnimatorSet;
        backgroundAnimatorSet.setStartDelay(960L);
        backgroundAnimatorSet.playSequentially(firstColorAnimator, secondColorAnimator);
        backgroundAnimatorSet.start();

        // Size countdown from value 1 to 0 over 3000 ms with the default interpolator. The update
        // path depends on the formatted number. Above 100, such as "512 KB", updateSizeCount
        // counts the whole number down in a fixed unit. At 100 or less, such as "3.2 GB",
        // updateSizeText reformats the bytes so the unit can change. A first token that is not a
        // number makes parseFloat throw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        valueAnimator.setDuration(3000);
        List<String> sizeSplit = StringUtils.split(
                FileSizeFormatter.INSTANCE.formatFileSize(junkSize, true), new String[]{" "}, false, 0, 6
        );
        if (Float.parseFloat(sizeSplit.get(0)) > (float) 100) {
            valueAnimator.addUpdateListener(animation -> updateSizeCount(activity, sizeSplit, animation));
        } else {
            valueAnimator.addUpdateListener(animation -> updateSizeText(junkSize, activity, animation));
        }

        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        // Starts at 245 × 16 = 3920 ms and lasts 5 × 16 = 80 ms. The text therefore fades out
        // after the 3000 ms countdown and is gone at 4000 ms.
        fadeAnimator.setStartDelay(245 * 16);
        fadeAnimator.setDuration(5L * 16);
        fadeAnimator.addUpdateListener(animation -> updateTextAlpha(activity, animation));

        // When the fade ends and the activity is not already finishing, opens the done page with
        // the toolbar title, the cleaned-junk description and junkSize, then finishes this
        // activity. If the user has left through the up button, isFinishing is true and nothing is
        // opened.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (!activity.isFinishing()) {
                    DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                    String title = activity.getString(R.string.junk_clean_main_toolbar_title);
                    Preconditions.checkExpressionValueIsNotNull(title, Strings.decrypt(""));
                    doneParam.setTitle(title);
                    String description = activity.getString(R.string.junk_clean_result_has_clean_junk);
                    DoneParamBuilder.build("", description, doneParam, description);
                    doneParam.size = junkSize;
                    DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, Strings.decrypt(""));
                    activity.finish();
                    Analytics.logEvent(Strings.decrypt(""), null);
                }
            }
        });

        // Every animator in this list starts together in one AnimatorSet at the end, and each
        // one's own start delay sets where it falls in time.
        ArrayList<Animator> animatorList = new ArrayList<>();
        animatorList.add(valueAnimator);
        animatorList.add(fadeAnimator);

        // Each circle is made fully transparent before it is shown, so it does not appear at full
        // opacity before its first frame. Its update listener then sets the alpha from the
        // animation.
        CircleView circleView1 = activity.findViewById(R.id.circle_view_1);
        circleView1.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView1, Strings.decrypt(""));
        circleView1.setVisibility(View.VISIBLE);
        // Circle 1 follows an arc from where the view sits now to 161 dp right and 97 dp up,
        // shaped by a control point 48 dp right and 70 dp up. Positions come from getX and getY at
        // the time this runs.
        PointF controlPoint1 = new PointF(
                circleView1.getX() + Base64Codec.LineSplitter.dp(48),
                circleView1.getY() - Base64Codec.LineSplitter.dp(70));
        ArcEvaluator arcEvaluator = new ArcEvaluator(controlPoint1);
        ValueAnimator circleAnimator1 = ObjectAnimator.ofObject(
                arcEvaluator,
                new PointF(circleView1.getX(), circleView1.getY()),
                new PointF(
                        circleView1.getX() + Base64Codec.LineSplitter.dp(161),
                        circleView1.getY() - Base64Codec.LineSplitter.dp(97)));
        circleAnimator1.setDuration(activity.duration);
        circleAnimator1.setInterpolator(activity.accelerateInterpolator);
        // Holders that receive the last scale and point written by the update listener.
        ScaleHolder scaleHolder1 = new ScaleHolder();
        PointHolder pointHolder1 = new PointHolder<>();
        circleAnimator1.addUpdateListener(animation -> updateFirstCircle(pointHolder1, circleView1, scaleHolder1, animation));
        circleAnimator1.addListener(new CircleFadeOutListener(circleView1));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator1, Strings.decrypt(""));
        animatorList.add(circleAnimator1);

        CircleView circleView2 = activity.findViewById(R.id.circle_view_2);
        circleView2.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView2, Strings.decrypt(""));
        circleView2.setVisibility(View.VISIBLE);
        // Circle 2 follows a path with two control points, 70 dp left and 10 dp down, then 90 dp
        // left and 30 dp down, ending 130 dp left and 55 dp down.
        PointF circle2Control1 = new PointF(
                circleView2.getX() - Base64Codec.LineSplitter.dp(70),
                circleView2.getY() + Base64Codec.LineSplitter.dp(10));
        PointF circle2Control2 = new PointF(
                circleView2.getX() - Base64Codec.LineSplitter.dp(90),
                circleView2.getY() + Base64Codec.LineSplitter.dp(30));
        BezierEvaluator bezierEvaluator2 = new BezierEvaluator(circle2Control1, circle2Control2);
        ValueAnimator circleAnimator2 = ObjectAnimator.ofObject(
                bezierEvaluator2,
                new PointF(circleView2.getX(), circleView2.getY()),
                new PointF(
                        circleView2.getX() - Base64Codec.LineSplitter.dp(130),
                        circleView2.getY() + Base64Codec.LineSplitter.dp(55)));
        circleAnimator2.setDuration(activity.duration);
        circleAnimator2.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder2 = new ScaleHolder();
        PointHolder pointHolder2 = new PointHolder<>();
        circleAnimator2.addUpdateListener(animation -> updateSecondCircle(pointHolder2, circleView2, scaleHolder2, animation));
        circleAnimator2.addListener(new CircleFadeOutListener(circleView2));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator2, Strings.decrypt(""));
        animatorList.add(circleAnimator2);

        CircleView circleView3 = activity.findViewById(R.id.circle_view_3);
        circleView3.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView3, Strings.decrypt(""));
        circleView3.setVisibility(View.VISIBLE);
        // Circle 3 moves to 115 dp right and 60 dp down and starts 240 ms late, so it ends at 240
        // + 1040 = 1280 ms.
        PointF circle3Control1 = new PointF(
                circleView3.getX() + Base64Codec.LineSplitter.dp(30),
                circleView3.getY() + Base64Codec.LineSplitter.dp(30));
        PointF circle3Control2 = new PointF(
                circleView3.getX() + Base64Codec.LineSplitter.dp(120),
                circleView3.getY() + Base64Codec.LineSplitter.dp(30));
        BezierEvaluator bezierEvaluator3 = new BezierEvaluator(circle3Control1, circle3Control2);
        ValueAnimator circleAnimator3 = ObjectAnimator.ofObject(
                bezierEvaluator3,
                new PointF(circleView3.getX(), circleView3.getY()),
                new PointF(
                        circleView3.getX() + Base64Codec.LineSplitter.dp(115),
                        circleView3.getY() + Base64Codec.LineSplitter.dp(60)));
        circleAnimator3.setDuration(activity.duration);
        circleAnimator3.setStartDelay(240);
        circleAnimator3.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder3 = new ScaleHolder();
        PointHolder pointHolder3 = new PointHolder<>();
        circleAnimator3.addUpdateListener(animation -> updateThirdCircle(pointHolder3, circleView3, scaleHolder3, animation));
        circleAnimator3.addListener(new CircleFadeOutListener(circleView3));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator3, Strings.decrypt(""));
        animatorList.add(circleAnimator3);

        CircleView circleView4 = activity.findViewById(R.id.circle_view_4);
        circleView4.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView4, Strings.decrypt(""));
        circleView4.setVisibility(View.VISIBLE);
        // Circles 4 to 7 follow no path: a plain 0 to 1 value drives a straight translation from
        // their layout position. Circles 4 and 5 start at 560 ms, and circles 6 and 7 at 1000 ms.
        ValueAnimator circleAnimator4 = ValueAnimator.ofFloat(0.0F, 1.0F);
        circleAnimator4.setDuration(activity.duration);
        circleAnimator4.setStartDelay(560);
        circleAnimator4.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder4 = new ScaleHolder();
        circleAnimator4.addUpdateListener(animation -> updateFourthCircle(circleView4, scaleHolder4, animation));
        circleAnimator4.addListener(new CircleFadeOutListener(circleView4));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator4, Strings.decrypt(""));
        animatorList.add(circleAnimator4);

        CircleView circleView5 = activity.findViewById(R.id.circle_view_5);
        circleView5.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView5, Strings.decrypt(""));
        circleView5.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator5 = ValueAnimator.ofFloat(0.0F, 1.0F);
        circleAnimator5.setDuration(activity.duration);
        circleAnimator5.setStartDelay(560);
        circleAnimator5.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder5 = new ScaleHolder();
        circleAnimator5.addUpdateListener(animation -> updateFifthCircle(circleView5, scaleHolder5, animation));
        circleAnimator5.addListener(new CircleFadeOutListener(circleView5));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator5, Strings.decrypt(""));
        animatorList.add(circleAnimator5);

        CircleView circleView6 = activity.findViewById(R.id.circle_view_6);
        circleView6.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView6, Strings.decrypt(""));
        circleView6.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator6 = ValueAnimator.ofFloat(0.0F, 1.0F);
        circleAnimator6.setDuration(activity.duration);
        circleAnimator6.setStartDelay(1000);
        circleAnimator6.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder6 = new ScaleHolder();
        circleAnimator6.addUpdateListener(animation -> updateSixthCircle(circleView6, scaleHolder6, animation));
        circleAnimator6.addListener(new CircleFadeOutListener(circleView6));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator6, Strings.decrypt(""));
        animatorList.add(circleAnimator6);

        CircleView circleView7 = activity.findViewById(R.id.circle_view_7);
        circleView7.setAlpha(0.0F);
        Preconditions.checkExpressionValueIsNotNull(circleView7, Strings.decrypt(""));
        circleView7.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator7 = ValueAnimator.ofFloat(0.0F, 1.0F);
        circleAnimator7.setDuration(activity.duration);
        circleAnimator7.setStartDelay(1000);
        circleAnimator7.setInterpolator(activity.accelerateInterpolator);
        ScaleHolder scaleHolder7 = new ScaleHolder();
        circleAnimator7.addUpdateListener(animation -> updateSeventhCircle(circleView7, scaleHolder7, animation));
        circleAnimator7.addListener(new CircleFadeOutListener(circleView7));
        Preconditions.checkExpressionValueIsNotNull(circleAnimator7, Strings.decrypt(""));
        animatorList.add(circleAnimator7);

        // Eight slots for flying icons; each slot's view is null-checked only when that slot is
        // used.
        ImageView[] imageViewArray = new ImageView[8];
        imageViewArray[0] = activity.findViewById(R.id.icon_image_0);
        imageViewArray[1] = activity.findViewById(R.id.icon_image_1);
        imageViewArray[2] = activity.findViewById(R.id.icon_image_2);
        imageViewArray[3] = activity.findViewById(R.id.icon_image_3);
        imageViewArray[4] = activity.findViewById(R.id.icon_image_4);
        imageViewArray[5] = activity.findViewById(R.id.icon_image_5);
        imageViewArray[6] = activity.findViewById(R.id.icon_image_6);
        imageViewArray[7] = activity.findViewById(R.id.icon_image_7);

        // At most eight app icons fly across the screen.
        int length = drawableSet.size() <= 8 ? drawableSet.size() : 8;
        // A HashSet has no fixed order, so which icon lands in which slot can differ from run to
        // run.
        Object[] array = drawableSet.toArray(new Drawable[0]);
        if (array == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        Drawable[] targetDrawableArray = (Drawable[]) array;
        // Each slot has its own end point and two control points, all offsets from the slot view's
        // current position, and its own start delay. The delays are 0, 0, 400, 600, 800, 1000,
        // 1200 and 1400 ms for slots 0 to 7. With three icons only slots 0 to 2 get an animator,
        // and the rest stay as the layout has them. Slot 7 ends at 1400 + 1000 = 2400 ms.
        for (int index = 0; index < length; ++index) {
            long startDelay;
            ImageView iconView;
            Drawable iconDrawable;
            PointF iconEndPoint;
            PointF iconControlPoint1;
            PointF iconControlPoint2;
            switch (index) {
                // Slot 0 ends 70 dp right and 260 dp up from where it starts.
                case 0:
                    iconView = imageViewArray[0];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[0];
                    iconEndPoint = new PointF(
                            imageViewArray[0].getX() + Base64Codec.LineSplitter.dp(70),
                            imageViewArray[0].getY() - Base64Codec.LineSplitter.dp(260));
                    iconControlPoint1 = new PointF(
                            imageViewArray[0].getX() - Base64Codec.LineSplitter.dp(40),
                            imageViewArray[0].getY() - Base64Codec.LineSplitter.dp(20));
                    iconControlPoint2 = new PointF(
                            imageViewArray[0].getX() - Base64Codec.LineSplitter.dp(70),
                            imageViewArray[0].getY() - Base64Codec.LineSplitter.dp(210));
                    startDelay = 0L;
                    break;
                case 1:
                    iconView = imageViewArray[1];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[1];
                    iconEndPoint = new PointF(
                            imageViewArray[1].getX() - Base64Codec.LineSplitter.dp(240),
                            imageViewArray[1].getY() + Base64Codec.LineSplitter.dp(260));
                    iconControlPoint1 = new PointF(
                            imageViewArray[1].getX() - Base64Codec.LineSplitter.dp(100),
                            imageViewArray[1].getY() - Base64Codec.LineSplitter.dp(20));
                    iconControlPoint2 = new PointF(
                            imageViewArray[1].getX() - Base64Codec.LineSplitter.dp(350),
                            imageViewArray[1].getY() + Base64Codec.LineSplitter.dp(180));
                    startDelay = 0L;
                    break;
                case 2:
                    iconView = imageViewArray[2];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[2];
                    iconEndPoint = new PointF(
                            imageViewArray[2].getX() - Base64Codec.LineSplitter.dp(300),
                            imageViewArray[2].getY() - Base64Codec.LineSplitter.dp(360));
                    iconControlPoint1 = new PointF(
                            imageViewArray[2].getX() - Base64Codec.LineSplitter.dp(40),
                            imageViewArray[2].getY() - Base64Codec.LineSplitter.dp(60));
                    iconControlPoint2 = new PointF(
                            imageViewArray[2].getX() - Base64Codec.LineSplitter.dp(350),
                            imageViewArray[2].getY() - Base64Codec.LineSplitter.dp(180));
                    startDelay = 400L;
                    break;
                case 3:
                    iconView = imageViewArray[3];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[3];
                    iconEndPoint = new PointF(
                            imageViewArray[3].getX() + Base64Codec.LineSplitter.dp(200),
                            imageViewArray[3].getY() + Base64Codec.LineSplitter.dp(300));
                    iconControlPoint1 = new PointF(
                            imageViewArray[3].getX() + Base64Codec.LineSplitter.dp(140),
                            imageViewArray[3].getY() - Base64Codec.LineSplitter.dp(60));
                    iconControlPoint2 = new PointF(
                            imageViewArray[3].getX() + Base64Codec.LineSplitter.dp(350),
                            imageViewArray[3].getY() + Base64Codec.LineSplitter.dp(180));
                    startDelay = 600L;
                    break;
                case 4:
                    iconView = imageViewArray[4];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[4];
                    iconEndPoint = new PointF(
                            imageViewArray[4].getX() - Base64Codec.LineSplitter.dp(200),
                            imageViewArray[4].getY() - Base64Codec.LineSplitter.dp(400));
                    iconControlPoint1 = new PointF(
                            imageViewArray[4].getX() - Base64Codec.LineSplitter.dp(140),
                            imageViewArray[4].getY());
                    iconControlPoint2 = new PointF(
                            imageViewArray[4].getX() - Base64Codec.LineSplitter.dp(90),
                            imageViewArray[4].getY() - Base64Codec.LineSplitter.dp(180));
                    startDelay = 800L;
                    break;
                case 5:
                    startDelay = 1000L;
                    iconView = imageViewArray[5];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[5];
                    iconEndPoint = new PointF(
                            imageViewArray[5].getX() + Base64Codec.LineSplitter.dp(200),
                            imageViewArray[5].getY() - Base64Codec.LineSplitter.dp(400));
                    iconControlPoint1 = new PointF(
                            imageViewArray[5].getX() - Base64Codec.LineSplitter.dp(40),
                            imageViewArray[5].getY() - Base64Codec.LineSplitter.dp(60));
                    iconControlPoint2 = new PointF(
                            imageViewArray[5].getX() + Base64Codec.LineSplitter.dp(50),
                            imageViewArray[5].getY() - Base64Codec.LineSplitter.dp(320));
                    break;
                case 6:
                    iconView = imageViewArray[6];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[6];
                    iconEndPoint = new PointF(
                            imageViewArray[6].getX() + Base64Codec.LineSplitter.dp(100),
                            imageViewArray[6].getY() - Base64Codec.LineSplitter.dp(450));
                    iconControlPoint1 = new PointF(
                            imageViewArray[6].getX() + Base64Codec.LineSplitter.dp(200),
                            imageViewArray[6].getY() - Base64Codec.LineSplitter.dp(200));
                    iconControlPoint2 = new PointF(
                            imageViewArray[6].getX() + Base64Codec.LineSplitter.dp(200),
                            imageViewArray[6].getY() - Base64Codec.LineSplitter.dp(290));
                    startDelay = 1200L;
                    break;
                case 7:
                    iconView = imageViewArray[7];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[7];
                    iconEndPoint = new PointF(
                            imageViewArray[7].getX() - Base64Codec.LineSplitter.dp(300),
                            imageViewArray[7].getY() + Base64Codec.LineSplitter.dp(300));
                    iconControlPoint1 = new PointF(
                            imageViewArray[7].getX() - Base64Codec.LineSplitter.dp(150),
                            imageViewArray[7].getY() + Base64Codec.LineSplitter.dp(30));
                    iconControlPoint2 = new PointF(
                            imageViewArray[7].getX() - Base64Codec.LineSplitter.dp(370),
                            imageViewArray[7].getY() + Base64Codec.LineSplitter.dp(230));
                    startDelay = 1400L;
                    break;
                default:
                    iconView = imageViewArray[0];
                    Preconditions.checkExpressionValueIsNotNull(iconView, Strings.decrypt(""));
                    iconDrawable = targetDrawableArray[0];
                    iconEndPoint = new PointF(
                            imageViewArray[0].getX() + Base64Codec.LineSplitter.dp(70),
                            imageViewArray[0].getY() - Base64Codec.LineSplitter.dp(260));
                    iconControlPoint1 = new PointF(
                            imageViewArray[0].getX() - Base64Codec.LineSplitter.dp(40),
                            imageViewArray[0].getY() - Base64Codec.LineSplitter.dp(20));
                    iconControlPoint2 = new PointF(
                            imageViewArray[0].getX() - Base64Codec.LineSplitter.dp(70),
                            imageViewArray[0].getY() - Base64Codec.LineSplitter.dp(210));
                    startDelay = 0L;
                    break;
            }
            // The returned animator is not started here; it starts with the set below.
            animatorList.add(activity.createIconAnimator(
                    startDelay,
                    iconView,
                    iconDrawable,
                    iconEndPoint,
                    iconControlPoint1,
                    iconControlPoint2));
        }
        // Stored in the activity so onStop can cancel it.
        AnimatorSet iconAnimatorSet = new AnimatorSet();
        activity.animatorSet = iconAnimatorSet;
        iconAnimatorSet.playTogether(animatorList);
        iconAnimatorSet.start();
    }

    /**
     * Moves circle 1 to the point the arc evaluator produced. It shrinks from scale 1 to 0.3 while
     * alpha rises from 0.2 to 0.58. At fraction 0.5, scale is 0.5 × 0.7 + 0.3 = 0.65 and alpha is
     * 0.5 × 0.38 + 0.2 = 0.39. The fraction already includes the accelerate interpolator.
     */
    public static final void updateFirstCircle(PointHolder pointHolder, CircleView view, ScaleHolder scaleHolder,
                                               ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(pointHolder, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        view.setX(((PointF) (pointHolder.value = (PointF) animatedValue)).x);
        view.setY(((PointF) pointHolder.value).y);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Same position, scale and alpha rules as updateFirstCircle, applied to circle 2's path.
     */
    public static final void updateSecondCircle(PointHolder pointHolder, CircleView view, ScaleHolder scaleHolder,
                                                ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(pointHolder, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        view.setX(((PointF) (pointHolder.value = (PointF) animatedValue)).x);
        view.setY(((PointF) pointHolder.value).y);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Same rules as updateFirstCircle, applied to circle 3's path after its 240 ms delay.
     */
    public static final void updateThirdCircle(PointHolder pointHolder, CircleView view, ScaleHolder scaleHolder,
                                               ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(pointHolder, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        view.setX(((PointF) (pointHolder.value = (PointF) animatedValue)).x);
        view.setY(((PointF) pointHolder.value).y);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Translation grows from zero to 10 dp left and 45 dp up, scale falls from 1 to 0.3 and alpha
     * rises from 0 to 0.8. At fraction 0.5 the circle is 5 dp left and 22.5 dp up, with scale 0.65
     * and alpha 0.4.
     */
    public static final void updateFourthCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        float offsetX = Base64Codec.LineSplitter.dp(-10);
        view.setTranslationX(animator.getAnimatedFraction() * offsetX);
        float offsetY = Base64Codec.LineSplitter.dp(-45);
        view.setTranslationY(animator.getAnimatedFraction() * offsetY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Same as updateFourthCircle, with a final offset of 24 dp left and 67 dp up.
     */
    public static final void updateFifthCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        float offsetX = Base64Codec.LineSplitter.dp(-24);
        view.setTranslationX(animator.getAnimatedFraction() * offsetX);
        float offsetY = Base64Codec.LineSplitter.dp(-67);
        view.setTranslationY(animator.getAnimatedFraction() * offsetY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Same pattern, with a final offset of 63.7 dp right and 36 dp up; dpFloat keeps the
     * fractional dp value.
     */
    public static final void updateSixthCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        float offsetX = Base64Codec.LineSplitter.dpFloat(63.7F);
        view.setTranslationX(animator.getAnimatedFraction() * offsetX);
        float offsetY = Base64Codec.LineSplitter.dp(-36);
        view.setTranslationY(animator.getAnimatedFraction() * offsetY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Final offset is 54 dp left and 54 dp up, and scale falls only to 0.4: at fraction 0.5 it is
     * 0.5 × 0.6 + 0.4 = 0.7.
     */
    public static final void updateSeventhCircle(CircleView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(scaleHolder, Strings.decrypt(""));
        float offsetX = Base64Codec.LineSplitter.dp(-54);
        view.setTranslationX(animator.getAnimatedFraction() * offsetX);
        float offsetY = Base64Codec.LineSplitter.dp(-54);
        view.setTranslationY(animator.getAnimatedFraction() * offsetY);
        view.setScaleX(scaleHolder.value = (float) ((1 - animator.getAnimatedFraction()) * 0.6 + 0.4));
        view.setScaleY(scaleHolder.value);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Places the icon at the evaluator's point and uses one value for alpha and both scales. With
     * the linear interpolator over 1000 ms, fraction 0.1 gives 0.5 at 100 ms, and fractions 0.2 to
     * 0.75 hold 1. Fraction 0.875 gives 1 − 0.125 × 4 = 0.5, and at the end the value reaches 0,
     * so the icon vanishes.
     */
    public static final void updateIconPosition(ImageView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, Strings.decrypt(""));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        PointF point = (PointF) animatedValue;
        view.setX(point.x);
        view.setY(point.y);
        // Grows in over the first fifth, shrinks out over the last quarter.
        float scale;
        if (animator.getAnimatedFraction() < 0.2) {
            scale = animator.getAnimatedFraction() * 5;
        } else if (animator.getAnimatedFraction() >= 0.75) {
            scale = 1 - (animator.getAnimatedFraction() - 0.75F) * 4;
        } else {
            scale = 1.0F;
        }
        view.setAlpha(scale);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Applies the fade animator's current value, 1 down to 0, as alpha to the size, unit and
     * cleaning texts, so all three disappear together.
     */
    public static final void updateTextAlpha(JunkCleanAutoCleanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));
        TextView textView = activity.sizeText;
        if (textView == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        textView.setAlpha((Float) animatedValue);
        TextView textView2 = activity.unitText;
        if (textView2 == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        textView2.setAlpha((Float) animatedValue1);
        TextView textView3 = activity.cleaningText;
        if (textView3 == null) {
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        Object animatedValue2 = animator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(Strings.decrypt(""));
        }
        textView3.setAlpha((Float) animatedValue2);
    }

    /**
     * Builds one icon's animator but does not start it. The view is shown at once with its
     * drawable, then after startDelay a linear 1000 ms move runs from its current position to
     * endPoint through the two control points. ViewShowListener sets the view visible again when
     * the animation starts, and updateIconPosition sets position, scale and alpha on each frame.
     */
    public final Animator createIconAnimator(long startDelay, ImageView view, Drawable drawable, PointF endPoint,
                                             PointF controlPoint1, PointF controlPoint2) {
        view.setVisibility(View.VISIBLE);
        view.setImageDrawable(drawable);
        ValueAnimator animator = ObjectAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2),
                new PointF(view.getX(), view.getY()), endPoint);
        animator.setInterpolator(linearInterpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(1000L);
        animator.addListener(new ViewShowListener(view));
        animator.addUpdateListener(animation -> updateIconPosition(view, animation));
        Preconditions.checkExpressionValueIsNotNull(animator, Strings.decrypt(""));
        return animator;
    }
}
