/*
 * Runs a Wi-Fi speed test and a stability check, and shows the results on an animated dial.
 * onCreate binds the views, attaches SpeedAngleListener to the arc, then starts two background
 * jobs. runSpeedTest downloads from up to four randomly chosen URLs at once, samples the total
 * bytes every 100 ms, and posts each rate to the dial and the number views through runOnUiThread.
 * It then cancels the downloads, resets the dial, and replays the recorded rates plus random
 * increments as upload progress. measureStability parses a command's output for a number. The
 * static helpers take the activity as a parameter and write its public fields.
 */
package com.oh.app.mmodxules.wifisecurity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.Call;
import com.lorvono.landroids.acts.support.CountingTextAnimator;
import com.lorvono.landroids.acts.support.DeviceNetworkUtils;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.HttpClient;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.Request;
import com.lorvono.landroids.acts.support.SpeedProgressCallback;
import com.lorvono.landroids.acts.support.SpeedTestDoneAction;
import com.lorvono.landroids.acts.support.TrafficCollector;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.app.R;
import com.oh.app.mmodxules.wifisecurity.view.ArcView;
import com.oh.app.mmodxules.wifisecurity.view.PointerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

public final class WifiSecurityTestSpeedActivity extends BaseActivity {
    public long uploadSpeed;
    /**
     * Last number parsed by measureStability; it is written only on the UI thread, and only while
     * the activity is not finishing.
     */
    public long stabilityValue;
    public ArcView arcView;
    public CountingTextAnimator uploadSpeedView;
    public CountingTextAnimator dashSpeedView;
    public CountingTextAnimator downloadSpeedView;
    /**
     * Latest download rate in bytes per second, set on the UI thread for each of the 50 samples in
     * runSpeedTest.
     */
    public long currentSpeed;
    /**
     * Unit sizes in bytes that speedToAngle uses to set the bounds of each dial segment.
     */
    public final long kilobyte = 1024L;
    public final long megabyte = 1048576L;
    /**
     * Dial sector (1 to 7) whose dot state is currently drawn; SpeedAngleListener redraws only
     * when a new angle maps to a different sector. It starts at 1, so angles in the first sector
     * redraw nothing.
     */
    public int degreeIndex;
    public final Handler handler = new Handler();
    /**
     * Holds the six dot views in onCreate's order; list position plus one is the dot number that
     * SpeedAngleListener compares with degreeIndex.
     */
    public final ArrayList<View> degreeDotViews;

