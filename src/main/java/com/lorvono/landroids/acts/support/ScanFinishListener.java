/*
 * Ends the CPU scan page once its closing animation is over. It picks the next page by whether
 * CpuCoolerState.items holds anything, then finishes the scan activity in both cases so that it
 * does not stay behind the new page.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.mmodxules.cpucooler.CpuDetailActivity;
import com.oh.app.mmodxules.cpucooler.CpuScanActivity;
import com.oh.app.mmodxules.donepage.DonePageUtils;

/** After the CPU scan has faded out: the found apps open the detail list, none found opens the done page. */
public final class ScanFinishListener extends AnimatorListenerAdapter {
    public final CpuScanActivity activity;

    public ScanFinishListener(CpuScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If the activity is already finishing when the animation ends, nothing is started, so no
        // second page opens for a screen that is going away.
        if (activity.isFinishing()) {
            return;
        }
        if (CpuCoolerState.items.isEmpty()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            param.setTitle(activity.getString(R.string.cpu_cooler_toolbar_title));
            param.setDescription(activity.getString(R.string.cpu_result_desc_content));
            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
        } else {
            activity.startActivity(new Intent(activity, CpuDetailActivity.class));
            // Swaps the default window transition for a fade-in of the detail page, with the none
            // animation for the page that leaves.
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
        }
        activity.finish();
    }
}
