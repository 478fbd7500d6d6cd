/*
 * Reads an action string from an incoming intent and starts the matching feature screen or done
 * page from the given activity, recording analytics and per-feature counters along the way.
 * handleIntent switches on the action's hash code and confirms each case with equals. Feature
 * cases typically read two boolean extras: the first logs an event, increments a counter in
 * PrefKeys.prefsStore and calls ActionLogger.cancel with a feature id; either flag then leads to a
 * DoneRouter launch; with neither set, a local fallback runs, often a scan screen or a done page.
 * Two extras are removed at the end, whichever path ran.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.R;
import com.oh.app.mmodxules.batterysaver.BatterySaverScanActivity;
import com.oh.app.mmodxules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.mmodxules.phoneboost.PhoneBoostScanActivity;
import com.oh.app.mmodxules.spaceclean.SpaceCleanActivity;
import com.oh.app.mmodxules.wifisecurity.WifiSecurityScanActivity;

/**
 * Routes the action extra of an incoming intent to the matching feature screen.
 */
public final class IntentActionRouter {
    /**
     * Left null; handleIntent is static, so routing works without an instance.
     */
    public static final IntentActionRouter INSTANCE = null;

    static {
        // Runs once when the class is first loaded, before any call to handleIntent; the returned
        // string is discarded.
        StringDecryptor.decrypt("");
    }

