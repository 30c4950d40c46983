/*
 * Reads today's step count, first counter reading and pre-restart steps for StepService. Each
 * getter calls StepData.prepare before reading, and the string keys here must match the ones
 * prepare resets.
 */
package app.pedo.core.common.module.data.store;

import app.minigame2.StepData;
import app.storage.PreferenceStore;

/**
 * Today's stored step state as StepService reloads it. Each read first lets StepData start a new
 * day, so after midnight the service counts from zero.
 */
public class StepDataStore {

    public static int getStepCount() {
        StepData.prepare();
        return StepData.getTotalSteps();
    }

    /** -1 until the first counter reading of the day is stored. */
    public static int getStepStartToday() {
        StepData.prepare();
        return PreferenceStore.getInstance().getInt("key_step_start_today", -1);
    }

    public static int getStepBeforeRestart() {
        StepData.prepare();
        // 0 when unset and after each day's reset.
        return PreferenceStore.getInstance().getInt("key_step_before_restart", 0);
    }
}
