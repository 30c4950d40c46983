/*
 * Gives typed access to the views of the activity_cash_out layout, one public final field per view
 * with an id, each filled once by the constructor. Callers get an instance from inflate, which
 * inflates R.layout.activity_cash_out, or from bind, which wraps a view already inflated from that
 * layout; ActivityCashOutBindingImpl is the concrete subclass that supplies the views. The shorter
 * inflate and bind overloads fill in DataBindingUtil's default component, and every path ends in
 * ViewDataBinding's inflateInternal or bind with the same layout id.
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
import com.zenvevio.free.lucky.step.base.widget.AdapterLineHeightTextView;
import com.zenvevio.free.lucky.step.base.widget.view.MyGuideView;
import com.zenvevio.free.lucky.step.base.widget.view.RippleImageView;

/**
 * Abstract so that a subclass can pick each view out of its mapped array; the fields are final and
 * set only in the constructor.
 */
public abstract class ActivityCashOutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCashOut;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEditAccount;

  /**
   * The three guide rects are not mapped in field order: balance comes from slot 23, withdraw item
   * from slot 25 and withdraw method from slot 24.
   */
  @NonNull
  public final ConstraintLayout clGuideBalanceRect;

  @NonNull
  public final ConstraintLayout clGuideWithdrawItemRect;

  @NonNull
  public final ConstraintLayout clGuideWithdrawMethodRect;

  /**
   * Filled from the fake_btn_cash_out id (slot 27), not from btn_cash_out, which feeds btnCashOut.
   */
  @NonNull
  public final Button btnFakeCashOut;

  @NonNull
  public final TextView icBonus;

  @NonNull
  public final RippleImageView ivBack;

  @NonNull
  public final ImageView ivEditAccountBg;

  @NonNull
  public final ImageView ivGuideFinger;

  @NonNull
  public final RippleImageView ivRecord;

  @NonNull
  public final RippleImageView ivRules;

  @NonNull
  public final ImageView ivSanjiao;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final AdapterLineHeightTextView myAccount;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvWithdrawAmount;

  @NonNull
  public final RecyclerView rvWithdrawMethod;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvEditAccount;

  @NonNull
  public final TextView tvLocalMoney;

  @NonNull
  public final TextView tvRecordRedDot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdrawAmount;

  @NonNull
  public final TextView tvWithdrawGuide;

  @NonNull
  public final TextView tvWithdrawMethod;

  @NonNull
  public final NestedScrollView withdrawDetailContainer;

  @NonNull
  public final MyGuideView withdrawGuideView;

  /**
   * Parameter order is the contract with ActivityCashOutBindingImpl, which casts its slots in
   * exactly this order; btnCashOut comes from slot 22 and clContent from slot 8, so swapping two
   * parameters of the same type would still compile but bind the wrong view.
   */
  public ActivityCashOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCashOut, ConstraintLayout clContent, ConstraintLayout clEditAccount,
      ConstraintLayout clGuideBalanceRect, ConstraintLayout clGuideWithdrawItemRect,
      ConstraintLayout clGuideWithdrawMethodRect, Button btnFakeCashOut, TextView icBonus,
      RippleImageView ivBack, ImageView ivEditAccountBg, ImageView ivGuideFinger,
      RippleImageView ivRecord, RippleImageView ivRules, ImageView ivSanjiao, ImageView ivTopBg,
      AdapterLineHeightTextView myAccount, RelativeLayout rlTop, RecyclerView rvWithdrawAmount,
      RecyclerView rvWithdrawMethod, TextView tvBalance, TextView tvEditAccount,
      TextView tvLocalMoney, TextView tvRecordRedDot, TextView tvTitle, TextView tvWithdrawAmount,
      TextView tvWithdrawGuide, TextView tvWithdrawMethod, NestedScrollView withdrawDetailContainer,
      MyGuideView withdrawGuideView) {
    // The base class keeps the root and the number of observable fields the binding tracks; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCashOut = btnCashOut;
    this.clContent = clContent;
    this.clEditAccount = clEditAccount;
    this.clGuideBalanceRect = clGuideBalanceRect;
    this.clGuideWithdrawItemRect = clGuideWithdrawItemRect;
    this.clGuideWithdrawMethodRect = clGuideWithdrawMethodRect;
    this.btnFakeCashOut = btnFakeCashOut;
    this.icBonus = icBonus;
    this.ivBack = ivBack;
    this.ivEditAccountBg = ivEditAccountBg;
    this.ivGuideFinger = ivGuideFinger;
    this.ivRecord = ivRecord;
    this.ivRules = ivRules;
    this.ivSanjiao = ivSanjiao;
    this.ivTopBg = ivTopBg;
    this.myAccount = myAccount;
    this.rlTop = rlTop;
    this.rvWithdrawAmount = rvWithdrawAmount;
    this.rvWithdrawMethod = rvWithdrawMethod;
    this.tvBalance = tvBalance;
    this.tvEditAccount = tvEditAccount;
    this.tvLocalMoney = tvLocalMoney;
    this.tvRecordRedDot = tvRecordRedDot;
    this.tvTitle = tvTitle;
    this.tvWithdrawAmount = tvWithdrawAmount;
    this.tvWithdrawGuide = tvWithdrawGuide;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.withdrawDetailContainer = withdrawDetailContainer;
    this.withdrawGuideView = withdrawGuideView;
  }

  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params; with attachToRoot true the inflated view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_cash_out through the data binding library and
    // returns the binding typed as this class.
    return ViewDataBinding.<ActivityCashOutBinding>inflateInternal(inflater, R.layout.activity_cash_out, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the returned root has no parent; the caller must add
    // it, for example with setContentView.
    return ViewDataBinding.<ActivityCashOutBinding>inflateInternal(inflater, R.layout.activity_cash_out, null, false, component);
  }

  public static ActivityCashOutBinding bind(@NonNull View view) {
    // For a view that was inflated without data binding; the view must come from
    // activity_cash_out.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCashOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id and returns a ViewDataBinding, which
    // is narrowed here to this class.
    return (ActivityCashOutBinding)bind(component, view, R.layout.activity_cash_out);
  }
}
