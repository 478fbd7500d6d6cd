/*
 * Clean panel that pairs scan animations with a size counter in a bottom text view. The
 * constructor inflates the layout, attaches listeners to the center and scan children, builds a
 * repeating progress animator and posts refreshStateAndLog. updateState turns ScanConfig flags
 * into state 0, 1 or 2 and restyles the children. State 0 posts startScanning, which starts the
 * scan animation, registers a timing listener, asks AutoCleanSettings to scan and starts the
 * progress animator. Each progress frame steps scannedSize toward junkSize and rewrites the bottom
 * text; while scanStarted is false, reaching the target stops the scan visuals and the animator.
 */
package com.lorvono.landroids.acts.support;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.R;
import com.oh.app.hymain.home.center.clean.CenterView;
import com.oh.app.hymain.home.center.clean.RippleView;
import com.oh.app.hymain.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

import java.util.Objects;

public final class HomeCleanView extends FrameLayout {

    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * startScanning sets this to true and uses it as a guard, so a second call does nothing;
     * onProgressUpdate stops the scan visuals and the progress animator only while it is false.
     */
    public boolean scanStarted;

    /**
     * The counter shown in the bottom text; onProgressUpdate steps it toward junkSize and clamps
     * it there.
     */
    public long scannedSize;

    /**
     * Callback taking an Integer, stored through setCleanAction after a null check.
     */
    public OneArgFunction<? super Integer, NoResult> cleanAction;

    /**
     * The counter's target, set in updateState from AutoCleanSettings.totalSize when the state
     * becomes 1.
     */
    public long junkSize;

    public GradientView gradientView;

    public RippleView rippleView;

    public CenterView centerView;

    public TextView bottomTextView;

    // 2 after a full scan, 1 after a junk scan, 0 otherwise; -1 until the first update
    public int state = -1;

    public ScanView scanView;

    /**
     * Drives the counter. It runs linearly from 0 to 1 over 1000 ms and repeats until cancelled;
     * its update listener ignores the animated value and only advances scannedSize.
     */
    public ValueAnimator progressAnimator;

    public TextView hintTextView;

