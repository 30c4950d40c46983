/*
 * Integer constants for the idle, walking and running step states.
 */
package sensor.step.state;

public class StepStates {

    public static final int STATE_IDLE = 0;
    public static final int STATE_WALKING = 1;
    public static final int STATE_RUNNING = 2;

}
