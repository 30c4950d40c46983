/*
 * Turns accelerometer readings into shake callbacks by tracking a scaled average of the three axes
 * and watching for reversals in its direction. At each reversal the previous value becomes a crest
 * or trough, and the swing between the latest crest and trough is checked against threshold and
 * against the previous swing. All state sits in slot 0 of the arrays and is updated under the
 * instance lock.
 */
package sensor.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {

    private static final int BUFFER_SIZE = 6;
    private static final int AXIS_X = 0;
    private static final int AXIS_Y = 1;

    /**
     * Minimum crest-to-trough swing in scaled units. With the Y scale near -4, the default 10
     * equals a change of about 2.5 in the mean raw reading.
     */
    private float threshold = 10.0f;
    private float values[] = new float[BUFFER_SIZE];
    private float axisScales[] = new float[2];
    private float lastSigns[] = new float[BUFFER_SIZE];
    private float peakValues[][] = {new float[BUFFER_SIZE], new float[BUFFER_SIZE]};
    private float lastAmplitudes[] = new float[BUFFER_SIZE];
    private int lastDirection = -1;

    private float baseline = (float) (480 * 0.5);

    private ShakeListener listener;

    public ShakeDetector() {
        // scale factors applied to the raw sensor values before averaging
        this.axisScales[AXIS_X] = -(baseline * 0.05098581f);
        // Only AXIS_Y is ever read, because scaleAxis is 1 for accelerometer events. This scale
        // is -(240 * 0.016666668), about -4.0.
        this.axisScales[AXIS_Y] = -(baseline * 0.016666668f);
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {

            if (sensor.getType() != Sensor.TYPE_ORIENTATION) {
                // Non-accelerometer events get scaleAxis = 0 and are ignored by the next check.
                int scaleAxis = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
                if (scaleAxis == 1) {

                    float value = 0;
                    for (int k = 0; k < 3; k++) {
                        value += baseline + event.values[k] * axisScales[scaleAxis];
                    }

                    value /= 3;

                    int direction = (value > values[0]) ? 1 : (value < values[0] ? -1 : 0);
                    // A reversal means the new direction is the opposite of the last one. A flat
                    // step (0) after another flat step also matches, since -0 equals 0.
                    if (direction == -lastSigns[0]) {

                        // Rising now means values[0] was a low point, which is stored in side 0.
                        // Falling means it was a high point, which is stored in side 1.
                        int side = (direction > 0) ? 0 : 1;
                        peakValues[side][0] = values[0];
                        float amp = Math.abs(peakValues[side][0] - peakValues[1 - side][0]);
                        if (amp > threshold) {

                            float previousAmp = lastAmplitudes[0];

                            boolean amplitudeMeetThreshold = (amp > (previousAmp * 2.0f / 3.0f));
                            // With a previous swing of 30, a swing of 25 passes both checks (25 >
                            // 20 and 30 > 8.3), but a swing of 15 fails the first. At start the
                            // previous swing is 0, so the first large swing never fires.
                            boolean amplitudeMeetSecondThreshold = (previousAmp > (amp / 3.0f));
                            boolean directionChange = (lastDirection != (1 - side));
                            if (amplitudeMeetThreshold && amplitudeMeetSecondThreshold &&
                                    directionChange) {
                                if (listener != null) {
                                    listener.onShake();
                                }
                                lastDirection = side;
                            } else {
                                lastDirection = -1;
                            }
                        }
                        lastAmplitudes[0] = amp;
                    }
                    lastSigns[0] = direction;
                    values[0] = value;
                }
            }
        }
    }
}
