/*
 * Detects steps by finding peaks and valleys in the magnitude of three-axis sensor readings.
 * onSensorChanged computes the magnitude, and onMagnitude compares it with the previous sample
 * through detectPeak. A peak counts as a step when minIntervalMs has passed since the last
 * accepted peak and the peak-to-valley swing reaches the adaptive threshold. Swings of at least
 * peakThreshold feed a four-entry window that updateThreshold uses to re-pick that threshold.
 */
package sensor.step.detect;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.ss.baselib.base.util.LogUtil;

public class StepDetector implements SensorEventListener {

    public static final String TAG = "StepDetector";

    public float rawValues[] = new float[3];

    public final int sampleSize = 4;
    public float[] recentPeaks = new float[sampleSize];
    public int peakCount = 0;
    public boolean isDirectionUp = false;

    public int upCount = 0;
    public int previousUpCount = 0;
    public boolean wasDirectionUp = false;

    public float peakValue = 0;
    public float valleyValue = 0;

    public long lastStepTime = 0;
    public long lastPeakTime = 0;
    public long currentTime = 0;

    public float magnitude = 0;
    public float previousValue = 0;

    public final float peakThreshold = 1.3f;
    public float threshold = 2.0f;
    public int minIntervalMs = 250;

    private StepListener listener;


    /**
     * Divides by sampleSize rather than peakCts, and the two only agree when the window is full,
     * as in updateThreshold's call. For example, peaks {8, 9, 7, 8} average 8 and give 4.3, while
     * an average of 5 gives 2.3.
     */
    public float computeThreshold(float[] peaks, int peakCts) {
        float average = 0, newThreshold;
        float sum = 0;
        for (int i = 0; i < peakCts; i++) {
            sum += peaks[i];
        }
        average = sum / sampleSize;
        if (average >= 8) {
            newThreshold = 4.3f;
        } else {
            if (average >= 7 && average < 8) {
                newThreshold = 3.3f;
            } else {
                if (average >= 4 && average < 7) {
                    newThreshold = 2.3f;
                } else {
                    if (average >= 3 && average < 4) {
                        newThreshold = 2.0f;
                    } else {
                        newThreshold = 1.3f;
                    }
                }
            }
        }
        return newThreshold;
    }

    public void onMagnitude(float value) {

        // While previousValue is 0, a sample only seeds it, so the first reading, and any reading
        // after an exact 0, is never compared.
        if (previousValue == 0) {
            previousValue = value;
        } else {

            if (detectPeak(value, previousValue)) {
                // lastStepTime holds the time of the last accepted peak, so the interval checks
                // below measure from that peak, not from the previous raw peak.
                lastPeakTime = lastStepTime;
                currentTime = System.currentTimeMillis();

                LogUtil.e(TAG, "peakOfWave:" + peakValue
                        + " valleyOfWave:" + valleyValue
                        + " ThreadValue:" + threshold
                        + " timeOfNow:" + currentTime
                        + " timeOfLastPeak:" + lastPeakTime);

                // listener is called without a null check, so setListener must run before the
                // first qualifying peak.
                if ((currentTime - lastPeakTime >= minIntervalMs)
                        && ((peakValue - valleyValue) >= threshold)) {
                    lastStepTime = currentTime;
                    listener.onStep();
                    LogUtil.e(TAG, "mStepListeners.countStep()");
                }

                // The threshold is updated for any swing of at least 1.3 that meets the spacing,
                // whether or not it counted as a step.
                if (((currentTime - lastPeakTime) >= minIntervalMs)
                        && ((peakValue - valleyValue) >= peakThreshold)) {
                    lastStepTime = currentTime;
                    threshold = updateThreshold(peakValue - valleyValue);
                }
            }
            previousValue = value;
        }
    }

    public boolean detectPeak(float newValue, float oldValue) {
        wasDirectionUp = isDirectionUp;

        if (newValue >= oldValue) {
            isDirectionUp = true;
            upCount++;
            LogUtil.d(TAG, "detectorPeak:isDirectionUp:" + isDirectionUp + " newValue:" + newValue + " oldValue:" + oldValue);
        } else {
            previousUpCount = upCount;
            upCount = 0;
            isDirectionUp = false;
            LogUtil.d(TAG, "detectorPeak:isDirectionUp:" + isDirectionUp + " newValue:" + newValue + " oldValue:" + oldValue);
        }
        // A peak is a turn from rising to falling after at least 2 rising samples, or with the
        // top value at least 20.
        if ((!isDirectionUp) && (wasDirectionUp)
                && ((previousUpCount >= 2)
                || (oldValue >= 20))) {
            peakValue = oldValue;
            LogUtil.d(TAG, "true detectorPeak:newValue:" + newValue + " oldValue:" + oldValue);
            return true;
        }

        // A turn from falling to rising records the low point as the valley for the next swing.
        if ((!wasDirectionUp) && (isDirectionUp)) {
            LogUtil.d(TAG, "false detectorPeak lastStatus:newValue:" + newValue + " oldValue:" + oldValue);
            valleyValue = oldValue;
            return false;
        }
        LogUtil.d(TAG, "false detectorPeak:newValue:" + newValue + " oldValue:" + oldValue);
        return false;
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    public float updateThreshold(float newPeak) {
        float newThreshold = threshold;
        // The first four swings only fill the window and keep the current threshold. After that,
        // the threshold comes from the four stored swings before the newest is shifted in, so each
        // swing affects the next update, not this one.
        if (peakCount < sampleSize) {
            recentPeaks[peakCount] = newPeak;
            peakCount++;
        } else {
            newThreshold = computeThreshold(recentPeaks, sampleSize);

            for (int i = 1; i < sampleSize; i++) {
                recentPeaks[i - 1] = recentPeaks[i];
            }
            recentPeaks[sampleSize - 1] = newPeak;
        }
        return newThreshold;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            rawValues[i] = event.values[i];
        }
        LogUtil.d(TAG, "onSensorChanged:oriValues:" + rawValues[0] + " " + rawValues[1] + " " + rawValues[2]);
        magnitude = (float) Math.sqrt(rawValues[0] * rawValues[0] + rawValues[1] * rawValues[1] + rawValues[2] * rawValues[2]);

        onMagnitude(magnitude);
    }
}
