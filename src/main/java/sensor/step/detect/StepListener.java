/*
 * Notified by StepDetector once per accepted step, and implemented by StepCounter.
 */
package sensor.step.detect;

public interface StepListener {

    void onStep();

}
