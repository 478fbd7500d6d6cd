/*
 * Connects the home screen's clean controls to the junk-clean screens. The constructor finds the
 * home view and modules view in the parent layout, passes the activity to the modules view, and
 * installs a clean action and a detail action on the home view. Each action logs analytics, sets
 * the shared JunkCleanState.autoClean flag, then opens the done page when JunkCleanState reports
 * junk or starts a junk-clean activity otherwise. Both actions preload done-page ads afterwards.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.R;
import com.oh.app.hymain.home.board.ModulesView;
import com.oh.app.hymain.home.center.HomeMainView;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoRemoveActivity;

public final class HomeCleanController {
    public boolean active;
    public final Activity activity;
    public final HomeMainView homeView;
    public final ModulesView modulesView;

    /**
     * new Handler() binds to the constructing thread's Looper, so the controller must be built on
     * a thread that has one, normally the main thread.
     */
    public final Handler handler;
    public final Runnable refreshTask = () -> {
        refresh(HomeCleanController.this);
    };

    /**
     * Static so that refreshTask can pass in its controller; the controller is only null-checked,
     * and the call queries ShareConfig.isShareEnabled with fixed arguments.
     */
    public static final void refresh(HomeCleanController controller) {
        Preconditions.checkNotNull(controller, StringCipher.decrypt(""));
        ShareConfig.isShareEnabled(true, StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    public HomeCleanController(Activity activity, View parent) {
        super();
        Preconditions.checkNotNull(activity, StringCipher.decrypt(""));
        Preconditions.checkNotNull(parent, StringCipher.decrypt(""));
        this.activity = activity;

        // Each lookup is checked before its cast; if the id belongs to a view of another type, the
        // cast throws ClassCastException.
        View view = parent.findViewById(R.id.home_clean_view);
        Preconditions.checkExpressionNotNull(view, StringCipher.decrypt(""));
        this.homeView = (HomeMainView) view;

        View viewModule = parent.findViewById(R.id.modules_view);
        Preconditions.checkExpressionNotNull(viewModule, StringCipher.decrypt(""));
        this.modulesView = (ModulesView) viewModule;

        this.handler = new Handler();
        // The modules view gets the same activity that both actions launch from.
        this.modulesView.setActivity(this.activity);
        // 一键清理 功能
        this.homeView.setCleanAction(new OneArgFunction<Integer, NoResult>() {
            @Override
            public NoResult invoke(Integer byGesture) {
                Analytics.logEvent(StringCipher.decrypt(""), null);

                Analytics.logEvent(StringCipher.decrypt(""), null);

                // Set before any screen opens; the detail action sets it to false, so the flag
                // reflects whichever action ran last.
                JunkCleanState.autoClean = true;
                Activity fromActivity = activity;
                Preconditions.checkNotNull(fromActivity, StringCipher.decrypt(""));
                Intent intent;
                if (JunkCleanState.INSTANCE.hasJunk()) {
                    DonePageUtils.DoneParam params = new DonePageUtils.DoneParam();
                    // The toolbar title and the result string resource go into applyTitle, and its
                    // returned title is passed on to applyDesc, so the description is derived from
                    // that title.
                    String fromTitle = fromActivity.getString(R.string.junk_clean_main_toolbar_title);
                    String title = DoneParamHelper.applyTitle(
                            "",
                            fromTitle,
                            params,
                            fromTitle,
                            fromActivity,
                            R.string.junk_clean_result_has_clean_junk);
                    DoneParamHelper.applyDesc("", title, params, title);
                    DonePageUtils.INSTANCE
                            .startPreActivity(fromActivity, params, StringCipher.decrypt(""));
                } else {
                    // While AutoCleanSettings reports a scan in progress the auto-remove screen
                    // opens, otherwise the auto-clean screen opens.
                    if (AutoCleanSettings.INSTANCE.isScanning()) {
                        intent = new Intent(fromActivity, JunkCleanAutoRemoveActivity.class);
                    } else {
                        intent = new Intent(fromActivity, JunkCleanAutoCleanActivity.class);
                    }
                    // SINGLE_TOP with CLEAR_TOP brings back an existing instance of the target
                    // screen rather than stacking a new one, and overridePendingTransition(0, 0)
                    // then removes the opening animation.
                    int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    intent.addFlags(flags);
                    fromActivity.startActivity(intent);
                    fromActivity.overridePendingTransition(0, 0);
                }
                // Runs on both branches, after the launch has been requested.
                DonePageUtils.INSTANCE.preloadAds();
                return NoResult.INSTANCE;
            }
        });

        // Differs from the clean action in three ways: it logs one event, sets autoClean to false,
        // and with no junk it always opens the auto-remove screen whatever the scan state.
        this.homeView.setDetailAction(new Action<VoidResult>() {
            @Override
            public VoidResult invoke() {
                Analytics.logEvent(StringCipher.decrypt(""), null);

                JunkCleanState.autoClean = false;
                Activity fromActivity = activity;
                Preconditions.checkNotNull(fromActivity, StringCipher.decrypt(""));
                Intent intent;
                if (JunkCleanState.INSTANCE.hasJunk()) {
                    DonePageUtils.DoneParam params = new DonePageUtils.DoneParam();
                    String fromTitle = fromActivity.getString(R.string.junk_clean_main_toolbar_title);
                    String title = DoneParamHelper.applyTitle(
                            "",
                            fromTitle,
                            params,
                            fromTitle,
                            fromActivity,
                            R.string.junk_clean_result_has_clean_junk);
                    DoneParamHelper.applyDesc("", title, params, title);
                    DonePageUtils.INSTANCE
                            .startPreActivity(fromActivity, params, StringCipher.decrypt(""));
                } else {
                    intent = new Intent(fromActivity, JunkCleanAutoRemoveActivity.class);
                    int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                    intent.addFlags(flags);
                    fromActivity.startActivity(intent);
                    fromActivity.overridePendingTransition(0, 0);
                }
                DonePageUtils.INSTANCE.preloadAds();
                return VoidResult.INSTANCE;
            }
        });
    }
}