    /**
     * Uses the activity as the context for every Intent it builds and as the caller of
     * startActivity. The intent is dereferenced without a check, so a null intent throws
     * NullPointerException at the first getStringExtra call.
     */
    public static final void handleIntent(Activity activity, Intent intent) {
        String action = intent.getStringExtra(StringDecryptor.decrypt(""));
        // With no action extra the whole switch is skipped, and only the extra removal at the end
        // runs.
        if (action != null) {
            // Cases are keyed by the hash codes of the action strings.
            switch (action.hashCode()) {
                case -1822989053: {
                    // Each case re-checks the full string with equals because two different
                    // actions can share a hash code; a mismatch breaks out without launching
                    // anything.
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    // First flag: log the event, bump the space-clean counter, call cancel with
                    // this feature's id, then open SpaceCleanActivity with source details. Unlike
                    // the other feature cases, every branch here starts the activity itself
                    // instead of going through DoneRouter.
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        // Read-then-write counter: a missing key reads as 0 and is stored as 1,
                        // and a stored 3 becomes 4.
                        PrefKeys.prefsStore.putInt(PrefKeys.SPACE_CLEAN_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.SPACE_CLEAN_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860504);

                        String from = StringDecryptor.decrypt("");
                        Intent spaceCleanIntent = new Intent(activity, SpaceCleanActivity.class);
                        // putExtra returns the same Intent, so the chain adds three extras,
                        // including the shared source tag and the current session id, then the
                        // launch flags used across this class.
                        Intent spaceCleanIntent2 = spaceCleanIntent.putExtra(
                                StringDecryptor.decrypt(""), from).putExtra(
                                StringDecryptor.decrypt(""), PrefKeys.sourceTag).putExtra(
                                StringDecryptor.decrypt(""), SessionIds.getSessionId()).addFlags(603979776);
                        activity.startActivity(spaceCleanIntent2);
                        // Done-page ads are preloaded after each space-clean launch, whichever
                        // branch ran.
                        DonePageUtils.INSTANCE.preloadAds();
                    } else if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        String from = StringDecryptor.decrypt("");
                        Intent spaceCleanIntent3 = new Intent(activity, SpaceCleanActivity.class);
                        Intent spaceCleanIntent4 = spaceCleanIntent3.putExtra(
                                StringDecryptor.decrypt(""), from).putExtra(
                                StringDecryptor.decrypt(""), PrefKeys.sourceTag).putExtra(
                                StringDecryptor.decrypt(""), SessionIds.getSessionId()).addFlags(603979776);
                        activity.startActivity(spaceCleanIntent4);
                        DonePageUtils.INSTANCE.preloadAds();
                    } else {
                        // Neither flag: open the screen with only the launch flags and no extras.
                        Intent spaceCleanIntent5 = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
                        activity.startActivity(spaceCleanIntent5);
                        DonePageUtils.INSTANCE.preloadAds();
                    }
                    break;
                }
                case -1537940312: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    // There is no break after this block, so once the event, counter and cancel
                    // are done, control falls through to the DoneRouter call below, the same call
                    // the second flag reaches.
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.BATTERY_SAVER_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.BATTERY_SAVER_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860507);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // Scans only if at least 120000 ms (two minutes) have passed since the
                        // last clean time. For example, a clean 90 seconds ago gives 90000 ms,
                        // which is under the limit, so the done page is shown instead of a new
                        // scan.
                        if (System.currentTimeMillis() - ScanTimeStore.getLastCleanTime() >= 120000L) {
                            activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).addFlags(603979776));
                        } else {
                            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                            String title = activity.getString(R.string.battery_saver_title);
                            // applyTitle receives the feature title and a description resource;
                            // the string it returns is what applyDesc receives next.
                            String desc = DoneParamHelper.applyTitle("",
                                    title, param, title, activity, R.string.battery_saver_done_desc_title);
                            DoneParamHelper.applyDesc("", desc, param, desc);
                            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
                        }
                        // The ad preload runs after either the scan or the done page, then breaks
                        // so DoneRouter is not called.
                        DonePageUtils.INSTANCE.preloadAds();
                        break;
                    }
                    DoneRouter.launchBatterySaver(activity, StringDecryptor.decrypt(""));
                    break;
                }
                case -890866744: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.CPU_COOLER_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.CPU_COOLER_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860502);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // With neither flag set, this case only preloads ads and starts no screen.
                        DonePageUtils.INSTANCE.preloadAds();
                        break;
                    }
                    String from = StringDecryptor.decrypt("");
                    // Reached after the first flag's logging block or when the second flag is set.
                    DoneRouter.launchCpuCooler(activity);
                    break;
                }
                case -887595327: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.JUNK_CLEAN_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.JUNK_CLEAN_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860501);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // An already-cleaned state goes straight to a done page. Otherwise one of
                        // two junk-clean screens opens, chosen by whether AutoCleanSettings
                        // reports a scan in progress.
                        if (ScanConfig.INSTANCE.isCleaned()) {
                            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                            String title = activity.getString(R.string.junk_clean_main_toolbar_title);
                            String desc = DoneParamHelper.applyTitle("",
                                    title, param, title, activity, R.string.junk_clean_result_has_clean_junk);
                            DoneParamHelper.applyDesc("", desc, param, desc);
                            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
                        } else {
                            Intent junkCleanIntent;
                            if (AutoCleanSettings.INSTANCE.isScanning()) {
                                junkCleanIntent = new Intent(activity, JunkCleanAutoRemoveActivity.class);
                            } else {
                                junkCleanIntent = new Intent(activity, JunkCleanAutoCleanActivity.class);
                            }
                            junkCleanIntent.addFlags(603979776);
                            activity.startActivity(junkCleanIntent);
                            // Passing zero for both animation resources turns off the activity
                            // transition for this launch.
                            activity.overridePendingTransition(0, 0);
                        }
                        DonePageUtils.INSTANCE.preloadAds();
                        break;
                    }
                    // Shared endpoint for the first-flag and second-flag paths, as in the battery
                    // case.
                    DoneRouter.launchJunkClean(activity, StringDecryptor.decrypt(""));
                    break;
                }
                case -839486876: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    // Requests notification access and logs an event with no extra parameters; no
                    // flags are read in this case.
                    NotificationAccess.requestAccess(activity);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                    break;
                }
                case -431309474: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.CPU_COOLER_DETAIL_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.CPU_COOLER_DETAIL_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860506);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // With neither flag, this case falls back to the plain CPU cooler screen;
                        // the detail screen below is only for the first-flag and second-flag
                        // paths.
                        DoneRouter.launchCpuCooler(activity);
                        break;
                    }
                    DoneRouter.launchCpuCoolerDetail(activity, StringDecryptor.decrypt(""));
                    break;
                }
                case -95324997: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.APP_LOCK_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.APP_LOCK_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860505);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // Neither flag: nothing further happens in this case.
                        break;
                    }
                    // The first-flag and second-flag paths end here without this method starting
                    // any screen.
                    String from = StringDecryptor.decrypt("");
                    break;
                }
                case 47764308: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    // The block history screen opens unconditionally and without launch flags; the
                    // boolean extra only decides whether cancel is also called.
                    activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        (new ActionLogger(activity)).cancel(860101);
                    }
                    break;
                }
                case 142608117: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.PHONE_BOOST_COUNT,
                                PrefKeys.prefsStore.getInt(PrefKeys.PHONE_BOOST_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860503);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // An already-boosted state goes to a done page built from the boost title
                        // and result description; otherwise the scan screen opens with no
                        // transition animation.
                        if (PhoneBoostState.INSTANCE.isBoosted()) {
                            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                            String title = activity.getString(R.string.phone_boost_title);
                            String desc = DoneParamHelper.applyTitle("",
                                    title, param, title, activity, R.string.phone_boost_result_content_desc);
                            DoneParamHelper.applyDesc("", desc, param, desc);
                            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
                        } else {
                            Intent boostIntent = new Intent(activity, PhoneBoostScanActivity.class).addFlags(603979776);
                            activity.startActivity(boostIntent);
                            activity.overridePendingTransition(0, 0);
                        }
                        DonePageUtils.INSTANCE.preloadAds();
                        break;
                    }
                    DoneRouter.launchPhoneBoost(activity, StringDecryptor.decrypt(""));
                    break;
                }
                case 284031381: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    // Opens the wifi scan directly and preloads ads; unlike the wifi-security case
                    // below, no flags are read.
                    Intent wifiIntent = new Intent(activity, WifiSecurityScanActivity.class).addFlags(603979776);
                    activity.startActivity(wifiIntent);
                    DonePageUtils.INSTANCE.preloadAds();
                    break;
                }
                case 403570038: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND, StringDecryptor.decrypt(""),
                                PrefKeys.sourceTag);
                        PrefKeys.prefsStore.putInt(PrefKeys.WIFI_SECURITY_COUNT, PrefKeys.prefsStore.getInt(PrefKeys.WIFI_SECURITY_COUNT, 0) + 1);
                        (new ActionLogger(activity)).cancel(860509);
                    } else if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                        // Neither flag: reset the wifi security state, then show a done page whose
                        // title is set directly rather than through DoneParamHelper.
                        WifiSecurityState.INSTANCE.reset();
                        DonePageUtils utils = DonePageUtils.INSTANCE;
                        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                        param.setTitle(StringDecryptor.decrypt(""));
                        utils.startPreActivity(activity, param, StringDecryptor.decrypt(""));
                        break;
                    }
                    // The first-flag and second-flag paths end at DoneRouter.showDonePage.
                    DoneRouter.showDonePage(activity, StringDecryptor.decrypt(""));
                    break;
                }
                case 870470348: {
                    // This case starts nothing, whether or not the string matches.
                    action.equals(StringDecryptor.decrypt(""));
                    break;
                }
                case 1218376714: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    // This action and the next one only preload done-page ads and open no screen.
                    DonePageUtils.INSTANCE.preloadAds();
                    break;
                }
                case 1257508873: {
                    if (!action.equals(StringDecryptor.decrypt(""))) {
                        break;
                    }
                    DonePageUtils.INSTANCE.preloadAds();
                    break;
                }
                default:
                    break;
            }
        }
        // Runs on every path, including a missing action and an unmatched hash, so both extras are
        // removed whichever branch ran.
        intent.removeExtra(StringDecryptor.decrypt(""));
        intent.removeExtra(StringDecryptor.decrypt(""));
    }
}
