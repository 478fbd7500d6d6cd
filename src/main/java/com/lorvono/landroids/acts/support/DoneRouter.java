/*
 * Static entry points that route a user into one cleaning feature. Depending on that feature's
 * state, each either opens its scan or clean activity, or builds a DonePageUtils.DoneParam and
 * opens the done page through startPreActivity. Before the done page most routes log one of two
 * Analytics events, chosen by comparing str and the session id with strings from StringDecryptor.
 * Every method except showDonePage ends with DonePageUtils.INSTANCE.preloadAds(), whichever branch
 * ran, and the Activity argument is the context for every Intent and string lookup.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.oh.app.R;
import com.oh.app.mmodxules.batterysaver.BatterySaverScanActivity;
import com.oh.app.mmodxules.cpucooler.CpuDetailActivity;
import com.oh.app.mmodxules.cpucooler.CpuScanActivity;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.mmodxules.phoneboost.PhoneBoostScanActivity;

public final class DoneRouter {


    public static final void launchPhoneBoost(Activity activity, String str) {
        // activity and str go through Preconditions.checkNotNull before any feature state is read,
        // as at the start of every method here.
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        // While PhoneBoostState.INSTANCE.isRunning() is true no new scan is started; the done page
        // is shown instead.
        if (PhoneBoostState.INSTANCE.isRunning()) {
            // Logging needs two matches: str must equal one decrypted string, then the session id
            // picks which of two logEvent calls runs. A session id matching neither logs nothing,
            // and the same pattern repeats in the other methods.
            if (Preconditions.isEqual(str, StringDecryptor.decrypt(""))) {
                String sessionId = SessionIds.getSessionId();
                if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                } else if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                }
            }
            // A fresh DoneParam is built on each call and handed to startPreActivity together with
            // the activity and a decrypted string.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.phone_boost_title);
            // applyTitle receives doneParam, the title and a string resource and returns the text
            // that applyDesc receives next; that data dependency fixes the call order, and every
            // done-page branch repeats it.
            String resultContent = DoneParamHelper.applyTitle("", title, doneParam, title, activity, R.string.phone_boost_result_content_desc);
            DoneParamHelper.applyDesc("", resultContent, doneParam, resultContent);
            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
        } else {
            // 603979776 = FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
            Intent boostIntent = new Intent(activity, PhoneBoostScanActivity.class).putExtra(StringDecryptor.decrypt(""), str).putExtra(StringDecryptor.decrypt(""), PrefKeys.SOURCE).putExtra(StringDecryptor.decrypt(""), SessionIds.getSessionId()).addFlags(603979776);
            // The intent is passed to Preconditions.checkIntent before it is started, a step that
            // launchBatterySaver, launchJunkClean and the cpu routes do not take.
            Preconditions.checkIntent(boostIntent, StringDecryptor.decrypt(""));
            activity.startActivity(boostIntent);
            // Passing 0 for both animations suppresses the activity transition.
            activity.overridePendingTransition(0, 0);
        }
        // Runs on both branches, after either the done page or the scan screen has been requested.
        DonePageUtils.INSTANCE.preloadAds();
    }

    public static final void launchBatterySaver(Activity activity, String str) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        // The scan opens only when at least 120000 ms, two minutes, have passed since
        // TimeStore.getLastTime(); e.g. a last time 90 s ago gives 90000 < 120000, so the done
        // page appears instead.
        if (System.currentTimeMillis() - TimeStore.getLastTime() >= 120000) {
            // Unlike launchPhoneBoost, this start has no checkIntent call and keeps the default
            // transition animation.
            activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).putExtra(StringDecryptor.decrypt(""), str).putExtra(StringDecryptor.decrypt(""), PrefKeys.SOURCE).putExtra(StringDecryptor.decrypt(""), SessionIds.getSessionId()).addFlags(603979776));
        } else {
            if (Preconditions.isEqual(str, StringDecryptor.decrypt(""))) {
                String sessionId = SessionIds.getSessionId();
                if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                } else if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                }
            }
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.battery_saver_title);
            String resultContent = DoneParamHelper.applyTitle("", title, doneParam, title, activity, R.string.battery_saver_done_desc_title);
            DoneParamHelper.applyDesc("", resultContent, doneParam, resultContent);
            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
        }
        DonePageUtils.INSTANCE.preloadAds();
    }

    public static final void launchCpuCooler(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        // If CpuCoolerUtils.isCoolingDown() is true the done page is shown, with no analytics
        // event in this method.
        if (CpuCoolerUtils.isCoolingDown()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.cpu_cooler_toolbar_title);
            String resultContent = DoneParamHelper.applyTitle("", title, doneParam, title, activity, R.string.cpu_result_desc_content);
            DoneParamHelper.applyDesc("", resultContent, doneParam, resultContent);
            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
        } else {
            // CpuScanActivity is chosen when CpuCoolerState.isScanned() is true or scanResults is
            // empty; only an unscanned state with results, e.g. three entries, opens
            // CpuDetailActivity. No extras are attached here.
            activity.startActivity((CpuCoolerState.isScanned() || CpuCoolerState.scanResults.size() <= 0 ? new Intent(activity, CpuScanActivity.class) : new Intent(activity, CpuDetailActivity.class)).addFlags(603979776));
        }
        DonePageUtils.INSTANCE.preloadAds();
    }

    public static final void launchJunkClean(Activity activity, String str) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        // Note the negation: the auto-clean activity opens while JunkCleanState reports not
        // cleaned, and the done page only after cleaning.
        if (!JunkCleanState.INSTANCE.isCleaned()) {
            Intent cleanIntent = new Intent(activity, JunkCleanAutoCleanActivity.class).putExtra(StringDecryptor.decrypt(""), str).putExtra(StringDecryptor.decrypt(""), PrefKeys.SOURCE).putExtra(StringDecryptor.decrypt(""), SessionIds.getSessionId()).addFlags(603979776);
            // As in launchPhoneBoost, the clean screen opens without a transition animation.
            activity.startActivity(cleanIntent);
            activity.overridePendingTransition(0, 0);
        } else {
            if (Preconditions.isEqual(str, StringDecryptor.decrypt(""))) {
                String sessionId = SessionIds.getSessionId();
                if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                } else if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                }
            }
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.junk_clean_main_toolbar_title);
            String resultContent = DoneParamHelper.applyTitle("", title, doneParam, title, activity, R.string.junk_clean_result_has_clean_junk);
            DoneParamHelper.applyDesc("", resultContent, doneParam, resultContent);
            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
        }
        DonePageUtils.INSTANCE.preloadAds();
    }

    public static final void launchCpuCoolerDetail(Activity activity, String str) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        // Same branching as launchCpuCooler, but with analytics before the done page and with str,
        // source and session id attached to the chosen activity.
        if (CpuCoolerUtils.isCoolingDown()) {
            if (Preconditions.isEqual(str, StringDecryptor.decrypt(""))) {
                String sessionId = SessionIds.getSessionId();
                if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                } else if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                    Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
                }
            }
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.cpu_cooler_toolbar_title);
            String resultContent = DoneParamHelper.applyTitle("", title, doneParam, title, activity, R.string.cpu_result_desc_content);
            DoneParamHelper.applyDesc("", resultContent, doneParam, resultContent);
            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
        } else {
            // The ternary picks the class first; the extras and flags then apply to whichever
            // Intent it produced.
            activity.startActivity((CpuCoolerState.isScanned() || CpuCoolerState.scanResults.size() <= 0 ? new Intent(activity, CpuScanActivity.class) : new Intent(activity, CpuDetailActivity.class)).putExtra(StringDecryptor.decrypt(""), str).putExtra(StringDecryptor.decrypt(""), PrefKeys.SOURCE).putExtra(StringDecryptor.decrypt(""), SessionIds.getSessionId()).addFlags(603979776));
        }
        DonePageUtils.INSTANCE.preloadAds();
    }

    /**
     * Goes straight to the done page with no feature state check and no ad preload.
     */
    public static final void showDonePage(Activity activity, String str) {
        Preconditions.checkNotNull(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        if (Preconditions.isEqual(str, StringDecryptor.decrypt(""))) {
            String sessionId = SessionIds.getSessionId();
            if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
            } else if (Preconditions.isEqual(sessionId, StringDecryptor.decrypt(""))) {
                Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""), PrefKeys.SOURCE);
            }
        }
        // WifiSecurityState is reset before the done page is requested.
        WifiSecurityState.INSTANCE.reset();
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        // This done page takes its title from StringDecryptor rather than from applyTitle and
        // applyDesc.
        doneParam.setTitle(StringDecryptor.decrypt(""));
        donePageUtils.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
    }

}
