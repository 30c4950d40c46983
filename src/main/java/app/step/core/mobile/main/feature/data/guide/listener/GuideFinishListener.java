/*
 * One-method interface, so a lambda can serve as the listener from Java 8 or Kotlin.
 */
package app.step.core.mobile.main.feature.data.guide.listener;

/** Told when a new-user guide dialog has done its step. */
public interface GuideFinishListener {
    void finish();
}
