/*
 * When the speed test ends, opens the done page with the measured download and upload speeds on
 * the UI thread, then closes the test screen.
 */
package com.lorvono.landroids.acts.support;

import com.oh.app.R;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.wifisecurity.WifiSecurityTestSpeedActivity;

/** At the end of the speed test: the done page with the download and upload speeds, then the test screen closes. */
public final class SpeedTestDoneAction extends Lambda implements Function0<Unit> {
    public final WifiSecurityTestSpeedActivity activity;

    public SpeedTestDoneAction(WifiSecurityTestSpeedActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The work is posted to the UI thread, and invoke returns before it runs.
        activity.runOnUiThread(() -> {
            // A screen that is already finishing does not open the done page.
            if (activity.isFinishing()) {
                return;
            }
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            param.setTitle(activity.getString(R.string.wifi_security_speed_test_title));
            // The speeds are read when the posted block runs, not when invoke was called.
            param.netDownloadSpeed = activity.currentSpeed;
            param.netUploadSpeed = activity.uploadSpeed;
            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
            // Closing comes after the done page has been started.
            activity.finish();
        });
        return Unit.INSTANCE;
    }
}
