/*
 * Sends accelerometer readings to the level-meter screen and checks the two tilt angles it prints
 * and how far it moves the bubble. One accelerometer is added to the SensorManager before the
 * screen opens. Each reading then goes through the shadow of the activity's sensorManager, and the
 * views are read right after it. The expected offsets grow in line with the angle, so 30 degrees
 * moves the bubble a third of the way from the centre to the edge.
 */
package com.oh.minitools.levelmeter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.oh.app.AppStart;
import com.oh.app.hymain.MainActivity;
import com.oh.minitools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    @Test
    public void tiltShowsItsAnglesAndTheBubbleRisesToTheHighSide() {
        // The accelerometer must be added before the level screen is opened.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(accelerometer);
        MainActivity main = AppStart.toTab(2);
        main.findViewById(R.id.item_level_meter).performClick();
        LevelActivity level = AppStart.next(main, LevelActivity.class);
        TextView angles = level.findViewById(R.id.tv_angle);
        View bubble = level.findViewById(R.id.level_bubble);

        // Lying flat
        shadowOf(level.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build());
        // When flat, both angles read 0 and the bubble keeps zero translation on both axes, which
        // is the centre.
        assertEquals(level.getString(R.string.level_angle, 0, 0), angles.getText().toString());
        assertEquals(0f, bubble.getTranslationX(), 0.01f);
        assertEquals(0f, bubble.getTranslationY(), 0.01f);

        // The right edge raised by 30 degrees, then the top edge by 30 degrees (the screen's y grows downwards)
        shadowOf(level.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{4.905f, 0f, 8.496f}).build());
        // 4.905 and 8.496 are 9.81·sin30° and 9.81·cos30°, so the x angle reads 30 and the y angle
        // reads 0.
        assertEquals(level.getString(R.string.level_angle, 30, 0), angles.getText().toString());
        // Range is the distance from the centre of levelArea to where the bubble meets its edge,
        // half the width left over beside the bubble.
        float range = (level.levelArea.getWidth() - bubble.getWidth()) / 2f;
        // A range of zero would let the offset check pass without any layout.
        assertTrue(range > 0);
        // 30 out of 90 degrees gives range / 3 to the right, toward the raised right edge; 0.5 px
        // allows for rounding.
        assertEquals(range / 3, bubble.getTranslationX(), 0.5f);
        shadowOf(level.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 4.905f, 8.496f}).build());
        // The same tilt on y swaps the angles to 0 and 30.
        assertEquals(level.getString(R.string.level_angle, 0, 30), angles.getText().toString());
        // A negative y translation moves the bubble up the screen, toward the raised top edge.
        assertEquals(-range / 3, bubble.getTranslationY(), 0.5f);
    }
}
