/*
 * Shows the redemption records that RedeemManager returns, in a vertical list through
 * RedeemRecordAdapter. A back icon finishes the activity. launch is the entry point. initView
 * wires up the list and click handling, logs the page-open event and applies status bar styling
 * against the top bar.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.record

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.baselib.base.stat.Analytics
import app.databinding.RedeemedRecordBinding
import app.redeem.RedeemManager
import app.redeem.adapter.RedeemRecordAdapter
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.BaseBarActivity
import app.ui.bar.SystemBarStyler
import app.util.ClickGuard

class RedeemRecordActivity : BaseBarActivity<RedeemedRecordBinding>(), OnClickListener {
  companion object {
    /**
     * Lets Java callers write RedeemRecordActivity.launch(context) without going through
     * Companion.
     */
    @JvmStatic
    fun launch(context: Context) {
      context.startActivity(Intent(context, RedeemRecordActivity::class.java))
    }
  }

  private lateinit var cslTop: ConstraintLayout
  private lateinit var rvContent: RecyclerView
  private lateinit var ivBack: ImageView

  override fun getLayoutId(): Int {
    return R.layout.activity_redeemed_record
  }

  override fun initView() {
    cslTop = findViewById(R.id.csl_top)
    rvContent = findViewById(R.id.rv_redeemed_record)
    rvContent.layoutManager = LinearLayoutManager(baseContext)
    // The adapter receives the list returned by getSortedRedeemRecords at the moment the view is
    // set up.
    rvContent.adapter = RedeemRecordAdapter(RedeemManager.getSortedRedeemRecords())
    ivBack = findViewById(R.id.iv_back)
    ivBack.setOnClickListener(this)
    //统计页面打开次数
    Analytics.logEvent("show_redeem_record")
    SystemBarStyler.with(this)
      .topView(cslTop)
      .darkStatusText(false)
      .commit()
  }

  override fun onClick(v: View?) {
    v ?: return
    // A blocked click returns before dismissLoading, so any loading indicator is left as it is.
    if (ClickGuard.guard.isBlocked) return
    dismissLoading()
    when (v.id) {
      R.id.iv_back -> finish()
    }
  }

  override fun initData() {
  }
}
