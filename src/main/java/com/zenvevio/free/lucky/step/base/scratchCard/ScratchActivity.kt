/*
 * Runs one scratch-card round from scratching to payout, and gates further rounds by a daily count
 * held in DailyStore. When the ScratchCardView reports completion, the reward panel is shown and
 * the reward is claimed 1700 ms later. The reward may first go through the multi-reward dialog,
 * then is shown in RewardCardGameDialog while the game layout scales out and back in with a fresh
 * card. Dismissing that dialog flies coins to the money icon, then the count is decremented and
 * the money credited. When the count reaches zero, CdDialog blocks play until an EventBus message
 * of type 5 restores the count. ScratchCardHelper supplies sounds, the light effect and the scale
 * animations.
 */
package com.zenvevio.free.lucky.step.base.scratchCard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import app.databinding.ScratchCardBinding
import app.cashout.cache.CashOutCache
import app.cashout.cache.AmountFormatter
import app.countdown.listener.CountdownListener
import app.main.core.common.module.feature.data.CountdownManager
import app.daily.DailyStore
import app.main.core.common.module.feature.data.model.PendingRewardData
import app.analytics.events.EventMessage
import app.minigame2.AppState
import com.ss.baselib.base.stat.Analytics
import app.spine2.ViewCenter
import com.garlanix.spine.ext.SpineAnimUtil
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.BaseBarActivity
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity
import com.zenvevio.free.lucky.step.base.scratchCard.dailog.CardMultiRewardDialog
import com.zenvevio.free.lucky.step.base.scratchCard.dailog.CdDialog
import com.zenvevio.free.lucky.step.base.step.dialog.RewardCardGameDialog
import com.zenvevio.free.lucky.step.base.widget.ScratchCardView
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 刮刮卡 */
class ScratchActivity : BaseBarActivity<ScratchCardBinding>(), View.OnClickListener {

    private var scratchEnabled = false
    // 刮卡是否已完成
    private var rewardPending = false
    // 是否满足进入倒计时
    private var needEnterCd = false
    // 当前放大的金额
    var rewardAmount = 0
    private var pendingData: PendingRewardData? = null
    // 刮卡倒计时弹窗
    var mCdDialog :CdDialog?=null

    /**
     * Created on first use and shared by every step of the round for sound, the light effect and
     * the view animations.
     */
    private val helper by lazy { ScratchCardHelper() }
    /**
     * Used only to delay onGoldFlyDone until the coin flight has played.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Added as a lifecycle observer in initView, so it follows the activity's lifecycle.
     */
    private val goldFlyAnim = SpineAnimUtil(
        /* 飞向金额图标的金币 Spine 动画 */
        "gold/GoldCoinsFlyIn.atlas", "gold/GoldCoinsFlyIn.json"
    )
    override fun getLayoutId(): Int {
        return R.layout.activity_scratch_card
    }



    /**
     * Background music stops when scratching pauses and resumes with looping on. Completion is the
     * only callback that advances the round.
     */
    private val scratchListener: ScratchCardView.ClearListener = object : ScratchCardView.ClearListener {
        //开始刮卡
        override fun onScratchStart() {

        }

        // 暂停刮卡
        override fun onScratchPause() {
            helper.stopBgm(helper.bgmData)
        }

        // 恢复刮卡
        override fun onScratchResume() {
            helper.playBgm(helper.bgmData, true)
        }

        // 完成刮卡，触发领取奖励动画
        override fun onScratchComplete() {
            rewardPending = true
            startScratchSequence()
        }
    }

    /**
     * Example timing: scratch finishes at 0 ms, claimReward runs at 1700 ms, and the reward sound
     * starts right away without waiting for the animations.
     */
    fun startScratchSequence() {
        // 动画  触发领取奖励
        showScratchReward()
        mBinding.inScratchCard.scratchRewardView.showRewardAnim()
        TaskManager.execTaskOnUIThreadDelay(
            { claimReward() },
            1700L
        )
        helper.playBgm(helper.rewardSound)
    }

