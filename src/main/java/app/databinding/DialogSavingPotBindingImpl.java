/*
 * Concrete binding for dialog_saving_pot: a static table gives each view id a slot, mapBindings
 * fills a 17-slot array from the inflated tree, and the private constructor casts the slots into
 * DialogSavingPotBinding's fields, including slot 0 as rootLayout. With no variables or observable
 * fields declared, the dirty flag only records that a rebind is pending; invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvevio.free.lucky.step.R;

public class DialogSavingPotBindingImpl extends DialogSavingPotBinding {

    /**
     * The layout has no include tags, so there are no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so ids start at 1; 16 ids plus the root give the size 17 passed to
        // mapBindings. For example iv_bg at 5 becomes ivBg and tv_claim_money at 16 becomes
        // tvClaimMoney.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_root, 1);
        sViewsWithIds.put(R.id.guide_line_top, 2);
        sViewsWithIds.put(R.id.guide_line_left, 3);
        sViewsWithIds.put(R.id.guide_line_right, 4);
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.iv_dlg_fg, 6);
        sViewsWithIds.put(com.ironsource.sdk.mediation.R.id.iv_close, 7);
        sViewsWithIds.put(R.id.iv_money, 8);
        sViewsWithIds.put(R.id.tv_reward_num, 9);
        sViewsWithIds.put(R.id.space_left_boundary, 10);
        sViewsWithIds.put(R.id.space_right_boundary, 11);
        sViewsWithIds.put(R.id.tv_num1, 12);
        sViewsWithIds.put(R.id.tv_content1, 13);
        sViewsWithIds.put(R.id.tv_num2, 14);
        sViewsWithIds.put(R.id.tv_content2, 15);
        sViewsWithIds.put(R.id.tv_claim_money, 16);
    }
    /**
     * Zero once bindings have run, nonzero while a rebind is pending; guarded by this object's
     * monitor.
     */
    private long mDirtyFlags;

    /**
     * The array is built in the this(...) argument because no statement may run before super.
     */
    public DialogSavingPotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The casts assume each mapped id sits on a view of that type; a mismatch throws
     * ClassCastException here.
     */
    private DialogSavingPotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[5]
            , (com.ss.baselib.base.widget.view.press.PressImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Space) bindings[10]
            , (android.widget.Space) bindings[11]
            , (com.ss.baselib.base.widget.view.press.PressTextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        // initialize mDirtyFlags
        this.mDirtyFlags = -1L;
        // Uses the rootLayout field the base class just set from slot 0, so this line must stay
        // after the super call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which only clears the flag again.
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
            // One bit is enough: there are no expressions to track.
            mDirtyFlags = 1L;
        }
        // The flag is set before the rebind is scheduled, so a pending check in between returns
        // true.
        requestRebind();
    }

    /**
     * Returns true if any expressions are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock used by invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // the layout declares no variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id although nothing is stored, since the layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change is ever handled.
        return false;
    }

    /**
     * Immediately execute dirty expressions
     */
     @Override
     public void executeBindings() {
         synchronized (this) {
             // Resetting the flag is all the work; no expression or view is involved.
             this.mDirtyFlags = 0;
         }
     }

}
