/*
 * Controls the visibility of two views found in the fragment's view and forwards taps on them to
 * the claim listener. Every state change (guide mode, active flag, start, and resume of its
 * lifecycle owner) goes through refresh. refresh shows both spots only when all three conditions
 * hold, then notifies the page callback. init calls requireView, so it must run after the
 * fragment's view exists.
 */
package com.zenvevio.free.lucky.step.base.step;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ss.baselib.base.unity.UnityBaseTool;
import com.zenvevio.free.lucky.step.R;

import app.ui.clicks.PageEventCallback;

/**
 * The two money spots (money_1, money_2) on the step page. They show once the guide is over, the
 * page has started and the bonus balance is on; a tap claims the server reward through the
 * listener, and the tapped spot comes back after {@link #RESHOW_MS}.
 */
public class MoneyBtnHelper implements DefaultLifecycleObserver, View.OnClickListener {
    public static final long RESHOW_MS = 30000L;
    private final Fragment fragment;
    private final OnClaimListener listener;
    private PageEventCallback pageEventCallback;
    /**
     * Empty until init, so a refresh before init changes no views, though onShow can still fire.
     */
    private View[] spots = new View[0];
    /**
     * Starts in guide mode and not started, so the spots stay hidden until both flags allow them.
     */
    private boolean guideMode = true;
    private boolean started = false;

    public MoneyBtnHelper(Context context, Fragment fragment, OnClaimListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void init() {
        View root = fragment.requireView();
        spots = new View[]{root.findViewById(R.id.money_1), root.findViewById(R.id.money_2)};
        for (View spot : spots) {
            spot.setOnClickListener(this);
        }
        refresh();
    }

    public void setPageEventCallback(PageEventCallback callback) {
        pageEventCallback = callback;
    }

    public void setGuideMode(boolean guideMode) {
        this.guideMode = guideMode;
        refresh();
    }

    public void setActive(boolean active) {
        started = active;
        refresh();
    }

    public void start() {
        started = true;
        refresh();
    }

    public void refresh() {
        // isBonusShow is read on every refresh, so a change in the bonus setting appears only at
        // the next refresh.
        int visibility = started && !guideMode && UnityBaseTool.isBonusShow() ? View.VISIBLE : View.GONE;
        for (View spot : spots) {
            spot.setVisibility(visibility);
        }
        if (visibility == View.VISIBLE && pageEventCallback != null) {
            // onShow fires on every refresh that leaves the spots visible, repeated ones included.
            pageEventCallback.onShow();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides only the tapped spot. The delayed refresh then recomputes visibility for both
        // spots, so the spot returns after 30000 ms only if the three conditions still hold then.
        v.setVisibility(View.GONE);
        v.postDelayed(this::refresh, RESHOW_MS);
        listener.onClaim();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        refresh();
    }

    public interface OnClaimListener {
        void onClaim();
    }
}
