/*
 * Holds the six title-bar views as final public fields, set once in the constructor, so callers
 * reach them without lookups. The view arguments arrive already resolved and are stored unchecked;
 * the other three go on to StaticBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the title bar R.layout.layout_title_bar_card: back button and the money and bonus
 * balances.
 */
public abstract class BalanceCardBinding extends StaticBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIconMoney;

  @NonNull
  public final ConstraintLayout lyIconRoot;

  @NonNull
  public final ConstraintLayout lyMoneyRoot;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvMoney;

  /**
   * View parameters come in field-name order, which differs from the order of their slots in
   * BalanceCardBindingImpl.
   */
  public BalanceCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView
      ivBack, ImageView ivIconMoney, ConstraintLayout lyIconRoot, ConstraintLayout lyMoneyRoot,
      TextView tvBonus, TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivIconMoney = ivIconMoney;
    this.lyIconRoot = lyIconRoot;
    this.lyMoneyRoot = lyMoneyRoot;
    this.tvBonus = tvBonus;
    this.tvMoney = tvMoney;
  }
}