    private fun claimReward() {
        // The shown-card count is raised before shouldShowMultiReward reads it, so the current
        // card is already included in the check.
        DailyStore.getInstance().addShowCardCount()
        rewardAmount = mBinding.inScratchCard.scratchRewardView.reward

        // If the multi-reward dialog is chosen, the round only continues from its onFinish
        // callback, with whatever amount the dialog reports.
        if (helper.shouldShowMultiReward()) {
            Analytics.logEvent("show_morescratchreward_pop")
            CardMultiRewardDialog(this, rewardAmount,object : CountdownListener {
                override fun onStart() {
                }

                // reward is the final amount reported by the dialog, used instead of the base
                // amount.
                override fun onFinish(reward: Int) {
                    showReward(reward)
                }
            }).show()
        } else {
            showReward(rewardAmount)
        }
    }

    private fun showReward(amount: Int) {
        rewardAmount = amount
        // Blocks taps on the card until startNextCount or endCdTime re-enables it.
        mBinding.scratchCardView.isClickable = false
        Analytics.logEvent("show_scratchreward")
        RewardCardGameDialog(this@ScratchActivity, amount)
            .setDismissListener {
                playGoldFlyAnimation()
            }
            .show()
        // Runs 1300 ms after the dialog opens whether or not it has been dismissed, so the card is
        // reset behind the dialog.
        TaskManager.execTaskOnUIThreadDelay(
            { transitionGameLayout() },
            1300L
        )
    }

