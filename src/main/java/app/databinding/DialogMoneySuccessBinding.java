/*
 * Exposes the success dialog's OK view and queue-number text as final fields; the constructor
 * stores whatever views it gets and passes the rest to ViewDataBinding. btnOk is a plain View, so
 * any view type fits there.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The two views of R.layout.dialog_money_success that MoneySuccessDialog uses.
 */
public abstract class DialogMoneySuccessBinding extends ViewDataBinding {
  @NonNull
  public final View btnOk;

  @NonNull
  public final TextView tvQueueNum;

  public DialogMoneySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, View
      btnOk, TextView tvQueueNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvQueueNum = tvQueueNum;
  }
}
