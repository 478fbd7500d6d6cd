/*
 * Feeds made-up accelerometer and magnetic-field readings to the compass screen through
 * Robolectric's sensor shadows, then checks the heading text and the dial's rotation. Both sensors
 * are added to the application's SensorManager before the compass opens. The flat gravity reading
 * is sent once, and each later reading changes only the direction of the field.
 */
package com.oh.minitools.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    /**
     * Builds one event for the sensor with the three axis values and sends it to the listeners
     * registered on that shadow manager.
     */
    private static void feel(ShadowSensorManager sensors, Sensor sensor, float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void headingFollowsTheMagneticNorth() {
        // Both sensors are added before the compass activity is opened.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(magnetic);
        MainActivity main = AppStart.toTab(2);
        main.findViewById(R.id.item_compass).performClick();
        CompassActivity compass = AppStart.next(main, CompassActivity.class);
        // Events go through the shadow of the manager the activity holds.
        ShadowSensorManager sensors = shadowOf(compass.sensorManager);
        TextView degree = compass.findViewById(R.id.tv_degree);

        // Gravity lies straight along +z, so the device lies flat with its face up.
        feel(sensors, accelerometer, 0f, 0f, 9.81f);
        // The horizontal field points along +y, toward the device's top, so the heading reads 0
        // and N.
        feel(sensors, magnetic, 0f, 20f, -40f);
        assertEquals(compass.getString(R.string.compass_degree, 0, "N"), degree.getText().toString());
        // A field along −x puts north to the device's left, so the top faces east at 90.
        feel(sensors, magnetic, -20f, 0f, -40f);
        assertEquals(compass.getString(R.string.compass_degree, 90, "E"), degree.getText().toString());
        // The dial turns by minus the heading, −90 here, so its north mark keeps to north.
        assertEquals(-90f, compass.findViewById(R.id.iv_dial).getRotation(), 0.01f);
        // With x = 14.1 and y = −14.1, north lies toward the lower right: atan2(−14.1, −14.1) =
        // −135°, which is 225° or SW.
        feel(sensors, magnetic, 14.1f, -14.1f, -40f);
        assertEquals(compass.getString(R.string.compass_degree, 225, "SW"), degree.getText().toString());
    }
}