    private fun transitionGameLayout() {
        helper.scaleOutView(mBinding.lyGame, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The layout is reset while it is at scale 0, so the swap to a clean card is
                // hidden before it pops back in.
                resetCard()
                helper.popInView(mBinding.lyGame, null)
            }
        })
    }

    //#region 倒计时弹窗
    private fun startNextCount() {
        LogUtil.i(className, "startNextCount: ------ needEnterCd = $needEnterCd")
        // With cards left, the card is made tappable again. At zero, the cooldown dialog takes
        // over.
        if (!needEnterCd) {
            resetCountState()
            mBinding.scratchCardView.isClickable = true
            mBinding.scratchCardView.visibility = View.VISIBLE
        } else {
            showCdDialog()
        }
    }
    private fun resetCountState() {
        needEnterCd = false
        mBinding.lyCountdown.visibility = View.GONE
        dismissCdDialog()
    }
    /**
     * Example: reduceCount returns 0, the label reads x0 and needEnterCd becomes true, so
     * startNextCount opens the cooldown dialog.
     */
    private fun refreshCount() {
        val remainingCount = DailyStore.getInstance().reduceCount()
        mBinding.tvCount.text = "x$remainingCount"
        needEnterCd = remainingCount <= 0
        LogUtil.i(className, "reduceNum: ------ needEnterCd = $needEnterCd  ----- count = $remainingCount")
    }

    private fun showCdDialog(){
        createAndShowCdDialog()
    }
    /**
     * The dialog is built once and reused, and cancelling it closes the activity.
     */
    fun createAndShowCdDialog(){
        if(mCdDialog==null){
            mCdDialog = CdDialog(this)
            mCdDialog!!.cancelCallback = {
                finish()
            }
        }
        mCdDialog?.show()
    }
    fun dismissCdDialog(){
        mCdDialog?.takeIf{it.isShowing}?.dismiss()
    }

    /**
     * Restores the card face for a new round: helper.pauseAndClear removes the light effect, and
     * both the scratch layer and the reward view are reset.
     */
    fun resetCard(){
        mBinding.lyCard.visibility=View.VISIBLE
        helper.pauseAndClear()
        mBinding.inScratchReward.flRewardRoot.visibility =View.GONE
        mBinding.scratchCardView.visibility = View.VISIBLE
        mBinding.scratchCardView.reset()
        mBinding.inScratchCard.scratchRewardView.reset()
    }

    /**
     * Handles the end of the cooldown: the daily count is restored, the label is refreshed, the
     * countdown UI and dialog are closed, and the card is enabled.
     */
    private fun endCdTime() {
        LogUtil.i(className, "endCDTime: ------------")
        DailyStore.getInstance().resetCount()
        val dailyCount = DailyStore.getInstance().getCount()
        mBinding.tvCount.text = "x$dailyCount"
        resetCountState()
        mBinding.scratchCardView.isClickable = true
        mBinding.scratchCardView.visibility = View.VISIBLE
    }

    /**
     * Only delivered while registered, which is between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: EventMessage) {
        // 5：刮卡冷却结束
        if (event.type == 5) {
            endCdTime()
        }
    }
    //#endregion

    private fun playGoldFlyAnimation() {
        // The coins fly toward the centre of the title-bar money icon, starting from flyAnimRoot.
        goldFlyAnim.animName = "FlyIn"
        goldFlyAnim.skinName = "Money"
        val targetView = mBinding.lyTitleBar.ivIconMoney
        val endPos = ViewCenter.getViewCenter(targetView)
        goldFlyAnim.endXPoint = endPos.x
        goldFlyAnim.endYPoint = endPos.y
        val startView = mBinding.flyAnimRoot
        goldFlyAnim.show(this, startView)

        // The 1330 ms delay leaves time for the flight to play before the balance changes.
        mainHandler.postDelayed(
            { onGoldFlyDone() },
            1330L
        )
        helper.playCoinSounds()
    }

    /** 金币飞完了 */
    private fun onGoldFlyDone() {
        refreshCount()
        // Credits rewardAmount, which showReward has already replaced with any multiplied amount.
        AppState.addMoney(rewardAmount)
        mBinding.lyTitleBar.tvMoney.text = AppState.getMoney().toString()
        startNextCount()
    }

    private fun showScratchReward() {
        // INVISIBLE rather than GONE keeps the card's layout space while the reward panel is
        // shown.
        mBinding.lyCard.visibility = View.INVISIBLE
        mBinding.inScratchReward.flRewardRoot.visibility = View.VISIBLE
        mBinding.inScratchReward.tvRewardNum.text = mBinding.inScratchCard.scratchRewardView.reward.toString()
        helper.showLightEffect(mBinding.inScratchReward.spineRoot, this)
        helper.bounceInView(mBinding.inScratchReward.flRewardRoot, null)
    }


    override fun initView() {
        mBinding.lyTitleBar.tvMoney.text = AppState.getMoney().toString()
        mBinding.lyTitleBar.tvBonus.text = AmountFormatter.format(CashOutCache.getInstance().bonus)
        mBinding.scratchCardView.setClearListener(scratchListener)
        setClickListenersForViews(this, mBinding.lyTitleBar.lyMoneyRoot, mBinding.lyTitleBar.lyIconRoot, mBinding.lyTitleBar.ivBack)
        lifecycle.addObserver(goldFlyAnim)
    }
    /** 绑定 helper 生命事件 */
    override fun initData() {
        Analytics.logEvent("show_scratchcard")
        val initCount = DailyStore.getInstance().getCount()
        // At startup with no cards left, the cooldown dialog shows at once instead of enabling the
        // card.
        if (initCount > 0) {
            resetCountState()
            mBinding.scratchCardView.isClickable = true
            mBinding.scratchCardView.visibility = View.VISIBLE
        } else {
            showCdDialog()
        }
        mBinding.tvCount.text = "x$initCount"
        // Must run before any sound call, because the helper's stop and coin-sound methods assert
        // that the pool exists.
        helper.initSoundPool(this)
        mBinding.tvTitle.text = (Html.fromHtml(getString(R.string.card_title)))
    }
     override fun getTopView(): View {
         return mBinding.lyTitleBar.root
     }

    override fun applyStatusBarStyle() {
        ImmersionBar.with(this)
            .statusBarColor(statusBarColor)
            .statusBarDarkFont(true)
            .fullScreen(false)
            .statusBarColorTransform("#FFFFFF")
            .statusBarAlpha(0f)
            .init()
    }

    override fun onClick(v: View) {
        // Taps close together are dropped before any navigation.
        if (AppState.isFastClick()) return
        dismissLoading()
        when (v.id) {
            R.id.ly_icon_root -> {
                if (UnityBaseTool.isBonusShow()) {
                    startActivity(Intent(this, CashOutActivity::class.java))
                }
            }
            R.id.iv_back -> finish()
            R.id.ly_money_root -> {
                if (AppState.canCashOutMoney()) {
                    startActivity(Intent(this, CashOutMoneyActivity::class.java))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared countdown manager and the Unity listeners when the activity is
        // destroyed.
        CountdownManager.getInstance().release()
        helper.pauseAndClear()
        UnityTool.removeInterListener()
        UnityTool.removeRewardListener()
    }

    public override fun onStart() {
        super.onStart()
        // The isRegistered check keeps repeated onStart calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
