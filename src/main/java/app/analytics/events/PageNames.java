/*
 * Page name constants. Values mix capitalised words (Lifecycle, StepModule) with lowercase
 * snake_case, so compare them case-sensitively.
 */
package app.analytics.events;

public class PageNames {
    public static final String LIFECYCLE = "Lifecycle";
    public static final String STEP_MODULE = "StepModule";

    public static final String HOME = "home";

    public static final String EARNING = "earning";

    public static final String CASH_OUT_MONEY = "cash_out_money";
    public static final String CASH_OUT = "cash_out";
}
