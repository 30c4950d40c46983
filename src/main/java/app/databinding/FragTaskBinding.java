/*
 * Holds references to the views of the frag_task layout, including two TaskView widgets, seven
 * text views and the bindings of four included cards of the same types that FragStepBinding holds.
 * A subclass supplies every field once through the constructor. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind with R.layout.frag_task, using the
 * default binding component when none is passed.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.module.step.task.TaskView;

/**
 * Abstract: the subclass finds the views and passes them in, and outside code reads the final
 * fields.
 */
public abstract class FragTaskBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout taskRootLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView ivCardGame;

  @NonNull
  public final ImageView ivWheelGame;

  @NonNull
  public final Guideline guideline;

  /**
   * An included-layout binding, not a view; card1, card2 and the two game cards sit among the
   * plain view fields.
   */
  @NonNull
  public final LayoutFragStepCard1Binding card1;

  @NonNull
  public final ConstraintLayout lyCoin;

  @NonNull
  public final LayoutFragStepCardGameCenterBinding gameCenterCard;

  @NonNull
  public final LayoutFragStepCardGameDrawBinding gameDrawCard;

  @NonNull
  public final ConstraintLayout lyMoney;

  @NonNull
  public final LayoutFragStepCard2Binding card2;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTwo;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final TaskView taskOne;

  @NonNull
  public final TaskView taskTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  /**
   * Arguments are positional, in field order. Seven TextViews, four ConstraintLayouts, three
   * ImageViews, two Spaces and two TaskViews share types, so swapping two of one type compiles but
   * misroutes views.
   */
  public FragTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout taskRootLayout, ImageView imageOne, ImageView ivCardGame,
      ImageView ivWheelGame, Guideline guideline, LayoutFragStepCard1Binding card1,
      ConstraintLayout lyCoin,
      LayoutFragStepCardGameCenterBinding gameCenterCard,
      LayoutFragStepCardGameDrawBinding gameDrawCard, ConstraintLayout lyMoney,
      LayoutFragStepCard2Binding card2,
      Space spaceOne, Space spaceTwo, ConstraintLayout layoutFour, TaskView taskOne,
      TaskView taskTwo, TextView textOne, TextView textTwo, TextView textThree, TextView textFour,
      TextView textFive, TextView textSix, TextView textSeven) {
    // _localFieldCount comes from the subclass and sizes the base class's observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.taskRootLayout = taskRootLayout;
    this.imageOne = imageOne;
    this.ivCardGame = ivCardGame;
    this.ivWheelGame = ivWheelGame;
    this.guideline = guideline;
    this.card1 = card1;
    this.lyCoin = lyCoin;
    this.gameCenterCard = gameCenterCard;
    this.gameDrawCard = gameDrawCard;
    this.lyMoney = lyMoney;
    this.card2 = card2;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.layoutFour = layoutFour;
    this.taskOne = taskOne;
    this.taskTwo = taskTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
  }

  /**
   * No parent and not attached; uses the default binding component.
   */
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keeps root and attachToRoot as given and adds the default component; a non-null root with
   * attachToRoot true receives the new tree.
   */
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with R.layout.frag_task.
    return ViewDataBinding.<FragTaskBinding>inflateInternal(inflater, R.layout.frag_task, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragTaskBinding>inflateInternal(inflater, R.layout.frag_task, null, false, component);
  }

  /**
   * Wraps a tree already inflated from frag_task; the view must be its root.
   */
  public static FragTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by R.layout.frag_task and casts it to this type.
    return (FragTaskBinding)bind(component, view, R.layout.frag_task);
  }
}
