/*
 * Receives an updated step total as an int value.
 */
package sensor.step;

public interface StepCountObserver {

    void onStepCountChanged(int stepCount);

}
