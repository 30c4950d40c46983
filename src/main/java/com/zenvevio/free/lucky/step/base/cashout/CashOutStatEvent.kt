/*
 * Names of cash-out analytics events. Callers pass a constant's name to Analytics.trackEvent, so
 * these lowercase constant names are the event names sent.
 */
package com.zenvevio.free.lucky.step.base.cashout

import androidx.annotation.Keep

@Keep
enum class CashOutStatEvent {
    cashout_step1,
    cashout_step2,
    cashout_step3,
    cashout_step4,
    cashout_step5,
    first_withdraw_success,
    get_reward,
    account_format_error,
    click_cashout_entrance,
    show_newplayer_chest,
    show_chest,
    show_chest_never_got_userdata,
    click_chest_ad,
    chest_ad_success,
    click_chest_nothanks,
    pass_level,
    my_record_show,
    first_verifying_click_go,
    first_verifying_homeicon_click,
    first_verifying_done,
    first_verifying_click_apply
}
