/*
 * Holds the event identifiers that callers pass to Analytics.logEvent. TermsPageListener is one
 * such caller: it logs the terms-page constants from its callback overrides, pairing show_ with
 * its onShow callback and click_ with its button callbacks. Each value is the constant's own name
 * in lower case, letter for letter. Because Java field names are unique, no two constants share a
 * value. Every field is a compile-time String constant, so its value is copied into each calling
 * class at compile time, and a change here needs those callers rebuilt.
 */
package app.analytics.events;

/**
 * 事件名称
 */

public class EventNames {
    /**
     * Renaming a constant leaves the recorded data unchanged, but editing its string makes later
     * events arrive under a new name, split from the earlier ones.
     */
    public static final String CLICK_MINIGAME_PAGE = "click_minigame_page";
    public static final String CLICK_GAMETAB_GAMECENTER = "click_gametab_gamecenter";
    public static final String CLICK_GAMETAB_TOPGAME = "click_gametab_topgame";
    public static final String CLICK_GAME_TAB = "click_game_tab";
    public static final String CLICK_MONEYBOX = "click_moneybox";
    public static final String CLICK_MINIGAME_BOX = "click_minigame_box";
    public static final String CLICK_SS_BOX = "click_ss_box";
    public static final String SHOW_GAMETAB_GREENBALL_POP = "show_gametab_greenball_pop";
    public static final String CLICK_GAMETAB_GREENBALL_CLAIM5 = "click_gametab_greenball_claim5";
    public static final String CLICK_CLAIM5_BUTTON = "click_claim5_button";
    public static final String SHOW_BIGGREENBALL_POP = "show_biggreenball_pop";
    public static final String CLICK_MINIGAME_PLAYNOW = "click_minigame_playnow";
    public static final String CLICK_MINIGAME_BUBBLE = "click_minigame_bubble";
    public static final String CLICK_MINIGAME_FLYBUBBLE = "click_minigame_flybubble";

    /**
     * These claim events have no digit suffix. CLICK_GAMETAB_GREENBALL_CLAIM5 above is a separate
     * string, so choosing the wrong one files the tap under the other event.
     */
    public static final String CLICK_GAMETAB_GREENBALL_CLAIM = "click_gametab_greenball_claim";
    public static final String CLICK_BIGGREENBALL_POP = "click_biggreenball_pop";
    public static final String CLICK_BIGGREENBALL = "click_biggreenball";
    public static final String CLICK_GREENBALL = "click_greenball";

    public static final String SHOW_GAMETAB_GREENBALL_SINGLEPOP = "show_gametab_greenball_singlepop";
    public static final String SHOW_TRIPLEREWARD_POP = "show_triplereward_pop";
    public static final String CLICK_GAMETAB_GREENBALL_SINGLECLAIM = "click_gametab_greenball_singleclaim";
    public static final String CLICK_TRIPLEREWARD_CLAIM = "click_triplereward_claim";

    public static final String CLICK_CLAIM3_BUTTON = "click_claim3_button";
    public static final String CLICK_GREENBALL_POP = "click_greenball_pop";

    /**
     * SHOW_MONEYBOX and CLICK_MONEYBOX_GET are separate from CLICK_MONEYBOX earlier in the file,
     * and each logs under its own string.
     */
    public static final String SHOW_MONEYBOX = "show_moneybox";
    public static final String SHOW_TRIPLEREWARD2_POP = "show_triplereward2_pop";
    public static final String CLICK_MONEYBOX_GET = "click_moneybox_get";
    public static final String CLICK_TRIPLEREWARD2_CLAIM = "click_triplereward2_claim";
    public static final String CLICK_POP_CLAIM = "click_pop_claim";
    public static final String CLICK_GET_REWARD = "click_get_reward";

    public static final String SHOW_FIVEFOLDREWARD_POP = "show_fivefoldreward_pop";
    public static final String CLICK_FIVEFOLDREWARD_CLAIM = "click_fivefoldreward_claim";

