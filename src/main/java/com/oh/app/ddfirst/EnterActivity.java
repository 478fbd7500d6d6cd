/*
 * Runs the launch screen: on first-run state it shows a consent dialog with linked privacy and
 * terms text, then loads a splash ad into SplashAdLayout, and finally forwards either the Intent
 * passed in EXTRA_TARGET_INTENT or a new MainActivity launch. onCreate chooses between that dialog
 * and a deferred load that runs on the first window focus. loadSplashAd wires a SplashListener
 * whose finish callbacks return through onSplashFinished to goToNextScreen. startTime is shared by
 * the 800 ms minimum display and the 10 s back-button lock, and the three Handlers carry the
 * delayed timeout, finish retry and bottom-bar posts.
 */
package com.oh.app.ddfirst;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.ChannelConfigReader;
import com.lorvono.landroids.acts.support.ConfigSegment;
import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.IntentActionRouter;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.LaunchSource;
import com.lorvono.landroids.acts.support.PrivacyLinkSpan;
import com.lorvono.landroids.acts.support.ResourceCompat;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.TermsClickableSpan;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.ad.core.splashad.OhSplashAdLoader;
import com.oh.ad.core.splashad.OhSplashAdManager;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.hymain.MainActivity;

public final class EnterActivity extends BaseActivity {
    public static final String EXTRA_TARGET_INTENT = StringDecryptor.decrypt("");
    public static final String EXTRA_SOURCE = StringDecryptor.decrypt("");
    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String KEY_GUIDE_SHOWN = StringDecryptor.decrypt("");
    public static final String ENTER_TAG = StringDecryptor.decrypt("");
    /**
     * Set in onCreate; goToNextScreen and onBackPressed measure elapsed time from it.
     */
    public long startTime = 0L;
    /**
     * Forwarded by goToNextScreen when present; when null, MainActivity is started instead.
     */
    public Intent targetIntent;
    /**
     * Launch source handed to AdAnalytics; onCreate replaces a missing extra with a default.
     */
    public String source = "";
    /**
     * Checked by onAdTimeout: while it is false, the timeout moves on to the next screen.
     */
    public boolean adShown;
    /**
     * Carries the 8 s ad timeout posted from onResume; cleared in onDestroy.
     */
    public final Handler resumeHandler = new Handler();
    /**
     * Carries the retry that goToNextScreen posts when the 800 ms minimum has not yet passed;
     * cleared in onDestroy.
     */
    public final Handler finishHandler = new Handler();
    /**
     * Posts the bottom-bar reveal out of the layout callback so it runs after the current layout
     * pass.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Null until loadSplashAd runs and again after onDestroy; onResume posts the timeout only
     * while it is non-null.
     */
    public OhSplashAdLoader splashAdLoader;
    /**
     * One-shot action run on the next window focus gain and then cleared; onCreate sets it when no
     * dialog is shown.
     */
    public Runnable focusAction;
    /**
     * One-shot action run on the next onResume and then cleared.
     */
    public Runnable resumeAction;
    public SplashAdLayout splashAdLayout;
    /**
     * Hidden in onCreate and made visible once an ad is displayed or laid out in the container.
     */
    public View bottomContainer;

