/*
 * Typed handles to the views of the dialog_saving_pot layout, including the root itself as
 * rootLayout and an inner ConstraintLayout as cslRoot, each stored once in the constructor. The
 * inflate overloads inflate R.layout.dialog_saving_pot and the bind overloads wrap an existing
 * view of that layout, with the shorter forms supplying DataBindingUtil's default component.
 * DialogSavingPotBindingImpl fills every field from its mapped array, and because the root is a
 * field here, the subclass works on that field instead of keeping its own.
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

import com.ss.baselib.base.widget.view.press.PressImageView;
import com.ss.baselib.base.widget.view.press.PressTextView;
import com.zenvevio.free.lucky.step.R;

public abstract class DialogSavingPotBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslRoot;

  /**
   * Unlike the cash-out bindings, the root view is a public field; the subclass fills it from slot
   * 0.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final Guideline guideLineRight;

  @NonNull
  public final Guideline guideLineTop;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivBg;

  /**
   * ivClose and tvClaimMoney use the press widget types from com.ss.baselib rather than the
   * platform ImageView and TextView.
   */
  @NonNull
  public final PressImageView ivClose;

  @NonNull
  public final ImageView ivDlgFg;

  @NonNull
  public final ImageView ivMoney;

  @NonNull
  public final Space spaceLeftBoundary;

  @NonNull
  public final Space spaceRightBoundary;

  @NonNull
  public final PressTextView tvClaimMoney;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvRewardNum;

  /**
   * Parameters follow the order in which the subclass casts its slots, not slot order:
   * guideLineLeft comes from slot 3, while guideLineTop, listed after it, comes from slot 2.
   */
  public DialogSavingPotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslRoot, ConstraintLayout rootLayout, Guideline guideLineLeft,
      Guideline guideLineRight, Guideline guideLineTop, View ivBg, PressImageView ivClose,
      ImageView ivDlgFg, ImageView ivMoney, Space spaceLeftBoundary, Space spaceRightBoundary,
      PressTextView tvClaimMoney, TextView tvContent1, TextView tvContent2, TextView tvNum1,
      TextView tvNum2, TextView tvRewardNum) {
    // The base class keeps the root view and the count of tracked observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cslRoot = cslRoot;
    this.rootLayout = rootLayout;
    this.guideLineLeft = guideLineLeft;
    this.guideLineRight = guideLineRight;
    this.guideLineTop = guideLineTop;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivDlgFg = ivDlgFg;
    this.ivMoney = ivMoney;
    this.spaceLeftBoundary = spaceLeftBoundary;
    this.spaceRightBoundary = spaceRightBoundary;
    this.tvClaimMoney = tvClaimMoney;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvRewardNum = tvRewardNum;
  }

  @NonNull
  public static DialogSavingPotBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the dialog layout is inflated with no parent and
    // is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSavingPotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params; with attachToRoot true the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSavingPotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_saving_pot and returns the binding typed as this class.
    return ViewDataBinding.<DialogSavingPotBinding>inflateInternal(inflater, R.layout.dialog_saving_pot, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSavingPotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent; the caller must place it, for example as a dialog's content
    // view.
    return ViewDataBinding.<DialogSavingPotBinding>inflateInternal(inflater, R.layout.dialog_saving_pot, null, false, component);
  }

  public static DialogSavingPotBinding bind(@NonNull View view) {
    // The view must come from dialog_saving_pot.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSavingPotBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned for this layout id to this class.
    return (DialogSavingPotBinding)bind(component, view, R.layout.dialog_saving_pot);
  }
}
