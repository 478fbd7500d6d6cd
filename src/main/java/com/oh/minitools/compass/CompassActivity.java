/*
 * Reads accelerometer and magnetic field readings while the activity is resumed, keeps the latest
 * of each, and once both have arrived turns them into a heading with the platform's
 * rotation-matrix and orientation calls. onResume registers this listener for whichever of the two
 * sensors the device has, and onPause unregisters it, so readings only arrive between those two
 * calls. showHeading turns the dial against the heading and prints the rounded degrees with one of
 * eight direction names.
 */
package com.oh.minitools.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.oh.minitools.R;

/**
 * The compass of the mini tools: the heading from the accelerometer and the magnetic field sensor,
 * shown in degrees with its direction, and the dial turned to north.
 */
public final class CompassActivity extends BaseActivity implements SensorEventListener {

    public SensorManager sensorManager;
    /**
     * Latest three-axis readings, copied in from events because the platform may reuse the event's
     * values array.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * Set on the first reading of each sensor and never cleared here, so after a resume the old
     * values are combined with fresh ones until both are refreshed.
     */
    public boolean hasGravity;
    public boolean hasGeomagnetic;
    public ImageView dialView;
    public TextView degreeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        dialView = findViewById(R.id.iv_dial);
        degreeView = findViewById(R.id.tv_degree);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSystemService can return null, in which case no sensor is registered and the dial
        // never moves.
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
            if (magnetic != null) {
                sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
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
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example in
        // free fall, and the event is then dropped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians from -π to π; adding 360 and taking the
        // remainder maps it to 0..360, so -90° becomes 270°.
        showHeading((float) ((Math.toDegrees(orientation[0]) + 360) % 360));
    }

    public final void showHeading(float degree) {
        // Negative so the dial turns opposite to the phone: a heading of 90° rotates the dial by
        // -90°, keeping its north mark on north.
        dialView.setRotation(-degree);
        String[] directions = getResources().getStringArray(R.array.compass_directions);
        // Each of indexes 0 to 7 covers 45° around its centre; 350/45 = 7.78 rounds to 8, and % 8
        // wraps it to index 0, the same as 0°.
        String direction = directions[Math.round(degree / 45f) % 8];
        // 359.6 rounds to 360, so % 360 shows it as 0.
        degreeView.setText(getString(R.string.compass_degree, Math.round(degree) % 360, direction));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
