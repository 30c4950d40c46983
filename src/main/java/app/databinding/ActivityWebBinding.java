/*
 * Maps the web activity's layout into a two-slot array, the root at 0 and top_bar at 1, and keeps
 * only the bar as a public field. After mapping, the root's tag is cleared, setRootTag links this
 * binding to the root view, and invalidateAll marks it for a first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.activity_web; WebActivity reads only the bar on top.
 */
public class ActivityWebBinding extends StaticBinding {
  @NonNull
  public final View topBar;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public ActivityWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Typed as a plain View, so any view class placed under top_bar casts without error.
    this.topBar = (android.view.View) bindings[1];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
