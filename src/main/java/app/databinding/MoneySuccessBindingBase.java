/*
 * Takes the full view list of the success dialog and forwards only the two views its parent
 * binding accepts.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Takes the views of R.layout.dialog_money_success in the order MoneySuccessBinding passes them
 * and hands on the two that MoneySuccessDialog uses: the button and the queue number.
 */
public abstract class MoneySuccessBindingBase extends DialogMoneySuccessBinding {
  public MoneySuccessBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View btnSuccess, ConstraintLayout clContent, TextView tvCollectionQueue,
      TextView tvCollectionTips, TextView tvMoneyApplication, TextView tvMoneySuccess,
      TextView tvQueueTips) {
    // Only btnSuccess and tvCollectionQueue are passed on. clContent and the four other text views
    // are dropped, so nothing built on this class can reach them through the binding.
    super(_bindingComponent, _root, _localFieldCount, btnSuccess, tvCollectionQueue);
  }
}
