/*
 * Adds nothing of its own: the constructor passes straight to DialogConfirmAccountBinding, which
 * maps the nine ids into ten slots and fills the same fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of R.layout.dialog_confirm_money_account, built by the mapper and used as is by its
 * dialog. The layout holds the same views, under the same ids, as dialog_confirm_account.
 */
public class DialogConfirmMoneyAccountBinding extends DialogConfirmAccountBinding {

  public DialogConfirmMoneyAccountBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root);
  }
}
