/*
 * Asks AdConfigManager on every call whether the "ad_switch" entrance is open; nothing is cached
 * here.
 */
package com.zenvevio.free.lucky.step.base.util;

import com.ss.baselib.base.netConfig.AdConfigManager;

/** The remote switch for the app's own ad-led flows (entrance "ad_switch" in the ad configs). */
public class AdSwitch {

    public static boolean isEnabled() {
        return AdConfigManager.getInstance().isConfigOpen("ad_switch");
    }
}
