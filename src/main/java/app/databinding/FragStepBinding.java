/*
 * Holds references to the views of the frag_step layout, together with the bindings of its four
 * included card layouts, so callers reach each view through a field instead of looking it up. A
 * subclass supplies every field once through the constructor, and the fields never change
 * afterwards. The static methods are the entry points: inflate builds a new view tree and bind
 * wraps one that already exists. Every path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.frag_step, using the default binding component when none is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.CircleTickView;
import com.zenvevio.free.lucky.step.base.widget.CoinRewardLayout;
import com.zenvevio.free.lucky.step.base.widget.GuideTextView;
import com.zenvevio.free.lucky.step.base.widget.ScrollDigitalAnimation;
import com.zenvevio.free.lucky.step.base.widget.StepBtnView;
import com.zenvevio.free.lucky.step.base.widget.StepMsgLayout;
import com.zenvevio.free.lucky.step.base.widget.WithdrawCollectView;

/**
 * Abstract: the concrete subclass locates the views and passes them up, and code outside only
 * reads the public final fields.
 */
public abstract class FragStepBinding extends ViewDataBinding {
  @NonNull
  public final CoinRewardLayout coinLeftBottom;

  @NonNull
  public final CoinRewardLayout coinLeftTop;

  @NonNull
  public final CoinRewardLayout coinRightBottom;

  @NonNull
  public final CoinRewardLayout coinRightTop;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollDigitalAnimation stepCounter;

  @NonNull
  public final ImageView cardGameIcon;

  @NonNull
  public final ImageView raffleCloseIcon;

  @NonNull
  public final ImageView raffleEntranceIcon;

  @NonNull
  public final ImageView wheelGameIcon;

  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  /**
   * A binding of an included layout rather than a view. Its own views are reached through its
   * fields, and the subclass rebinds it together with this binding.
   */
  @NonNull
  public final LayoutFragStepCard1Binding card1;

  @NonNull
  public final LayoutFragStepCardGameCenterBinding gameCenterCard;

  @NonNull
  public final LayoutFragStepCardGameDrawBinding gameDrawCard;

  @NonNull
  public final LayoutFragStepCard2Binding card2;

  @NonNull
  public final CoinRewardLayout moneyOne;

  @NonNull
  public final CoinRewardLayout moneyTwo;

  @NonNull
  public final ImageView moreGameIcon;

  @NonNull
  public final CircleTickView progressView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final ImageView stepAnniIcon;

  @NonNull
  public final StepBtnView stepButton;

  @NonNull
  public final ConstraintLayout stepGoalLayout;

  @NonNull
  public final StepMsgLayout stepMsgLayout;

  @NonNull
  public final ConstraintLayout stepTopLayout;

  @NonNull
  public final TextView goalStepText;

  @NonNull
  public final GuideTextView walkingGuideText;

  @NonNull
  public final WithdrawCollectView withdrawCollectView;

  /**
   * Arguments are matched by position, in the order of the fields above. Six CoinRewardLayouts,
   * six ImageViews, three ConstraintLayouts and two Guidelines share types, so swapping a pair of
   * the same type in a caller compiles but wires the wrong view.
   */
  public FragStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoinRewardLayout coinLeftBottom, CoinRewardLayout coinLeftTop,
      CoinRewardLayout coinRightBottom, CoinRewardLayout coinRightTop,
      ConstraintLayout contentLayout, ScrollDigitalAnimation stepCounter,
      ImageView cardGameIcon, ImageView raffleCloseIcon, ImageView raffleEntranceIcon,
      ImageView wheelGameIcon, Guideline guidelineOne, Guideline guidelineTwo,
      LayoutFragStepCard1Binding card1,
      LayoutFragStepCardGameCenterBinding gameCenterCard,
      LayoutFragStepCardGameDrawBinding gameDrawCard, LayoutFragStepCard2Binding card2,
      CoinRewardLayout moneyOne,
      CoinRewardLayout moneyTwo, ImageView moreGameIcon, CircleTickView progressView,
      NestedScrollView scrollView, Space spaceView, ImageView stepAnniIcon, StepBtnView stepButton,
      ConstraintLayout stepGoalLayout, StepMsgLayout stepMsgLayout, ConstraintLayout stepTopLayout,
      TextView goalStepText, GuideTextView walkingGuideText,
      WithdrawCollectView withdrawCollectView) {
    // _localFieldCount is the number of observed local fields. The base class sizes its listener
    // slots from it, so it must equal the number of slots the subclass handles in onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.coinLeftBottom = coinLeftBottom;
    this.coinLeftTop = coinLeftTop;
    this.coinRightBottom = coinRightBottom;
    this.coinRightTop = coinRightTop;
    this.contentLayout = contentLayout;
    this.stepCounter = stepCounter;
    this.cardGameIcon = cardGameIcon;
    this.raffleCloseIcon = raffleCloseIcon;
    this.raffleEntranceIcon = raffleEntranceIcon;
    this.wheelGameIcon = wheelGameIcon;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.card1 = card1;
    this.gameCenterCard = gameCenterCard;
    this.gameDrawCard = gameDrawCard;
    this.card2 = card2;
    this.moneyOne = moneyOne;
    this.moneyTwo = moneyTwo;
    this.moreGameIcon = moreGameIcon;
    this.progressView = progressView;
    this.scrollView = scrollView;
    this.spaceView = spaceView;
    this.stepAnniIcon = stepAnniIcon;
    this.stepButton = stepButton;
    this.stepGoalLayout = stepGoalLayout;
    this.stepMsgLayout = stepMsgLayout;
    this.stepTopLayout = stepTopLayout;
    this.goalStepText = goalStepText;
    this.walkingGuideText = walkingGuideText;
    this.withdrawCollectView = withdrawCollectView;
  }

  /**
   * No parent is given, so the root is not attached and gets no layout params from a container.
   * Delegates to the deprecated component overload with the default component.
   */
  @NonNull
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through unchanged. With a non-null root and attachToRoot true,
   * the new tree is added to root.
   */
  @NonNull
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here. The type argument only fixes the return type; the layout id
    // decides what is built.
    return ViewDataBinding.<FragStepBinding>inflateInternal(inflater, R.layout.frag_step, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragStepBinding>inflateInternal(inflater, R.layout.frag_step, null, false, component);
  }

  /**
   * For a tree already inflated from frag_step; the view must be that layout's root.
   */
  public static FragStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStepBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by R.layout.frag_step and casts the result to this type.
    return (FragStepBinding)bind(component, view, R.layout.frag_step);
  }
}
