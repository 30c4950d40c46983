/*
 * Base for binding-backed fragments. onCreateView inflates getLayoutId() through data binding, and
 * onViewCreated runs the setup hooks in a fixed order. The pause, resume and visible-hint
 * callbacks all feed dispatchShown, which calls the show or hide hooks only when the shown flag
 * changes.
 */
package app.earn.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * A main-screen page. The layout is inflated through data binding; after initView the data hooks
 * run once. The pager's visible hint drives the show/hide hooks, so only the current page is
 * told it is shown.
 */
public abstract class BaseFragment<Binding extends ViewDataBinding> extends Fragment {
    /**
     * Null until onCreateView runs; replaced each time the view is created again.
     */
    public Binding binding;
    /**
     * context and mContext both hold the context from onAttach and stay null before it.
     */
    public Context context;
    public Context mContext;
    public String logTag = getClass().getSimpleName();
    /**
     * Starts false, so the first resume while visible fires the show hooks.
     */
    private boolean shown = false;

    public abstract int getLayoutId();

    /** The tab id this page stands for: 0 step, 1 lottery, 2 mini game, 3 earning. */
    public int getPageType() {
        return 0;
    }

    public int getTitleId() {
        return 0;
    }

    /** Kotlin subclasses read the binding as mBinding. */
    public Binding getMBinding() {
        return binding;
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException where the result is
        // assigned. requireView throws while no view exists.
        return (T) requireView().findViewById(id);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned root to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the data hooks below find the views set up.
        initView(view, savedInstanceState);
        loadInitialData();
        setupTaskLists();
        loadData();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint defaults to true outside a pager, so such a fragment counts as shown on every
        // resume.
        if (getUserVisibleHint()) dispatchShown(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchShown(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint change before resume only updates the hint; onResume then reads it.
        if (isResumed()) dispatchShown(isVisibleToUser);
    }

    private void dispatchShown(boolean show) {
        // Drops repeats, such as onPause on a page that was never shown or the same hint set
        // twice.
        if (shown == show) return;
        shown = show;
        if (show) {
            // The show hooks run in this fixed order; hiding calls only onPageHide and onHide.
            onPageShow();
            onShow();
            onVisible();
            onPageResume();
        } else {
            onPageHide();
            onHide();
        }
    }

    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void loadInitialData() {
    }

    public void setupTaskLists() {
    }

    public void loadData() {
    }

    public void initData() {
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onVisible() {
    }

    public void onPageResume() {
    }

    public void clickHappened() {
    }

    public void onUserAction() {
    }
}
