package com.zenvevio.free.lucky.step.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.step.core.main.base.module.loading.LoadingManager;
import f.l.a.b;
import f.l.a.j_2;

/**
 * Subclasses supply the layout through getLayoutId and fill in initView and initData. onCreate
 * runs these steps in a fixed order.
 */
public abstract class BaseActivity<Binding extends ViewDataBinding> extends AppCompatActivity {
    public Binding binding;
    public String className = this.getClass().getSimpleName();

    /**
     * Does nothing unless a subclass returns a top view. Under a RelativeLayout or
     * ConstraintLayout parent the view is pushed down by a top margin. For any other parent the
     * work is passed to j_2 instead.
     */
    private void adjustLayoutForBars() {
        View targetView = getTopView();
        if (targetView == null) return;

        int statusBarHeight = getTopMargin();
        // -1 is the default from getTopMargin and means no override. Any other value, including 0,
        // is used as the margin unchanged.
        if (statusBarHeight == -1) {
            statusBarHeight = j_2.I0(this);
        }

        ViewParent parent = targetView.getParent();
        if (parent == null) return;

        if (parent instanceof RelativeLayout || parent instanceof ConstraintLayout) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // Params without margins are left as they are, but they are still reapplied below.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginParams.topMargin = statusBarHeight;
            }
            // Setting the params again requests a layout, so the new margin takes effect.
            targetView.setLayoutParams(layoutParams);
        } else {
            j_2.r3(this)
                    .X0(b.FLAG_HIDE_NAVIGATION_BAR)
                    .U2(isFullScreen())
                    .e3(targetView)
                    .b1();
        }
    }

    public void setupStatusBar() {
        applyStatusBarStyle();
    }

    public void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    public void showStatusBarColor(String color, float alpha) {
        j_2.r3(this)
                .T(true)
                .y1(getStatusBarColor())
                .H1(true)
                .U2(false)
                .R2(color)
                .G2(alpha)
                .b1();
    }

    public void setNavigationBarHidden(boolean hidden) {
        j_2.r3(this)
                .X0(b.FLAG_HIDE_NAVIGATION_BAR)
                .U2(hidden)
                .b1();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because subclasses look up views in this layout.
        binding = DataBindingUtil.setContentView(BaseActivity.this, getLayoutId());
        setupStatusBar();
        initView();
        initData();
        // This must run last: getTopView may return a field that is only assigned in initView.
        // Called earlier, it would see null and skip the adjustment.
        adjustLayoutForBars();
    }

    /**
     * Ids with no matching view are skipped silently.
     */
    public void setClickListenersByIds(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setClickListenersForViews(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void applyStatusBarStyle() {
        j_2.r3(this)
                .T(true)
                .y1(getStatusBarColor())
                .H1(true)
                .U2(false)
                .R2(getStatusBarTextColor())
                .G2(0.3f)
                .b1();
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Return -1 to use j_2.I0(this), or override to give a fixed top margin.
     */
    public int getTopMargin() {
        return -1;
    }

    public String getStatusBarColor() {
        return "#00ff9c3d";
    }

    public String getStatusBarTextColor() {
        return "#000000";
    }

    /**
     * Returning null turns off adjustLayoutForBars entirely.
     */
    @Nullable
    public View getTopView() {
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();
}
