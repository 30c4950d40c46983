/*
 * Builds the third step card's binding in the same way as the other cards: a one-slot mapping, a
 * private root and no variables. Its only state is StaticBinding's dirty flag, which starts
 * pending and drops to zero on the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the included card R.layout.layout_frag_step_card3; only its root is used.
 */
public class LayoutFragStepCard3Binding extends StaticBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public LayoutFragStepCard3Binding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A count of 1 means the bindings array holds just the root at index 0. With null ids and
    // includes, mapBindings collects nothing beyond the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutFragStepCard3Binding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Registers this binding on the root view so the binding can be found from the view.
    setRootTag(root);
    invalidateAll();
  }
}
