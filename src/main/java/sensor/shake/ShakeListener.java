/*
 * Called from within ShakeDetector's synchronized sensor callback whenever a shake is accepted.
 */
package sensor.shake;

public interface ShakeListener {

    void onShake();

}
