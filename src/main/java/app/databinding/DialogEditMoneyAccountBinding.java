/*
 * Resolves the edit-money-account dialog's views once into final fields: nine ids in slots 1 to 9
 * and the root in 0, ten slots in all from mapBindings. It matches DialogEditAccountBinding slot
 * for slot, except that slot 6 holds et_money_account, exposed as etMoneyAccount, instead of
 * et_account; tv_account_example keeps its id and slot 7.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.dialog_edit_money_account, built by the mapper and used as is by its dialog.
 */
public class DialogEditMoneyAccountBinding extends StaticBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etMoneyAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvAccountExample;

  @NonNull
  public final TextView tvNameExample;

  @NonNull
  public final TextView tvNameLabel;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers follow the ids' order in the layout and must agree with the indexes the private
    // constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_content, 1);
    sViewsWithIds.put(R.id.iv_pay_icon, 2);
    sViewsWithIds.put(R.id.tv_name_label, 3);
    sViewsWithIds.put(R.id.et_name, 4);
    sViewsWithIds.put(R.id.tv_name_example, 5);
    sViewsWithIds.put(R.id.et_money_account, 6);
    sViewsWithIds.put(R.id.tv_account_example, 7);
    sViewsWithIds.put(R.id.btn_save, 8);
    sViewsWithIds.put(R.id.iv_close, 9);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogEditMoneyAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
      View root) {
    // Ten slots, the root at 0 plus the nine ids; a smaller count would leave no room for slot 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogEditMoneyAccountBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.btnSave = (android.widget.Button) bindings[8];
    // Both inputs are cast to EditText; another view type under these ids throws
    // ClassCastException at construction.
    this.etMoneyAccount = (android.widget.EditText) bindings[6];
    this.etName = (android.widget.EditText) bindings[4];
    this.ivClose = (android.widget.ImageView) bindings[9];
    this.ivPayIcon = (android.widget.ImageView) bindings[2];
    this.layoutContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.tvAccountExample = (android.widget.TextView) bindings[7];
    this.tvNameExample = (android.widget.TextView) bindings[5];
    this.tvNameLabel = (android.widget.TextView) bindings[3];
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared once mapping is done; setRootTag then ties this binding to the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
