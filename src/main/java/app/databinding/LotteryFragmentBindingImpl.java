/*
 * Builds the lottery tab's binding from its inflated view. The only slot is the root
 * NestedScrollView, which is kept private, has its plain tag cleared and is registered as the
 * root. Construction ends with invalidateAll, so a rebind is queued and hasPendingBindings stays
 * true until that pass runs StaticBinding.executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables and no mapped views for R.layout.frag_lottery.
 */
public class LotteryFragmentBindingImpl extends LotteryFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  @NonNull
  private final NestedScrollView rootLayout;

  public LotteryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LotteryFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root itself, and the cast requires the layout's top element to be a
    // NestedScrollView.
    this.rootLayout = (androidx.core.widget.NestedScrollView) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
