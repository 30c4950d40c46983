/*
 * Holds typed references to the sixteen views of the activity_cash_out_money layout, one public
 * final field each, set once in the constructor. Instances come from inflate, which inflates
 * R.layout.activity_cash_out_money, or from bind on a view already inflated from that layout. The
 * shorter overloads fill in DataBindingUtil's default component, and every path ends in
 * ViewDataBinding's inflateInternal or bind with that layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.view.RippleImageView;

/**
 * Abstract: a subclass locates each view and hands it to the constructor in parameter order.
 */
public abstract class ActivityCashOutMoneyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RippleImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * ivBg is a RippleImageView like ivBack, not a plain ImageView like ivIcon.
   */
  @NonNull
  public final RippleImageView ivBg;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvFooter;

  /**
   * Several parameters share a type (seven TextViews, two RecyclerViews, two RippleImageViews), so
   * a subclass that swaps two of them still compiles but binds the wrong view.
   */
  public ActivityCashOutMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, ConstraintLayout clContent, RippleImageView ivBack, TextView tvTitle,
      TextView tvSubtitle, NestedScrollView scrollContent, RippleImageView ivBg,
      RelativeLayout rlTop, ImageView ivIcon, TextView tvAmount, TextView tvHint,
      RecyclerView rvRecords, RecyclerView rvOptions, TextView tvNote, TextView tvTips,
      TextView tvFooter) {
    // The base class keeps the root view and the count of tracked observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.scrollContent = scrollContent;
    this.ivBg = ivBg;
    this.rlTop = rlTop;
    this.ivIcon = ivIcon;
    this.tvAmount = tvAmount;
    this.tvHint = tvHint;
    this.rvRecords = rvRecords;
    this.rvOptions = rvOptions;
    this.tvNote = tvNote;
    this.tvTips = tvTips;
    this.tvFooter = tvFooter;
  }

  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload: no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; with attachToRoot true the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_cash_out_money and returns the binding typed as this class.
    return ViewDataBinding.<ActivityCashOutMoneyBinding>inflateInternal(inflater, R.layout.activity_cash_out_money, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCashOutMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent; the caller must add it to the hierarchy.
    return ViewDataBinding.<ActivityCashOutMoneyBinding>inflateInternal(inflater, R.layout.activity_cash_out_money, null, false, component);
  }

  public static ActivityCashOutMoneyBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_cash_out_money.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashOutMoneyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, which is narrowed here.
    return (ActivityCashOutMoneyBinding)bind(component, view, R.layout.activity_cash_out_money);
  }
}
