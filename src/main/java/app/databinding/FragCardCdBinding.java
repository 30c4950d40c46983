/*
 * Resolves the views CdDialog uses into final fields: mapBindings fills five slots, the root at 0
 * and layout_content, tv_count, btn_refresh and btn_close at 1 to 4, and the private constructor
 * casts each slot. Afterwards the root's tag is cleared, setRootTag ties this binding to the root
 * view, and invalidateAll marks it for a first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.widget.StrokeTextView;

/**
 * Binding of R.layout.frag_card_cd, built by the mapper and used as is by CdDialog.
 */
public class FragCardCdBinding extends StaticBinding {
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final StrokeTextView tvCount;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_content, 1);
    sViewsWithIds.put(R.id.tv_count, 2);
    sViewsWithIds.put(R.id.btn_refresh, 3);
    sViewsWithIds.put(R.id.btn_close, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  public FragCardCdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragCardCdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Both buttons are TextViews; btn_close is slot 4 and btn_refresh slot 3, so fields are
    // assigned in name order, not slot order.
    this.btnClose = (android.widget.TextView) bindings[4];
    this.btnRefresh = (android.widget.TextView) bindings[3];
    this.layoutContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    // tv_count must be a StrokeTextView in the layout, or this cast throws ClassCastException.
    this.tvCount = (com.zenvevio.free.lucky.step.base.widget.StrokeTextView) bindings[2];
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
