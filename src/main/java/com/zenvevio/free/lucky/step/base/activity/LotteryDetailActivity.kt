/*
 * Shows one lottery prize, found by an int id from the launching intent, with its banner, name,
 * brand, fragment progress, odds, level, inventory and a vertical list of detail images. initView
 * fills the views once, lowers the lottery's inventory through cutDownInventory and logs a page
 * view. onResume applies the state-driven view again, so state changes made while the screen was
 * covered show on return. Clicks go back, open the receiving-info dialog when the lottery is full,
 * or open the redeem record screen.
 */
package com.zenvevio.free.lucky.step.base.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ads.advancedtask.base.BaseListAdapter
import app.rensarex.LotteryManager
import app.redeem.RedeemManager
import app.util.ClickGuard
import app.util.StringResHelper
import app.databinding.LotteryDetailBinding
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import com.zenvevio.free.lucky.step.base.entity.LotteryState
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecordActivity
import com.ss.baselib.base.stat.Analytics

class LotteryDetailActivity : BaseBarActivity<LotteryDetailBinding>(), View.OnClickListener {

    /**
     * Null until initView finds the lottery. If the id is unknown it stays null, and every
     * lottery-based call below does nothing.
     */
    private var lottery: LotteryBean? = null

    companion object {
        /**
         * Key of the int extra that carries the lottery id. A missing extra reads as 0, which is
         * then looked up like any other id.
         */
        const val EXTRA_LOTTERY_ID = "asiuzhiuahd"
    }

    override fun getLayoutId(): Int  = R.layout.activity_lottery_details

    override fun initView() {
        // A null intent and a missing extra both give 0.
        val id = intent?.getIntExtra(EXTRA_LOTTERY_ID, 0) ?: 0
        // An unknown id leaves the screen unfilled, and the click listeners, views, inventory cut,
        // list and tracking below are all skipped.
        val lottery = LotteryManager.findLottery(id) ?: return
        this.lottery = lottery
        
        listOf(mBinding.ivTurnBack, mBinding.tvLotteryRedeem, mBinding.tvLotteryRedeemed).forEach {
            it.setOnClickListener(this)
        }
        
        mBinding.ivLotteryBanner.setImageDrawable(StringResHelper.getDrawable(lottery.getBannerId()))
        mBinding.tvLotteryName.text = lottery.getName()
        mBinding.tvLotteryBrand.text = lottery.getBrand()
        mBinding.ivLotteryFragment.setImageDrawable(StringResHelper.getDrawable(lottery.getFragmentResId()))
        applyStateView(lottery.getState())
        mBinding.pbLotteryFragments.progress = lottery.fragmentsCount
        // Count over the full amount: with 7 collected and a full amount of 10 the text reads
        // "7/10".
        mBinding.tvLotteryFragments.text = "${lottery.fragmentsCount}/${LotteryBean.FRAGMENT_FULL}"
        mBinding.tvLotteryProbability.text = lottery.getWinningProbability()
        mBinding.tvLotteryLevel.text = lottery.getLevelStr()
        mBinding.tvLotteryLevel.background = lottery.getLevelBackground()
        mBinding.tvLotteryInventory.text = lottery.currentInventory.toString()
        mBinding.tvLotteryDetail.text = StringResHelper.getString(R.string.lottery_middle_detail_5)
        // Runs on every initView, so each creation of this screen, recreation included, lowers the
        // inventory once. The inventory text above is set before the cut, so it shows the value
        // from before this visit's reduction.
        reduceInventory()
        setupProductList()
        Analytics.trackValue("show_product_page", this.lottery?.getName())
    }

    override fun initData() {

    }

    private fun setupProductList() {
        mBinding.rcLotteryProductDetails.run {
            isClickable = false
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isVerticalScrollBarEnabled = true
            isNestedScrollingEnabled = false

            val adapter = LotteryDetailAdapter()
            layoutManager = LinearLayoutManager(this@LotteryDetailActivity)
            setAdapter(adapter)
            // Items are drawable resource ids taken from the lottery's banner details. The lottery
            // is already set by the time this runs.
            adapter.setData(lottery?.getBannerDetailId())
        }
    }

    /**
     * Shows one image per drawable id. Item ids are positions, so an item's id changes whenever it
     * moves.
     */
    class LotteryDetailAdapter : BaseListAdapter<Int>() {

        override fun getListItemId(position: Int): Long = position.toLong()

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.recycle_item_lottery_detail, parent, false
            )
            return LotteryViewHolder(itemView)
        }

        override fun onBindItemHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder !is LotteryViewHolder) {
                return
            }

            // getOrNull gives null for an out-of-range position instead of throwing.
            holder.imageView.setImageDrawable(StringResHelper.getDrawable(data.getOrNull(position)))
        }
    }

    class LotteryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binding does not search the view tree again.
         */
        val imageView: ImageView = itemView.findViewById(R.id.iv_lottery_detail)
    }

    /**
     * State 1 disables redeem, state 2 enables it with its active background, and state 3 hides
     * the fragment views and redeem and shows the finished view. Any other value changes nothing.
     * Only state 2 resets what another branch set (redeem's clickable flag).
     */
    private fun applyStateView(state: Int) {
        if (state == LotteryState.COLLECTING) {
            mBinding.tvLotteryRedeem.setClickable(false)
        } else if (state == LotteryState.FULL) {
            mBinding.tvLotteryRedeem.setClickable(true)
            mBinding.tvLotteryRedeem.background = StringResHelper.getDrawable(R.drawable.shape_lottery_redeem_bg)
        } else if (state == LotteryState.REDEEMED) {
            mBinding.ivLotteryFragment.visibility = View.GONE
            mBinding.pbLotteryFragments.visibility = View.GONE
            mBinding.tvLotteryFragments.visibility = View.GONE
            mBinding.tvLotteryRedeem.visibility = View.GONE
            mBinding.viewLotteryFinished.visibility = View.VISIBLE
        }
    }

    private fun reduceInventory() {
        lottery?.run {
            cutDownInventory()
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        // Fast repeated taps are dropped before any branch runs.
        if (ClickGuard.isFastClick()) {
            return
        }
        // Any loading indicator is dismissed on every accepted click, whichever view was tapped.
        dismissLoading()
        when (v.id) {
            R.id.iv_turn_back -> {
                finish()
            }
            R.id.tv_lottery_redeem -> {
                // State is checked again on click, so a lottery that isn't FULL, or a null
                // lottery, returns without tracking or opening the dialog.
                if (lottery?.getState() != LotteryState.FULL) {
                    return
                }
                Analytics.trackValue("click_redeem_product", lottery?.getName())
                RedeemManager.showReceivingInfoDialog(this, 1, lottery)
            }
            R.id.tv_lottery_redeemed -> {
                Analytics.trackEvent("click_redeem_record")
                RedeemRecordActivity.launch(this)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the state-driven views are refreshed here; texts, progress and inventory keep their
        // initView values.
        lottery?.run {
            applyStateView(getState())
        }
    }
}
