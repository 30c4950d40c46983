/*
 * Base for activities whose layout is inflated through data binding. onCreate inflates
 * getLayoutId() into binding, applies the status-bar style through setupStatusBar, calls the
 * subclass's initView and then initData, and finally moves the view from getTopView below the
 * status bar. Subclasses shape this sequence by overriding the hooks at the bottom: layout id,
 * status-bar colors, top view, top margin and full-screen flag. The remaining public methods are
 * helpers for ImmersionBar styling, the shared loading indicator and click listeners.
 */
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
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity<Binding extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Null until onCreate calls DataBindingUtil.setContentView, so subclass field initializers and
     * constructors must not read it.
     */
    public Binding binding;
    /**
     * getClass() runs on the concrete instance, so a LaunchActivity holds "LaunchActivity" here,
     * not the base class name.
     */
    public String className = this.getClass().getSimpleName();

    /** Kotlin subclasses read the binding as mBinding. */
    public Binding getMBinding() {
        return binding;
    }

    /**
     * Does nothing unless a subclass returns a top view. Under a RelativeLayout or
     * ConstraintLayout parent the view is pushed down by a top margin. For any other parent the
     * work is passed to ImmersionBar instead.
     */
    private void adjustLayoutForBars() {
        View targetView = getTopView();
        if (targetView == null) return;

        // With the default -1 the real status-bar height is measured; a subclass returning, say,
        // 48 gets exactly 48 px whatever the device's bar height.
        int statusBarHeight = getTopMargin();
        if (statusBarHeight == -1) {
            statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        }

        ViewParent parent = targetView.getParent();
        // A view that is not attached yet has no parent, and then no offset is applied at all.
        if (parent == null) return;

        if (parent instanceof RelativeLayout || parent instanceof ConstraintLayout) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The top margin is replaced, not added to: a view laid out with a 16 px margin
                // ends up with just the status-bar height.
                marginParams.topMargin = statusBarHeight;
            }
            // Setting the params again requests a new layout pass so the changed margin is shown;
            // this runs even when the params carry no margins.
            targetView.setLayoutParams(layoutParams);
        } else {
            // For other parents the offset is left to ImmersionBar's titleBar handling, and this
            // call also hides the navigation bar and applies isFullScreen().
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .fullScreen(isFullScreen())
                    .titleBar(targetView)
                    .init();
        }
    }

    /**
     * onCreate calls this indirection, so a subclass's override of applyStatusBarStyle, as in
     * LaunchActivity and LotteryActivity, replaces the default style.
     */
    public void setupStatusBar() {
        applyStatusBarStyle();
    }

    /**
     * Goes through the LoadingManager instance returned by getInstance(), not through a loader
     * owned by this activity.
     */
    public void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Same builder chain as applyStatusBarStyle, but with the caller's transform color and alpha;
     * it can be called after onCreate to restyle the bar.
     */
    public void showStatusBarColor(String color, float alpha) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getStatusBarColor())
                .statusBarDarkFont(true)
                .fullScreen(false)
                .statusBarColorTransform(color)
                .statusBarAlpha(alpha)
                .init();
    }

    /**
     * The navigation bar is hidden in both cases; only the full-screen flag follows the argument.
     */
    public void setNavigationBarHidden(boolean hidden) {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .fullScreen(hidden)
                .init();
    }

    /**
     * The order is needed: binding exists before initView looks up views, and adjustLayoutForBars
     * runs last so getTopView can return a view found in initView, as LotteryActivity does.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(BaseActivity.this, getLayoutId());
        setupStatusBar();
        initView();
        initData();
        adjustLayoutForBars();
    }

    /**
     * Each id is looked up in the current content view; ids with no view are skipped silently, and
     * an empty list does nothing.
     */
    public void setClickListenersByIds(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Null entries are skipped, so callers may pass views that are only present in some layouts.
     */
    public void setClickListenersForViews(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void applyStatusBarStyle() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getStatusBarColor())
                .statusBarDarkFont(true)
                .fullScreen(false)
                .statusBarColorTransform(getStatusBarTextColor())
                .statusBarAlpha(0.3f)
                .init();
    }

    /**
     * Read only in the ImmersionBar branch of adjustLayoutForBars.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Return -1 to use ImmersionBar.getStatusBarHeight(this), or override to give a fixed top margin.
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

    @Nullable
    public View getTopView() {
        return null;
    }

    /**
     * Inflated by onCreate before any other hook runs.
     */
    public abstract int getLayoutId();

    /**
     * Called after the status-bar style is applied and before initData.
     */
    public abstract void initView();

    public abstract void initData();
}
