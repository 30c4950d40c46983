/*
 * Exposes the five views of the activity_redeemed_record layout: a top bar holding a back button
 * and title text, a plain decor view, and a RecyclerView held as recordList. A subclass fills the
 * fields once through the constructor. The static inflate and bind overloads all reach
 * R.layout.activity_redeemed_record, with the default binding component unless one is given. The
 * layout id keeps an activity prefix that the class name drops, so search by that id when editing
 * the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.view.RippleImageView;

public abstract class RedeemedRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final RippleImageView recordBackButton;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDecorView;

  /**
   * Arguments are positional and follow the field order.
   */
  public RedeemedRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topBar, RippleImageView recordBackButton, RecyclerView recordList,
      TextView titleText, View topDecorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.recordBackButton = recordBackButton;
    this.recordList = recordList;
    this.titleText = titleText;
    this.topDecorView = topDecorView;
  }

  @NonNull
  public static RedeemedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RedeemedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedeemedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with R.layout.activity_redeemed_record.
    return ViewDataBinding.<RedeemedRecordBinding>inflateInternal(inflater, R.layout.activity_redeemed_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RedeemedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RedeemedRecordBinding>inflateInternal(inflater, R.layout.activity_redeemed_record, null, false, component);
  }

  /**
   * Wraps an existing tree whose root was inflated from that layout.
   */
  public static RedeemedRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedeemedRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by the layout id and casts it.
    return (RedeemedRecordBinding)bind(component, view, R.layout.activity_redeemed_record);
  }
}
