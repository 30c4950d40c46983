/*
 * Counts steps by listening to its own StepDetector, which callers register for sensor events via
 * getDetector. Each detected step adds one to the total and passes it to the count listener. reset
 * overwrites the total with a given value and notifies the listener as well.
 */
package sensor.step.detect;

public class StepCounter implements StepListener {

    private StepCountListener countListener;

    private int baseSteps = 0;
    private int steps = 0;

    private long startTime = 0;
    private long endTime = 0;

    private StepDetector detector = new StepDetector();

    public StepCounter() {
        this.detector.setListener(this);
    }

    @Override
    public void onStep() {
        steps++;
        notifyCountListener();
    }

    public StepDetector getDetector() {
        return this.detector;
    }

    public void setCountListener(StepCountListener listener) {
        this.countListener = listener;
    }

    public void notifyCountListener() {
        if (countListener != null) {
            countListener.onStepCountChanged(steps);
        }
    }

    public void reset(int stepCount) {
        steps = stepCount;
        baseSteps = 0;
        startTime = 0;
        endTime = 0;
        notifyCountListener();
    }
}
