/*
 * Runs the phone boost screen. onCreate reads total and used memory and sums the memory of the
 * apps that BoostRepository.loadNamedIds returns. If there is something to show, it hands the list
 * to a background executor, which passes each app to BoostRepository.clean and gathers icons, then
 * posts back to the UI thread to start several timed animation sets. When the rocket set ends, the
 * boost time and app count are saved, a broadcast goes to this package and the done page opens.
 * With no apps or zero memory figures, onCreate opens the done page at once and finishes. The main
 * scan set and the Lottie view live in fields so onStop can cancel them.
 */
package com.oh.app.mmodxules.phoneboost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.landroids.acts.support.DoneParamHelper;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.AppIconLoader2;
import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.BoostRepository;
import com.lorvono.landroids.acts.support.CallHelpers;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.LineEndListener;
import com.lorvono.landroids.acts.support.LineStartListener;
import com.lorvono.landroids.acts.support.LongWrapper;
import com.lorvono.landroids.acts.support.MemoryInfoReader;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.NamedIdList;
import com.lorvono.landroids.acts.support.PhoneBoostState;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ProcessUtils;
import com.lorvono.landroids.acts.support.RocketFinishListener;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.mmodxules.phoneboost.view.BubbleDownView;
import com.oh.app.mmodxules.phoneboost.view.LineDownView;
import com.oh.app.mmodxules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.List;

import kotlin.random.Random;

public final class PhoneBoostScanActivity extends BaseActivity {
    /**
     * Assigned in onCreate before any animation starts; every reader checks it and throws if it is
     * still null, so it must stay assigned ahead of the background work that leads to
     * playScanAnimations.
     */
    public LottieAnimationView lottieView;
    /**
     * Holds only the final scan set built at the end of playScanAnimations (icons, stars,
     * description, counter, Lottie slide). The background, rocket, bubble and line sets are kept
     * on their own views' fields, and onStop cancels just this one.
     */
    public AnimatorSet animatorSet;

    // Stops each app and collects up to four icons off the main thread, then starts the animations on the UI thread.
    public static final void loadIconDrawables(List<NamedIdList> apps, ArrayList<Drawable> drawables, ViewGroup parent,
            PhoneBoostScanActivity activity, int startPercent, int endPercent, long usedMemory, LongWrapper freedMemory,
            long totalMemory, TextView textView) {
        // The icon list, activity and freed-memory holder are checked here, on the background
        // thread, before any app is touched.
        Preconditions.checkNotNullParameter(drawables, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(freedMemory, StringDecryptor.decrypt(""));
        // Apps are walked in list order, so the first four apps that have an icon in the map fill
        // the four icon slots.
        for (NamedIdList app : apps) {
            // Icons are looked up by app name in AppIconLoader2's map; an app with no entry simply
            // adds no icon.
            Drawable drawable = (Drawable) AppIconLoader2.INSTANCE.getIconMap().get(app.name);
            // The cap of four matches the four icon and star view pairs that playScanAnimations
            // can drive; any extra icons would never be shown.
            if (drawable != null && drawables.size() < 4) {
                drawables.add(drawable);
            }
            // clean runs for every app, including those with no icon and those after the fourth
            // icon, so the icon cap never limits which apps are processed.
            BoostRepository.clean(app);
        }
        // Posting to the parent view moves the animation setup onto the UI thread, where views may
        // be touched. The drawables list is fully filled before the post and this thread does not
        // use it afterwards.
        parent.post(() -> playScanAnimations(activity, drawables, parent, startPercent, endPercent, usedMemory,
                freedMemory, totalMemory, textView));
    }

    /**
     * Starts all the scan animations at once on the UI thread; each group runs on its own timeline
     * measured from this call, in milliseconds. The time taken is logged when the rocket finishes.
     * Expects the activity's layout to be set, with all view ids present.
     */
    public static final void playScanAnimations(PhoneBoostScanActivity activity, ArrayList<Drawable> drawables,
            ViewGroup parent, int startPercent, int endPercent, long usedMemory, LongWrapper freedMemory,
            long totalMemory, TextView textView) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(drawables, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(freedMemory, StringDecryptor.decrypt(""));
        // Start of the whole sequence; RocketFinishAction subtracts this from its own clock to
        // bucket the elapsed time for analytics.
        long startTime = System.currentTimeMillis();
        BoostEmitBackgroundView backgroundView = activity.findViewById(R.id.scan_background_view);
        // Adapts the background view's color callbacks to the root layout, so every color the
        // background view computes is painted on the parent as well.
        final class BackgroundColorCallback extends Lambda implements Function1<Integer, Unit> {
            @Override
            public Unit invoke(Integer color) {
                int colorValue = ((Number) color).intValue();
                parent.setBackgroundColor(colorValue);
                return Unit.INSTANCE;
            }

            BackgroundColorCallback() {
                super(1);
            }
        }
        Function1 colorCallback = new BackgroundColorCallback();
        Preconditions.checkNotNullParameter(colorCallback, StringDecryptor.decrypt(""));
        LinearInterpolator interpolator = new LinearInterpolator();
        // Both color animators share this two-entry array of the background view's dark and light
        // colors, and read it on every frame.
        int[] colors = {backgroundView.noGarbageDark, backgroundView.noGarbageLight};
        // Two 280 ms halves played in sequence after a 1440 ms delay, so the background color
        // change covers roughly 1440 to 2000 ms.
        ValueAnimator firstColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        firstColorAnimator.setDuration(280L);
        firstColorAnimator.setInterpolator(interpolator);
        firstColorAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.onFirstColorUpdate(colors, backgroundView,
                colorCallback, animation));
        ValueAnimator secondColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        secondColorAnimator.setDuration(280L);
        secondColorAnimator.setInterpolator(interpolator);
        secondColorAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.onSecondColorUpdate(colors, backgroundView,
                colorCallback, animation));
        AnimatorSet backgroundSet = new AnimatorSet();
        // The set is stored on the view's field before it starts, so the view can reach its own
        // running animation.
        backgroundView.animator = backgroundSet;
        backgroundSet.setStartDelay(1440L);
        backgroundSet.playSequentially(firstColorAnimator, secondColorAnimator);
        backgroundSet.start();

