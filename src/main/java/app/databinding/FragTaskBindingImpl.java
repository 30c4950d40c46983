/*
 * Builds the task screen's binding from one inflated tree: mapBindings fills 24 slots, finding the
 * plain views by id and binding the four card layouts included inside the view at slot 1. The
 * cards are attached as contained bindings, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass on to all four, so callers treat the screen and
 * its cards as one unit.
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
 * Binding of R.layout.frag_task. Slot 1 is the task root layout that holds the four included cards;
 * the layout has no variables, so executing it only runs the cards' bindings.
 */
public class FragTaskBindingImpl extends FragTaskBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 24 slots: root 0, task root 1, the four cards 2 to 5 and the 18 ids 6 to 23; mapBindings
    // gets the same count.
    sIncludes = new ViewDataBinding.IncludedLayouts(24);
    // Names follow the order of the includes in the layout.
    sIncludes.setIncludes(1,
        new String[] {"layout_frag_step_card1", "layout_frag_step_card2", "layout_frag_step_card_game_center", "layout_frag_step_card_game_draw"},
        new int[] {2, 3, 4, 5},
        new int[] {R.layout.layout_frag_step_card1, R.layout.layout_frag_step_card2, R.layout.layout_frag_step_card_game_center, R.layout.layout_frag_step_card_game_draw});
    sViewsWithIds = new SparseIntArray();
    // Ids start at 6 because slots 2 to 5 belong to the included cards; a number at 24 or above
    // would fall outside the array.
    sViewsWithIds.put(R.id.guideline, 6);
    sViewsWithIds.put(R.id.ly_coin, 7);
    sViewsWithIds.put(R.id.image_one, 8);
    sViewsWithIds.put(R.id.text_seven, 9);
    sViewsWithIds.put(R.id.text_four, 10);
    sViewsWithIds.put(R.id.ly_money, 11);
    sViewsWithIds.put(R.id.text_one, 12);
    sViewsWithIds.put(R.id.text_three, 13);
    sViewsWithIds.put(R.id.text_six, 14);
    sViewsWithIds.put(R.id.text_two, 15);
    sViewsWithIds.put(R.id.text_five, 16);
    sViewsWithIds.put(R.id.iv_card_game, 17);
    sViewsWithIds.put(R.id.iv_wheel_game, 18);
    sViewsWithIds.put(R.id.space_one, 19);
    sViewsWithIds.put(R.id.layout_four, 20);
    sViewsWithIds.put(R.id.task_one, 21);
    sViewsWithIds.put(R.id.task_two, 22);
    sViewsWithIds.put(R.id.space_two, 23);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // Bitmask of pending changes; cleared at the start of executeBindings().
  private long dirtyFlags = -1;

  public FragTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private FragTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: the
    // LayoutFragStepCard2Binding from slot 3 comes after the one from slot 5, and slots 21 and 22
    // are cast to TaskView.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (app.databinding.LayoutFragStepCard1Binding) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (app.databinding.LayoutFragStepCardGameCenterBinding) bindings[4]
        , (app.databinding.LayoutFragStepCardGameDrawBinding) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (app.databinding.LayoutFragStepCard2Binding) bindings[3]
        , (android.widget.Space) bindings[19]
        , (android.widget.Space) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (com.zenvevio.free.lucky.step.base.module.step.task.TaskView) bindings[21]
        , (com.zenvevio.free.lucky.step.base.module.step.task.TaskView) bindings[22]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        );
    this.taskRootLayout.setTag(null);
    // Registered before invalidateAll runs, so each card's invalidation below is routed to this
    // binding instead of scheduling its own rebind.
    setContainedBinding(this.card1);
    setContainedBinding(this.card2);
    setContainedBinding(this.gameCenterCard);
    setContainedBinding(this.gameDrawCard);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    // Cards are invalidated after this binding's own flag is set, and one requestRebind covers all
    // of them.
    card1.invalidateAll();
    card2.invalidateAll();
    gameCenterCard.invalidateAll();
    gameDrawCard.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checks the cards in order and stops at the first with pending work; with the own flag clear
    // and no card pending it returns false.
    return card1.hasPendingBindings()
        || card2.hasPendingBindings()
        || gameCenterCard.hasPendingBindings()
        || gameDrawCard.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored; every variable id is reported as set.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each card gets the same owner, so any LiveData it observes follows this screen's lifecycle.
    card1.setLifecycleOwner(lifecycleOwner);
    card2.setLifecycleOwner(lifecycleOwner);
    gameCenterCard.setLifecycleOwner(lifecycleOwner);
    gameDrawCard.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag first, so an invalidateAll that arrives while the cards run marks a new
      // pass instead of being lost.
      dirtyFlags = 0;
    }
    // Goes through the library entry point instead of calling executeBindings directly, so a card
    // with nothing pending is skipped.
    executeBindingsOn(card1);
    executeBindingsOn(card2);
    executeBindingsOn(gameCenterCard);
    executeBindingsOn(gameDrawCard);
  }
}
