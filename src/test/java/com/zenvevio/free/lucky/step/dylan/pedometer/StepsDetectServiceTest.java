/*
 * Feeds made-up accelerometer readings to StepsDetectService through Robolectric's SensorManager
 * shadow. It checks the static stepCount against the counts sent to the static step listener. It
 * then checks that destroying the service resets the count and that later readings are no longer
 * counted. The sensor is registered with the shadow before the service is built, and the listener
 * is set before any reading is sent.
 */
package com.zenvevio.free.lucky.step.dylan.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepsDetectServiceTest {

    @Test
    public void shakesAreCountedAsStepsWhileStarted() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Robolectric's way to get a Sensor instance; addSensor makes the manager offer it as an
        // accelerometer.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);

        ServiceController<StepsDetectService> service =
                Robolectric.buildService(StepsDetectService.class).create().startCommand(0, 1);
        List<Integer> reported = new ArrayList<>();
        // Collects every count the service reports, in order.
        StepsDetectService.setStepListener(reported::add);

        // Swings of equal size, up and down: the first reversals seed the detector, later ones shake.
        float[] z = {0, 9, 0, 12, 0, 12, 0, 12, 0, 12, 0, 12, 0, 12};
        for (float value : z) {
            // Only z varies and x and y stay 0, so each reading's size is just the z value.
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, 0, value}).build());
        }
        int counted = StepsDetectService.stepCount;
        assertTrue("no shake counted", counted > 0);
        // Every counted step must have been reported once, and the last report must equal the
        // final count, so each report carries the running total.
        assertEquals(reported.size(), counted);
        assertEquals(Integer.valueOf(counted), reported.get(reported.size() - 1));

        service.destroy();
        // stepCount is static and outlives the service object, so this shows destroy itself resets
        // it.
        assertEquals(0, StepsDetectService.stepCount);
        // A reading of 30, larger than any before, must still leave the count at 0 once the
        // service is gone.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 30}).build());
        assertEquals(0, StepsDetectService.stepCount);
    }
}