    public static final String CLICK_SETTINGS = "click_settings";
    /**
     * TermsPageListener logs these six. Allow, deny and show come from its first-page callbacks,
     * and the three termspage2 values come from its second-page callbacks.
     */
    public static final String CLICK_TERMSPAGE_ALLOW = "click_termspage_allow";
    public static final String CLICK_TERMSPAGE_DENY = "click_termspage_deny";
    public static final String SHOW_TERMSPAGE = "show_termspage";
    public static final String CLICK_TERMSPAGE2_CANCEL = "click_termspage2_cancel";
    public static final String CLICK_TERMSPAGE2_SET = "click_termspage2_set";
    public static final String CLICK_TERMSPAGE2 = "click_termspage2";

    public static final String SHOW_HOME_PAGE = "show_home_page";
    public static final String CLICK_CASH_ICON = "click_cash_icon";
    public static final String SHOW_MINIGAME_PAGE = "show_minigame_page";
    public static final String CLICK_MONEY_BALL = "click_money_ball";
    /**
     * The value is spelled clik_morespin, matching the constant, so a query for click_morespin
     * finds nothing logged through it.
     */
    public static final String CLIK_MORESPIN = "clik_morespin";
    public static final String CLICK_MOREWHEELREWARD_BUTTON = "click_morewheelreward_button";

    public static final String SHOW_MORESPIN = "show_morespin";
    public static final String SHOW_MOREWHEELREWARD_POP = "show_morewheelreward_pop";
    public static final String CLICK_MOREWHEELREWARD_CLAIM5 = "click_morewheelreward_claim5";
    public static final String SHOW_WHEELREWARD = "show_wheelreward";
    public static final String CLICK_WHEELSPIN = "click_wheelspin";
    public static final String SHOW_WHEEL = "show_wheel";
    public static final String CLICK_STOP = "click_stop";

    /**
     * The scratch group mirrors the wheel group (SHOW_SCRATCHREWARD beside SHOW_WHEELREWARD, a
     * CLAIM5 click in both), so only the wheel or scratch word tells their events apart.
     */
    public static final String SHOW_MORESCRATCHREWARD_POP = "show_morescratchreward_pop";
    public static final String SHOW_SCRATCHREWARD = "show_scratchreward";
    public static final String CLICK_SCRATCHREWARD_BUTTON = "click_scratchreward_button";
    public static final String CLICK_MORESCRATCHREWARD_CLAIM5 = "click_morescratchreward_claim5";
    public static final String SHOW_SCRATCHCARD = "show_scratchcard";

    public static final String CLICK_GETCOINS = "click_getcoins";
    public static final String CLICK_COINBALL = "click_coinball";

    /**
     * This value starts with get_ rather than show_ or click_, so filters built on those two
     * prefixes miss it.
     */
    public static final String GET_RAFFLE_CONFIGURATION = "get_raffle_configuration";
    public static final String SHOW_PRODUCT_PAGE = "show_product_page";
    public static final String CLICK_HOME_RAFFLE_ENTRANCE = "click_home_raffle_entrance";
    public static final String CLICK_RAFFLE_OPEN = "click_raffle_open";
    public static final String CLICK_HOME_RAFFLE_CLOSE = "click_home_raffle_close";
    public static final String SHOW_RAFFLE_PAGE = "show_raffle_page";
    public static final String CLICK_RAFFLE_RULES = "click_raffle_rules";

    public static final String SHOW_POP_REWARD = "show_pop_reward";
    public static final String SHOW_RAFFLE_RULES = "show_raffle_rules";

    public static final String CLICK_RAFFLE_SKIP = "click_raffle_skip";
    public static final String CLICK_CASHOUT_ENTRANCE1 = "click_cashout_entrance1";
    
    public static final String SHOW_INFO_ENTER = "show_info_enter";
    public static final String CLICK_REDEEM_NOW = "click_redeem_now";
    public static final String CLICK_ACCOUNT_SAVE = "click_account_save";
    public static final String SHOW_INFO_CONFIRM = "show_info_confirm";
    /**
     * The _2 suffix is part of the logged value.
     */
    public static final String CLICK_ACCOUNT_SAVE_2 = "click_account_save_2";
    public static final String CLICK_CASHOUT_ENTRANCE2 = "click_cashout_entrance2";

