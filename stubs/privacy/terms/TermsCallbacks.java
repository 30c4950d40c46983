// Stand-in for the privacy-terms page library's callback base (not served): the page is not part of this build.
package privacy.terms;

public class TermsCallbacks {
    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onAllowClick() {
    }

    public void onDenyClick() {
    }

    public void onSecondPage() {
    }

    public void onSecondCancelClick() {
    }

    public void onSecondSetClick() {
    }
}
