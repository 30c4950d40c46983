/*
 * Base for dialogs that build their content in the constructor and report showing and closing to
 * the shared DialogAdManager. The constructor inflates the layout named by getLayoutId, sets it as
 * content, calls initViews and may stretch the window. The dim level is applied later, when the
 * dialog is first created. show() acts only for a live Activity: it tells the manager the dialog
 * opened, may request a dialog ad and updates the activity's ad. dismiss() tells the manager the
 * dialog closed and clears the ad listeners. Subclasses control ads through shouldShowAd and
 * noAdOnShow.
 */
package com.ss.baselib.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.ss.baselib.R;
import com.ss.baselib.base.unity.UnityTool;

import lib.base.core.module.dialog.ad.DialogAdManager;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public Context mContext;
    /**
     * Read by show(), which passes its inverse to updateActivityAd, so true sends false.
     */
    public boolean noAdOnShow = false;
    /**
     * Static, so one setting covers every dialog of every subclass; while true, an ad is requested
     * on show and on each focus gain whatever shouldShowAd returns.
     */
    public static boolean forceShow=false;
    public BaseDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public BaseDialog(Context context, @StyleRes int themeId) {
        super(context, themeId);
        this.context = context;
        this.mContext = context;
        // The layout must be the content view before initViews looks up views in it. Both hooks
        // run inside this super constructor, before the subclass's own constructor body and field
        // initializers.
        View view = inflateDialogView();
        setContentView(view);
        initViews();
        // Also called from the constructor, so an override cannot depend on subclass state
        // assigned afterwards.
        if (needsFullScreen()) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }

    }

    public abstract int getLayoutId();

    public abstract void initViews();


    private View inflateDialogView() {
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    public float getDimAmount() {
        return 0.8f;
    }

    private void applyDimAmount() {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(getDimAmount());
        }
    }

    /**
     * 默认：弹出窗不需要全屏显示
     */
    public boolean needsFullScreen() {
        return false;
    }

    /**
     * Only a live Activity counts. With an application or other non-Activity context, show() does
     * nothing, so dismiss() finds nothing showing and skips the ad calls.
     */
    public boolean isActivityValid() {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dismiss() {
        // A finishing Activity still closes its dialog, so the window does not leak.
        if (isShowing()) {
            super.dismiss();
            DialogAdManager.getInstance().onDialogDismiss();
            DialogAdManager.getInstance().restoreActivityAd((Activity)context);
        }
        // Outside the isShowing check, so every dismiss call clears the ad listeners, even when
        // nothing was showing.
        UnityTool.removeAllAdListener();
    }

    public void releaseAd(){
        DialogAdManager.getInstance().releaseAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so an overridden getDimAmount is read then, not at
        // construction.
        applyDimAmount();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // Runs on every focus gain, so after show() has asked for an ad the manager can be
            // asked again here, for example when the dialog regains focus.
            boolean showAd = forceShow || shouldShowAd();
            if (showAd){
                DialogAdManager.getInstance().showDialogAd(this);
            }
        }

    }

    public boolean shouldShowAd(){
        return false;
    }

    @Override
    public void show() {
        if (isActivityValid()) {
            // Decided before super.show(); the manager then gets onDialogShow, then showDialogAd
            // if wanted, then updateActivityAd.
            boolean showAd = forceShow || shouldShowAd();
            super.show();
            DialogAdManager.getInstance().onDialogShow();
            if (showAd){
                DialogAdManager.getInstance().showDialogAd(this);
            }
            DialogAdManager.getInstance().updateActivityAd((Activity)context, !noAdOnShow);
        }
    }

}
