/*
 * Drives two reward bubbles on a page: a small flying bubble launched after a 15-second delay and
 * a big flashing bubble with a countdown, both timed through a main-looper handler. initViews
 * wires them only when GameBubbleConfig.isBubbleAvailable is true; otherwise the fields stay null
 * and later calls do nothing. A tap on the small bubble, or the big bubble's countdown ending
 * while the page is visible, opens RewardVirtualGameDialog. When the dialog reports
 * onPositionChanged, onRewardResult reschedules that bubble. onVisible and onInvisible track page
 * visibility, and destroy clears pending messages and releases both views.
 */
package app.minigame2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.analytics.events.EventMessage
import app.ui.clicks.PageEventCallback
import app.ui.clicks.PageEventHelper
import com.ss.baselib.base.stat.Analytics
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.step.dialog.RewardVirtualGameDialog
import com.zenvevio.free.lucky.step.base.widget.MoneyFlashView
import com.zenvevio.free.lucky.step.base.widget.MoneyFlyView

class MiniGameHelper(var activity: Activity?) : View.OnClickListener {

    var smallView: MoneyFlyView? = null
    var bigView: MoneyFlashView? = null

    private var rewardDialog: RewardVirtualGameDialog? = null

    /**
     * Set only by onVisible and onInvisible; when false, a finished big-bubble countdown opens no
     * dialog.
     */
    private var visible: Boolean = false

    var listener: Listener? = null

    // 控制奖励弹框是否可以弹出
    private var canShowDialog = true

    /**
     * Message code for the small bubble's launch; 1075 is used for the big bubble's one-second
     * tick.
     */
    val smallBallWhat = 1076

    init {
        Log.i(TAG, ": -------- activity is null = ${activity == null}")
    }

    private val handler: Handler by lazy {

        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1075 -> {
                        bigView?.apply {
                            if (isCountingDown()) {
                                // Re-posts itself every second while the big view reports a
                                // running countdown, so the ticks stop on their own once it ends.
                                scheduleFlashMessage()
                            }
                        }
                    }

                    smallBallWhat -> {

                        // Availability is checked again when the delay expires, so a cap reached
                        // in the meantime keeps the small bubble grounded.
                        if (GameBubbleConfig.isBubbleAvailable()) {
                            LogUtil.i(TAG, "addDelaySmallBallMsg: ------------ 飞行气泡倒计时结束 ---")
                            smallView?.startFly()
                        }

                    }
                }
            }
        }
    }

    fun initViews(fragment: Fragment, smallView: MoneyFlyView, bigView: MoneyFlashView) {

        if (GameBubbleConfig.isBubbleAvailable().not()) {
            Log.i(TAG, "initView: ----------------")
            smallView.visibility = View.GONE
            bigView.visibility = View.GONE
            return
        }

        this.smallView = smallView
        smallView.setOnClickListener(this)
        // The 15-second launch timer starts as soon as the views are wired, before any visibility
        // callback.
        scheduleSmallBallMessage()
        bigView.apply {
            visibility = View.VISIBLE
            // The big view observes the fragment lifecycle itself, so its own start and stop
            // follow the fragment.
            fragment.lifecycle.addObserver(this)
            setOnClickListener(this@MiniGameHelper)

            setListener(object : MoneyFlashView.CountDownListener {
                override fun onCountDownFinish() {
                    Log.i(TAG, "onCountDownFinish isVisible = $visible")
                    if (visible) {
                        this@MiniGameHelper.bigView?.onStop()
                        showRewardDialog(true)
                    }
                }
            })
            // bigView is assigned only after the listener is set, so a null bigView means
            // initViews bailed out or was never called.
            this@MiniGameHelper.bigView = this
            Log.i(TAG, "init ---: -------")
        }
    }

    private fun scheduleFlashMessage() {
        // Removing first keeps at most one pending tick, however often this is called.
        handler.removeMessages(1075)
        handler.sendEmptyMessageDelayed(1075, 1000L)
    }

    private fun scheduleSmallBallMessage() {
        LogUtil.i(TAG, "addDelaySmallBallMsg: ------------ 飞行气泡倒计时 ---")
        handler.removeMessages(smallBallWhat)
        // Same remove-then-send pattern, so each call restarts the full delay rather than adding a
        // second launch.
        handler.sendEmptyMessageDelayed(smallBallWhat, BALL_DELAY_MS)
    }

    private fun showRewardDialog(isBig: Boolean) {
        // A dialog that is still open blocks a new one even when canShowDialog is true.
        val hasShown = rewardDialog?.isShowing ?: false

        // canShowDialog is cleared before show() and set back in onPositionChanged, or at once if
        // show() threw. Until then no second dialog opens.
        if (hasShown.not() && canShowDialog) {
            rewardDialog = RewardVirtualGameDialog(
                activity,
                isBig,
                object : PageEventCallback {
                    override fun onShow() {

                    }

                    override fun onHide() {
                        if (isBig) {
                            listener?.onDismiss()
                        }
                    }

                    override fun onRefresh() {
                        PageEventHelper.bindListener(this)
                        // Hides and stops both bubbles, whichever one opened the dialog.
                        bigView?.visibility = View.GONE
                        bigView?.cancelCountDown()
                        smallView?.visibility = View.GONE
                        smallView?.cancelFly()
                    }

                    override fun onPositionChanged(position: Int, newState: Int) {
                        canShowDialog = true
                        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage(4))
                        // Runs after canShowDialog is reset, so the big-bubble branch in
                        // onRewardResult always restarts when reached from here.
                        onRewardResult(isBig)
                    }

                })

            rewardDialog?.apply {
                canShowDialog = false
                try {
                    show()
                } catch (e: Exception) {
                    canShowDialog = true
                }
            }
        }
    }

    fun onRewardResult(isBig: Boolean) {
        if (isBig) {
            // When called from elsewhere while a dialog is pending, the big countdown is not
            // restarted.
            if (canShowDialog) {
                bigView?.restartCountDown()
                scheduleFlashMessage()
            }
        } else {
            smallView?.resetFly()
            scheduleSmallBallMessage()
        }
    }

    fun destroy() {
        // A null token removes every message and callback, covering both the 1075 tick and the
        // small-bubble launch.
        handler.removeCallbacksAndMessages(null)
        smallView?.release()
        bigView?.onDestroy()
    }

    override fun onClick(v: View?) {

        // 条件满足时拦截点击
        if (AppState.shouldBlockBubbleClick()) {
            // Blocked taps return before the click is recorded with AdManager.
            return
        }

        AdManager.getInstance().recordClick()
        if (v?.id == R.id.money_flash) {
            // Tapping the big bubble only logs an event when its reward is ready; its dialog opens
            // from the countdown listener, not from here.
            if (bigView?.isRewardReady() == true) {
                Analytics.logEvent("click_minigame_bubble")
            }
        } else if (v?.id == R.id.money_fly) {
            // Stopping the flight first keeps the bubble from moving under the dialog.
            smallView?.stopFly()
            Analytics.logEvent("click_minigame_flybubble")
            showRewardDialog(false)
        }
    }

    fun onInvisible() {
        visible = false
        // Only the small bubble is stopped; the big bubble's countdown is left to its lifecycle
        // observer.
        smallView?.stopFly()
    }

    fun onVisible(areaHeight: Int) {
        visible = true
        smallView?.onPageVisible(areaHeight)
        bigView?.onPageVisible()

        Log.i(TAG, "onVisible: -------")
    }

    interface Listener {
        fun onDismiss()
    }

    companion object {
        private const val TAG = "MiniGameHelper"
        const val BALL_DELAY_MS = 15_000L
    }
}
