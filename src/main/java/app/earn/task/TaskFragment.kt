/*
 * Shows the earn page: a coin header, a balance header, two task lists and game tiles. It routes
 * taps to games, web pages, cash-out screens or reward flows. Taps from both lists go through
 * onTaskItemClick: status 0 opens the item's target by tag, and status 1 opens a reward dialog
 * that adds coins and completes the row. A day countdown lives in remainingSeconds:
 * checkCountdownAndStart fetches the time through the viewModel, startTimer counts down on a Timer
 * thread, and dailyReset runs on the UI thread when it reaches zero. isResume, set by onPageShow
 * and onPageHide, decides whether timer ticks touch the UI.
 */
package app.earn.task

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.rensarex.DailyTaskHelper
import app.rensarex.TaskBean
import app.rensarex.TaskItemListener
import app.rensarex.TaskViewModel
import app.cashout.cache.CashOutCache
import app.cashout.cache.AmountFormatter
import app.analytics.events.EventMessage
import app.databinding.FragTaskBinding
import app.minigame.MiniGameConfig
import app.minigame2.AppState
import app.event.MoneySwitchEvent
import com.safedk.android.utils.Logger
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.LotteryActivity
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity
import com.zenvevio.free.lucky.step.base.scratchCard.ScratchActivity
import com.zenvevio.free.lucky.step.base.step.dialog.RewardMoneyDialog
import com.zenvevio.free.lucky.step.base.web.WebActivity
import com.ss.baselib.base.stat.Analytics
import app.daily.DailyStore
import app.util.ClickGuard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask

/**
 * Implements TaskItemListener itself, so the listeners set on both lists only forward to the one
 * onTaskItemClick.
 */
