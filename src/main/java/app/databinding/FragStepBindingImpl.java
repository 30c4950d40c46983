/*
 * Fills FragStepBinding from a single pass over the inflated tree and keeps the four included card
 * bindings in step with it. The static tables tell mapBindings where each view lands in a 31-slot
 * array: slot 0 is the root, slot 1 the container of the includes, slots 2 to 5 the included
 * bindings and slots 6 to 30 the views found by id. After construction, invalidateAll and the
 * onFieldChange handlers set bits in dirtyFlags, and requestRebind schedules executeBindings.
 * executeBindings clears the bits and runs the four children's binding passes, while setVariable
 * stores nothing.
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
 * Both static tables are filled once in the static block, shared by all instances and only read
 * afterwards.
 */
public class FragStepBindingImpl extends FragStepBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 31 is the number of slots. It equals the count given to mapBindings and covers the highest
    // slot used, 30.
    sIncludes = new ViewDataBinding.IncludedLayouts(31);
    // Slot 1, the includes' container, holds four includes. The three arrays line up by position,
    // so card1 goes to slot 2, card2 to 3, game center to 4 and game draw to 5. Reordering one
    // array alone puts a binding in the wrong slot, and a cast in the private constructor then
    // fails.
    sIncludes.setIncludes(1, 
        new String[] {"layout_frag_step_card1", "layout_frag_step_card2", "layout_frag_step_card_game_center", "layout_frag_step_card_game_draw"},
        new int[] {2, 3, 4, 5},
        new int[] {R.layout.layout_frag_step_card1, R.layout.layout_frag_step_card2, R.layout.layout_frag_step_card_game_center, R.layout.layout_frag_step_card_game_draw});
    // Id-to-slot table for slots 6 to 30: mapBindings stores the view carrying each id at its
    // slot. For example, the view with R.id.curr_step goes to slot 11 and becomes stepCounter.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bytedance.R.id.scrollView, 6);
    sViewsWithIds.put(R.id.step_top, 7);
    sViewsWithIds.put(R.id.progress_view, 8);
    sViewsWithIds.put(R.id.step_goal, 9);
    sViewsWithIds.put(R.id.step_anni, 10);
    sViewsWithIds.put(R.id.curr_step, 11);
    sViewsWithIds.put(R.id.tv_goal_step, 12);
    sViewsWithIds.put(R.id.step_btn_view, 13);
    sViewsWithIds.put(R.id.tv_walking_guide, 14);
    sViewsWithIds.put(R.id.coin_lt, 15);
    sViewsWithIds.put(R.id.coin_rt, 16);
    sViewsWithIds.put(R.id.coin_lb, 17);
    sViewsWithIds.put(R.id.coin_rb, 18);
    sViewsWithIds.put(R.id.money_1, 19);
    sViewsWithIds.put(R.id.money_2, 20);
    sViewsWithIds.put(R.id.space, 21);
    sViewsWithIds.put(R.id.step_msg_layout, 22);
    sViewsWithIds.put(R.id.more_game_ic, 23);
    sViewsWithIds.put(sg.bigo.ads.R.id.line1, 24);
    sViewsWithIds.put(R.id.line2, 25);
    sViewsWithIds.put(R.id.iv_card_game, 26);
    sViewsWithIds.put(R.id.iv_wheel_game, 27);
    sViewsWithIds.put(R.id.withdraw_collect_view, 28);
    sViewsWithIds.put(R.id.iv_raffle_entrance, 29);
    sViewsWithIds.put(R.id.iv_raffle_close, 30);
  }

  /**
   * Slot 0, the root; only this class holds it as a field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  // Bitmask of pending changes; cleared at the start of executeBindings().
  private long dirtyFlags = -1;

  /**
   * mapBindings walks the tree once, placing each view found by tag or by id into the 31-slot
   * array that the private constructor unpacks.
   */
  public FragStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private FragStepBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 4 is the local field count, one per included binding, matching slots 0 to 3 of
    // onFieldChange. Each cast reads a slot from the tables; for example, bindings[17] holds the
    // R.id.coin_lb view and becomes coinLeftBottom. The includes arrive from slots 2, 4, 5 and 3
    // because the super constructor lists card2 after the two game cards.
    super(bindingComponent, root, 4
        , (com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout) bindings[17]
        , (com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout) bindings[15]
        , (com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout) bindings[18]
        , (com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.zenvevio.free.lucky.step.base.widget.ScrollDigitalAnimation) bindings[11]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[27]
        , (androidx.constraintlayout.widget.Guideline) bindings[24]
        , (androidx.constraintlayout.widget.Guideline) bindings[25]
        , (app.databinding.LayoutFragStepCard1Binding) bindings[2]
        , (app.databinding.LayoutFragStepCardGameCenterBinding) bindings[4]
        , (app.databinding.LayoutFragStepCardGameDrawBinding) bindings[5]
        , (app.databinding.LayoutFragStepCard2Binding) bindings[3]
        , (com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout) bindings[19]
        , (com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout) bindings[20]
        , (android.widget.ImageView) bindings[23]
        , (com.zenvevio.free.lucky.step.base.widget.CircleTickView) bindings[8]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.Space) bindings[21]
        , (android.widget.ImageView) bindings[10]
        , (com.zenvevio.free.lucky.step.base.widget.StepBtnView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (com.zenvevio.free.lucky.step.base.widget.StepMsgLayout) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (com.zenvevio.free.lucky.step.base.widget.GuideTextView) bindings[14]
        , (com.zenvevio.free.lucky.step.base.widget.WithdrawCollectView) bindings[28]
        );
    // Clears the marker tag that mapBindings read on the includes' container; the tag is not
    // needed once the view sits in its slot.
    this.contentLayout.setTag(null);
    // Registers each include as contained here, so a child's rebind request is forwarded to this
    // binding rather than scheduled on its own. This must come before invalidateAll, which calls
    // into the children.
    setContainedBinding(this.card1);
    setContainedBinding(this.gameCenterCard);
    setContainedBinding(this.gameDrawCard);
    setContainedBinding(this.card2);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding so that DataBindingUtil.getBinding on the root returns it.
    setRootTag(root);
    // Replaces the initial all-ones flags and schedules the first binding pass.
    invalidateAll();
  }

  /**
   * Sets dirtyFlags to bit 4 (0x10) alone, the full-refresh flag that has no field of its own,
   * dropping any partial bits. The children are invalidated before the single requestRebind, and
   * their own requests are forwarded here.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 16;
    }
    card1.invalidateAll();
    card2.invalidateAll();
    gameCenterCard.invalidateAll();
    gameDrawCard.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if any own bit is set or any child reports pending work. Children are asked in
   * the order card1, card2, game center, game draw, and the first true ends the scan. The lock is
   * held only while reading dirtyFlags, never across the child calls.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (card1.hasPendingBindings()) {
      return true;
    }
    if (card2.hasPendingBindings()) {
      return true;
    }
    if (gameCenterCard.hasPendingBindings()) {
      return true;
    }
    if (gameDrawCard.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Accepts any id and value without storing or applying it, and always returns true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  /**
   * Routes a change in an observed local field to its handler by slot: 0 game center, 1 card2, 2
   * card1, 3 game draw. This numbering differs from the include slots 2 to 5, so the two must not
   * be mixed. Any other slot returns false, meaning nothing was marked.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeGameCenterCard((app.databinding.LayoutFragStepCardGameCenterBinding) object, fieldId);
      case 1 :
        return onChangeCard2((app.databinding.LayoutFragStepCard2Binding) object, fieldId);
      case 2 :
        return onChangeCard1((app.databinding.LayoutFragStepCard1Binding) object, fieldId);
      case 3 :
        return onChangeGameDrawCard((app.databinding.LayoutFragStepCardGameDrawBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, a change to the whole child, sets bit 0 (0x1) and returns true, and that true
   * result is what lets the base class schedule a rebind. For example, from dirtyFlags 0 the
   * result is 0x1; any other field id is ignored and returns false.
   */
  private boolean onChangeGameCenterCard(app.databinding.LayoutFragStepCardGameCenterBinding GameCenterCard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule for card2, setting bit 1 (0x2).
   */
  private boolean onChangeCard2(app.databinding.LayoutFragStepCard2Binding Card2, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * card1 sets bit 2 (0x4); for example, with bit 1 already set, dirtyFlags goes from 0x2 to 0x6.
   */
  private boolean onChangeCard1(app.databinding.LayoutFragStepCard1Binding Card1, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * The game draw card sets bit 3 (0x8).
   */
  private boolean onChangeGameDrawCard(app.databinding.LayoutFragStepCardGameDrawBinding GameDrawCard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Hands the same owner to the four children after this binding, so they observe under the same
   * lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    card1.setLifecycleOwner(lifecycleOwner);
    card2.setLifecycleOwner(lifecycleOwner);
    gameCenterCard.setLifecycleOwner(lifecycleOwner);
    gameDrawCard.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Clears every bit first, so a change arriving during the child passes leaves a fresh bit
   * instead of being wiped. Then runs card1, card2, game center and game draw in that order,
   * without checking which bits were set.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    executeBindingsOn(card1);
    executeBindingsOn(card2);
    executeBindingsOn(gameCenterCard);
    executeBindingsOn(gameDrawCard);
  }
  /* flag mapping
      flag 0 (0x1L): gameCenterCard
      flag 1 (0x2L): card2
      flag 2 (0x4L): card1
      flag 3 (0x8L): gameDrawCard
      flag 4 (0x10L): null
    flag mapping end*/
}