    public EnterActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        StringDecryptor.decrypt("");
        startTime = System.currentTimeMillis();
        // May be null when the launching Intent carries no such extra.
        targetIntent = (Intent) getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        String stringExtra = getIntent().getStringExtra(EXTRA_SOURCE);
        source = stringExtra == null ? StringDecryptor.decrypt("") : stringExtra;
        View adContainer = findViewById(R.id.splash_ad_container);
        splashAdLayout = (SplashAdLayout) adContainer;
        View bottomView = findViewById(R.id.bottom_container_view);
        bottomContainer = bottomView;
        // INVISIBLE rather than GONE keeps the bar's space in the layout until an ad appears.
        bottomView.setVisibility(View.INVISIBLE);
        // An existing task was only brought to the front: nothing to show here
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The stored flag defaults to true, so the dialog keeps appearing until onSplashFinished
        // writes false after a run that began from the dialog.
        if (KeyValueStore.factory.create(PREFS_NAME).getBoolean(KEY_GUIDE_SHOWN, true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);
            View titleView = dialogView.findViewById(R.id.title_label);
            ((TextView) titleView).setText(getString(R.string.enter_guide_title, getString(R.string.app_name)));
            View bodyView = dialogView.findViewById(R.id.body_label);
            TextView bodyLabel = (TextView) bodyView;
            String privacyPolicy = getString(R.string.enter_guide_privacy_policy);
            String termsOfService = getString(R.string.enter_guide_terms_of_service);
            String body = getString(R.string.enter_guide_body, privacyPolicy, termsOfService);
            SpannableString spannable = new SpannableString(body);
            // A negative index means the link text was not found in the formatted body; the bounds
            // check below then skips all three spans.
            int privacyStart = StringUtils.indexOf(body, privacyPolicy, 0, false, 6);
            int privacyEnd = privacyPolicy.length() + privacyStart;
            if (privacyStart >= 0 && privacyEnd <= body.length()) {
                UnderlineSpan span = new UnderlineSpan();
                // Underline and link leave out the first and last character of the placeholder
                int linkStart = privacyStart + 1;
                int linkEnd = privacyEnd - 1;
                spannable.setSpan(span, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new PrivacyLinkSpan(this), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour covers the whole placeholder: with a start of 10 and a length of 8 it
                // spans 10 to 18, while the underline and click span cover 11 to 17.
                spannable.setSpan(new ForegroundColorSpan(ResourceCompat.getColor(this, R.color.primary_green)), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int termsStart = StringUtils.indexOf(body, termsOfService, 0, false, 6);
            int termsEnd = termsOfService.length() + termsStart;
            if (termsStart >= 0 && termsEnd <= body.length()) {
                UnderlineSpan span = new UnderlineSpan();
                int linkStart = termsStart + 1;
                int linkEnd = termsEnd - 1;
                spannable.setSpan(span, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new TermsClickableSpan(this), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ResourceCompat.getColor(this, R.color.primary_green)), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            bodyLabel.setText(spannable);
            // Without LinkMovementMethod the clickable spans would not react to taps.
            bodyLabel.setMovementMethod(LinkMovementMethod.getInstance());
            dialogView.findViewById(R.id.agree_button).setOnClickListener(v -> onGuideAgreed(this, v));
            // Declining the first dialog opens a second one instead of closing the screen.
            dialogView.findViewById(R.id.disagree_button).setOnClickListener(v -> showGuideDialogAgain(this, v));
            builder.setView(dialogView);
            // Not cancelable, so back or an outside tap cannot dismiss the dialog without a
            // choice.
            builder.setCancelable(false);
            showAlertDialog(builder.create());
        } else {
            // Without the dialog, the ad load waits for the first window focus gain, and
            // onWindowFocusChanged runs it once.
            focusAction = () -> loadSplashAdDeferred(this);
        }
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    /**
     * Records a load, creates a loader for a fixed placement and starts it with a SplashListener
     * carrying markGuideShown, so onSplashFinished persists the flag only for runs begun from the
     * dialog. If the manager returns no loader, neither the mask setting nor the load happens, but
     * the layout callback is still installed.
     */
    public final void loadSplashAd(boolean markGuideShown) {
        AdAnalytics analytics = new AdAnalytics(StringDecryptor.decrypt(""), source);
        analytics.reportLoad();
        OhSplashAdLoader loader = OhSplashAdManager.INSTANCE.createLoaderWithPlacement(StringDecryptor.decrypt(""));
        splashAdLoader = loader;
        if (loader != null) {
            // The mask flag is the negation of a channel config boolean whose default argument is
            // true.
            loader.setShowMask(!ChannelConfigReader.getBoolean(true, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    ConfigSegment.INSTANCE.getSegment(), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        }
        OhSplashAdLoader currentLoader = splashAdLoader;
        if (currentLoader != null) {
            currentLoader.load(this, splashAdLayout, new SplashListener(analytics, this, markGuideShown));
        }
        SplashAdLayout layout = splashAdLayout;
        // Shows the bottom bar once the ad view has been laid out inside the container
        final class LayoutCallback extends Lambda implements Function1<Boolean, Unit> {
            private void showBottomContainer(EnterActivity activity) {
                activity.bottomContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public Unit invoke(Boolean changed) {
                // Acts only on a layout pass that reports no change and only once the ad has added
                // a child view; clearing the callback afterwards makes the reveal happen once.
                if (!changed) {
                    FrameLayout container = EnterActivity.this.splashAdLayout;
                    if (container.getChildCount() > 0) {
                        EnterActivity activity = EnterActivity.this;
                        activity.uiHandler.post(() -> showBottomContainer(activity));
                        EnterActivity.this.splashAdLayout.setLayoutAction(null);
                    }
                }
                return Unit.INSTANCE;
            }

            LayoutCallback() {
                super(1);
            }
        }
        layout.setLayoutAction(new LayoutCallback());
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for the first 10 s; pressed 12000 ms after startTime, it proceeds to the
        // next screen.
        if (System.currentTimeMillis() - startTime > 10000L) {
            goToNextScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the loader and clears pending timeout and retry posts so none of them run after
        // destruction.
        OhSplashAdLoader loader = splashAdLoader;
        if (loader != null) {
            loader.cancel();
        }
        splashAdLoader = null;
        resumeHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        StringDecryptor.decrypt("");
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecryptor.decrypt("");
        Runnable runnable = resumeAction;
        if (runnable != null) {
            runnable.run();
        }
        resumeAction = null;
        if (splashAdLoader != null && !isFinishing()) {
            // If onAdTimeout finds adShown still false 8 s after resume, it moves on to the next
            // screen.
            resumeHandler.postDelayed(() -> onAdTimeout(this), 8000L);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Runnable runnable = focusAction;
            if (runnable != null) {
                runnable.run();
            }
            focusAction = null;
        }
    }

    public final void goToNextScreen() {
        // Makes repeated calls from the listener, timeout, retry and back press do nothing once
        // the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Keep the splash screen visible for at least 800 ms
        long remaining = 800L - (System.currentTimeMillis() - startTime);
        // With startTime 1000 and now 1300, remaining is 500, so a retry is posted after 500 ms
        // and re-enters this method; removing earlier posts keeps only one retry pending.
        if (remaining > 0L) {
            finishHandler.removeCallbacksAndMessages(null);
            finishHandler.postDelayed(() -> finishDelayed(this), remaining);
            return;
        }
        Intent intent = targetIntent;
        if (intent != null) {
            // The target intent goes to IntentActionRouter rather than being started directly.
            IntentActionRouter.handleIntent(this, intent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // MainActivity gets a boolean extra and a launch source tag.
            mainIntent.putExtra(StringDecryptor.decrypt(""), true);
            LaunchSource.Helper.attach(mainIntent, StringDecryptor.decrypt(""));
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    /**
     * Second dialog shown after the first is declined, with plain text and no links; agreeing
     * loads the ad just as the first dialog does, while declining finishes the activity with no
     * next screen.
     */
    public static final void showGuideDialogAgain(EnterActivity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.enter_guide_dialog, null);
        String appName = activity.getString(R.string.app_name);
        View titleView = dialogView.findViewById(R.id.title_label);
        ((TextView) titleView).setText(activity.getString(R.string.enter_guide_again_title, appName));
        View bodyView = dialogView.findViewById(R.id.body_label);
        ((TextView) bodyView).setText(activity.getString(R.string.enter_guide_again_body, appName, appName));
        dialogView.findViewById(R.id.agree_button).setOnClickListener(v -> onGuideAgreedAgain(activity, v));
        dialogView.findViewById(R.id.disagree_button).setOnClickListener(v -> onGuideDeclined(activity, v));
        builder.setView(dialogView);
        builder.setCancelable(false);
        activity.showAlertDialog(builder.create());
    }

    public static final void onGuideAgreed(EnterActivity activity, View view) {
        activity.dismissAlertDialog();
        activity.loadSplashAd(true);
    }

    public static final void onGuideDeclined(EnterActivity activity, View view) {
        activity.finish();
    }

    /**
     * Reached on ad failure or dismissal; writes false to the stored flag only for runs begun from
     * the dialog, so later launches skip it.
     */
    public static final void onSplashFinished(EnterActivity activity, boolean markGuideShown) {
        if (markGuideShown) {
            KeyValueStore.factory.create(PREFS_NAME).putBoolean(KEY_GUIDE_SHOWN, false);
        }
        activity.goToNextScreen();
    }

    public static final void onGuideAgreedAgain(EnterActivity activity, View view) {
        activity.dismissAlertDialog();
        activity.loadSplashAd(true);
    }

    /**
     * Timeout path: it does nothing once adShown is set.
     */
    public static final void onAdTimeout(EnterActivity activity) {
        if (!activity.adShown) {
            activity.goToNextScreen();
        }
    }

    /**
     * Run through focusAction; passes false so this run does not write the guide flag.
     */
    public static final void loadSplashAdDeferred(EnterActivity activity) {
        activity.loadSplashAd(false);
    }

    /**
     * Retry target posted by goToNextScreen; it runs the same checks again.
     */
    public static final void finishDelayed(EnterActivity activity) {
        activity.goToNextScreen();
    }
}
