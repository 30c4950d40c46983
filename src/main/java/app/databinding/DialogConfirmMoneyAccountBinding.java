package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.dialog_confirm_money_account, built by the mapper and used as is by its
 * dialog.
 */
public class DialogConfirmMoneyAccountBinding extends StaticBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLabel;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_content, 1);
    sViewsWithIds.put(R.id.iv_pay_icon, 2);
    sViewsWithIds.put(R.id.tv_name_label, 3);
    sViewsWithIds.put(R.id.tv_name, 4);
    sViewsWithIds.put(R.id.tv_account, 5);
    sViewsWithIds.put(R.id.tv_amount, 6);
    sViewsWithIds.put(R.id.btn_modify, 7);
    sViewsWithIds.put(R.id.btn_confirm, 8);
    sViewsWithIds.put(R.id.iv_close, 9);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogConfirmMoneyAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogConfirmMoneyAccountBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnConfirm = (android.widget.Button) bindings[8];
    this.btnModify = (android.widget.Button) bindings[7];
    this.ivClose = (android.widget.ImageView) bindings[9];
    this.ivPayIcon = (android.widget.ImageView) bindings[2];
    this.layoutContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.tvAccount = (android.widget.TextView) bindings[5];
    this.tvAmount = (android.widget.TextView) bindings[6];
    this.tvName = (android.widget.TextView) bindings[4];
    this.tvNameLabel = (android.widget.TextView) bindings[3];
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
