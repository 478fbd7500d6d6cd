/*
 * Shows a timed WiFi scan screen while a background scan runs, then opens
 * WifiSecurityDetailActivity. onCreate builds every animator; once WiFi info is available, either
 * at once or after the permission request returns, it starts the network scan and the scripted
 * animation. The network scan runs a speed test and a device listing on two threads that meet at a
 * two-count CountDownLatch, and both write their results into static fields of DeviceNetworkUtils.
 * The 8-second progress animator drives the bar and, when it ends, starts a 240 ms fade that opens
 * the detail screen and finishes this one. Back presses and the toolbar up button first open a
 * dialog, and a further press while it shows finishes the activity.
 */
package com.oh.app.mmodxules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.landroids.acts.support.AddressResolver;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.ArrayUtils.SpanUtils;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.Call;
import com.lorvono.landroids.acts.support.CommonUtils;
import com.lorvono.landroids.acts.support.DeviceNetworkUtils;
import com.lorvono.landroids.acts.support.DialogConfig;
import com.lorvono.landroids.acts.support.DialogHost;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.HttpClient;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.Request;
import com.lorvono.landroids.acts.support.ScanEntry;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.TrafficCollector;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.app.R;
import com.oh.app.mmodxules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import android.view.animation.Animation;

public final class WifiSecurityScanActivity extends BaseActivity implements DialogHost {
    /**
     * Set in onCreate and read by both permission paths and by the exit fade; every read is
     * preceded by a null check that calls Preconditions.throwUninitialized.
     */
    public TextView subtitleView;
    public ImageView shadowView;
    /**
     * Created in onCreate but started only in startScanAnimation, which may run later from
     * onRequestPermissionsResult; its end starts the exit fade that leaves this screen.
     */
    public ValueAnimator progressAnimator;
    /**
     * Becomes true when showPreventBackDialog opens its dialog; while it stays true, the next back
     * press finishes the activity instead of opening a second dialog.
     */
    public boolean dialogShowing;
    public final String logTag = StringDecryptor.decrypt("");
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread's looper; startScanAnimation schedules every timed step on it.
     */
    public final Handler handler = new Handler();