        RocketView rocketView = activity.findViewById(R.id.rocket_view);
        // Runs when the rocket animation ends: stores the boost result and opens the done page.
        final class RocketFinishAction extends Lambda implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // The guard keeps a second done page from opening, and no results are saved, once
                // the activity is already going away, for example after the home button.
                if (!activity.isFinishing()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The boost time and the running-app count are written through two separately
                    // created stores for the same preference name. The count is read after
                    // cleaning has run on the background thread.
                    KeyValueStore.factory.create(PhoneBoostState.PREFS_NAME)
                            .putLong(PhoneBoostState.KEY_LAST_BOOST_TIME, currentTimeMillis);
                    int runningAppCount = ProcessUtils.getRunningAppCount();
                    KeyValueStore.factory.create(PhoneBoostState.PREFS_NAME)
                            .putInt(PhoneBoostState.KEY_LAST_BOOST_COUNT, runningAppCount);
                    Intent intent = new Intent(StringDecryptor.decrypt(""));
                    // Post-boost usage percent is done in long arithmetic before the cast. For
                    // example, used 3000, freed 300 and total 4000 give 2700*100/4000 = 67.
                    intent.putExtra(StringDecryptor.decrypt(""),
                            (int) ((usedMemory - freedMemory.element) * 100 / totalMemory));
                    intent.putExtra(StringDecryptor.decrypt(""), 600000L);
                    // Setting the package limits delivery of the broadcast to receivers inside
                    // this app.
                    intent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(intent);
                    DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                    String title = activity.getString(R.string.phone_boost_title);
                    Preconditions.checkNotNullExpressionValue(title, StringDecryptor.decrypt(""));
                    param.setTitle(title);
                    String content = activity.getString(R.string.phone_boost_result_content_desc);
                    DoneParamHelper.applyDesc("", content, param, content);
                    // The done page gets the freed amount in the same unit as the memory figures
                    // summed in onCreate.
                    param.size = freedMemory.element;
                    DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
                    // The activity finishes right after starting the done page, so the back button
                    // does not return to the scan.
                    activity.finish();
                    // Elapsed time covers the span from the start of playScanAnimations to the
                    // rocket finishing. It falls into one of five buckets with bounds at 1001,
                    // 10001, 20001 and 100001 ms; a run near 3720 ms lands in the second bucket.
                    long elapsed = System.currentTimeMillis() - startTime;
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(0L <= elapsed && elapsed < 1001L ? ""
                                    : 1001L <= elapsed && elapsed < 10001L ? ""
                                    : 10001L <= elapsed && elapsed < 20001L ? ""
                                    : 20001L <= elapsed && elapsed < 100001L ? "" : ""));
                }
                return Unit.INSTANCE;
            }

            RocketFinishAction() {
                super(0);
            }
        }
        RocketFinishAction finishAction = new RocketFinishAction();
        Preconditions.checkNotNullParameter(finishAction, StringDecryptor.decrypt(""));
        // The rocket is made visible before its set starts, so it shows from the very first frame.
        rocketView.setVisibility(View.VISIBLE);
        LinearInterpolator rocketInterpolator = new LinearInterpolator();
        // The fly-in starts with no delay, moving the offset from 350 dp to 50 dp in 440 ms.
        ValueAnimator flyInAnimator = ValueAnimator.ofFloat(ArrayUtils.spanUtils.dp(350), ArrayUtils.spanUtils.dp(50));
        flyInAnimator.setInterpolator(rocketInterpolator);
        flyInAnimator.setDuration(440L);
        flyInAnimator.addUpdateListener(animation -> RocketView.onOffsetYUpdate(rocketView, animation));
        // The later offset segments continue one another in value: 50 to 100, 100 to 70, 70 to 50,
        // then 50 to 100 again. Their third and fourth numbers chain as well: 440+480=920,
        // 920+240=1160, 1160+640=1800, 1800+1570=3370, which is where the progress segment starts.
        ValueAnimator riseAnimator = CallHelpers.ofFloatDelayed(
                new float[]{ArrayUtils.spanUtils.dp(50), ArrayUtils.spanUtils.dp(100)}, rocketInterpolator, 440L, 480L);
        riseAnimator.addUpdateListener(animation -> RocketView.updateOffsetY(rocketView, animation));
        ValueAnimator sinkAnimator = CallHelpers.ofFloatDelayed(
                new float[]{ArrayUtils.spanUtils.dp(100), ArrayUtils.spanUtils.dp(70)}, rocketInterpolator, 920L, 240L);
        sinkAnimator.addUpdateListener(animation -> RocketView.applyOffsetY(rocketView, animation));
        ValueAnimator settleAnimator = CallHelpers.ofFloatDelayed(
                new float[]{ArrayUtils.spanUtils.dp(70), ArrayUtils.spanUtils.dp(50)}, rocketInterpolator, 1160L, 640L);
        settleAnimator.addUpdateListener(animation -> RocketView.setOffsetYFromAnimator(rocketView, animation));
        ValueAnimator launchAnimator = CallHelpers.ofFloatDelayed(
                new float[]{ArrayUtils.spanUtils.dp(50), ArrayUtils.spanUtils.dp(100)}, rocketInterpolator, 1800L, 1570L);
        launchAnimator.addUpdateListener(animation -> RocketView.animateOffsetY(rocketView, animation));
        // Last rocket segment, a 0 to 1 progress starting at 3370; with 350 more it reaches 3720,
        // the latest end among the rocket children.
        ValueAnimator fadeAnimator = CallHelpers.ofFloatDelayed(new float[]{0.0F, 1.0F}, rocketInterpolator, 3370L, 350L);
        fadeAnimator.addUpdateListener(animation -> RocketView.updateLaunchProgress(rocketView, animation));
        // The flame value swings 0, 1, 0, 1 in each 320 ms pass. A repeat count of 5 gives six
        // passes, 1920 ms in all.
        ValueAnimator flameAnimator = CallHelpers.ofFloatDelayed(new float[]{0.0F, 1.0F, 0.0F, 1.0F}, rocketInterpolator,
                560L, 320L);
        flameAnimator.setRepeatCount(5);
        flameAnimator.addUpdateListener(animation -> RocketView.updateFireScale(rocketView, animation));
        AnimatorSet rocketSet = new AnimatorSet();
        rocketView.animatorSet = rocketSet;
        // The finish action is wrapped in a RocketFinishListener on the rocket set. The set runs
        // all its children in parallel, each with its own delay, so it ends only when its longest
        // child ends.
        rocketSet.addListener(new RocketFinishListener(finishAction));
        rocketSet.playTogether(flyInAnimator, riseAnimator, sinkAnimator, settleAnimator, launchAnimator, fadeAnimator,
                flameAnimator);
        rocketSet.start();

        BubbleDownView bubbleDownView = activity.findViewById(R.id.bubble_view);
        int bubbleCount = bubbleDownView.bubbleCount;
        // Starts at index 1, so bubble 0 keeps the position and start time it already had; only
        // the rest are placed here.
        for (int index = 1; index < bubbleCount; index++) {
            BubbleDownView.Bubble bubble = bubbleDownView.bubbles.get(index);
            // -1 as an ARGB int is fully opaque white.
            bubble.color = -1;
            float radius = bubble.radius;
            // Each x starts a quarter width past the previous bubble's x (kept in animatedValue),
            // plus a random part of up to another quarter. The width/4 term uses integer division.
            float xOffset = bubbleDownView.animatedValue + bubbleDownView.width / 4;
            float xRandom = bubbleDownView.random.nextFloat();
            int width = bubbleDownView.width;
            float quarter = 4;
            // The modulo by width minus the diameter, plus the radius, keeps the whole bubble
            // inside horizontally. For example, width 1000, radius 20, previous x 900 and random
            // 0.5 give (125+900+250) % 960 + 20 = 335.
            bubble.x = (xRandom * width / quarter + xOffset) % (width - bubble.radius * 2) + radius;
            bubbleDownView.animatedValue = bubble.x;
            int height = bubbleDownView.height;
            float yOffset = bubbleDownView.baseOffset + height / 4;
            float yRandom = bubbleDownView.random.nextFloat();
            float heightValue = bubbleDownView.height;
            // Adding the height puts the end point between one and two view heights. The offset it
            // wraps from is the previous bubble's startY, because baseOffset is updated only after
            // this step.
            bubble.y = (yRandom * heightValue / quarter + yOffset) % heightValue + height;
            float startOffset = bubbleDownView.baseOffset + bubbleDownView.height / 4;
            float startRandom = bubbleDownView.random.nextFloat();
            float startHeight = bubbleDownView.height;
            // Start heights wrap into the range 0 up to the view height, and each one seeds
            // baseOffset for the next bubble.
            bubble.startY = (startRandom * startHeight / quarter + startOffset) % startHeight;
            bubbleDownView.baseOffset = bubble.startY;
            // Bubble start delays are spread at random over 0 to 3000 ms.
            bubble.startTime = (long) (bubbleDownView.random.nextFloat() * 3000);
        }
        ArrayList<Animator> bubbleAnimators = new ArrayList<>();
        // Every bubble, including bubble 0, gets its own animator lasting 4400 to 6400 ms after
        // its start delay; all of them run together in one set.
        for (BubbleDownView.Bubble bubble : bubbleDownView.bubbles) {
            ValueAnimator bubbleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            bubbleAnimator.setDuration((long) (bubbleDownView.random.nextFloat() * 2000 + 4400));
            bubbleAnimator.setStartDelay(bubble.startTime);
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            bubbleAnimator.addUpdateListener(animation -> BubbleDownView.updateBubble(bubble, bubbleDownView, animation));
            bubbleAnimators.add(bubbleAnimator);
        }
        AnimatorSet bubbleSet = new AnimatorSet();
        bubbleDownView.animator = bubbleSet;
        bubbleSet.playTogether(bubbleAnimators);
        bubbleSet.start();

        LineDownView lineDownView = activity.findViewById(R.id.line_down_view);
        int lineCount = lineDownView.lineCount;
        for (int index = 0; index < lineCount; index++) {
            LineDownView.Line line = lineDownView.lines.get(index);
            // Each line's peak alpha is random in the range 100 up to 127.
            line.maxAlpha = (int) (lineDownView.random.nextFloat() * 27 + 100);
            float oldX = line.x;
            float xOffset = lineDownView.animatedValue + lineDownView.width / 6;
            float xRandom = lineDownView.random.nextFloat();
            float width = lineDownView.width;
            line.x = (xRandom * width / 6 + xOffset) % (width - line.x * 2) + oldX;
            // animatedValue keeps this computed x, not the column value set below, and the next
            // line's offset is built from it.
            lineDownView.animatedValue = line.x;
            float startOffset = ArrayUtils.spanUtils.dp(-150);
            // Lines start between 150 dp above the top edge and the top edge, since dp(-150) times
            // a value from 0 to 1 stays non-positive.
            line.startY = lineDownView.random.nextFloat() * startOffset;
            // Each line is placed in one of the columns 0, 1, 3 or 4 of a five-column grid.
            switch (index % 4) {
                case 0:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F);
                    break;
                case 1:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F) + lineDownView.width / 5.0F;
                    break;
                case 2:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F)
                            + lineDownView.width * 3 / 5.0F;
                    break;
                case 3:
                    line.x = lineDownView.random.nextFloat() * (lineDownView.width / 5.0F)
                            + lineDownView.width * 4 / 5.0F;
                    break;
                default:
                    break;
            }
            int spread = 750;
            long lineStartTime;
            if (index >= 0 && index < 4) {
                lineStartTime = (long) (lineDownView.random.nextFloat() * 750);
            } else {
                long baseDelay;
                if (4 <= index && index < 8) {
                    baseDelay = 750;
                } else if (8 <= index && index < 12) {
                    baseDelay = 750;
                    spread = 1500;
                } else if (12 <= index && index < 16) {
                    baseDelay = 750;
                    spread = 2250;
                } else {
                    if (!(16 <= index && index < 20)) {
                        // Lines from index 20 on skip the assignment below and keep whatever start
                        // time they already had.
                        continue;
                    }
                    baseDelay = 750;
                    spread = 3000;
                }
                float spreadValue = spread;
                lineStartTime = baseDelay + (long) (lineDownView.random.nextFloat() * spreadValue);
            }
            line.startTime = lineStartTime;
        }
        ArrayList<Animator> lineAnimators = new ArrayList<>();
        for (LineDownView.Line line : lineDownView.lines) {
            // Each line runs from 0 to the view's height at this moment, over 800 ms; if the view
            // has not been laid out yet, getHeight returns 0.
            ValueAnimator lineAnimator = ValueAnimator.ofInt(0, lineDownView.getHeight());
            lineAnimator.setDuration(800L);
            lineAnimator.setStartDelay(line.startTime);
            lineAnimator.setInterpolator(new LinearInterpolator());
            Preconditions.checkNotNullExpressionValue(lineAnimator, "");
            // The start and end listeners each get the line object, so its state can change at the
            // edges of its own run.
            lineAnimator.addListener(new LineStartListener(line));
            lineAnimator.addListener(new LineEndListener(line));
            lineAnimator.addUpdateListener(animation -> LineDownView.updateLine(line, lineDownView, animation));
            lineAnimators.add(lineAnimator);
        }
        AnimatorSet lineSet = new AnimatorSet();
        lineDownView.animator = lineSet;
        lineSet.playTogether(lineAnimators);
        lineSet.start();

        ArrayList<Animator> animators = new ArrayList<>();
        // The icon count is at most four, because loadIconDrawables stops adding at four; each
        // index picks a fixed slot with its own delay, drop height and star time.
        int size = drawables.size();
        for (int index = 0; index < size; index++) {
            if (index == 0) {
                AppCompatImageView iconView = activity.findViewById(R.id.icon_view_1);
                AppCompatImageView starView = activity.findViewById(R.id.star_view_1);
                Preconditions.checkNotNullExpressionValue(iconView, StringDecryptor.decrypt(""));
                Drawable drawable = drawables.get(0);
                Preconditions.checkNotNullExpressionValue(drawable, StringDecryptor.decrypt(""));
                // The drop distance is a negative fraction of the parent height, so the icon
                // starts above its resting place. With a 2000 px parent, slot one starts 1500 px
                // up and settles at 0.
                activity.animateIconSequence(iconView, drawable, 0L, 0.75F * -parent.getHeight(), animators);
                Preconditions.checkNotNullExpressionValue(starView, StringDecryptor.decrypt(""));
                activity.animateStarSequence(starView, 1700L, animators);
            } else if (index == 1) {
                AppCompatImageView iconView = activity.findViewById(R.id.icon_view_2);
                AppCompatImageView starView = activity.findViewById(R.id.star_view_2);
                Preconditions.checkNotNullExpressionValue(iconView, StringDecryptor.decrypt(""));
                Drawable drawable = drawables.get(1);
                Preconditions.checkNotNullExpressionValue(drawable, StringDecryptor.decrypt(""));
                activity.animateIconSequence(iconView, drawable, 670L, 0.5F * -parent.getHeight(), animators);
                Preconditions.checkNotNullExpressionValue(starView, StringDecryptor.decrypt(""));
                activity.animateStarSequence(starView, 2150L, animators);
            } else if (index == 2) {
                AppCompatImageView iconView = activity.findViewById(R.id.icon_view_3);
                AppCompatImageView starView = activity.findViewById(R.id.star_view_3);
                Preconditions.checkNotNullExpressionValue(iconView, StringDecryptor.decrypt(""));
                Drawable drawable = drawables.get(2);
                Preconditions.checkNotNullExpressionValue(drawable, StringDecryptor.decrypt(""));
                activity.animateIconSequence(iconView, drawable, 1000L, 0.6F * -parent.getHeight(), animators);
                Preconditions.checkNotNullExpressionValue(starView, StringDecryptor.decrypt(""));
                activity.animateStarSequence(starView, 2550L, animators);
            } else if (index == 3) {
                AppCompatImageView iconView = activity.findViewById(R.id.icon_view_4);
                AppCompatImageView starView = activity.findViewById(R.id.star_view_4);
                Preconditions.checkNotNullExpressionValue(iconView, StringDecryptor.decrypt(""));
                Drawable drawable = drawables.get(3);
                Preconditions.checkNotNullExpressionValue(drawable, StringDecryptor.decrypt(""));
                // The fourth icon starts at 330 ms, before the second and third, and drops from
                // the highest point, 0.9 of the parent height.
                activity.animateIconSequence(iconView, drawable, 330L, -parent.getHeight() * 0.9F, animators);
                Preconditions.checkNotNullExpressionValue(starView, StringDecryptor.decrypt(""));
                activity.animateStarSequence(starView, 2100L, animators);
            }
        }
        ViewGroup descLayout = activity.findViewById(R.id.desc_layout);
        // The description grows from 0.8 to full size in 500 ms with no delay; it stays hidden
        // until this animator's start callback shows it.
        ValueAnimator descEnterAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        descEnterAnimator.setDuration(500L);
        Preconditions.checkNotNullExpressionValue(descEnterAnimator, "");
        descEnterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                Preconditions.checkNotNullExpressionValue(descLayout, StringDecryptor.decrypt(""));
                descLayout.setVisibility(View.VISIBLE);
            }
        });
        descEnterAnimator.addUpdateListener(animation -> applyGroupEntrance(descLayout, animation));
        // Exit starts at 3370 ms, the same moment as the rocket's last segment, and shrinks, fades
        // and lowers the description over 250 ms.
        ValueAnimator descExitAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        descExitAnimator.setStartDelay(3370L);
        descExitAnimator.setDuration(250L);
        descExitAnimator.addUpdateListener(animation -> applyDescEntrance(descLayout, parent, animation));
        // onCreate first shows the freed percent; at 500 ms the label switches to the starting
        // usage percent, and from 900 ms it counts down.
        parent.postDelayed(() -> showInitialCount(textView, startPercent), 500L);
        // Counts down from the starting percent to the ending percent over 2100 ms; when this
        // animator starts, its listener replaces the description label's text.
        ValueAnimator counterAnimator = ValueAnimator.ofInt(startPercent, endPercent);
        counterAnimator.setStartDelay(900L);
        counterAnimator.setDuration(2100L);
        Preconditions.checkNotNullExpressionValue(counterAnimator, "");
        counterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                ((TextView) activity.findViewById(R.id.desc_label)).setText(StringDecryptor.decrypt(""));
            }
        });
        counterAnimator.addUpdateListener(animation -> setCounterText(textView, animation));
        animators.add(descEnterAnimator);
        animators.add(descExitAnimator);
        animators.add(counterAnimator);
        ImageView imageView = activity.lottieView;
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // The Lottie view is shown and played 450 ms in, through a post, not through the scan set,
        // so cancelling the set does not stop that delayed start.
        imageView.postDelayed(() -> showLottieAnimation(activity), 450L);
        float[] values = new float[2];
        values[0] = 0.0F;
        ImageView imageView2 = activity.lottieView;
        if (imageView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // The slide distance is the Lottie view's height read now; a view that is not yet laid out
        // would give 0 and not move.
        values[1] = imageView2.getHeight();
        ValueAnimator lottieAnimator = ValueAnimator.ofFloat(values);
        lottieAnimator.setStartDelay(3250L);
        lottieAnimator.setDuration(230L);
        lottieAnimator.addUpdateListener(animation -> applyLottieSlideOut(activity, animation));
        animators.add(lottieAnimator);
        AnimatorSet scanSet = new AnimatorSet();
        activity.animatorSet = scanSet;
        // Every icon, star, description, counter and Lottie animator gathered above runs in
        // parallel in this one set, and each keeps its own start delay.
        scanSet.playTogether(animators);
        scanSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing entrance extra becomes the empty string, so the comparison below never sees
        // null.
        String entrance = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (entrance == null) {
            entrance = "";
        }
        String kind = "";
        // Analytics is logged only for one entrance value, and then only for two kind values; any
        // other kind logs nothing. A missing label falls back to a fixed value, and a missing kind
        // stays empty.
        if (Preconditions.areEqual(entrance, StringDecryptor.decrypt(""))) {
            String label = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (label == null) {
                label = StringDecryptor.decrypt("");
            }
            String kindExtra = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            if (kindExtra != null) {
                kind = kindExtra;
            }
            if (Preconditions.areEqual(kind, StringDecryptor.decrypt(""))) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), label);
            } else if (Preconditions.areEqual(kind, StringDecryptor.decrypt(""))) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), label);
            }
        }
        setContentView(R.layout.activity_phone_boost_emit);
        // The toolbar is set up so the home button reaches onOptionsItemSelected.
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ViewGroup parent = findViewById(R.id.root_view);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // With a transparent status bar the content is drawn beneath it, so the root view is
        // padded down by the status bar height.
        parent.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View animationView = findViewById(R.id.lottie_animation_view);
        Preconditions.checkNotNullExpressionValue(animationView, StringDecryptor.decrypt(""));
        // Must come before the background task starts, because every later path reads lottieView
        // and throws if it is null.
        this.lottieView = (LottieAnimationView) animationView;
        long[] memoryInfo = MemoryInfoReader.readMemoryInfo();
        long totalMemory = memoryInfo[0];
        // The first entry is taken as total memory and the second as the part not in use, so used
        // is their difference.
        long usedMemory = memoryInfo[0] - memoryInfo[1];
        List<NamedIdList> apps = BoostRepository.loadNamedIds();
        // Zero total or zero used would make the percents below meaningless, and zero total would
        // divide by zero, so those cases and an empty list take the direct done-page path.
        if (!apps.isEmpty() && totalMemory != 0 && usedMemory != 0) {
            LongWrapper freedMemory = new LongWrapper();
            for (NamedIdList app : apps) {
                freedMemory.element += app.memorySize;
            }
            // If the listed apps report no memory at all, freed becomes a random 5 to 9 percent of
            // used memory: nextInt(5) yields 0 to 4, plus 5. For example, used 3000 and a draw of
            // 2 give 7*3000/100 = 210.
            if (freedMemory.element == 0) {
                freedMemory.element = ((Random.Default.nextInt(5) + 5) * usedMemory) / 100;
            }
            // Example: total 4000, used 3000 and freed 400 give a start of 75 and an end of 65, so
            // the label first reads 10. If freed exceeds used, the end percent goes negative.
            int startPercent = (int) ((100 * usedMemory) / totalMemory);
            int endPercent = (int) (((usedMemory - freedMemory.element) * 100) / totalMemory);
            TextView textView = findViewById(R.id.number_label);
            textView.setText(String.valueOf(startPercent - endPercent));
            ArrayList<Drawable> drawables = new ArrayList<>();
            // Cleaning and icon lookup run on the background executor. The holder for freed memory
            // is the same object that the rocket finish action later reads.
            AppExecutors.background.execute(() -> loadIconDrawables(apps, drawables, parent, this, startPercent,
                    endPercent, usedMemory, freedMemory, totalMemory, textView));
            // Returning here keeps the done-page path below from running when the animation path
            // was taken.
            return;
        }
        String title = getString(R.string.phone_boost_title);
        Preconditions.checkNotNullExpressionValue(title, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        String content = getString(R.string.phone_boost_result_content_desc);
        Preconditions.checkNotNullExpressionValue(content, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(content, StringDecryptor.decrypt(""));
        // On this path the done page gets only a title and description, with no freed size.
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle(title);
        param.setDescription(content);
        DonePageUtils.INSTANCE.startPreActivity(this, param, StringDecryptor.decrypt(""));
        finish();
    }

    /**
     * Scales the group with the animated value on both axes, while the translation runs from 30 dp
     * below down to 0 as the fraction grows.
     */
    public static final void applyGroupEntrance(ViewGroup viewGroup, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        viewGroup.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        viewGroup.setScaleY(((Float) animatedValue2).floatValue());
        float offset = ArrayUtils.spanUtils.dp(30);
        viewGroup.setTranslationY((1 - valueAnimator.getAnimatedFraction()) * offset);
    }

    /**
     * Moves the icon up to 1 dp right and 5 dp up as the fraction grows, and nothing here moves it
     * back.
     */
    public static final void applyIconJitter(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        float offsetX = ArrayUtils.spanUtils.dp(1);
        imageView.setTranslationX(valueAnimator.getAnimatedFraction() * offsetX);
        float offsetY = ArrayUtils.spanUtils.dp(-5);
        imageView.setTranslationY(valueAnimator.getAnimatedFraction() * offsetY);
    }

    public static final void applyIconDrop(AppCompatImageView imageView, float distance, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setTranslationY((Float) animatedValue * distance);
    }

    /**
     * Scale grows from 0 to 1 while alpha goes from 0.3 to 1; at fraction 0.5 the alpha is 0.65.
     */
    public static final void applyIconPop(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        imageView.setScaleX(valueAnimator.getAnimatedFraction());
        imageView.setScaleY(valueAnimator.getAnimatedFraction());
        imageView.setAlpha((valueAnimator.getAnimatedFraction() * 0.7f) + 0.3f);
    }

    /**
     * The cast to Integer works because the counter is built with ofInt.
     */
    public static final void setCounterText(TextView textView, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        textView.setText(String.valueOf(((Integer) animatedValue).intValue()));
    }

    /**
     * Shows the Lottie view before playing it, since it may be hidden until now.
     */
    public static final void showLottieAnimation(PhoneBoostScanActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        View view = activity.lottieView;
        if (view == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        view.setVisibility(View.VISIBLE);
        LottieAnimationView animationView = activity.lottieView;
        if (animationView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        animationView.playAnimation();
    }

    /**
     * Alpha follows the value straight from 1 to 0.
     */
    public static final void applyStarFade(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setAlpha(((Float) animatedValue).floatValue());
    }

    /**
     * Used as the final shrink of a star; it applies the same value to both axes.
     */
    public static final void applyStarScaleOut(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleY(((Float) animatedValue2).floatValue());
    }

    public static final void applyIconScaleOut(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleY(((Float) animatedValue2).floatValue());
    }

    /**
     * Used for the star's dip from 1 to 0.6, applied to both axes.
     */
    public static final void applyStarScaleDown(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleY(((Float) animatedValue2).floatValue());
    }

    public static final void applyStarScaleIn(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleY(((Float) animatedValue2).floatValue());
    }

    public static final void showInitialCount(TextView textView, int count) {
        textView.setText(String.valueOf(count));
    }

    /**
     * The value drives scale and alpha together, so the group shrinks and fades at once, while the
     * fraction moves it down by up to 30 percent of the parent height.
     */
    public static final void applyDescEntrance(ViewGroup viewGroup, ViewGroup parent, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        viewGroup.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        viewGroup.setScaleY(((Float) animatedValue2).floatValue());
        Object animatedValue3 = valueAnimator.getAnimatedValue();
        if (animatedValue3 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        viewGroup.setAlpha(((Float) animatedValue3).floatValue());
        float distance = parent.getHeight() * 0.3f;
        viewGroup.setTranslationY(valueAnimator.getAnimatedFraction() * distance);
    }

    public static final void applyStarScaleUp(AppCompatImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(imageView, StringDecryptor.decrypt(""));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleX(((Float) animatedValue).floatValue());
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setScaleY(((Float) animatedValue2).floatValue());
    }

    /**
     * Translation runs from 0 to the height captured when the animator was built, while alpha
     * falls as 1 minus the fraction, so the view fades as it slides down.
     */
    public static final void applyLottieSlideOut(PhoneBoostScanActivity activity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        ImageView imageView = activity.lottieView;
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        imageView.setTranslationY(((Float) animatedValue).floatValue());
        ImageView imageView2 = activity.lottieView;
        if (imageView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        imageView2.setAlpha(1 - valueAnimator.getAnimatedFraction());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item finishes the activity, and the event is still passed to the base class.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        LottieAnimationView animationView = this.lottieView;
        if (animationView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        animationView.cancelAnimation();
    }

    /**
     * Adds four animators for one icon slot to the shared list, all timed from startDelay: pop
     * from 0 to 500 ms, drop from 0 to 750, jitter from 1250 to 1750 and shrink from 1580 to 1750.
     * For slot two at 670 ms, the shrink ends at 2420.
     */
    public final void animateIconSequence(AppCompatImageView imageView, Drawable drawable, long startDelay, float distance,
            ArrayList<Animator> arrayList) {
        // The drawable is set right away, but the view shows only when the pop animator starts.
        imageView.setImageDrawable(drawable);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(startDelay);
        animator.setDuration(500L);
        Preconditions.checkNotNullExpressionValue(animator, "");
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                imageView.setVisibility(View.VISIBLE);
            }
        });
        animator.addUpdateListener(animation -> applyIconPop(imageView, animation));
        // The drop value runs from 1 to 0, so the translation goes from the full distance to 0,
        // and the icon ends at its resting place.
        ValueAnimator animator2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator2.setStartDelay(startDelay);
        animator2.setDuration(750L);
        animator2.addUpdateListener(animation -> applyIconDrop(imageView, distance, animation));
        ValueAnimator animator3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator3.setStartDelay(1250 + startDelay);
        animator3.setDuration(500L);
        animator3.addUpdateListener(animation -> applyIconJitter(imageView, animation));
        ValueAnimator animator4 = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator4.setStartDelay(startDelay + 1580L);
        animator4.setDuration(170L);
        animator4.addUpdateListener(animation -> applyIconScaleOut(imageView, animation));
        arrayList.add(animator);
        arrayList.add(animator2);
        arrayList.add(animator3);
        arrayList.add(animator4);
    }

    /**
     * Adds five animators for one star, timed from startDelay: grow from 0 to 150 ms, dip to 0.6
     * from 150 to 470, grow back from 470 to 820 and shrink from 820 to 990. A 50 ms fade at 540
     * sets its alpha to 0, well before the size animations end.
     */
    public final void animateStarSequence(AppCompatImageView imageView, long startDelay, ArrayList<Animator> arrayList) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(startDelay);
        animator.setDuration(150L);
        Preconditions.checkNotNullExpressionValue(animator, "");
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                imageView.setVisibility(View.VISIBLE);
            }
        });
        animator.addUpdateListener(animation -> applyStarScaleIn(imageView, animation));
        ValueAnimator animator2 = ValueAnimator.ofFloat(1.0f, 0.6f);
        animator2.setStartDelay(150 + startDelay);
        animator2.setDuration(320L);
        animator2.addUpdateListener(animation -> applyStarScaleDown(imageView, animation));
        ValueAnimator animator3 = ValueAnimator.ofFloat(0.6f, 1.0f);
        animator3.setStartDelay(470L + startDelay);
        animator3.setDuration(350L);
        animator3.addUpdateListener(animation -> applyStarScaleUp(imageView, animation));
        ValueAnimator animator4 = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator4.setStartDelay(820L + startDelay);
        animator4.setDuration(170L);
        animator4.addUpdateListener(animation -> applyStarScaleOut(imageView, animation));
        // This fade runs while the star is still growing back, so the later scale changes happen
        // on a star that is already fully transparent.
        ValueAnimator animator5 = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator5.setStartDelay(540 + startDelay);
        animator5.setDuration(50L);
        animator5.addUpdateListener(animation -> applyStarFade(imageView, animation));
        arrayList.add(animator);
        arrayList.add(animator2);
        arrayList.add(animator3);
        arrayList.add(animator4);
        arrayList.add(animator5);
    }
}