    public HomeCleanView(Context context, GradientView gradientView, TextView bottomTextView, TextView hintTextView) {
        super(context);
        // Every constructor argument goes through Preconditions.checkNotNull before it is stored.
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(gradientView, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(bottomTextView, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(hintTextView, StringDecryptor.decrypt(""));
        this.gradientView = gradientView;
        this.bottomTextView = bottomTextView;
        this.hintTextView = hintTextView;
        // Inflating with this view as the root attaches the layout directly; the status bar height
        // used as top padding keeps the content below the status bar.
        View contentView = LayoutInflater.from(context).inflate(R.layout.main_home_clean_view, this, true);
        contentView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        // A width-to-height ratio at or above 0.5625 (9/16) lifts the content by 15dp. A 1080x1920
        // screen gives exactly 0.5625 and is lifted, while 1080x2340 gives about 0.46 and is not.
        if (((float) DrawableUtils.getScreenWidth()) / getResources().getDisplayMetrics().heightPixels >= 0.5625f) {
            contentView.setTranslationY(SpanUtils.Units.dpToPx(-15));
        }
        // Each required child is looked up by id and passed through
        // Preconditions.checkNotNullValue before it is cast to its view type.
        View foundRippleView = contentView.findViewById(R.id.ripple_view);
        Preconditions.checkNotNullValue(foundRippleView, StringDecryptor.decrypt(""));
        this.rippleView = (RippleView) foundRippleView;
        View foundScanView = contentView.findViewById(R.id.scan_view);
        Preconditions.checkNotNullValue(foundScanView, StringDecryptor.decrypt(""));
        this.scanView = (ScanView) foundScanView;
        View foundCenterView = contentView.findViewById(R.id.clean_view);
        Preconditions.checkNotNullValue(foundCenterView, StringDecryptor.decrypt(""));
        this.centerView = (CenterView) foundCenterView;
        // The listeners are given this view so that breathing, action and scan callbacks from the
        // children can reach back into its state.
        this.centerView.setBreathListener(new HomeBreathListener(this));
        CenterView centerView2 = this.centerView;
        if (centerView2 != null) {
            centerView2.setActionListener(new CleanViewListener(this));
            ScanView scanView = this.scanView;
            if (scanView != null) {
                scanView.setScanListener(new HomeScanListener(this));
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                Preconditions.checkNotNullValue(animator, StringDecryptor.decrypt(""));
                this.progressAnimator = animator;
                animator.setInterpolator(new LinearInterpolator());
                ValueAnimator valueAnimator = this.progressAnimator;
                if (valueAnimator != null) {
                    valueAnimator.setDuration(1000L);
                    ValueAnimator valueAnimator2 = this.progressAnimator;
                    if (valueAnimator2 != null) {
                        valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        ValueAnimator valueAnimator3 = this.progressAnimator;
                        if (valueAnimator3 != null) {
                            valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                                public final void onAnimationUpdate(ValueAnimator valueAnimator4) {
                                    HomeCleanView.onProgressUpdate(HomeCleanView.this, valueAnimator4);
                                }
                            });
                            // The bottom text starts with a zero size; state is still -1 here, so
                            // the size branch of updateBottomText is used.
                            updateBottomText(0);
                            // Posting defers updateState and the event log to the view's message
                            // queue, so they run after construction ends. The first run always
                            // applies a state, because -1 never equals 0, 1 or 2.
                            post(new Runnable() {
                                @Override // java.lang.Runnable
                                public final void run() {
                                    HomeCleanView.refreshStateAndLog(HomeCleanView.this);
                                }
                            });
                            return;
                        }
                        Preconditions.throwNullError(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                throw null;
            }
            Preconditions.throwNullError(StringDecryptor.decrypt(""));
            throw null;
        }
        Preconditions.throwNullError(StringDecryptor.decrypt(""));
        throw null;
    }

    public static final void onProgressUpdate(HomeCleanView homeCleanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(homeCleanView, StringDecryptor.decrypt(""));
        // Worked example: junkSize 10,000,000 and scannedSize 0 leave 10,000,000 remaining, which
        // is in the 1 MiB to 1 GiB band, so the step is 4,194,304. After two steps the counter is
        // 8,388,608, and the third step overshoots and is clamped to 10,000,000.
        long j = homeCleanView.scannedSize;
        long j2 = homeCleanView.junkSize - j;
        // The step grows with the remaining amount so large totals are reached quickly
        long j3 = 4294967296L;
        // If scannedSize already exceeds junkSize, the remainder is negative and falls into the
        // smallest band, 100.
        if (j2 < 1024) {
            j3 = 100;
        } else if (j2 < 1048576) {
            j3 = 4096;
        } else if (j2 < 1073741824) {
            j3 = 4194304;
        }
        long j4 = j + j3;
        homeCleanView.scannedSize = j4;
        long j5 = homeCleanView.junkSize;
        // Once the counter is within 512,000 of the target, or past it, an overshoot is clamped to
        // junkSize. If scanStarted is false, the scan view's running flag and the center view's
        // scanning mode are also switched off.
        if (j4 >= j5 - 512000) {
            if (j4 > j5) {
                homeCleanView.scannedSize = j5;
            }
            if (!homeCleanView.scanStarted) {
                ScanView scanView = homeCleanView.scanView;
                if (scanView == null) {
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
                scanView.running = false;
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                CenterView centerView = homeCleanView.centerView;
                if (centerView != null) {
                    centerView.setScanning(false);
                } else {
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
        }
        long j6 = homeCleanView.scannedSize;
        long j7 = homeCleanView.junkSize;
        // Reaching the target cancels the repeating progress animator only while scanStarted is
        // false; otherwise frames keep arriving and the counter stays at junkSize.
        if (j6 >= j7) {
            homeCleanView.scannedSize = j7;
            if (!homeCleanView.scanStarted) {
                ValueAnimator valueAnimator2 = homeCleanView.progressAnimator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                } else {
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
        }
        // The bottom text is rewritten on every frame, whether or not the counter moved.
        homeCleanView.updateBottomText(homeCleanView.scannedSize);
    }

    public static final void startScanning(HomeCleanView homeCleanView) {
        Preconditions.checkNotNull(homeCleanView, StringDecryptor.decrypt(""));
        // scanStarted makes repeat calls no-ops, for example when a second startScanning is posted
        // after another change to state 0.
        if (!homeCleanView.scanStarted) {
            homeCleanView.scanStarted = true;
            ScanView scanView = homeCleanView.scanView;
            if (scanView == null) {
                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                throw null;
            }
            scanView.running = true;
            // The scan animator is started only if it is not already running, and the scan
            // listener's onScanStarted fires only in that case.
            ValueAnimator valueAnimator = scanView.animator;
            if (valueAnimator == null) {
                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                throw null;
            } else if (!valueAnimator.isRunning()) {
                ValueAnimator valueAnimator2 = scanView.animator;
                if (valueAnimator2 != null) {
                    valueAnimator2.start();
                    ScanView.ScanListener scanListener = scanView.scanListener;
                    if (scanListener != null) {
                        scanListener.onScanStarted();
                    }
                } else {
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
            }
            // The timing listener captures the start time and is added to
            // AutoCleanSettings.listeners before startScan is called.
            long currentTimeMillis = System.currentTimeMillis();
            AutoCleanSettings manager = AutoCleanSettings.INSTANCE;
            AdTimingListener adTimingListener = new AdTimingListener(homeCleanView, currentTimeMillis);
            Objects.requireNonNull(manager);
            Preconditions.checkNotNull(adTimingListener, StringDecryptor.decrypt(""));
            AutoCleanSettings.listeners.add(adTimingListener);
            AutoCleanSettings.INSTANCE.startScan();
            // The counter animation starts last, after the scan itself has been requested.
            ValueAnimator valueAnimator3 = homeCleanView.progressAnimator;
            if (valueAnimator3 != null) {
                valueAnimator3.start();
            } else {
                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                throw null;
            }
        }
    }

    public final void updateBottomText(long size) {
        // In state 2 the size argument is ignored. The text shows used storage (total minus
        // available) and total storage, each formatted and passed through StringUtils.replace with
        // a single space and an empty string.
        if (this.state == 2) {
            long totalSize = StorageStats.getTotalSize();
            String usedSize = FileSizeFormatter.INSTANCE.formatFileSize(totalSize - StorageStats.getAvailableSize(), true);
            String space = " ";
            String usedSizeText = StringUtils.replace(usedSize, space, "", false, 4);
            String totalSizeText = StringUtils.replace(FileSizeFormatter.INSTANCE.formatFileSize(totalSize, true), space, "", false, 4);
            TextView textView = this.bottomTextView;
            if (textView != null) {
                textView.setText(getContext().getString(R.string.main_home_scan_bottom_storage_info_title, usedSizeText, totalSizeText));
            }
            return;
        }
        // In every other state, including -1, the given size is formatted and placed in the scan
        // title string.
        TextView textView2 = this.bottomTextView;
        if (textView2 != null) {
            textView2.setText(getContext().getString(R.string.main_home_scan_bottom_title, FileSizeFormatter.INSTANCE.formatFileSize(size, true)));
        }
    }

    /**
     * Runs updateState, then logs an analytics event through one call when the resulting state is
     * 0 and through another call for any other state.
     */
    public static final void refreshStateAndLog(HomeCleanView homeCleanView) {
        Preconditions.checkNotNull(homeCleanView, StringDecryptor.decrypt(""));
        homeCleanView.updateState();
        if (homeCleanView.state == 0) {
            Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public final void setCleanAction(OneArgFunction<? super Integer, NoResult> function1) {
        Preconditions.checkNotNull(function1, StringDecryptor.decrypt(""));
        this.cleanAction = function1;
    }

    public final void updateState() {
        // A finished full scan takes priority over a finished junk scan: both true give 2, only
        // the junk scan gives 1, and neither gives 0.
        int i = ScanConfig.INSTANCE.isFullScanDone() ? 2 : ScanConfig.INSTANCE.isJunkScanDone() ? 1 : 0;
        // Nothing is restyled while the state is unchanged, so repeated calls do not restart a
        // scan or reload results.
        if (this.state != i) {
            this.state = i;
            Preconditions.concat(StringDecryptor.decrypt(""), this.state);
            int i2 = this.state;
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 == 2) {
                        // In state 2 the gradient, center and scan views get false flags and the
                        // center view breathes quietly. The bottom text switches to storage usage
                        // and the hint is hidden.
                        GradientView gradientView = this.gradientView;
                        if (gradientView != null) {
                            gradientView.switchColors(false, false);
                        }
                        CenterView centerView = this.centerView;
                        if (centerView != null) {
                            centerView.applyState(false, false);
                            ScanView scanView = this.scanView;
                            if (scanView != null) {
                                scanView.setHighlighted(false, false);
                                CenterView centerView2 = this.centerView;
                                if (centerView2 != null) {
                                    centerView2.setQuietBreath(true);
                                    updateBottomText(0L);
                                    TextView textView = this.hintTextView;
                                    if (textView != null) {
                                        textView.setVisibility(View.GONE);
                                        return;
                                    }
                                    return;
                                }
                                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                                throw null;
                            }
                            Preconditions.throwNullError(StringDecryptor.decrypt(""));
                            throw null;
                        }
                        Preconditions.throwNullError(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    return;
                }
                // In state 1 true flags highlight the views and saved results are loaded.
                // AutoCleanSettings.totalSize becomes both junkSize and the shown size, and the
                // hint is made visible.
                GradientView gradientView2 = this.gradientView;
                if (gradientView2 != null) {
                    gradientView2.switchColors(true, false);
                }
                CenterView centerView3 = this.centerView;
                if (centerView3 != null) {
                    centerView3.applyState(true, false);
                    ScanView scanView2 = this.scanView;
                    if (scanView2 != null) {
                        scanView2.setHighlighted(true, false);
                        CenterView centerView4 = this.centerView;
                        if (centerView4 != null) {
                            centerView4.setQuietBreath(false);
                            AutoCleanSettings.INSTANCE.loadResults();
                            Objects.requireNonNull(AutoCleanSettings.INSTANCE);
                            this.junkSize = AutoCleanSettings.totalSize.get();
                            updateBottomText(this.junkSize);
                            TextView textView2 = this.hintTextView;
                            if (textView2 == null) {
                                return;
                            }
                            textView2.setVisibility(View.VISIBLE);
                            return;
                        }
                        Preconditions.throwNullError(StringDecryptor.decrypt(""));
                        throw null;
                    }
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                throw null;
            }
            // In state 0 the views are reset, and startScanning is posted rather than called, so
            // the scan starts after this restyle has finished; the hint is hidden.
            GradientView gradientView3 = this.gradientView;
            if (gradientView3 != null) {
                gradientView3.switchColors(false, false);
            }
            CenterView centerView5 = this.centerView;
            if (centerView5 != null) {
                centerView5.applyState(false, false);
                CenterView centerView6 = this.centerView;
                if (centerView6 != null) {
                    centerView6.setQuietBreath(false);
                    ScanView scanView3 = this.scanView;
                    if (scanView3 != null) {
                        scanView3.setHighlighted(false, false);
                        post(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                HomeCleanView.startScanning(HomeCleanView.this);
                            }
                        });
                        TextView textView3 = this.hintTextView;
                        if (textView3 == null) {
                            return;
                        }
                        textView3.setVisibility(View.GONE);
                        return;
                    }
                    Preconditions.throwNullError(StringDecryptor.decrypt(""));
                    throw null;
                }
                Preconditions.throwNullError(StringDecryptor.decrypt(""));
                throw null;
            }
            Preconditions.throwNullError(StringDecryptor.decrypt(""));
            throw null;
        }
    }
}
