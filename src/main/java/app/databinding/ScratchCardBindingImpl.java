/*
 * Binds the scratch card screen, whose layout includes three other layouts as well as its own
 * views. mapBindings fills eleven slots: the root at 0, the included bindings at 1 to 3 and the
 * id-mapped views at 4 to 10. Each included binding is registered as a child. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass on to the three children, so
 * the screen and its parts are marked dirty, checked and bound together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.activity_scratch_card with its three included parts; the layout has no
 * variables, so executing it only runs the included bindings.
 */
public class ScratchCardBindingImpl extends ScratchCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 11 to match the slot count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // Names follow the order of the includes in the layout.
    sIncludes.setIncludes(0,
        new String[] {"layout_title_bar_card", "layout_scratch_card", "layout_scratch_reward"},
        new int[] {1, 2, 3},
        new int[] {R.layout.layout_title_bar_card, R.layout.layout_scratch_card, R.layout.layout_scratch_reward});
    // Ids start at slot 4 because slots 1 to 3 hold the includes under the root: the title bar at
    // 1, the scratch card at 2 and the reward at 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.ly_game, 5);
    sViewsWithIds.put(R.id.ly_card, 6);
    sViewsWithIds.put(R.id.ly_countdown, 7);
    sViewsWithIds.put(R.id.tv_count, 8);
    sViewsWithIds.put(R.id.scratch_card_view, 9);
    sViewsWithIds.put(R.id.fly_anim_root, 10);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // Bitmask of pending changes; cleared at the start of executeBindings().
  private long dirtyFlags = -1;

  public ScratchCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ScratchCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 1 to 3 arrive as binding objects rather than views, because mapBindings builds a child
    // binding for each include. The remaining slots are views cast to the parent's parameter
    // types.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[10]
        , (app.databinding.LayoutScratchCardBinding) bindings[2]
        , (app.databinding.LayoutScratchRewardBinding) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (app.databinding.BalanceCardBinding) bindings[1]
        , (com.zenvevio.free.lucky.step.base.widget.ScratchCardView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        );
    // Links each included binding to this one so they bind as its children. The fields are read
    // from the parent class, which the super call has just filled.
    setContainedBinding(this.lyTitleBar);
    setContainedBinding(this.inScratchCard);
    setContainedBinding(this.inScratchReward);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only this binding's flag is set here; the children are invalidated next, and requestRebind
      // comes last so the scheduled pass finds every part dirty.
      dirtyFlags = 1;
    }
    lyTitleBar.invalidateAll();
    inScratchCard.invalidateAll();
    inScratchReward.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A dirty flag here answers at once. Otherwise the children are asked in turn, and the first
      // pending one makes the result true.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return lyTitleBar.hasPendingBindings()
        || inScratchCard.hasPendingBindings()
        || inScratchReward.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and value and stores nothing, because the layout declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a field change never causes a rebind.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children get the same owner so they follow the screen's lifecycle.
    lyTitleBar.setLifecycleOwner(lifecycleOwner);
    inScratchCard.setLifecycleOwner(lifecycleOwner);
    inScratchReward.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The flag is reset before the children run. executeBindingsOn then runs each child's
      // pending bindings from inside this pass.
      dirtyFlags = 0;
    }
    executeBindingsOn(lyTitleBar);
    executeBindingsOn(inScratchCard);
    executeBindingsOn(inScratchReward);
  }
}
