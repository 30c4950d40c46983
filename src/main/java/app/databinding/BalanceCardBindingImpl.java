/*
 * Builds a BalanceCardBinding from an inflated title bar: mapBindings fills seven slots, the root
 * at 0 and the six ids at 1 to 6, and the private constructor hands them to the parent in its
 * parameter order. The constructor ends with invalidateAll, so the binding starts out marked for a
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding with no variables for R.layout.layout_title_bar_card; executing it only clears the dirty
 * flags.
 */
public class BalanceCardBindingImpl extends BalanceCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.ly_money_root, 2);
    sViewsWithIds.put(R.id.iv_icon_money, 3);
    sViewsWithIds.put(R.id.tv_money, 4);
    sViewsWithIds.put(R.id.ly_icon_root, 5);
    sViewsWithIds.put(R.id.tv_bonus, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public BalanceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
      {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private BalanceCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameters are in field-name order, so lyIconRoot takes slot 5 and lyMoneyRoot slot 2; since
    // both are ConstraintLayouts, swapping the two indexes would still compile and cast but attach
    // each name to the other container.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