class TaskFragment : BaseFragment<FragTaskBinding>(), View.OnClickListener, TaskItemListener {
    override fun getLayoutId()
        = R.layout.frag_task
    override fun getPageType()
        = TASK_TYPE

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it is created on first
     * access and kept for the fragment's lifetime.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TaskViewModel::class.java)
    }
    /**
     * Bound to the main looper; onPageHide clears every pending post on it with a null token,
     * which ends the scheduleTick loop.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Set just before showRewardDialog, then read by the dialog and again by refreshAfterClaim
     * when it closes.
     */
    var rewardNum = 0
    /**
     * Epoch milliseconds from viewModel.requestCurrentTime; it stays 0 until the first fetch, and
     * computeNextRefreshTime then falls back to the viewModel default.
     */
    var currentTimestamp = 0L
    /**
     * True between onPageShow and onPageHide; it is read from the Timer thread to skip countdown
     * UI updates in the background.
     */
    var isResume = false
    /**
     * Seconds left until the daily reset; 0 means no countdown has started, which keeps
     * scheduleTick running and makes checkCountdownAndStart pass true.
     */
    var remainingSeconds = 0L
    /**
     * Kept with task so that cancelTimers can stop both before a new countdown starts or when the
     * view goes away.
     */
    private var timer: Timer? = null
    var task: TimerTask? = null

    /**
     * taskTwo gets daily items in view mode true and taskOne gets stage items in false. The
     * EventBus registration here is what lets onMoneySwitch receive events; onDestroyView undoes
     * it.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.taskTwo.setItems(viewModel.getDailyItems())
        binding.taskTwo.setViewMode(true)
        binding.taskOne.setItems(viewModel.getStageItems())
        binding.taskOne.setViewMode(false)
        binding.lyCoin.setOnClickListener(this)
        binding.lyMoney.setOnClickListener(this)
        binding.ivCardGame.setOnClickListener(this)
        binding.ivWheelGame.setOnClickListener(this)
        binding.gameCenterCard.root.setOnClickListener(this)
        binding.gameDrawCard.root.setOnClickListener(this)
        EventBus.getDefault().register(this)
    }

    /**
     * Only hides the money views when money is off; onMoneySwitch is the path that can show them
     * again.
     */
    override fun setupTaskLists() {
        if (!AppState.isMoneyEnabled()) {
            binding.lyMoney.visibility = View.GONE
            binding.textOne.visibility = View.GONE
            binding.textThree.visibility = View.GONE
        }
        binding.taskTwo.setTaskListener(object : TaskItemListener {
            override fun onTaskItemClick(isDaily: Boolean, position: Int, data: TaskBean) {
                this@TaskFragment.onTaskItemClick(isDaily, position, data)
            }
        })

        binding.taskOne.setTaskListener(object : TaskItemListener {
            override fun onTaskItemClick(isDaily: Boolean, position: Int, data: TaskBean) {
                this@TaskFragment.onTaskItemClick(isDaily, position, data)
            }
        })

        updateCoinViews()
        updateBalanceViews()
    }

    /**
     * Returns early while clicks are locked or for status 3. An unmatched tag opens nothing but
     * still logs, for example tag day_lottery with suffix _1 logs click_day_lottery_1_go. Statuses
     * other than 0, 1 and 3 only count the click.
     */
    override fun onTaskItemClick(isDaily: Boolean, position: Int, data: TaskBean) {
        if (AppState.isClickLocked()) return
        if (data.status == 3) return
        clickHappened()
        when (data.status) {
            0 -> {
                when (data.tag) {
                    "day_appluck" -> {
                        // 检查是否有游戏广告链接
                        val drawCenterUrl = MiniGameConfig.getInteractAdUrl2()
                        if (drawCenterUrl.isBlank()) {
                            // 如果没有游戏广告链接，跳转到默认的游戏页面
                            WebActivity.LAUNCHER.start(mContext, 0, MiniGameConfig.Companion.getBoxLinkInfo().value,null)

                        } else {
                            // 如果有游戏广告链接，跳转到游戏页面
                            WebActivity.LAUNCHER.start(mContext, 2,drawCenterUrl,null)
                        }
                    }
                    "day_gamecenter" -> {
                        WebActivity.LAUNCHER.start(mContext, 3, MiniGameConfig.Companion.getGameLinkInfo().value,null)
                    }
                    "day_lottery" -> {
                        startActivityWithLog(this,Intent(
                            mContext,
                            LotteryActivity::class.java
                        ))
                    }
                    "day_scratch" -> {
                        startActivityWithLog(this,Intent(
                            mContext,
                            ScratchActivity::class.java
                        ))
                    }
                    "day_sign" -> {
                        // The row position is passed on so that a completed ad marks this same row
                        // in taskTwo.
                        showSignInAd(position)
                    }
                    "money_bubble", "coin_bubble" -> {
                        EventBus.getDefault().post(EventMessage(7))
                    }
                }
                Analytics.logEvent("click_" + data.tag + data.tagSuffix + "_go")
            }
            1 -> {
                rewardNum = data.reward
                    showRewardDialog(isDaily, position, data)
                Analytics.logEvent("click_" + data.tag + data.tagSuffix + "_claim")
            }
        }
    }

    /**
     * Shows a rewarded ad under the placement SignIn_task. checkCountdownAndStart is called right
     * after the ad request, not from the close callback, so the time is fetched whatever the ad
     * result is.
     */
    private fun showSignInAd(position: Int) {
        UnityTool.showRewardAD(
            false,
            "SignIn_task",
            object : RewardAdCloseListener {
                override fun adClose(success: Boolean, rewardCount: Int) {
                    // Only a positive rewardCount counts as a completed ad. On that path the sign
                    // count goes up and signTime is set to the next refresh time.
                    if (rewardCount > 0) {
                        // Order: counters first, then the sign flags, then completion in both
                        // lists, taskTwo by row position and taskOne by tag.
                        val cache = CashOutCache.getInstanceLazy()
                        cache.signNum = cache.signNum + 1
                        cache.advanceCollectCount()
                        CashOutCache.getInstanceLazy().signSuccess = true
                        // Depends on currentTimestamp and remainingSeconds from the latest fetch,
                        // so a sign-in before any fetch stores the viewModel default.
                        CashOutCache.getInstanceLazy().signTime = computeNextRefreshTime()
                        binding.taskTwo.completeItem(position)
                        binding.taskOne.completeItemByTag("sign")
                    }
                }
            }
        )
        checkCountdownAndStart()
    }

    /**
     * Refreshes both headers and both lists, and restarts the tick loop before isResume is set. It
     * then fetches the time again, which restarts the countdown timer.
     */
    override fun onPageShow() {
        super.onPageShow()
        updateCoinViews()
        updateBalanceViews()
        binding.taskTwo.refreshItems()
        binding.taskOne.refreshItems()
        resumeTick()
        isResume = true
        checkCountdownAndStart()
    }

    override fun onPageHide() {
        super.onPageHide()
        // The Timer thread keeps running after this; it only stops posting countdown text because
        // isResume is now false.
        handler.removeCallbacksAndMessages(null)
        isResume = false
    }

    /**
     * The coin count is shown raw, and the money value is coins times exchangeMoneyRatio; for
     * example, 1,500 coins at a ratio of 0.0001 gives 0.15 before formatting. If building or
     * formatting the value throws, the approximation is blanked.
     */
    private fun updateCoinViews() {
        val coin = AppState.getCoinNum()
        binding.textSeven.text = "" + coin
        try {
            val value =
                BigDecimal(coin).multiply(BigDecimal(CashOutCache.getInstanceLazy().exchangeMoneyRatio))
            binding.textSix.text = String.format(
                "≈ %s%s",
                CashOutCache.getInstanceLazy().currencySymbol,
                AmountFormatter.forDisplayCoin(value)
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            binding.textSix.text = ""
        }
    }

    /**
     * The second line divides the bonus by the cache's hundred to five decimals with ROUND_FLOOR,
     * which never rounds up: 7 over a divisor of 3 gives 2.33333.
     */
    private fun updateBalanceViews() {
        val balance = CashOutCache.getInstanceLazy().bonus
        binding.textFour.text = AmountFormatter.forTaskBalance(balance)
        binding.textThree.text = String.format(
            "≈ %s%s",
            CashOutCache.getInstanceLazy().currencySymbol,
            AmountFormatter.forTaskBalanceUsd(
                balance.divide(
                    CashOutCache.getInstanceLazy().hundred,
                    5,
                    BigDecimal.ROUND_FLOOR
                )
            )
        )
    }

    private fun scheduleTick() {
        // Stops rescheduling once startTimer has set a positive remainingSeconds. Until then it shows
        // the initial countdown every second. onPageHide removes the pending post.
        if (remainingSeconds > 0) return
        // Shows the viewModel's initial countdown text and posts itself again after 1000 ms until
        // a countdown exists or the page hides.
        binding.taskTwo.updateCountdown(viewModel.getInitialCountdown())
        handler.postDelayed({ scheduleTick() }, 1000)
    }

    private fun resumeTick() { scheduleTick() }
    private fun checkCountdownAndStart() {
        // Passes true only while no countdown exists. The callback stores the time, lets the cache
        // check same-day sign state, then restarts the timer.
        viewModel.requestCurrentTime(remainingSeconds == 0L) {
            currentTimestamp = it
            CashOutCache.getInstanceLazy().checkSignOnSameDay(currentTimestamp)
            startTimer(it)
        }
    }

    /**
     * Runs on the UI thread from the timer: it clears the sign flag, the sign tag and DailyStore,
     * then redraws the daily list. Then 90,000,000 ms moves to the next day boundary, 172,800,000.
     */
    private fun dailyReset() {
        CashOutCache.getInstanceLazy().signSuccess = false
        DailyTaskHelper.clearSignTag()
        DailyStore.reset()
        binding.taskTwo.refreshItems()
        // 推进到下一个 0:00
        currentTimestamp = (currentTimestamp / 86400000L) * 86400000L + 86400000L
    }

    /**
     * Nulling both fields makes repeat calls harmless, since the safe calls then do nothing.
     */
    private fun cancelTimers() {
        timer?.cancel(); timer = null
        task?.cancel();  task = null
    }

    // 下一次刷新的时间戳；尚未取得时间时取 viewModel 的默认值
    fun computeNextRefreshTime(): Long {
        // A non-positive timestamp means no time has been fetched yet.
        if (currentTimestamp <= 0L) return viewModel.getDefaultRefreshTime()
        // The timestamp is floored to a whole 86,400,000 ms day, moved one day on, then the
        // remaining countdown is subtracted. For example, 90,000,000 with remainingSeconds 3,600 gives
        // 86,400,000 + 86,400,000 - 3,600,000 = 169,200,000.
        val time = ((currentTimestamp / 86_400_000L) * 86_400_000L) + 86_400_000L - remainingSeconds * 1000
        LogUtil.i(logTag, "getCurTime: ------------------- time = $time")
        return time
    }

    /**
     * Runs on a Timer thread once a second after a one-second delay. Any earlier timer is
     * cancelled first, so only one countdown ever decrements remainingSeconds.
     */
    private fun startTimer(now: Long) {
        // Computed for the fetched time before the old timer is cancelled; the first decrement
        // comes one second later.
        remainingSeconds = viewModel.getRemainingSeconds(now)
        cancelTimers()
        timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread; every UI change from here is posted to the UI thread
                // through TaskManager.
                remainingSeconds--
                // ★ 只有前台时才更新 UI
                if (isResume) {
                    TaskManager.execTaskOnUIThread {
                        binding.taskTwo.updateCountdown(viewModel.formatCountdown(remainingSeconds))
                    }
                }
                if (remainingSeconds <= 0) {
                    TaskManager.execTaskOnUIThread {
                        dailyReset()
                    }
                    // The next countdown starts from getRemainingSeconds(0L) rather than a fetched
                    // time. The Timer keeps running, and the posted dailyReset may run after this
                    // assignment.
                    remainingSeconds = viewModel.getRemainingSeconds(0L)
                }
            }
        }
        task = timerTask
        // Timer.schedule is fixed-delay, so a late run pushes later ticks back rather than
        // catching up.
        timer?.schedule(timerTask, 1000, 1000)
    }
    private fun showRewardDialog(isDaily: Boolean, position: Int, data: TaskBean) {
        // The reward shown is rewardNum, so the item stays claimable until the dialog is closed.
        val dialog = RewardMoneyDialog(mContext, rewardNum)
        // On close the coins are added first, then the tag is marked done. After that the item is
        // completed in taskTwo for daily items, otherwise in taskOne.
        dialog.setOnCloseListener {
            refreshAfterClaim()
            DailyTaskHelper.markTagDone(data.tag, data.tagSuffix)
            if (isDaily) binding.taskTwo.completeItem(position) else binding.taskOne.completeItem(position)
        }.show()
    }

    /**
     * Adds the reward and refreshes only the coin header; EventMessage(4) goes out for other
     * EventBus subscribers.
     */
    private fun refreshAfterClaim() {
        AppState.addCoin(rewardNum)
        updateCoinViews()
        EventBus.getDefault().post(EventMessage(4))
    }

    override fun onClick(v: View?) {
        v ?: return
        // Game tiles are debounced through ClickGuard under the key TaskFragment with a 1000 ms
        // window; all other views use the global click lock.
        val canClick = when (v.id) {
            R.id.iv_wheel_game,
            R.id.iv_card_game,
            R.id.ly_game_center,
            R.id.ly_game_draw -> !ClickGuard.isFastClick("TaskFragment", 1000)
            else -> !AppState.isClickLocked()
        }
        if (!canClick) return
        clickHappened()
        when (v.id) {
            // The money, card and wheel tiles do nothing when money is disabled, and the coin tile
            // does nothing unless isBonusShow is true; the click is still counted.
            R.id.ly_money -> {
                if (AppState.isMoneyEnabled()) {
                    Analytics.logEvent("click_earnpage_greenback")
                    startActivityWithLog(this,Intent(
                        mContext,
                        CashOutMoneyActivity::class.java
                    ))
                }

            }
            // Opens the same target, type 3 with the game link, as the day_gamecenter task item.
            R.id.ly_game_center -> { // 游戏中心
                Analytics.logEvent("click_earntab_gamecenter")
                WebActivity.LAUNCHER.start(mContext, 3, MiniGameConfig.Companion.getGameLinkInfo().value,null)
            }
            // Follows the same blank-URL choice as the day_appluck task item.
            R.id.ly_game_draw -> { // 小游戏
                Analytics.logEvent("click_earntab_appluck")
                // 检查是否有游戏广告链接
                val drawCenterUrl = MiniGameConfig.getInteractAdUrl2()
                if (drawCenterUrl.isBlank()) {
                    // 如果没有游戏广告链接，跳转到默认的游戏页面
                    WebActivity.LAUNCHER.start(mContext, 0, MiniGameConfig.Companion.getBoxLinkInfo().value,null)

                } else {
                    // 如果有游戏广告链接，跳转到游戏页面
                    WebActivity.LAUNCHER.start(mContext, 2,drawCenterUrl,null)
                }
            }
            R.id.iv_card_game -> {
                if (AppState.isMoneyEnabled()) {
                    Analytics.logEventWithFrom("goto_scratch_game", "earning");

                    startActivityWithLog(this,Intent(
                        mContext,
                        ScratchActivity::class.java
                    ))
                }

            }
            R.id.iv_wheel_game -> {
                if (AppState.isMoneyEnabled()) {
                    Analytics.logEventWithFrom("goto_wheel_game", "earning");

                    startActivityWithLog(this,Intent(
                        mContext,
                        LotteryActivity::class.java
                    ))
                }

            }
            R.id.ly_coin -> {
                if (UnityBaseTool.isBonusShow()) {
                    Analytics.logEvent("click_earnpage_coin")
                    startActivityWithLog(this,Intent(
                        mContext,
                        CashOutActivity::class.java
                    ))
                }
            }

        }
    }

    companion object {
        /**
         * Returned from getPageType.
         */
        const val TASK_TYPE = 3

        @JvmStatic
        fun startActivityWithLog(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops the Timer thread from posting work that touches binding after the
        // view is gone.
        cancelTimers()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMoneySwitch(event: MoneySwitchEvent?) {
        if (!AppState.isMoneyEnabled()) {
            binding.lyMoney.visibility = View.GONE
            binding.textOne.visibility = View.GONE
            binding.textThree.visibility = View.GONE
        } else {
            binding.lyMoney.visibility = View.VISIBLE
            binding.textOne.visibility = View.VISIBLE
            binding.textThree.visibility = View.VISIBLE
        }
        updateCoinViews()
        updateBalanceViews()
    }


}
