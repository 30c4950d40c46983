/*
 * Data binding for a layout with a ConstraintLayout root, an inner ConstraintLayout, five
 * TextViews and a PressTextView, each passed to the superclass as a typed field. No view values
 * are ever set: setVariable ignores its value and returns true, onFieldChange returns false, and
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.baselib.base.widget.view.press.PressTextView;
import com.zenvevio.free.lucky.step.R;

public class MoneySuccessBinding extends MoneySuccessBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_content, 1);
    sViewsWithIds.put(R.id.tv_money_success, 2);
    sViewsWithIds.put(R.id.tv_money_application, 3);
    sViewsWithIds.put(R.id.tv_queue_tips, 4);
    sViewsWithIds.put(R.id.tv_collection_queue, 5);
    sViewsWithIds.put(R.id.btn_success, 6);
    // Seven ids take indices 1 to 7 and the root takes 0, so mapBindings is asked for 8 slots.
    // Adding a view means growing that count too.
    sViewsWithIds.put(R.id.tv_collection_tips, 7);
  }

  public MoneySuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MoneySuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own order, not by index: button 6 first, then
    // container 1, then text views 5, 7, 3, 2 and 4.
    super(bindingComponent, root, 0, (PressTextView) bindings[6], (ConstraintLayout) bindings[1],
        (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[2],
        (TextView) bindings[4]);
    this.rootLayout = ((ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
