/*
 * Maps the mini-game child page into two slots: the root frame goes to 0 and the frag_web_parent
 * frame goes to 1. Slot 1 is handed up to WebFragmentBinding as fragWebParent, and the root stays
 * private. Binding itself comes from StaticBinding, which only clears dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvevio.free.lucky.step.R;

/**
 * Binding of R.layout.fragment_mini_game_child, the page MiniGameWebFragment shows.
 */
public class FragmentMiniGameChildBinding extends WebFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The value is the view's slot in the bindings array, and it must match the bindings[1] cast
    // in the private constructor.
    sViewsWithIds.put(R.id.frag_web_parent, 1);
  }

  @NonNull
  private final FrameLayout rootLayout;

  public FragmentMiniGameChildBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root plus the one mapped id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentMiniGameChildBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
