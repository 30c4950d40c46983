/*
 * Holds the fifteen views of the lottery detail screen as public final fields. A subclass fills
 * them once from the constructor after mapping them from the layout. The class adds no binding
 * logic of its own, since dirty-state handling comes from StaticBinding. Every field is final and
 * marked non-null, so the subclass must pass a real view for each one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of R.layout.activity_lottery_details that LotteryDetailActivity uses.
 */
public abstract class LotteryDetailBinding extends StaticBinding {
  @NonNull
  public final ImageView ivLotteryBanner;

  @NonNull
  public final ImageView ivLotteryFragment;

  @NonNull
  public final ImageView ivTurnBack;

  @NonNull
  public final ProgressBar pbLotteryFragments;

  @NonNull
  public final RecyclerView rcLotteryProductDetails;

  @NonNull
  public final TextView tvLotteryBrand;

  @NonNull
  public final TextView tvLotteryDetail;

  @NonNull
  public final TextView tvLotteryFragments;

  @NonNull
  public final TextView tvLotteryInventory;

  @NonNull
  public final TextView tvLotteryLevel;

  @NonNull
  public final TextView tvLotteryName;

  @NonNull
  public final TextView tvLotteryProbability;

  @NonNull
  public final TextView tvLotteryRedeem;

  @NonNull
  public final TextView tvLotteryRedeemed;

  /**
   * It is typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View viewLotteryFinished;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. Swapping
   * two neighbouring TextViews still compiles but wires the wrong views.
   */
  public LotteryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView
      ivLotteryBanner, ImageView ivLotteryFragment, ImageView ivTurnBack, ProgressBar
      pbLotteryFragments, RecyclerView rcLotteryProductDetails, TextView tvLotteryBrand, TextView
      tvLotteryDetail, TextView tvLotteryFragments, TextView tvLotteryInventory, TextView
      tvLotteryLevel, TextView tvLotteryName, TextView tvLotteryProbability, TextView
      tvLotteryRedeem, TextView tvLotteryRedeemed, View viewLotteryFinished) {
    // localFieldCount goes to ViewDataBinding; LotteryDetailBindingImpl passes 0 because nothing
    // is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLotteryBanner = ivLotteryBanner;
    this.ivLotteryFragment = ivLotteryFragment;
    this.ivTurnBack = ivTurnBack;
    this.pbLotteryFragments = pbLotteryFragments;
    this.rcLotteryProductDetails = rcLotteryProductDetails;
    this.tvLotteryBrand = tvLotteryBrand;
    this.tvLotteryDetail = tvLotteryDetail;
    this.tvLotteryFragments = tvLotteryFragments;
    this.tvLotteryInventory = tvLotteryInventory;
    this.tvLotteryLevel = tvLotteryLevel;
    this.tvLotteryName = tvLotteryName;
    this.tvLotteryProbability = tvLotteryProbability;
    this.tvLotteryRedeem = tvLotteryRedeem;
    this.tvLotteryRedeemed = tvLotteryRedeemed;
    this.viewLotteryFinished = viewLotteryFinished;
  }
}
