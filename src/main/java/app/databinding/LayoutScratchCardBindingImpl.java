/*
 * Concrete binding for layout_scratch_card: mapBindings fills a two-slot array, slot 0 the
 * FrameLayout root and slot 1 the grid card passed to the base class. The layout declares no
 * variables, so the dirty flag only records a pending rebind, which executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvevio.free.lucky.step.R;

public class LayoutScratchCardBindingImpl extends LayoutScratchCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The only mapped id; slot 1 plus the root in slot 0 gives the size 2 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.gridCardView, 1);
    }
    private long mDirtyFlags;
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public LayoutScratchCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built in the this(...) argument because nothing may run before super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutScratchCardBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenvevio.free.lucky.step.base.widget.GridCardView) bindings[1]
            );
        // initialize mDirtyFlags
        this.mDirtyFlags = -1L;
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind, which only clears it again.
        invalidateAll();
    }
    /**
     * Invalidates all binding expressions
     *
     * This method marks all binding expressions dirty and will have each of
     * the bindings re-execute.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since there are no expressions.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true if any expressions are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // the layout declares no variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything; there are no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is handled.
        return false;
    }

    /**
     * Immediately execute dirty expressions
     */
     @Override
     public void executeBindings() {
         synchronized (this) {
             // Only the flag is reset; no view changes.
             this.mDirtyFlags = 0;
         }
     }

}
