/*
 * Subclasses supply the layout and the web parent, call setWebView before loadPageUrl, and may
 * override initView, initData and the two client factories. isReady is true only between the end
 * of onViewCreated and onDestroyView. The loading indicator is created inside the web parent on
 * first use and then only shown or hidden.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.zenvevio.free.lucky.step.base.web.LoadingIndicatorView;

/**
 * A page holding a WebView, the fragment twin of BaseWebActivity: the layout is inflated through
 * data binding, initView then initData run once the view exists, and Back goes back in the page's
 * history first. Loading and offline states show a LoadingIndicatorView over the web parent.
 */
public abstract class BindingFragment<B extends ViewDataBinding> extends Fragment implements KeyHandler {
    /**
     * Assigned in onCreateView and never cleared in this class.
     */
    public B mBinding;
    /**
     * Null until a subclass calls setWebView. loadPageUrl needs it set; onKeyDown checks for null.
     */
    private WebView webView;
    /**
     * Created on the first setLoadingState call and kept from then on.
     */
    private LoadingIndicatorView loadingView;
    private boolean ready = false;

    public abstract int getLayoutId();

    public abstract FrameLayout getWebParent();

    public int getPageType() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ready is set only after initView and initData return, so anything they trigger still
        // sees isReady() as false.
        initView(view, savedInstanceState);
        initData();
        ready = true;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the super call, so isReady reports false while the view is being torn
        // down.
        ready = false;
        super.onDestroyView();
    }

    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public boolean isReady() {
        return ready;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public Activity getHostActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity();
    }

    /**
     * The factories are called on every loadPageUrl, so each load installs fresh client objects.
     */
    public WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    public WebChromeClient createWebChromeClient() {
        return new WebChromeClient();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadPageUrl(String url) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources, even expired ones, before going to the
        // network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets page audio and video start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Together with the wide viewport, the page is zoomed out to fit the view's width.
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(createWebChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl(url);
    }

    public void setLoadingState(boolean loading) {
        // requireContext throws when the fragment is detached. The indicator is added to the web
        // parent only once, with layout params from LoadingIndicatorView.
        if (loadingView == null) {
            loadingView = new LoadingIndicatorView(requireContext());
            getWebParent().addView(loadingView, loadingView.createLayoutParams());
        }
        if (loading) {
            loadingView.show();
        } else {
            loadingView.hide();
        }
    }

    /** The page's loading indicator follows the progress: shown until the page is nearly done. */
    public void handleProgress(WebView view, int newProgress) {
        // At progress 94 the indicator is shown; at 95 and 100 it is hidden.
        setLoadingState(newProgress < 95);
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        // Returns false when the page has no history or no WebView is set, which leaves Back to
        // the host.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
