/*
 * Receives the running total from StepCounter after each step or reset.
 */
package sensor.step.detect;

public interface StepCountListener {

    void onStepCountChanged(int stepCount);

}
