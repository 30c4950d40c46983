/*
 * Rating prompt with five star buttons. Building it counts one more showing in PreferenceStore,
 * stores the time and logs an analytics event. A tap of one to three stars closes it at once
 * through the listener. A tap of four or five clears the stored rate flag and, after half a
 * second, closes the dialog and opens the app's store listing, with a browser page as fallback.
 * Back also tells the listener to finish before dismissing. RateHandler only holds the dialog
 * weakly.
 */
package com.ss.baselib.base.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.PackageUtil;
import com.ss.baselib.base.util.ToastUtils;

import com.ss.baselib.base.stat.Analytics;
import app.storage.PreferenceStore;

import java.lang.ref.WeakReference;

public class RateGuideDialog extends BaseDialog implements View.OnClickListener {

    public static final int MSG_DISMISS = 1;
    public static final int MSG_FINISH = 2;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Created in initViews, which runs during construction; handleHighRating uses it to post the
     * delayed redirect.
     */
    public RateHandler handler;
    private RateDialogListener listener;

    private RateGuideDialog(Context context) {
        super(context);
    }

    public RateGuideDialog(Context context, RateDialogListener listener) {
        this(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate_guide;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout dialogAll  = findViewById(R.id.dialog_all);
        // The cast requires the view's layout params to be FrameLayout params; the size becomes
        // 252 by 176 dp, converted to pixels for the current screen density.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams)dialogAll.getLayoutParams();
        //设置Dialog宽度
        layoutParams.width = DisplayUtils.dip2px(context, 252);
        layoutParams.height = DisplayUtils.dip2px(context, 176);

        star1 = findViewById(R.id.rate_confirm_start1);
        star2 = findViewById(R.id.rate_confirm_start2);
        star3 = findViewById(R.id.rate_confirm_start3);
        star4 = findViewById(R.id.rate_confirm_start4);
        star5 = findViewById(R.id.rate_confirm_start5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        handler = new RateHandler(this);
        // This runs during construction, so the counter and timestamp count dialogs built, whether
        // or not show() later goes ahead; for example a stored count of 2 becomes 3.
        int showTimes = PreferenceStore.getInstance().getInt("key_rate_show_times", 0);
        PreferenceStore.getInstance().putInt("key_rate_show_times", showTimes + 1);
        PreferenceStore.getInstance().putLong("key_rate_pre_show_time", System.currentTimeMillis());
        Analytics.logEvent("rate_dialog_show");

    }

    /**
     * Its initializer runs after the super constructor has called initViews, which never reads it;
     * it makes handleHighRating act on only one high rating.
     */
    private boolean hasRated = false;

    /**
     * Only turns stars on: for count 3 the first three get the selected image and stars four and
     * five keep whatever image they had.
     */
    private void updateStars(int count) {


        if (count > 0) {
            star1.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (count > 1) {
            star2.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (count > 2) {
            star3.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (count > 3) {
            star4.setImageResource(R.drawable.rate_guide_star_select);
        }
        if (count > 4) {
            star5.setImageResource(R.drawable.rate_guide_star_select);
        }

    }

    @Override
    public void onClick(View view) {
        // Every star tap, whatever its value, first asks the ad manager to release its ad.
        releaseAd();
        int id = view.getId();
        // One to three stars count as a low rating; four or five count as a high rating.
        if (id == R.id.rate_confirm_start1) {
            updateStars(1);
            handleLowRating();
        } else if (id == R.id.rate_confirm_start2) {
            updateStars(2);
            handleLowRating();
        } else if (id == R.id.rate_confirm_start3) {
            updateStars(3);
            handleLowRating();
        } else if (id == R.id.rate_confirm_start4) {
            updateStars(4);
            handleHighRating();
        } else if (id == R.id.rate_confirm_start5) {
            updateStars(5);
            handleHighRating();
        }
    }

    private void handleLowRating() {
        Analytics.logEvent("rate_low_click");
        if (listener != null) {
            listener.finish(true);
        }
        // Closes straight away; unlike a high rating, no delay and no store redirect.
        dismiss();
    }

    private void handleHighRating() {
        Analytics.logEvent("rate_high_show");
        // With no handler nothing else happens: the flag stays as it was and the dialog stays
        // open. A second high rating while the first is on its way is ignored.
        if (handler == null || hasRated) {
            return;
        }
        hasRated = true;
        // Written as soon as a high rating is accepted, before the delayed step runs.
        PreferenceStore.getInstance().putBoolean("key_rate_should_show", false);
        // After 500 ms the listener is told to finish, the dialog closes, and the market link is
        // tried with the web page as fallback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finish(true);
                }
                RateGuideDialog.this.dismiss();
                String webUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                String marketUrl = "market://details?id=" + context.getPackageName();
                boolean showNoMarketTip = PackageUtil.goToMarketOrBrowser(RateGuideDialog.this.context, marketUrl, webUrl);
                // A true result from goToMarketOrBrowser shows the bottom toast.
                if (showNoMarketTip) {
                    ToastUtils.showBottomShortToast(R.string.no_googlemarket_tip);
                }
            }
        }, 500);
    }

    public static class RateHandler extends Handler {
        /**
         * Weak, so a message still queued does not keep a closed dialog alive.
         */
        private WeakReference<RateGuideDialog> dialogRef;

        public RateHandler(RateGuideDialog dialog) {
            super();
            this.dialogRef = new WeakReference<RateGuideDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DISMISS:
                    // Declared in this case but scoped to the whole switch block, which is why the
                    // next case assigns it without declaring it.
                    RateGuideDialog dialog = dialogRef == null ? null : dialogRef.get();
                    if (dialog == null) {
                        return;
                    }
                    break;
                case MSG_FINISH:
                    dialog = dialogRef == null ? null : dialogRef.get();
                    if (dialog == null) {
                        return;
                    }
                    break;
                default:
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back tells the listener to finish just as a rating does, but logs no rating event.
            if (listener != null) {
                listener.finish(true);
            }
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
