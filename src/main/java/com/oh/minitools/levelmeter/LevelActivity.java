/*
 * Turns each accelerometer reading into two tilt angles, prints them, and moves a bubble view
 * inside its area in proportion to those angles. The listener is registered in onResume and
 * removed in onPause, so showTilt only runs while the screen is in front.
 */
package com.oh.minitools.levelmeter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.oh.minitools.R;

/**
 * The level meter of the mini tools: the tilt of the phone from the accelerometer, shown as the
 * angles along its two axes and as a bubble that moves off the centre as the phone tilts.
 */
public final class LevelActivity extends BaseActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public View bubbleView;
    public View levelArea;
    public TextView angleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        bubbleView = findViewById(R.id.level_bubble);
        levelArea = findViewById(R.id.level_area);
        angleView = findViewById(R.id.tv_angle);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the accelerometer is registered, but any other event is ignored here as well.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        showTilt(event.values[0], event.values[1], event.values[2]);
    }

    public final void showTilt(float x, float y, float z) {
        // Each angle is the gravity component on one axis against the size of the other two,
        // giving -90..90°: lying flat (0, 0, 9.8) gives 0 and 0, standing on the x axis (9.8, 0,
        // 0) gives 90 for x.
        double angleX = Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        double angleY = Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        angleView.setText(getString(R.string.level_angle, (int) Math.round(angleX), (int) Math.round(angleY)));
        // The bubble floats to the high side: against the pull of gravity along each axis
        float range = (levelArea.getWidth() - bubbleView.getWidth()) / 2f;
        // 90° moves the bubble by the whole range: 45° with a range of 100 px moves it 50 px.
        bubbleView.setTranslationX((float) (angleX / 90 * range));
        // Negated because screen y grows downward.
        bubbleView.setTranslationY((float) (-angleY / 90 * range));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
