/*
 * Counts accelerometer shakes as steps while the service runs and reports each new total to a
 * static listener. onCreate creates a ShakeDetector, registers it at the fastest sensor rate and
 * attaches a callback. That callback increments the static stepCount and notifies the listener.
 * onStartCommand and onDestroy both reset the count to 0.
 */
package com.zenvevio.free.lucky.step.dylan.pedometer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import sensor.shake.ShakeDetector;
import sensor.shake.ShakeListener;

public class StepsDetectService extends Service {

    /**
     * Static, so callers can set the listener and read the count without a reference to the
     * service instance.
     */
    public static StepListener stepListener = null;
    public static int stepCount = 0;
    private SensorManager sensorManager;
    private Sensor stepSensor;
    private ShakeDetector detector;

    public static void setStepListener(StepListener listener) {
        stepListener = listener;
    }

    public void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(detector, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unregisterSensor() {
        if (detector != null && sensorManager != null) {
            // Detaching the callback first stops further shakes from reaching the counter.
            detector.setListener(null);
            sensorManager.unregisterListener(detector);
        }
    }

    @Override
    public void onCreate() {
        detector = new ShakeDetector();
        registerSensor();
        detector.setListener(new ShakeListener() {

            @Override
            public void onShake() {
                stepCount += 1;
                if (stepListener != null) {
                    stepListener.onStep(stepCount);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        stepListener = null;
        unregisterSensor();
        stepCount = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stepCount = 0;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    public interface StepListener {
        void onStep(int stepCount);
    }
}