    public WifiSecurityTestSpeedActivity() {
        StringDecryptor.decrypt("");
        this.degreeIndex = 1;
        this.degreeDotViews = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wifi_security_test_speed);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup root = this.findViewById(R.id.root_view);
        // The status bar was made transparent, so padding by its height keeps the content from
        // drawing under it.
        root.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
        // The order of these adds sets which dot lights first as the angle grows.
        this.degreeDotViews.add(this.findViewById(R.id.degree_dot_view_1));
        this.degreeDotViews.add(this.findViewById(R.id.degree_dot_view_2));
        this.degreeDotViews.add(this.findViewById(R.id.degree_dot_view_3));
        this.degreeDotViews.add(this.findViewById(R.id.degree_dot_view_4));
        this.degreeDotViews.add(this.findViewById(R.id.degree_dot_view_5));
        this.degreeDotViews.add(this.findViewById(R.id.degree_dot_view_6));
        View foundView = this.findViewById(R.id.arc_view);
        // Each lookup is null-checked before its cast, so a missing view fails here rather than
        // later inside a background callback.
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        this.arcView = (ArcView) foundView;
        foundView = this.findViewById(R.id.dash_speed_num_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        TextView numberTextView = (TextView) foundView;
        foundView = this.findViewById(R.id.dash_speed_unit_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        TextView unitTextView = (TextView) foundView;
        this.dashSpeedView = new CountingTextAnimator(numberTextView, unitTextView);
        foundView = this.findViewById(R.id.download_speed_num_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        numberTextView = (TextView) foundView;
        foundView = this.findViewById(R.id.download_speed_unit_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        unitTextView = (TextView) foundView;
        this.downloadSpeedView = new CountingTextAnimator(numberTextView, unitTextView);
        foundView = this.findViewById(R.id.upload_speed_num_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        numberTextView = (TextView) foundView;
        foundView = this.findViewById(R.id.upload_speed_unit_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecryptor.decrypt(""));
        unitTextView = (TextView) foundView;
        this.uploadSpeedView = new CountingTextAnimator(numberTextView, unitTextView);
        PointerView pointerView = this.findViewById(R.id.dash_pointer);
        ArcView arc = this.arcView;
        if (arc == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }

        // Attached before the speed test starts, so arc progress from the very first sample
        // already moves the pointer and the dots.
        arc.setAngleProgressListener(new SpeedAngleListener(pointerView, this));
        // Runs off the UI thread because runSpeedTest sleeps and blocks for about 11.8 seconds in
        // total.
        AppExecutors.backgroundExecutor.execute(() -> runSpeedTest(this));
        TextView textView = this.findViewById(R.id.stability_title_view);
        // The label shows a stability of 0 until measureStability reports a value.
        String stabilityText = this.getResources().getString(R.string.wifi_security_speed_test_stability_text, Integer.valueOf(0));
        textView.setText(new SpannableString(stabilityText));
        // Runs alongside the speed test on the executor; each parsed value reaches the label
        // through runOnUiThread.
        AppExecutors.backgroundExecutor.execute(() -> measureStability(this, textView));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; every item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Runs a command, takes the number between the markers of each matching output line and shows it as stability.
    public static final void measureStability(WifiSecurityTestSpeedActivity activity, TextView stabilityTitleView) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        DeviceNetworkUtils networkUtils = DeviceNetworkUtils.INSTANCE;
        // Called on the reading thread for each parsed number, and hands the number to the UI
        // thread.
        final class StabilityCallback extends Lambda implements Function1 {
            StabilityCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                long number = ((Number) value).longValue();
                activity.runOnUiThread(() -> {
                    Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
                    // Values that arrive after the screen starts closing are dropped, since the
                    // command may keep printing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.stabilityValue = number;
                    stabilityTitleView.setText(activity.getResources()
                            .getString(R.string.wifi_security_speed_test_stability_text, Long.valueOf(number)));
                });
                return Unit.INSTANCE;
            }
        }
        Function1 function = new StabilityCallback();
        if (networkUtils == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(function, StringDecryptor.decrypt(""));
        String argument = StringDecryptor.decrypt("");

        try {
            // The output is read line by line; when readLine returns null the stream has ended,
            // and the method returns.
            Process process = Runtime.getRuntime().exec(Preconditions.buildCommand(StringDecryptor.decrypt(""), argument));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while (true) {
                String str = bufferedReader.readLine();
                if (str == null) {
                    return;
                }

                if (StringUtils.contains(str, StringDecryptor.decrypt(""), false, 2)) {
                    // The position of the first marker anchors the search; the number starts one
                    // character after the next marker found from there and runs up to the marker
                    // after that.
                    int a = StringUtils.indexOf(str, StringDecryptor.decrypt(""), 0, false, 6);
                    int start = StringUtils.indexOf(str, StringDecryptor.decrypt(""), a, false, 4) + 1;
                    String numberText = str.substring(start, StringUtils.indexOf(str, StringDecryptor.decrypt(""), start, false, 4));
                    Preconditions.checkNotNullExpressionValue(numberText, StringDecryptor.decrypt(""));
                    // A missing closing marker makes substring fail, and text that is not a number
                    // makes parseInt throw; either one ends parsing through the catch below.
                    function.invoke((long) Integer.parseInt(numberText));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Measures download throughput for 5 seconds, then hands off to SpeedTestFinisher on the same
     * thread. The sleeps add up to 5 s of sampling plus 0.8 + 1 + 50 × 0.1 = 6.8 s in the
     * finisher, about 11.8 s in all.
     */
    public static final void runSpeedTest(WifiSecurityTestSpeedActivity activity) {
        try {
            Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            DeviceNetworkUtils networkUtils = DeviceNetworkUtils.INSTANCE;
            // Invoked once per sample by the sampling loop. It posts the rate to both the dash and
            // the download numbers, and passes its dial angle from speedToAngle to the arc, which
            // in turn drives SpeedAngleListener.
            final class SpeedUpdateCallback extends Lambda implements Function1 {
                SpeedUpdateCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    long speed = ((Number) value).longValue();
                    activity.runOnUiThread(() -> {
                        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
                        if (activity.isFinishing()) {
                            return;
                        }
                        activity.currentSpeed = speed;
                        CountingTextAnimator dashView = activity.dashSpeedView;
                        if (dashView == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        }

                        dashView.animateTo(speed, false);
                        CountingTextAnimator downloadView = activity.downloadSpeedView;
                        if (downloadView == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        }

                        downloadView.animateTo(speed, false);
                        ArcView arc = activity.arcView;
                        if (arc == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        }

                        arc.animateTo(WifiSecurityTestSpeedActivity.speedToAngle(activity, speed), false);
                    });
                    return Unit.INSTANCE;
                }
            }
            Function1 speedCallback = new SpeedUpdateCallback();
            // Runs after the sampling loop. It waits 0.8 s, animates the dash number and the dial
            // back to zero, waits 1 s more, changes the arc color, and replays the recorded rates
            // before calling onDone.
            final class SpeedTestFinisher extends Lambda implements Function0<Unit> {
                SpeedTestFinisher() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    try {
                        Thread.sleep(800L);
                        activity.runOnUiThread(() -> {
                            Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
                            if (activity.isFinishing()) {
                                return;
                            }
                            CountingTextAnimator dashView = activity.dashSpeedView;
                            if (dashView == null) {
                                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                                throw null;
                            }

                            dashView.animateTo(0L, true);
                            ArcView arc = activity.arcView;
                            if (arc == null) {
                                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                                throw null;
                            }

                            arc.animateTo(WifiSecurityTestSpeedActivity.speedToAngle(activity, 0L), true);
                        });
                        Thread.sleep(1000L);
                        ArcView arc = activity.arcView;
                        if (arc == null) {
                            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        }

                        arc.setProgressColor(Color.parseColor(StringDecryptor.decrypt("")));
                        DeviceNetworkUtils utils = DeviceNetworkUtils.INSTANCE;
                        SpeedProgressCallback onProgress = new SpeedProgressCallback(activity);
                        SpeedTestDoneAction onDone = new SpeedTestDoneAction(activity);
                        if (utils == null) {
                            throw null;
                        }
                        Preconditions.checkNotNullParameter(onProgress, StringDecryptor.decrypt(""));
                        Preconditions.checkNotNullParameter(onDone, StringDecryptor.decrypt(""));
                        // Replays the recorded speeds, each raised by a random 200-300 KiB, as upload progress.
                        for (Long recorded : DeviceNetworkUtils.timestamps) {
                            Thread.sleep(100L);
                            long timestamp = recorded;
                            // The range includes both ends, 204800 to 307200 bytes; for example, a
                            // recorded 500000 B/s is replayed as a value between 704800 and
                            // 807200.
                            LongRange range = new LongRange(204800L, 307200L);
                            Random random = Random.Default;
                            Preconditions.checkNotNullParameter(range, StringDecryptor.decrypt(""));
                            Preconditions.checkNotNullParameter(random, StringDecryptor.decrypt(""));
                            long randomKbps;
                            try {
                                randomKbps = RangesKt.random(range, random);
                            } catch (IllegalArgumentException e) {
                                throw new NoSuchElementException(e.getMessage());
                            }

                            onProgress.invoke(timestamp + randomKbps);
                        }

                        // Runs once every recorded sample has been replayed, still on this
                        // background thread.
                        onDone.invoke();
                        return Unit.INSTANCE;
                    } catch (Throwable thrown) {
                        // The checked InterruptedException from sleep is rethrown unchecked, so
                        // invoke keeps the Function0 signature.
                        throw sneakyThrow(thrown);
                    }
                }
            }
            Function0 onSpeedTestDone = new SpeedTestFinisher();
            if (networkUtils == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(onSpeedTestDone, StringDecryptor.decrypt(""));
            // Shuffling a copy and then taking four picks up to four distinct URLs at random; a
            // set with fewer entries yields all of them.
            Set<String> prefixSet = DeviceNetworkUtils.prefixSetMedium;
            Preconditions.checkNotNullParameter(prefixSet, StringDecryptor.decrypt(""));
            List shuffled = CollectionsKt.toMutableList(prefixSet);
            Collections.shuffle(shuffled);
            Iterable selected = CollectionsKt.take(shuffled, 4);
            ArrayList requests = new ArrayList<>(ArrayUtils.SpanUtils.collectionSizeOrDefault(selected, 10));
            for (String url : (Iterable<String>) selected) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }

            // The client's event listener receives this map; each sample sums its values as the
            // bytes transferred so far.
            HashMap<Call, Long> durations = new HashMap<>();
            TrafficCollector eventListenerFactory = new TrafficCollector(durations);
            HttpClient.Builder builder = new HttpClient.Builder();
            builder.setListener(eventListenerFactory);
            HttpClient httpClient = new HttpClient(builder);
            ArrayList calls = new ArrayList<>(ArrayUtils.SpanUtils.collectionSizeOrDefault(requests, 10));
            for (Request request : (ArrayList<Request>) requests) {
                calls.add(httpClient.newCall(request));
            }

            // Each call runs on its own thread, so all downloads overlap during the sampling
            // window.
            for (Call call : (ArrayList<Call>) calls) {
                new Thread(() -> DeviceNetworkUtils.consumeResponseQuietly(call)).start();
            }

            // Removes samples left from any earlier run, so the finisher replays only the 50 rates
            // added below.
            DeviceNetworkUtils.timestamps.clear();
            // Samples the transferred bytes every 100 ms for 5 seconds and reports bytes per second.
            for (int step = 1; step < 51; step++) {
                Thread.sleep(100L);
                long bytesTransferred = 0L;
                Iterable<Long> transferredValues = durations.values();
                Preconditions.checkNotNullExpressionValue(transferredValues, StringDecryptor.decrypt(""));
                for (Long value : transferredValues) {
                    Preconditions.checkNotNullExpressionValue(value, StringDecryptor.decrypt(""));
                    bytesTransferred += value;
                }

                Preconditions.concat(StringDecryptor.decrypt(""), bytesTransferred);
                // The rate is cumulative bytes divided by elapsed seconds (step × 0.1); for
                // example, 2000000 bytes at step 20 (2 s) gives 1000000 B/s.
                long speed = (long) (bytesTransferred * 1.0F / (step * 0.1F));
                speedCallback.invoke(speed);
                if (DeviceNetworkUtils.INSTANCE == null) {
                    throw null;
                }
                DeviceNetworkUtils.timestamps.add(Long.valueOf(speed));
            }

            // Downloads still running are cancelled once the window ends, before the finisher
            // resets the dial.
            for (Call call : (ArrayList<Call>) calls) {
                call.cancel();
            }

            onSpeedTestDone.invoke();
        } catch (Throwable thrown) {
            // Any failure, including an interrupted sleep, is rethrown unchecked and escapes the
            // executor task.
            throw sneakyThrow(thrown);
        }
    }

    // Maps bytes per second onto the dial: up to 450 KiB covers 0-135 degrees, then 45 degrees each up to 1, 5 and 10 MiB.
    public static final float speedToAngle(WifiSecurityTestSpeedActivity activity, long speed) {
        float angle;
        // For example, 230400 B/s (225 KiB) gives 230400 × 135 / 460800 = 67.5 degrees.
        if (0L <= speed && speed <= 450 * activity.kilobyte) {
            angle = speed * 135.0F / (450 * activity.kilobyte);
        } else if (speed <= activity.megabyte * 1L && activity.kilobyte * 450 + 1L <= speed) {
            long lowerBound = 450 * activity.kilobyte;
            // For example, 754688 B/s, halfway between 450 KiB and 1 MiB, gives 22.5 + 135 = 157.5
            // degrees.
            angle = (speed - lowerBound) * 45.0F / (activity.megabyte * 1L - lowerBound) + 135.0F;
        } else if (speed <= activity.megabyte * 5L && activity.megabyte * 1L + 1L <= speed) {
            long lowerBound = 1L * activity.megabyte;
            // For example, 3 MiB (3145728) gives 2097152 × 45 / 4194304 + 180 = 202.5 degrees.
            angle = (speed - lowerBound) * 45.0F / (5L * activity.megabyte - lowerBound) + 180.0F;
        } else if (speed <= activity.megabyte * 10L && 5L * activity.megabyte + 1L <= speed) {
            long lowerBound = 5L * activity.megabyte;
            // This division is in long arithmetic, so the offset is whole degrees; for example,
            // 7.5 MiB gives 2621440 × 45 / 5242880 = 22, so the angle is 247, not 247.5.
            angle = (speed - lowerBound) * 45 / (10L * activity.megabyte - lowerBound) + 225.0F;
        } else {
            // Negative speeds and anything above 10 MiB pin the pointer at 270 degrees, the start
            // of sector 7.
            return 270.0F;
        }

        return angle;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