    /**
     * Runs on its own thread from runNetworkScan and rebuilds DeviceNetworkUtils.devices from a
     * text table: the header line is skipped, the text before the first space of each line is the
     * address, and the first group of a regex gives the mac value, stored uppercase with a vendor
     * lookup and a resolved host name.
     */
    public static final void scanDevices(CountDownLatch latch, WifiSecurityScanActivity activity) {
        Preconditions.checkParameterNotNull(latch, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
        DeviceNetworkUtils networkUtils = DeviceNetworkUtils.INSTANCE;
        final class OnDevicesScanned extends Lambda implements Function0<Unit> {
            OnDevicesScanned() {
                super(0);
            }

            @Override
            public Unit invoke() {
                latch.countDown();
                String tag = activity.logTag;
                StringDecryptor.decrypt("");
                return Unit.INSTANCE;
            }
        }
        Function0<Unit> onFinished = new OnDevicesScanned();
        Preconditions.checkParameterNotNull(onFinished, StringDecryptor.decrypt(""));
        // Clearing first means each scan replaces the earlier list rather than adding to it.
        DeviceNetworkUtils.devices.clear();
        String entryRegex = StringDecryptor.decrypt("");
        try {
            String tablePath = StringDecryptor.decrypt("");
            BufferedReader reader = new BufferedReader(new FileReader(tablePath));
            // Skip the first line.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String address = line.substring(0, StringUtils.indexOf(line, " ", 0, false, 6));
                Preconditions.checkExpressionNotNull(address, StringDecryptor.decrypt(""));
                Pattern pattern = Pattern.compile(entryRegex);
                Preconditions.checkExpressionNotNull(pattern, StringDecryptor.decrypt(""));
                Matcher matcher = pattern.matcher(line);
                Preconditions.checkExpressionNotNull(matcher, StringDecryptor.decrypt(""));
                if (matcher.find()) {
                    String mac = matcher.group(1);
                    Preconditions.checkExpressionNotNull(mac, StringDecryptor.decrypt(""));
                    // Lines the regex does not match, and lines whose captured value equals this
                    // fixed decrypted string, add no entry.
                    if (!Preconditions.areEqual(mac, StringDecryptor.decrypt(""))) {
                        Locale locale = Locale.US;
                        Preconditions.checkExpressionNotNull(locale, StringDecryptor.decrypt(""));
                        String upperMac = mac.toUpperCase(locale);
                        Preconditions.checkExpressionNotNull(upperMac, StringDecryptor.decrypt(""));
                        // The vendor lookup gets the value as captured, while the stored entry
                        // keeps the uppercase copy.
                        String vendor = networkUtils.lookupManufacturer(mac);
                        String hostName = "";
                        // A failed host-name lookup keeps the empty string, so the device is still
                        // listed.
                        try {
                            hostName = new AddressResolver(address).resolve();
                        } catch (Throwable ignored) {
                        }
                        ScanEntry entry = new ScanEntry(address, upperMac, vendor, hostName);
                        DeviceNetworkUtils.devices.add(entry);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // This call sits after the try, so the latch is counted down whether the file was read or
        // not, and runNetworkScan's await can return.
        onFinished.invoke();
    }

    /**
     * Runs on its own thread from runNetworkScan. It downloads from up to two URLs picked at
     * random from DeviceNetworkUtils.prefixSetMedium, each call consumed on a separate thread,
     * while TrafficCollector fills the shared map; after eight one-second samples it cancels the
     * calls and stores the mean sample in DeviceNetworkUtils.averageSpeed and a formatted copy in
     * cachedValue.
     */
    public static final void measureSpeed(CountDownLatch latch, WifiSecurityScanActivity activity) {
        try {
            Preconditions.checkParameterNotNull(latch, StringDecryptor.decrypt(""));
            Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
            final class OnSpeedMeasured extends Lambda implements Function0<Unit> {
                OnSpeedMeasured() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    latch.countDown();
                    String tag = activity.logTag;
                    StringDecryptor.decrypt("");
                    return Unit.INSTANCE;
                }
            }
            Function0<Unit> onFinished = new OnSpeedMeasured();
            Preconditions.checkParameterNotNull(onFinished, StringDecryptor.decrypt(""));
            Set<String> urls = DeviceNetworkUtils.prefixSetMedium;
            Preconditions.checkParameterNotNull(urls, StringDecryptor.decrypt(""));
            // Shuffling a copy and taking two gives two different URLs per run, since the source
            // is a set; with fewer entries, take returns all of them.
            List<String> shuffledUrls = CollectionsKt.toMutableList(urls);
            Collections.shuffle(shuffledUrls);
            Iterable<String> pickedUrls = CollectionsKt.take(shuffledUrls, 2);
            ArrayList<Request> requests = new ArrayList<>(SpanUtils.collectionSizeOrDefault(pickedUrls, 10));
            for (String url : pickedUrls) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // Handed to TrafficCollector through the client; this thread only reads it, summing
            // its values as the bytes received so far.
            HashMap<Call, Long> receivedBytes = new HashMap<>();
            TrafficCollector collector = new TrafficCollector(receivedBytes);
            HttpClient.Builder clientBuilder = new HttpClient.Builder();
            clientBuilder.addCollector(collector);
            HttpClient client = new HttpClient(clientBuilder);
            ArrayList<Call> calls = new ArrayList<>(SpanUtils.collectionSizeOrDefault(requests, 10));
            for (Request request : requests) {
                calls.add(client.newCall(request));
            }
            for (Call call : calls) {
                new Thread(() -> DeviceNetworkUtils.consumeResponse(call)).start();
            }
            // Once a second for eight seconds, record the average bytes per second so far.
            ArrayList<Long> samples = new ArrayList<>();
            for (int second = 1; second < 9; second++) {
                Thread.sleep(1000L);
                long total = 0L;
                Iterable<Long> values = receivedBytes.values();
                Preconditions.checkExpressionNotNull(values, StringDecryptor.decrypt(""));
                for (Long value : values) {
                    Preconditions.checkExpressionNotNull(value, StringDecryptor.decrypt(""));
                    total += value;
                }
                Preconditions.concat(StringDecryptor.decrypt(""), total);
                // Each sample is the running total over elapsed seconds: 300,000 bytes by second 3
                // gives a sample of 100,000.
                samples.add(Long.valueOf(total / second));
            }
            // Cancelling after the sampling window bounds the test at about eight seconds.
            for (Call call : calls) {
                call.cancel();
            }
            Preconditions.checkParameterNotNull(samples, StringDecryptor.decrypt(""));
            // The stored speed is the mean of the eight running averages, not the final total over
            // eight, so early seconds weigh more: totals of 1,000 at second 1 and 4,000 at second
            // 2 give samples 1,000 and 2,000 and a mean of 1,500. The loop above always adds eight
            // samples, so count is never 0 here.
            double sum = 0.0;
            int count = 0;
            for (Number sample : samples) {
                sum += (double) sample.longValue();
                // Guards the counter against int overflow, which would make it negative.
                if (++count < 0) {
                    throw new ArithmeticException(StringDecryptor.decrypt(""));
                }
            }
            DeviceNetworkUtils.averageSpeed = (long) (count == 0 ? Double.NaN : sum / count);
            // Stores the speed formatted by FileSizeFormatter with a fixed suffix appended.
            DeviceNetworkUtils.cachedValue = Preconditions.concat(
                    FileSizeFormatter.INSTANCE.formatFileSize(DeviceNetworkUtils.averageSpeed, true), StringDecryptor.decrypt(""));
            onFinished.invoke();
        } catch (InterruptedException e) {
            // sneakyThrow rethrows the InterruptedException unchanged; these methods run inside
            // Runnable lambdas, which cannot declare checked exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds every animator up front, then either starts the scan now or, when WiFi info is
     * unavailable, requests a permission and leaves the start to onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_scan);
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = findViewById(R.id.root_view);
        // The status bar is made transparent above, so the root is padded by its height to keep
        // content below it.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        View subtitle = findViewById(R.id.scanning_subtitle_view);
        Preconditions.checkExpressionNotNull(subtitle, StringDecryptor.decrypt(""));
        this.subtitleView = (TextView) subtitle;
        ViewGroup itemArea = findViewById(R.id.wifi_security_scan_item_area);
        TextView titleView = findViewById(R.id.scanning_title_view);
        ScanProgressBar scanProgressBar = findViewById(R.id.scanning_progress_bar);
        View shadow = findViewById(R.id.shadow_view);
        Preconditions.checkExpressionNotNull(shadow, StringDecryptor.decrypt(""));
        ImageView shadowImage = (ImageView) shadow;
        this.shadowView = shadowImage;
        if (shadowImage == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        float scale = 1;
        // Pivot type 1 is Animation.RELATIVE_TO_SELF with 0.5, so the shadow turns about its own
        // centre; going from 360 to 0 degrees turns it anticlockwise, once every 2 seconds,
        // without end.
        RotateAnimation rotateAnimation = new RotateAnimation(360.0f, 0.0f, 1, scale * 0.5f, 1, scale * 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ImageView rotatingShadow = this.shadowView;
        if (rotatingShadow == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        rotatingShadow.setAnimation(rotateAnimation);
        ImageView animatedShadow = this.shadowView;
        if (animatedShadow == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        animatedShadow.animate();
        // The exit fade: each frame lowers the scan views' alpha, and its end opens the detail
        // screen; only the progress animator's end listener starts it.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeOutAnimator.setDuration(240L);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.addUpdateListener(
                animation -> fadeOutScanViews(itemArea, titleView, this, scanProgressBar, animation));
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Skipped when finish() was already called, for example from the back handling, so
                // the detail screen is not opened from a closing activity.
                if (!WifiSecurityScanActivity.this.isFinishing()) {
                    WifiSecurityScanActivity.this.startActivity(new Intent(WifiSecurityScanActivity.this,
                            WifiSecurityDetailActivity.class));
                    // Replaces the default window transition with the two animation resources.
                    WifiSecurityScanActivity.this.overridePendingTransition(R.anim.wifi_security_fade_in,
                            R.anim.wifi_security_fade_out);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                    WifiSecurityScanActivity.this.finish();
                }
            }
        });
        // The bar reads the animated fraction rather than the value, so only the 8000 ms duration
        // sets its pace; when it ends, RestartAnimatorListener starts the exit fade.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 8000.0f);
        Preconditions.checkExpressionNotNull(animator, StringDecryptor.decrypt(""));
        this.progressAnimator = animator;
        if (animator == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        ValueAnimator progressForDuration = this.progressAnimator;
        if (progressForDuration == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        progressForDuration.setDuration(8000);
        ValueAnimator progressForInterpolator = this.progressAnimator;
        if (progressForInterpolator == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        progressForInterpolator.setInterpolator(new LinearInterpolator());
        ValueAnimator progressForUpdates = this.progressAnimator;
        if (progressForUpdates == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        progressForUpdates.addUpdateListener(animation -> updateProgress(scanProgressBar, animation));
        ValueAnimator progressForEnd = this.progressAnimator;
        if (progressForEnd == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        progressForEnd.addListener(new RestartAnimatorListener(fadeOutAnimator));
        // Without WiFi info nothing else starts here; onRequestPermissionsResult shows or hides
        // the subtitle and starts the scan and animation itself, without looking at request code
        // 0.
        if (!DeviceNetworkUtils.INSTANCE.isWifiInfoAvailable()) {
            String[] permissions = new String[]{StringDecryptor.decrypt("")};
            ActivityCompat.requestPermissions(this, permissions, 0);
            return;
        }
        TextView subtitleText = this.subtitleView;
        if (subtitleText == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        subtitleText.setVisibility(View.VISIBLE);
        TextView ssidSubtitle = this.subtitleView;
        if (ssidSubtitle == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        ssidSubtitle.setText(getString(R.string.wifi_security_wifi_scan_wifi_name,
                DeviceNetworkUtils.INSTANCE.getWifiSsid()));
        // Posting moves the start of the scripted animation past the current pass, after the views
        // are laid out; the swap animators read view widths, which are 0 before layout.
        toolbar.post(() -> beginScanAnimation(this));
        startNetworkScan();
        // Ad preloading happens only on this path, not after a permission request.
        OhNativeAdManager.INSTANCE.preload(StringDecryptor.decrypt(""), 1);
    }

    /**
     * Dismisses the managed dialog on stop unless CommonUtils reports the back dialog as disabled
     * for this activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        Preconditions.checkParameterNotNull(this, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(this, StringDecryptor.decrypt(""));
        if (!CommonUtils.Helper.isPreventBackDisabled(this)) {
            CommonUtils.Helper.dismissDialog(this, this);
        }
    }

    /**
     * Every back press, including the toolbar up button through onOptionsItemSelected, goes
     * through the dialog logic.
     */
    @Override
    public void onBackPressed() {
        showPreventBackDialog();
    }

    /**
     * The first press opens the dialog; a press while dialogShowing is true, or any press when
     * CommonUtils disables the dialog, finishes the activity at once. Clicks on the buttons and
     * the close icon are handled by CommonUtils.Helper with the same DialogConfig.
     */
    public final void showPreventBackDialog() {
        DialogConfig dialogConfig = new DialogConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(this, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(this, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(dialogConfig, StringDecryptor.decrypt(""));
        if (CommonUtils.Helper.isPreventBackDisabled(this) || isDialogShowing()) {
            finish();
            return;
        }
        // Set before the dialog is built, so a repeated call takes the finish branch above.
        setDialogShowing(true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
        TextView titleLabel = dialogView.findViewById(R.id.titleLabel);
        TextView messageLabel = dialogView.findViewById(R.id.contentLabel);
        Button confirmButton = dialogView.findViewById(R.id.okButton);
        Button dismissButton = dialogView.findViewById(R.id.cancelButton);
        confirmButton.setText(dialogConfig.positiveLabel);
        dismissButton.setText(dialogConfig.negativeLabel);
        titleLabel.setText(dialogConfig.titleText);
        messageLabel.setText(dialogConfig.messageText);
        ((AppCompatImageView) dialogView.findViewById(R.id.closeImageView))
                .setOnClickListener(view -> CommonUtils.Helper.onCloseClicked(this, dialogConfig, view));
        confirmButton.setOnClickListener(view -> CommonUtils.Helper.onOkClicked(this, dialogConfig, view));
        dismissButton.setOnClickListener(view -> CommonUtils.Helper.onCancelClicked(this, dialogConfig, view));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        showManagedDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width is the screen width less 24 dp; -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so
            // the height follows the content.
            window.setLayout(DrawableUtils.getScreenWidth() - SpanUtils.dpToPx(24), -2);
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), dialogConfig.eventLabel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Finishes the start deferred in onCreate whether or not the permission was granted: the SSID
     * subtitle is shown when WiFi info is now available and hidden otherwise, and the scan and
     * animation start in both cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterNotNull(permissions, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(grantResults, StringDecryptor.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (DeviceNetworkUtils.INSTANCE.isWifiInfoAvailable()) {
            TextView shownSubtitle = this.subtitleView;
            if (shownSubtitle == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            }
            shownSubtitle.setVisibility(View.VISIBLE);
            TextView ssidSubtitle = this.subtitleView;
            if (ssidSubtitle == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            }
            ssidSubtitle.setText(getString(R.string.wifi_security_wifi_scan_wifi_name,
                    DeviceNetworkUtils.INSTANCE.getWifiSsid()));
        } else {
            TextView hiddenSubtitle = this.subtitleView;
            if (hiddenSubtitle == null) {
                Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
            }
            hiddenSubtitle.setVisibility(View.GONE);
        }
        startNetworkScan();
        startScanAnimation();
    }

    /**
     * Schedules the scripted scan on the main-thread handler, timed from this call: Lottie views
     * 1, 2, 4, 5 and 6 play at 880, 2400, 3500, 5600 and 6320 ms, and the swaps from item 1 to 2,
     * 2 to 3 and 3 to 4 start at 1400, 2900 and 4500 ms, each lasting 300 ms. The 8-second
     * progress animator starts now, so every step begins before the exit fade at about 8000 ms.
     */
    public final void startScanAnimation() {
        AppCompatImageView imageView1 = findViewById(R.id.wifi_security_scan_item_image_1);
        AppCompatImageView imageView2 = findViewById(R.id.wifi_security_scan_item_image_2);
        AppCompatImageView imageView3 = findViewById(R.id.wifi_security_scan_item_image_3);
        AppCompatImageView imageView4 = findViewById(R.id.wifi_security_scan_item_image_4);
        TextView textView1 = findViewById(R.id.wifi_security_scan_item_desc_1);
        TextView textView2 = findViewById(R.id.wifi_security_scan_item_desc_2);
        TextView textView3 = findViewById(R.id.wifi_security_scan_item_desc_3);
        TextView textView4 = findViewById(R.id.wifi_security_scan_item_desc_4);
        Preconditions.checkExpressionNotNull(imageView1, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(textView1, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(imageView2, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(textView2, StringDecryptor.decrypt(""));
        // Item 2 is the incoming pair of the first swap and the outgoing pair of the second, and
        // likewise for item 3, so the start times keep the three swaps in this order.
        ValueAnimator firstSwap = createSwapAnimator(imageView1, textView1, imageView2, textView2);
        Preconditions.checkExpressionNotNull(imageView3, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(textView3, StringDecryptor.decrypt(""));
        ValueAnimator secondSwap = createSwapAnimator(imageView2, textView2, imageView3, textView3);
        Preconditions.checkExpressionNotNull(imageView4, StringDecryptor.decrypt(""));
        Preconditions.checkExpressionNotNull(textView4, StringDecryptor.decrypt(""));
        ValueAnimator thirdSwap = createSwapAnimator(imageView3, textView3, imageView4, textView4);
        ArrayList<View> scanViews = new ArrayList<>();
        scanViews.add(findViewById(R.id.small_scan_view_1));
        scanViews.add(findViewById(R.id.small_scan_view_2));
        scanViews.add(findViewById(R.id.small_scan_view_3));
        scanViews.add(findViewById(R.id.small_scan_view_4));
        scanViews.add(findViewById(R.id.small_scan_view_5));
        scanViews.add(findViewById(R.id.small_scan_view_6));
        View scanView1 = scanViews.get(0);
        Preconditions.checkExpressionNotNull(scanView1, StringDecryptor.decrypt(""));
        // These views are cast to LottieAnimationView, so the layout must declare them with that
        // type.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) scanView1;
        this.handler.postDelayed(() -> playLottie(lottieAnimationView), 880);

        View scanView2 = scanViews.get(1);
        Preconditions.checkExpressionNotNull(scanView2, StringDecryptor.decrypt(""));
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) scanView2;
        this.handler.postDelayed(() -> playLottie(lottieAnimationView2), 2400);

        View scanView4 = scanViews.get(3);
        Preconditions.checkExpressionNotNull(scanView4, StringDecryptor.decrypt(""));
        LottieAnimationView lottieAnimationView4 = (LottieAnimationView) scanView4;
        this.handler.postDelayed(() -> playLottie(lottieAnimationView4), 3500);

        View scanView5 = scanViews.get(4);
        Preconditions.checkExpressionNotNull(scanView5, StringDecryptor.decrypt(""));
        LottieAnimationView lottieAnimationView5 = (LottieAnimationView) scanView5;
        this.handler.postDelayed(() -> playLottie(lottieAnimationView5), 5600);

        View scanView6 = scanViews.get(5);
        Preconditions.checkExpressionNotNull(scanView6, StringDecryptor.decrypt(""));
        LottieAnimationView lottieAnimationView6 = (LottieAnimationView) scanView6;
        this.handler.postDelayed(() -> playLottie(lottieAnimationView6), 6320);

        this.handler.postDelayed(() -> startAnimator(firstSwap), 1400);
        this.handler.postDelayed(() -> startAnimator(secondSwap), 2900);
        this.handler.postDelayed(() -> startAnimator(thirdSwap), 4500);
        ValueAnimator scanProgressAnimator = this.progressAnimator;
        if (scanProgressAnimator == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        scanProgressAnimator.start();
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(DeviceNetworkUtils.INSTANCE.isWifiInfoAvailable() ? "" : ""));
    }

    /**
     * Runs the scan on the shared background executor; runNetworkScan blocks that executor thread
     * until both worker threads count down the latch.
     */
    public final void startNetworkScan() {
        AppExecutors.backgroundExecutor.execute(() -> runNetworkScan(this));
    }

    /**
     * Maps a value from 0 to 1500 onto the two images; at 300 ms for 1500 units, 1000 units take
     * 200 ms. At 750 the outgoing image has alpha 0.25 and sits 60% of its width to the left,
     * while the incoming image has alpha 0.25 and sits 60% of its width to the right. The texts do
     * not fade: past 1000 the outgoing text jumps to alpha 0 and the incoming text to 1.
     */
    public static final void updateSwapAnimation(AppCompatImageView outgoingImage, TextView outgoingText,
            TextView incomingText, AppCompatImageView incomingImage, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(outgoingImage, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(outgoingText, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(incomingText, StringDecryptor.decrypt(""));
        Preconditions.checkParameterNotNull(incomingImage, StringDecryptor.decrypt(""));
        Object animatedValue = animator.getAnimatedValue();
        // The value is a Float because every swap animator comes from ValueAnimator.ofFloat.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        float floatValue = (Float) animatedValue;
        // The outgoing image slides left and fades during the first 1000 units.
        if (floatValue <= 1000.0f) {
            float f = floatValue / 1000.0f;
            outgoingImage.setAlpha(1 - f);
            outgoingImage.setTranslationX(outgoingImage.getWidth() * 0.8f * (-1 * f));
        } else {
            outgoingImage.setAlpha(0.0f);
            outgoingText.setAlpha(0.0f);
            incomingText.setAlpha(1.0f);
        }
        // The incoming image slides in from the right from 500 units on.
        if (floatValue >= 500.0f) {
            // At the final value 1500, f is 1, leaving the incoming image opaque at its normal
            // position.
            float f = (floatValue - 500) / 1000.0f;
            incomingImage.setAlpha(f);
            incomingImage.setTranslationX((1 - f) * (incomingImage.getWidth() * 0.8f));
        }
    }

    /**
     * Starts the speed test and the device scan on two new threads and waits until both have
     * counted the latch down; their results stay in DeviceNetworkUtils' static fields rather than
     * being returned.
     */
    public static final void runNetworkScan(WifiSecurityScanActivity activity) {
        try {
            Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
            // The count of 2 must match the number of workers that call countDown.
            CountDownLatch latch = new CountDownLatch(2);
            new Thread(() -> measureSpeed(latch, activity)).start();
            new Thread(() -> scanDevices(latch, activity)).start();
            latch.await();
            StringDecryptor.decrypt("");
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void playLottie(LottieAnimationView view) {
        Preconditions.checkParameterNotNull(view, StringDecryptor.decrypt(""));
        view.playAnimation();
    }

    public static final void startAnimator(ValueAnimator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecryptor.decrypt(""));
        animator.start();
    }

    /**
     * The bar gets the elapsed fraction from 0 to 1, for example 0.5 four seconds into the
     * 8-second run.
     */
    public static final void updateProgress(ScanProgressBar bar, ValueAnimator animator) {
        bar.setProgress(animator.getAnimatedFraction());
    }

    /**
     * Lowers the alpha of the item area, title, subtitle and bar together from 1 to 0; halfway
     * through the 240 ms fade each is at 0.5.
     */
    public static final void fadeOutScanViews(ViewGroup itemArea, TextView titleView, WifiSecurityScanActivity activity,
            ScanProgressBar bar, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
        float f = 1 - animator.getAnimatedFraction();
        itemArea.setAlpha(f);
        titleView.setAlpha(f);
        TextView subtitle = activity.subtitleView;
        if (subtitle == null) {
            Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
        }
        subtitle.setAlpha(f);
        bar.setAlpha(f);
    }

    public static final void beginScanAnimation(WifiSecurityScanActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
        activity.startScanAnimation();
    }

    /**
     * Builds, but does not start, a 300 ms linear swap from 0 to 1500: FadeOutListener readies the
     * incoming pair at the start and removes the outgoing pair at the end, and updateSwapAnimation
     * moves both images each frame. FadeOutListener's constructor takes the incoming pair first,
     * the reverse of this method's order.
     */
    public final ValueAnimator createSwapAnimator(AppCompatImageView outgoingImage, TextView outgoingText,
            AppCompatImageView incomingImage, TextView incomingText) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1500.0f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new FadeOutListener(incomingImage, incomingText, outgoingImage, outgoingText));
        animator.addUpdateListener(
                animation -> updateSwapAnimation(outgoingImage, outgoingText, incomingText, incomingImage, animation));
        Preconditions.checkExpressionNotNull(animator, StringDecryptor.decrypt(""));
        return animator;
    }

    public boolean isDialogShowing() {
        return this.dialogShowing;
    }

    public void setDialogShowing(boolean showing) {
        this.dialogShowing = showing;
    }

    /**
     * Throws the given exception through an unchecked cast; the generic type is erased, so a
     * checked exception escapes without a throws clause. It never returns, and its
     * RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
