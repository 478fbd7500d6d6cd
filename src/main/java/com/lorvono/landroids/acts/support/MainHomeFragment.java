/*
 * Hosts the home screen: it inflates the home layout, pads its header below the status bar and
 * builds a HomeCleanController around the activity saved in onAttach. The lifecycle methods then
 * drive that controller. onStart and onStop flip its active flag and start or cancel the center
 * view's breath animation. onResume and onPause post and cancel its refresh task on its handler. A
 * click on the alert view hides the permission tip, records in preferences that it was shown,
 * opens PermissionRequestActivity and logs an analytics event.
 */
package com.lorvono.landroids.acts.support;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;
import com.oh.app.hymain.home.center.clean.CenterView;
import com.oh.app.permission.PermissionRequestActivity;

public final class MainHomeFragment extends FragmentRecord implements HomeCallbacks {

    public static final String PERMISSION_TIP_SHOWN;

    /**
     * Preferences store in which onAlertClicked records PERMISSION_TIP_SHOWN as true.
     */
    public final KeyValueStore prefs = KeyValueStore.factory.create(StringDecryptor.decrypt(""));
    public Activity activity;
    public HomeCleanController presenter;
    public View permissionTipView;
    public View lottieAlertView;

    static {
        StringDecryptor.decrypt("");
        PERMISSION_TIP_SHOWN = StringDecryptor.decrypt("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        view.findViewById(R.id.header_container)
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        // Relies on activity having been set by onAttach, which the fragment lifecycle runs before
        // onCreateView; every later lifecycle method here dereferences presenter without a null
        // check.
        presenter = new HomeCleanController(activity, view);

        permissionTipView = view.findViewById(R.id.tvPermissionTip);
        lottieAlertView = view.findViewById(R.id.lottieAlert);
        // Both views are looked up optionally, and the null checks here and in onStart let a
        // layout without them work without crashing.
        if (lottieAlertView != null) lottieAlertView.setOnClickListener(v -> onAlertClicked());
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
        return view;
    }

    private void onAlertClicked() {
        if (permissionTipView != null) permissionTipView.setVisibility(View.GONE);
        prefs.putBoolean(PERMISSION_TIP_SHOWN, true);
        Intent intent = new Intent(getContext(), PermissionRequestActivity.class);
        startActivity(intent);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override public void onResume() {
        super.onResume();
        HomeCleanController controller = presenter;
        controller.homeView.cleanView.updateState();
        // Removing any pending refresh before posting keeps repeated resumes from queuing the task
        // twice.
        controller.handler.removeCallbacks(controller.refreshTask);
        // configured delay in seconds (default 1.5), converted to milliseconds
        long delay = ArrayUtils.SpanUtils.roundToLong(ConfigReader.getFloat(1.5F, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")) * 1000);
        // A configured value that yields zero or less disables the delayed refresh, leaving only
        // the updateState call above.
        if (delay > 0L) {
            controller.handler.postDelayed(controller.refreshTask, delay);
        }
    }

    @Override public void onPause() {
        super.onPause();
        HomeCleanController controller = presenter;
        // Cancelling here means the refresh never runs while the fragment is paused.
        controller.handler.removeCallbacks(controller.refreshTask);
    }

    @Override
    public void onStart() {
        super.onStart();
        HomeCleanController controller = presenter;
        controller.active = true;
        HomeCleanView panel = controller.homeView.cleanView;
        panel.updateState();
        CenterView centerView = panel.centerView;
        centerView.startBreath();
        // The alert and the tip are hidden again each time the fragment starts.
        if (lottieAlertView != null) lottieAlertView.setVisibility(View.GONE);
        if (permissionTipView != null) permissionTipView.setVisibility(View.GONE);
    }

    @Override public void onStop() {
        super.onStop();
        HomeCleanController controller = presenter;
        controller.active = false;
        HomeCleanView panel = controller.homeView.cleanView;
        CenterView centerView = panel.centerView;
        ValueAnimator animator = centerView.breathAnimator;
        // Cancels the animator only while it runs; this undoes startBreath from onStart.
        if (animator.isRunning()) {
            centerView.breathAnimator.cancel();
        }
    }

    @Override
    public void onPageShown() {
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }
}
