/*
 * Tests StepService under Robolectric, first with a step-counter sensor and then with only an
 * accelerometer, and reads results through StepData.getTotalSteps. The service registers its
 * sensor listener from a worker thread, so start() polls the shadow manager until a listener
 * appears. Sensor events then go straight to that listener on the test thread. The first test
 * forces a day change by moving the stored day start and the static lastDate back before
 * broadcasting ACTION_DATE_CHANGED.
 */
package com.zenvevio.free.lucky.step.dylan.step.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.ss.baselib.base.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import app.minigame2.StepData;
import app.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepServiceTest {
    /**
     * Shadow of the application's SensorManager; each test adds its sensor here before starting
     * the service.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE));

    /** Starts the service and waits for its worker thread to register a sensor listener. */
    private StepService start() throws InterruptedException {
        StepService service = Robolectric.buildService(StepService.class).create().startCommand(0, 1).get();
        // Polls every 20 ms for at most 250 tries, about 5 s. If no listener appears it still
        // returns, and the later assertions fail instead.
        for (int i = 0; i < 250 && sensors.getListeners().isEmpty(); i++) {
            Thread.sleep(20);
        }
        return service;
    }

    /**
     * The varargs become the event's values array; send(counter, 1000) is a one-element reading,
     * the form a step counter uses.
     */
    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void counterReadingsRaiseTodaysTotalAndANewDayStartsFromZero() throws Exception {
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        StepService service = start();

        send(counter, 1000);
        send(counter, 1250);
        // Counter readings are running totals, so the expected figure is the difference 1250 -
        // 1000 = 250; the first reading only sets the base.
        assertEquals(250, StepData.getTotalSteps());

        // Midnight: the stored day is yesterday's and the service last loaded yesterday.
        long yesterday = TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L;
        PreferenceStore.getInstance().putLong("key_step_day_begin", yesterday);
        // lastDate is a private static field, reached by reflection and set to a date far from
        // today.
        ReflectionHelpers.setStaticField(StepService.class, "lastDate", "2000-01-01");
        service.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // total is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StepData.getTotalSteps());

        send(counter, 1300);
        send(counter, 1340);
        // After the reset, the next reading becomes the new base: 1340 - 1300 = 40, not 1340 -
        // 1000.
        assertEquals(40, StepData.getTotalSteps());
    }

    @Test
    public void withoutACounterSensorAccelerometerPeaksAreCountedAsSteps() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // Only an accelerometer is registered, so steps can come from no other sensor.
        start();

        // Each rise over two readings and fall back is one step, at a walk's peaks well under
        // 20 m/s²; steps must be 250 ms apart.
        for (int step = 0; step < 2; step++) {
            // A step is a rise through 9, 11 and 13, then a fall back to 9. Thread.sleep passes
            // real time, not looper time, so two loops give peaks over 300 ms apart and 2 steps.
            send(accelerometer, 0, 0, 9);
            send(accelerometer, 0, 0, 11);
            send(accelerometer, 0, 0, 13);
            Thread.sleep(300);
            send(accelerometer, 0, 0, 9);
        }
        assertEquals(2, StepData.getTotalSteps());
    }
}
