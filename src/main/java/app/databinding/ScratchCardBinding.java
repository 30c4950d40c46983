/*
 * Keeps references to the scratch card screen's views and included bindings, set once by a
 * subclass constructor. The static factories create or attach the binding: inflate builds a new
 * tree and bind wraps one that already exists. Each ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.activity_scratch_card, using the default binding component unless one is
 * passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.ScratchCardView;

/**
 * View holder for R.layout.activity_scratch_card, with its three included layouts (title bar,
 * scratch card, reward) exposed as their own bindings.
 */
public abstract class ScratchCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flyAnimRoot;

  /**
   * A binding of an included layout rather than a view; its views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutScratchCardBinding inScratchCard;

  @NonNull
  public final LayoutScratchRewardBinding inScratchReward;

  @NonNull
  public final FrameLayout lyCard;

  @NonNull
  public final LinearLayout lyCountdown;

  @NonNull
  public final FrameLayout lyGame;

  /**
   * Typed BalanceCardBinding, so the title bar's views come from that binding's fields.
   */
  @NonNull
  public final BalanceCardBinding lyTitleBar;

  @NonNull
  public final ScratchCardView scratchCardView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are matched by position. The three FrameLayouts and the two TextViews share types,
   * so swapping a pair compiles but wires the wrong view.
   */
  public ScratchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flyAnimRoot, LayoutScratchCardBinding inScratchCard,
      LayoutScratchRewardBinding inScratchReward, FrameLayout lyCard, LinearLayout lyCountdown,
      FrameLayout lyGame, BalanceCardBinding lyTitleBar, ScratchCardView scratchCardView,
      TextView tvCount, TextView tvTitle) {
    // _localFieldCount sizes the base class's observer slots and is fixed by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.flyAnimRoot = flyAnimRoot;
    this.inScratchCard = inScratchCard;
    this.inScratchReward = inScratchReward;
    this.lyCard = lyCard;
    this.lyCountdown = lyCountdown;
    this.lyGame = lyGame;
    this.lyTitleBar = lyTitleBar;
    this.scratchCardView = scratchCardView;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  /**
   * No parent and not attached; uses the default binding component.
   */
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are passed through, and the default component is added.
   */
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with R.layout.activity_scratch_card.
    return ViewDataBinding.<ScratchCardBinding>inflateInternal(inflater, R.layout.activity_scratch_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScratchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ScratchCardBinding>inflateInternal(inflater, R.layout.activity_scratch_card, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_scratch_card; the view must be its root.
   */
  public static ScratchCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScratchCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id and casts it to this type.
    return (ScratchCardBinding)bind(component, view, R.layout.activity_scratch_card);
  }
}
