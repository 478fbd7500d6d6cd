/*
 * Reacts to each angle the arc view reports: it rotates the pointer to its base angle plus that
 * value, and when the angle moves into another 45-degree sector it redraws the activity's degree
 * dots. The activity's degreeIndex is the shared state that turns a repeat of the same sector into
 * a no-op.
 */
package com.oh.app.mmodxules.wifisecurity;

import android.view.View;

import com.lorvono.landroids.acts.support.Function1;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.app.mmodxules.wifisecurity.view.PointerView;

public final class SpeedAngleListener extends Lambda implements Function1 {
    public final PointerView pointerView;
    public final WifiSecurityTestSpeedActivity activity;

    // Turns the pointer and lights the degree dots below the 45-degree sector the angle falls in.
    @Override
    public Object invoke(Object value) {
        float f = ((Number) value).floatValue();
        pointerView.setRotation(pointerView.angle + f);
        int degree = (int) f;
        int i;
        if (degree >= 0 && degree < 45) {
            i = 1;
        } else if (45 <= degree && degree < 90) {
            i = 2;
        } else if (90 <= degree && degree < 135) {
            i = 3;
        } else if (135 <= degree && degree < 180) {
            i = 4;
        } else if (180 <= degree && degree < 225) {
            i = 5;
        } else if (225 <= degree && degree < 270) {
            i = 6;
        } else if (270 <= degree && degree < 315) {
            i = 7;
        } else {
            // Negative angles and angles from 315 upward fall back to sector 1.
            i = 1;
        }

        // For example, 100 degrees gives sector 3, so dots 1 and 2 go to full alpha and dots 3 to
        // 6 go to 0.3; 270, the top of the dial, gives sector 7 and lights all six.
        if (i != activity.degreeIndex) {
            activity.degreeIndex = i;
            int size = activity.degreeDotViews.size();
            for (int dot = 1; dot <= size; dot++) {
                View dotView = activity.degreeDotViews.get(dot - 1);
                if (dot < activity.degreeIndex) {
                    dotView.setAlpha(1.0F);
                } else {
                    dotView.setAlpha(0.3F);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public SpeedAngleListener(PointerView pointerView, WifiSecurityTestSpeedActivity activity) {
        super(1);
        this.pointerView = pointerView;
        this.activity = activity;
    }
}
