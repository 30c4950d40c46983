/*
 * Runs a full-screen, non-cancellable prize draw. onCreate asks RedeemManager for the winning
 * prize and gives the board its prizes in layout order. show then starts the LotteryView scroll
 * toward that prize after 500 ms and fades in a skip link after 3 s; the link stops the scroll
 * early. When the view reports a landing, the dialog consumes a ticket, waits 500 ms, opens
 * LotteryResultDialog and closes itself. Ads resume while the board scrolls and pause on landing
 * and on dismiss.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.lottery

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import com.ss.baselib.base.stat.Analytics
import app.util.ClickGuard
import app.rensarex.LotteryManager
import app.redeem.RedeemManager
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import java.util.ArrayList

class LotteryDialog(context: Context) : BaseDialog(context) {

    private lateinit var skipView: TextView
    private lateinit var lotteryView: LotteryView
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set only when a prize is picked, and read by the delayed startScroll in show.
     */
    private lateinit var finalLotteryBean: LotteryBean

    override fun initViews() {
        skipView = findViewById(R.id.tv_skip)
        skipView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        skipView.paint.isAntiAlias = true
        lotteryView = findViewById(R.id.lottery_view)
        noAdOnShow = true
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        lotteryView.listener = object : LotteryView.LotteryListener {
            override fun onPrizeLanded(lotteryBean: LotteryBean) {
                AdManager.getInstance().pauseAds()
                // Captured before consumeLotteryTicket runs, so the result dialog gets the count
                // from before this draw even if that call changes the bean.
                val oldFragmentsCount = lotteryBean.fragmentsCount
                val lotteryChance = RedeemManager.getLotteryChance(lotteryBean)
                RedeemManager.consumeLotteryTicket(lotteryBean, lotteryChance)
                // The 500 ms delay keeps the landed board visible before the result dialog
                // replaces it. Because dismiss clears this handler, an earlier dismiss also drops
                // the result dialog.
                handler.postDelayed(Runnable {
                    LotteryResultDialog(mContext, lotteryBean, oldFragmentsCount, lotteryChance).show()
                    dismiss()
                }, 500)
            }

            override fun onScrollStart() {
                AdManager.getInstance().resumeAds()
            }
        }
        skipView.setOnClickListener {
            if(ClickGuard.isFastClick()) return@setOnClickListener
            releaseAd()
            Analytics.trackEvent("click_raffle_skip")
            lotteryView.stopScroll()
        }
    }

    override fun dismiss() {
        AdManager.getInstance().pauseAds()
        lotteryView.release()
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lotteryBean = RedeemManager.pickLotteryPrize()
        if(lotteryBean == null) {
            // dismiss is posted rather than called inline. Because dismiss clears the handler, if
            // it runs within 500 ms the pending startScroll never reads the unset
            // finalLotteryBean.
            skipView.post { dismiss() }
            return
        }
        finalLotteryBean = lotteryBean

        val lotteryBeanList = LotteryManager.getLotteries()
        val lotteryBeanMap = ArrayMap<Int, LotteryBean>(lotteryBeanList.size)
        for(prizeBean in lotteryBeanList) {
            lotteryBeanMap[prizeBean.id]= prizeBean
        }
        val prizeBeanList = ArrayList<LotteryBean>(lotteryBeanList.size)
        // Prize ids in the order the lottery board lays them out
        val orderArray = intArrayOf(1, 3, 5, 6, 9, 10, 11, 12, 2, 4, 7, 8, 13, 14, 15, 16)
        for (index in orderArray) {
            // Ids with no matching lottery are skipped, and later prizes move up one place. With
            // every id present, id 2 lands at position 8 and id 16 at position 15.
            val bean = lotteryBeanMap[index] ?: continue
            prizeBeanList.add(bean)
        }
        lotteryView.setPrizeList(prizeBeanList)
    }

    override fun show() {
        super.show()
        handler.postDelayed(Runnable { 
            skipView.visibility = View.VISIBLE
            skipView.alpha = 0f
            skipView.animate().alpha(1f).setDuration(200).start()
        }, 3000)

        handler.postDelayed(Runnable { 
            lotteryView.startScroll(finalLotteryBean)
        }, 500)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery
    }

    override fun needsFullScreen(): Boolean {
        return true
    }


}