    public static final String SHOW_COLLECTION_SUCCESS = "show_collection_success";
    public static final String CLICK_CASHOUT_QUEUE_OK = "click_cashout_queue_ok";
    public static final String CLICK_CASHOUT_ICON2 = "click_cashout_icon2";
    public static final String CLICK_REDEEM_PRODUCT = "click_redeem_product";
    public static final String SHOW_REDEEM_SUCCESS = "show_redeem_success";

    public static final String SHOW_LOADING = "show_loading";
    public static final String CLICK_REDEEM_RECORD = "click_redeem_record";
    public static final String SHOW_REDEEM_RECORD = "show_redeem_record";
    public static final String CLICK_GOTOGREENBALL = "click_gotogreenball";
    /**
     * The value keeps the spelling enter_adress, so analytics queries must use that exact form.
     */
    public static final String CLICK_ENTER_ADRESS = "click_enter_adress";
    public static final String SHOW_EARNING_PAGE = "show_earning_page";
    public static final String CLICK_EARNPAGE_COIN = "click_earnpage_coin";
    public static final String CLICK_EARNPAGE_GREENBACK = "click_earnpage_greenback";

    public static final String CLICK_CARDREFRESH = "click_cardrefresh";
    public static final String SHOW_CARDREFRESH = "show_cardrefresh";
    /**
     * Several values do not start with show_ or click_: h5_app_click, the two enter_gameinside
     * values, the app_step, set_step_goal and goto_ values, user_account and memory_msg. A prefix
     * filter misses all of them.
     */
    public static final String H5_APP_CLICK = "h5_app_click";
    public static final String QIEZIH5_ENTER_GAMEINSIDE = "qiezih5_enter_gameinside";
    public static final String CLICK_QIEZIH5_PLAYNOW = "click_qiezih5_playnow";

    public static final String CLICK_QIEZIH5_PAGE = "click_qiezih5_page";
    public static final String MINIGAME_ENTER_GAMEINSIDE = "minigame_enter_gameinside";
    /**
     * The three app_step values differ only in their final digit.
     */
    public static final String APP_STEP1 = "app_step1";
    public static final String APP_STEP2 = "app_step2";
    public static final String APP_STEP3 = "app_step3";
    public static final String SHOW_POP_STEP_GOAL = "show_pop_step_goal";
    /**
     * Each step-goal constant carries its number in the value too, so each goal option is counted
     * as its own event.
     */
    public static final String SET_STEP_GOAL_3000 = "set_step_goal_3000";
    public static final String SET_STEP_GOAL_6000 = "set_step_goal_6000";
    public static final String SET_STEP_GOAL_8000 = "set_step_goal_8000";
    public static final String SET_STEP_GOAL_10000 = "set_step_goal_10000";
    public static final String SET_STEP_GOAL_15000 = "set_step_goal_15000";
    public static final String SET_STEP_GOAL_20000 = "set_step_goal_20000";
    /**
     * The spelling clikc appears in both the name and the value.
     */
    public static final String CLIKC_APPLUCK_GO = "clikc_appluck_go";
    public static final String GOTO_SCRATCH_GAME = "goto_scratch_game";
    public static final String GOTO_WHEEL_GAME = "goto_wheel_game";
    public static final String GOTO_KNIFE_GAME = "goto_knife_game";
    public static final String CLICK_EARNTAB_GAMECENTER = "click_earntab_gamecenter";
    public static final String CLICK_EARNTAB_APPLUCK = "click_earntab_appluck";

    public static final String CLICK_STEPREWARD_POP = "click_stepreward_pop";
    public static final String SHOW_STEPREWARD_POP = "show_stepreward_pop";
    public static final String SHOW_GREENBALL_POP = "show_greenball_pop";
    public static final String USER_ACCOUNT = "user_account";
    public static final String SHOW_CLAIM_FRAGMENTS = "show_claim_fragments";
    public static final String CLICK_CLAIM_FRAGMENTS = "click_claim_fragments";
    /**
     * Along with CLICK_CLAIM3_BUTTON and CLICK_CLAIM5_BUTTON, this forms three claim-button events
     * told apart only by the digit.
     */
    public static final String CLICK_CLAIM4_BUTTON = "click_claim4_button";
    public static final String MEMORY_MSG = "memory_msg";
}
