/*
 * Maps the scratch reward layout into four slots: the root frame at 0 and, by id, fl_reward_root
 * at 1, tv_reward_num at 2 and spine_root at 3. The private constructor casts each slot to its
 * field type and keeps the root private. Binding itself is StaticBinding's flag reset.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.layout_scratch_reward, the reward shown after a card is scratched.
 */
public class LayoutScratchRewardBinding extends StaticBinding {
  @NonNull
  public final FrameLayout flRewardRoot;

  @NonNull
  public final FrameLayout spineRoot;

  @NonNull
  public final TextView tvRewardNum;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each value is the slot the view lands in, and the casts in the private constructor read the
    // same indices, so renumbering one needs the same change in the other.
    sViewsWithIds.put(R.id.fl_reward_root, 1);
    sViewsWithIds.put(R.id.tv_reward_num, 2);
    sViewsWithIds.put(R.id.spine_root, 3);
  }

  @NonNull
  private final FrameLayout rootLayout;

  public LayoutScratchRewardBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutScratchRewardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // Fields are filled by index, not by line order: spineRoot reads slot 3 and tvRewardNum reads
    // slot 2, as set in the static block.
    this.flRewardRoot = (android.widget.FrameLayout) bindings[1];
    this.spineRoot = (android.widget.FrameLayout) bindings[3];
    this.tvRewardNum = (android.widget.TextView) bindings[2];
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
