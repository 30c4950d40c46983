/*
 * Binding for layout_scratch_card that exposes one view, the GridCardView scratchRewardView.
 * inflate creates the layout from R.layout.layout_scratch_card and bind wraps a view already
 * inflated from it, with the shorter overloads supplying DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.GridCardView;

public abstract class LayoutScratchCardBinding extends ViewDataBinding {
  @NonNull
  public final GridCardView scratchRewardView;

  /**
   * scratchRewardView (id gridCardView) is slot 1 of the mapped views. Slot 0 is the root, which
   * this class does not expose.
   */
  public LayoutScratchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridCardView scratchRewardView) {
    // The base class keeps the root and the tracked observable field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.scratchRewardView = scratchRewardView;
  }

  @NonNull
  public static LayoutScratchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload: no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; with attachToRoot true the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_scratch_card and returns the binding typed as this class.
    return ViewDataBinding.<LayoutScratchCardBinding>inflateInternal(inflater, R.layout.layout_scratch_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent; the caller must add it.
    return ViewDataBinding.<LayoutScratchCardBinding>inflateInternal(inflater, R.layout.layout_scratch_card, null, false, component);
  }

  public static LayoutScratchCardBinding bind(@NonNull View view) {
    // The view must come from layout_scratch_card.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScratchCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding found for this layout id to this class.
    return (LayoutScratchCardBinding)bind(component, view, R.layout.layout_scratch_card);
  }
}
