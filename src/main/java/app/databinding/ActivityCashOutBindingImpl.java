/*
 * Concrete binding for activity_cash_out: a static table maps each view id to a slot, mapBindings
 * walks the inflated tree into a 30-slot array, and the private constructor casts each slot into
 * the matching field of ActivityCashOutBinding. The layout declares no variables and no observable
 * fields, so the dirty-flag methods only record whether a rebind is pending. The constructor marks
 * everything dirty through invalidateAll, and executeBindings clears the flag without writing to
 * any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvevio.free.lucky.step.R;

public class ActivityCashOutBindingImpl extends ActivityCashOutBinding {

    /**
     * No layouts are pulled in through include tags, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so ids start at 1; the size 30 passed to mapBindings is
        // these 29 ids plus the root. Each number is the index the private constructor reads, e.g.
        // btn_cash_out at 22 becomes btnCashOut.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_bg, 1);
        sViewsWithIds.put(R.id.rl_top, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_rules, 4);
        sViewsWithIds.put(R.id.iv_record, 5);
        sViewsWithIds.put(R.id.tv_record_red_dot, 6);
        sViewsWithIds.put(com.adfly.mediation.max.R.id.tv_title, 7);
        sViewsWithIds.put(R.id.cl_content, 8);
        sViewsWithIds.put(R.id.my_account, 9);
        sViewsWithIds.put(R.id.tv_local_money, 10);
        sViewsWithIds.put(R.id.ic_bonus, 11);
        sViewsWithIds.put(R.id.tv_balance, 12);
        sViewsWithIds.put(R.id.withdraw_detail_container, 13);
        sViewsWithIds.put(R.id.tv_withdraw_method, 14);
        sViewsWithIds.put(R.id.rv_withdraw_method, 15);
        sViewsWithIds.put(R.id.cl_edit_account, 16);
        sViewsWithIds.put(R.id.iv_sanjiao, 17);
        sViewsWithIds.put(R.id.iv_edit_account_bg, 18);
        sViewsWithIds.put(R.id.tv_edit_account, 19);
        sViewsWithIds.put(R.id.tv_withdraw_amount, 20);
        sViewsWithIds.put(R.id.rv_withdraw_amount, 21);
        sViewsWithIds.put(R.id.btn_cash_out, 22);
        sViewsWithIds.put(R.id.cl_guide_balance_rect, 23);
        sViewsWithIds.put(R.id.cl_guide_withdraw_method_rect, 24);
        sViewsWithIds.put(R.id.cl_guide_withdraw_item_rect, 25);
        sViewsWithIds.put(R.id.withdraw_guide_view, 26);
        sViewsWithIds.put(R.id.fake_btn_cash_out, 27);
        sViewsWithIds.put(R.id.tv_withdraw_guide, 28);
        sViewsWithIds.put(R.id.iv_guide_finger, 29);
    }
    /**
     * Dirty bits for binding expressions; with none declared, only zero versus nonzero matters.
     * Read and written under this object's monitor.
     */
    private long mDirtyFlags;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The array has to exist before super runs, and Java allows no statement before super, so it
     * is built in the this(...) argument and handed to the private constructor.
     */
    public ActivityCashOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast assumes the id in sViewsWithIds sits on a view of that type; a mismatch throws
     * ClassCastException while the binding is built.
     */
    private ActivityCashOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.Button) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (com.zenvevio.free.lucky.step.base.widget.view.RippleImageView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (com.zenvevio.free.lucky.step.base.widget.view.RippleImageView) bindings[5]
            , (com.zenvevio.free.lucky.step.base.widget.view.RippleImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (com.zenvevio.free.lucky.step.base.widget.AdapterLineHeightTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.zenvevio.free.lucky.step.base.widget.view.MyGuideView) bindings[26]
            );
        // initialize mDirtyFlags
        this.mDirtyFlags = -1L;
        // Slot 0 is the root view, which the base class does not expose as a field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so a later bind on
        // the same view finds this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag nonzero and schedules a rebind; since executeBindings only clears the
        // flag, that rebind just brings hasPendingBindings back to false.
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
            // Set to 1 rather than -1: one bit is enough when there are no expressions.
            mDirtyFlags = 1L;
        }
        // Runs after the lock is released; the flag is already set, so a hasPendingBindings call
        // in between returns true.
        requestRebind();
    }

    /**
     * Returns true if any expressions are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writes in invalidateAll and executeBindings, so it never sees
        // a half-done update.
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
        // Returns true for any id even though nothing is stored, because the layout has no
        // variables to accept.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change is ever
        // reported as handled.
        return false;
    }

    /**
     * Immediately execute dirty expressions
     */
     @Override
     public void executeBindings() {
         synchronized (this) {
             // Clearing the flags is the whole job: there are no expressions to evaluate and no
             // view to update.
             this.mDirtyFlags = 0;
         }
     }

}
