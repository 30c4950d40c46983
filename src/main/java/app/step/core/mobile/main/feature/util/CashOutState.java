/*
 * Two static reads: the guide step from PreferenceStore, and the cash-out switch from
 * ShotConfigManager, which AppState uses for every money-mode check.
 */
package app.step.core.mobile.main.feature.util;

import com.ss.baselib.base.netConfig.ShotConfigManager;

import app.storage.PreferenceStore;

public class CashOutState {

    /** The new-user guide's step (key_guide_step_count): 1 at first, 1000 once it is done. */
    public static int getGuideStep() {
        return PreferenceStore.getInstance().getInt("key_guide_step_count", 1);
    }

    /** Remote switch "cash_out_open"; open unless the config says otherwise. */
    public static boolean isCashOutOpen() {
        return ShotConfigManager.getInstance().isCashOutOpen();
    }
}
