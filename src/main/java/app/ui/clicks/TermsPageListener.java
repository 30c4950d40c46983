package app.ui.clicks;

import app.analytics.events.EventNames;
import com.ss.baselib.base.stat.Analytics;
import privacy.terms.TermsCallbacks;

/**
 * Terms-page callbacks that each log a matching EventNames constant through Analytics. The show,
 * allow and deny handlers call the parent first, and the second-page handlers and onDismiss do
 * not.
 */
public class TermsPageListener extends TermsCallbacks {

    @Override
    public void onDismiss(){

    }

    @Override
    public void onDenyClick(){
        super.onDenyClick();
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE_DENY);
    }

    @Override
    public void onAllowClick(){
        super.onAllowClick();
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE_ALLOW);
    }

    @Override
    public void onShow(){
        super.onShow();
        Analytics.logEvent(EventNames.SHOW_TERMSPAGE);
    }

    @Override
    public void onSecondCancelClick(){
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE2_CANCEL);
    }

    @Override
    public void onSecondSetClick(){
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE2_SET);
    }

    @Override
    public void onSecondPage(){
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE2);
    }
}
