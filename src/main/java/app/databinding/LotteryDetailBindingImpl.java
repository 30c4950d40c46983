/*
 * Turns the inflated lottery detail layout into a LotteryDetailBinding. mapBindings walks the view
 * tree and puts each view whose id appears in sViewsWithIds into the slot given there, with the
 * root at slot 0. The private constructor casts those slots into the parent's constructor in its
 * parameter order. It then keeps the root privately, tags it and queues the first bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding with no variables for R.layout.activity_lottery_details; executing it only clears the
 * dirty flags.
 */
public class LotteryDetailBindingImpl extends LotteryDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_turn_back, 1);
    sViewsWithIds.put(R.id.iv_lottery_banner, 2);
    sViewsWithIds.put(R.id.tv_lottery_name, 3);
    sViewsWithIds.put(R.id.tv_lottery_brand, 4);
    sViewsWithIds.put(R.id.tv_lottery_level, 5);
    sViewsWithIds.put(R.id.tv_lottery_inventory, 6);
    sViewsWithIds.put(R.id.tv_lottery_probability, 7);
    sViewsWithIds.put(R.id.iv_lottery_fragment, 8);
    sViewsWithIds.put(R.id.tv_lottery_fragments, 9);
    sViewsWithIds.put(R.id.pb_lottery_fragments, 10);
    sViewsWithIds.put(R.id.tv_lottery_detail, 11);
    sViewsWithIds.put(R.id.tv_lottery_redeem, 12);
    sViewsWithIds.put(R.id.tv_lottery_redeemed, 13);
    sViewsWithIds.put(R.id.rc_lottery_product_details, 14);
    // Slots run from 1 to 15 in layout order, and the root takes slot 0.
    sViewsWithIds.put(R.id.view_lottery_finished, 15);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public LotteryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the root plus the fifteen mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private LotteryDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's alphabetical parameters, so the indices jump around.
    // ivLotteryBanner is slot 2 because iv_lottery_banner maps to 2, and ivTurnBack, mapped to 1,
    // comes third. Most slots are TextViews, so a wrong index still casts and silently swaps
    // views.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ProgressBar) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[15]
        );
    // The root is cast to ConstraintLayout; if the layout's root is another type, this throws
    // ClassCastException.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
