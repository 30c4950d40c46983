package com.zenvevio.free.lucky.step.base.cashout

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.stat.Analytics
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.BaseBarActivity
import app.ads.AdManager
import com.zenvevio.free.lucky.step.base.cashout.dialog.ConfirmAccountDialog
import com.zenvevio.free.lucky.step.base.cashout.dialog.EditAccountDialog
import com.zenvevio.free.lucky.step.base.cashout.dialog.WithdrawRulesDialog
import com.zenvevio.free.lucky.step.base.cashout.dialog.WithdrawSuccessDialog
import app.cashout.cache.AmountFormatter
import app.cashout.cache.WithdrawRepository
import app.cashout.cache.QueueBean
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawCollectData
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import app.cashout.callback.WithdrawDetailCallback
import com.zenvevio.free.lucky.step.base.util.AdSwitch
import app.util.ScreenUtil
import app.databinding.ActivityCashOutBinding
import java.math.BigDecimal
import java.util.LinkedList
import kotlin.math.floor

class CashOutActivity : BaseBarActivity<ActivityCashOutBinding>(), WithdrawDetailCallback {

    private lateinit var loadingDialog: LoadingDialog
    private var selectedMethodPosition = 0

    private var pageStep = 0

    private lateinit var withdrawDetailDTO: WithdrawDetailDTO

    private val gears = arrayListOf<WithdrawDetailDTO.Gear>()

    private val adapter: CashOutItemListAdapter by lazy {
        CashOutItemListAdapter()
    }

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Checked in order: uses left, balance, signed days. Only the first failure is toasted.
     */
    private fun checkGearAvailable(gear: WithdrawDetailDTO.Gear): Boolean {
        val balance = CashOutCache.getInstance().bonus
        val gearCost = gear.balance
        LogUtil.d("目前拥有的钱：$balance--服务端扣除的钱：$gearCost")

        // 检查剩余次数
        if (gear.remanentFrequency <= 0) {
            ToastUtils.showBottomShortToast(R.string.withdraw_out_of_times)
            LogUtil.d("cash_out", "次数不够")
            return false
        }

        // 检查余额
        if (balance < gearCost) {
            LogUtil.d("cash_out", "钱不够")
            ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_balance_tips)
            return false
        }

        // 检查签到天数要求
        val requiredSignDays = gear.needSignDays
        if (requiredSignDays > withdrawDetailDTO.userData.signedDays) {
            ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_sign_in_tips)
            LogUtil.d("cash_out", "签到天数不够")
            return false
        }
        return true
    }

    private fun fillBrackets(dto: WithdrawDetailDTO): MutableList<WithdrawDetailDTO.Gear> {
        // The list is rebuilt from gears, the unfiltered copy, so switching accounts can bring a
        // filtered gear back.
        withdrawDetailDTO.bracketList.clear()
        val accountData = dto.userData.accounts[selectedMethodPosition]

        // The bracketId 0 gear is offered only if the selected account has withdrawal open or the
        // remote withdraw channel switch is on.
        val brackets = if (!accountData.withdrawalOpen && !ShotConfigManager.getInstance().withdrawChannelSw) {
            gears.filter {
                it.bracketId != 0
            }.toMutableList()
        } else {
            // Returns the activity's own list, so removals in applyGearPurchase also change what
            // the adapter holds.
            gears
        }
        withdrawDetailDTO.bracketList.addAll(brackets)
        return brackets
    }

    /**
     * Updates local state only: uses one, deducts the gear cost and hides the edit row.
     */
    private fun applyGearPurchase(gear: WithdrawDetailDTO.Gear) {
        gear.remanentFrequency--
        withdrawDetailDTO.userData.balance = withdrawDetailDTO.userData.balance.subtract(gear.balance)
        withdrawDetailDTO.userData.accounts[selectedMethodPosition].isShowEdit = false
        val payType = withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
        // After a withdrawal only accounts of the chosen type remain, which locks the pay method.
        val filterAccounts = withdrawDetailDTO.userData.accounts.iterator()
        while (filterAccounts.hasNext()) {
            val account = filterAccounts.next()
            if (payType != account.type) {
                filterAccounts.remove()
            }
        }
        selectedMethodPosition = 0
        binding.rvWithdrawMethod.adapter?.notifyDataSetChanged()
        binding.clEditAccount.visibility = View.GONE
        refreshBalanceViews()

        // A bracketId 0 gear is single use and removed everywhere. Others only redraw with the
        // lower count. Both rely on selectedPosition still pointing at that item.
        if (gear.bracketId == 0) {
            withdrawDetailDTO.bracketList.remove(gear)
            gears.remove(gear)
            adapter.removeGear(gear)
            adapter.notifyItemRemoved(adapter.selectedPosition)
        } else {
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }

    override fun initView() {
        binding.ivRecord.setOnClickListener {
            trackCashOutClick()
            startActivity(Intent(this, CashOutRecordActivity::class.java))
        }
        binding.ivBack.setOnClickListener {
            trackCashOutClick()
            // While the guide callback is enabled, neither this button nor system back leaves the
            // page. The fake cash-out button disables it.
            if (backCallback?.isEnabled != true) {
                finish()
            }
        }
        binding.ivRules.setOnClickListener {
            trackCashOutClick()
            WithdrawRulesDialog(this).show()
        }

        showLoadingDialog()
        if (CashOutCache.getInstance().isNeedGuideCashout && AdSwitch.isEnabled()) {
            // Registered with this activity as lifecycle owner, so it is removed on destroy.
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // do nothing
                }
            }
            onBackPressedDispatcher.addCallback(this, backCallback!!)
        }
    }

    private fun trackCashOutClick() {
        AdManager.getInstance().recordClick()
    }

    private fun showLoadingDialog() {
        if (isDestroyed || isFinishing) return

        // Kept invisible until onResult has bound the data.
        binding.clContent.visibility = View.INVISIBLE

        val request = WithdrawRepository.getInstance().getWithdrawDetail(this)
        // Dismissing the loading dialog cancels the detail request, if one was started.
        loadingDialog = LoadingDialog(this) {
            request?.cancel()
        }
        loadingDialog.show()
    }

    /**
     * A failure closes the page. A success with a null DTO leaves the content invisible.
     */
    override fun onResult(success: Boolean, withdrawDetail: WithdrawDetailDTO?) {
        loadingDialog.dismiss()
        if (!success) {
            finish()
            return
        }

        withdrawDetail?.let { dto ->
            withdrawDetailDTO = dto
            val tasks = CashOutCache.getInstance().withdrawGearCollectTasks
            // Gears already saved as withdraw tasks are hidden, and their summed cost is taken off
            // the server balance. This only happens when the server sent at least one gear.
            if (tasks.isNotEmpty() && dto.bracketList.isNotEmpty()) {
                val bracketIds = LinkedList<Int>()
                var consumedCost = BigDecimal(0)
                tasks.forEach {
                    bracketIds.add(it.gear.bracketId)
                    consumedCost = consumedCost.add(it.gear.balance)
                }

                val filteredGears = ArrayList<WithdrawDetailDTO.Gear>()
                for (gear in dto.bracketList) {
                    if (!bracketIds.contains(gear.bracketId)) {
                        filteredGears.add(gear)
                    }
                }
                dto.bracketList.clear()
                dto.bracketList.addAll(filteredGears)
                dto.userData.balance = dto.userData.balance.subtract(consumedCost)
            }
            gears.clear()
            gears.addAll(dto.bracketList)
            refreshBalanceViews()
            updateQueueCounters(withdrawDetailDTO.userData.timestamp)

            binding.rvWithdrawMethod.adapter = AccountAdapter(
                dto.userData.accounts,
                object : AccountAdapter.OnItemSelectListener {
                    override fun onItemSelected(position: Int) {
                        selectedMethodPosition = position
                        val sanjiaoParams = binding.ivSanjiao.layoutParams as ConstraintLayout.LayoutParams
                        // The indicator sits at column * 118 + 40 dp plus one share of the spare
                        // width per column. The offset is half of the screen width left over after
                        // a 374 dp row.
                        val offset = (ScreenUtil.getScreenWidth(this@CashOutActivity) - ScreenUtil.dp2px(this@CashOutActivity, 374)) / 2
                        val column = position % 3
                        sanjiaoParams.marginStart = ScreenUtil.dp2px(this@CashOutActivity, column * 118 + 40) + offset * column
                        binding.ivSanjiao.layoutParams = sanjiaoParams

                        if (dto.userData.accounts[position].isShowEdit) {
                            binding.clEditAccount.visibility = View.VISIBLE
                        } else {
                            binding.clEditAccount.visibility = View.GONE
                        }
                        adapter.bind(dto.userData, fillBrackets(dto))
                    }
                }
            )

            binding.tvEditAccount.setOnClickListener {
                trackCashOutClick()
                val payType = PayType.valueOf(
                    withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
                )
                EditAccountDialog(this, payType).show()
            }

            adapter.setOnFinishListener(object : CashOutItemListAdapter.OnFinishListener {
                override fun onFinish() {
                    // The adapter's finish event reloads the whole detail from the server.
                    showLoadingDialog()
                }
            })
            adapter.bind(dto.userData, fillBrackets(dto))
            val layoutManager = GridLayoutManager(this, 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 2 takes the full row of 3 spans. Every other type takes one cell.
                    val viewType = adapter.getItemViewType(position)
                    return if (viewType == 2) {
                        3
                    } else {
                        1
                    }
                }
            }
            binding.rvWithdrawAmount.layoutManager = layoutManager
            binding.rvWithdrawAmount.adapter = adapter
            binding.clContent.visibility = View.VISIBLE

            binding.withdrawDetailContainer.post {
                binding.withdrawDetailContainer.scrollTo(0, 0)
            }

            binding.btnCashOut.setOnClickListener {
                trackCashOutClick()
                val gear = adapter.getSelectedGear() ?: return@setOnClickListener
                if (!checkGearAvailable(gear)) {
                    return@setOnClickListener
                }

                Analytics.trackEvent("click_cashout_entrance1")

                val cache = CashOutCache.getInstance()
                val payAccount = cache.getPayAccount(
                    PayType.valueOf(withdrawDetailDTO.userData.accounts[selectedMethodPosition].type)
                )
                val moneyAccount = cache.getMoneyAccount(
                    PayType.valueOf(withdrawDetailDTO.userData.accounts[selectedMethodPosition].type)
                )
                // With no saved account of this type, the edit dialog comes first and leads to the
                // confirm dialog once saved.
                if (payAccount.isEmpty() && moneyAccount.isEmpty()) {
                    showEditAccountDialog(adapter, gear)
                } else {
                    showConfirmAccountDialog(adapter, gear)
                }
            }

            if (CashOutCache.getInstance().isNeedGuideCashout && AdSwitch.isEnabled()) {
                binding.withdrawGuideView.visibility = View.VISIBLE
                binding.withdrawGuideView.setOnClickListener {
                    trackCashOutClick()
                    advanceGuide()
                }
                advanceGuide()
            }
        }
    }

    private fun showConfirmAccountDialog(
        itemAdapter: CashOutItemListAdapter,
        gear: WithdrawDetailDTO.Gear
    ) {
        val payType = PayType.valueOf(
            withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
        )
        val showEdit = withdrawDetailDTO.userData.accounts[selectedMethodPosition].isShowEdit
        ConfirmAccountDialog(
            this,
            gear,
            payType,
            showEdit,
            object : SignActionListener {
                override fun onSignClick() {
                    // A task is added and the balance deducted only once per bracketId. A repeat
                    // only opens the records page.
                    var hasGear = false
                    val gearGroup = CashOutCache.getInstance().withdrawGearCollectTasks
                    gearGroup.forEach {
                        if (it.gear.bracketId == gear.bracketId) {
                            hasGear = true
                        }
                    }
                    if (!hasGear) {
                        gearGroup.add(
                            WithdrawCollectData(
                                gear,
                                payType.toString(),
                                0
                            )
                        )
                        CashOutCache.getInstance().saveWithdrawTasks(gearGroup)
                        applyGearPurchase(gear)
                    }
                    startActivity(Intent(this@CashOutActivity, CashOutRecordActivity::class.java))
                }

                override fun onSignReward() {
                    showEditAccountDialog(itemAdapter, gear)
                }

                // Deducts locally, but unlike onSignClick it saves no withdraw task.
                override fun onSignClose() {
                    WithdrawSuccessDialog(this@CashOutActivity).show()
                    applyGearPurchase(gear)
                }
            }
        ).show()
    }

    private fun showEditAccountDialog(itemAdapter: CashOutItemListAdapter, gear: WithdrawDetailDTO.Gear) {
        val payType = PayType.valueOf(
            withdrawDetailDTO.userData.accounts[selectedMethodPosition].type
        )
        val dialog = EditAccountDialog(this, payType)
        dialog.listener = (object : EditAccountDialog.OnSavedListener {
            override fun onSaved() {
                showConfirmAccountDialog(itemAdapter, gear)
            }
        })
        dialog.show()
    }

    // Moves the withdraw guide overlay on by one step
    private fun advanceGuide() {
        // Cleared on the first step, so the guide is shown at most once.
        CashOutCache.getInstance().isNeedGuideCashout = false
        pageStep++
        if (pageStep == 1) {
            binding.tvWithdrawGuide.visibility = View.VISIBLE
            binding.ivGuideFinger.visibility = View.VISIBLE
            binding.clGuideBalanceRect.visibility = View.VISIBLE

            // Posted so the highlight reads the rect after it has been laid out.
            binding.clGuideBalanceRect.post {
                binding.withdrawGuideView.highlight(
                    this,
                    R.id.cl_guide_balance_rect
                )
            }
            Analytics.trackEvent(CashOutStatEvent.cashout_step1.toString())
        } else if (pageStep == 2) {
            binding.tvWithdrawGuide.setText(R.string.withdraw_guide_method)

            val tvWithdrawGuideLP =
                binding.tvWithdrawGuide.layoutParams as ConstraintLayout.LayoutParams
            tvWithdrawGuideLP.topMargin = ScreenUtil.dp2px(this, 320)
            binding.tvWithdrawGuide.layoutParams = tvWithdrawGuideLP

            val ivGuideFingerLP = binding.ivGuideFinger.layoutParams as ConstraintLayout.LayoutParams
            ivGuideFingerLP.horizontalBias = 0.5f
            binding.ivGuideFinger.layoutParams = ivGuideFingerLP

            binding.clGuideBalanceRect.visibility = View.GONE
            binding.clGuideWithdrawMethodRect.visibility = View.VISIBLE

            binding.clGuideWithdrawMethodRect.post {
                binding.withdrawGuideView.highlight(
                    this,
                    R.id.cl_guide_withdraw_method_rect
                )
            }
            Analytics.trackEvent(CashOutStatEvent.cashout_step2.toString())
        } else if (pageStep == 3) {
            binding.tvWithdrawGuide.setText(R.string.withdraw_guide_choose_amount)

            val tvWithdrawGuideLP =
                binding.tvWithdrawGuide.layoutParams as ConstraintLayout.LayoutParams
            tvWithdrawGuideLP.topMargin =
                ScreenUtil.dp2px(
                    this,
                    if (withdrawDetailDTO.userData.accounts[0].isShowEdit
                    ) 590 else 536
                )
            binding.tvWithdrawGuide.layoutParams = tvWithdrawGuideLP

            val ivGuideFingerLP = binding.ivGuideFinger.layoutParams as ConstraintLayout.LayoutParams
            ivGuideFingerLP.horizontalBias = 0.68f
            binding.ivGuideFinger.layoutParams = ivGuideFingerLP

            val clGuideWithdrawItemRectLP =
                binding.clGuideWithdrawItemRect.layoutParams as ConstraintLayout.LayoutParams
            clGuideWithdrawItemRectLP.topMargin = ScreenUtil.dp2px(
                this,
                if (withdrawDetailDTO.userData.accounts[0].isShowEdit
                ) 340 else 280
            )
            binding.clGuideWithdrawItemRect.layoutParams = clGuideWithdrawItemRectLP

            binding.clGuideWithdrawMethodRect.visibility = View.GONE
            binding.clGuideWithdrawItemRect.visibility = View.VISIBLE

            binding.clGuideWithdrawItemRect.post {
                binding.withdrawGuideView.highlight(
                    this,
                    R.id.cl_guide_withdraw_item_rect
                )
            }
            Analytics.trackEvent(CashOutStatEvent.cashout_step3.toString())
        } else if (pageStep == 4) {
            binding.tvWithdrawGuide.setText(R.string.withdraw_guide_withdraw)

            val tvWithdrawGuideLP =
                binding.tvWithdrawGuide.layoutParams as ConstraintLayout.LayoutParams
            // Unsetting the top anchor lets the text pin to the bottom.
            tvWithdrawGuideLP.topToTop = ConstraintLayout.LayoutParams.UNSET
            tvWithdrawGuideLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            tvWithdrawGuideLP.bottomMargin = ScreenUtil.dp2px(this, 100)
            binding.tvWithdrawGuide.layoutParams = tvWithdrawGuideLP

            val ivGuideFingerLP = binding.ivGuideFinger.layoutParams as ConstraintLayout.LayoutParams
            ivGuideFingerLP.horizontalBias = 0.8f
            ivGuideFingerLP.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            ivGuideFingerLP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            ivGuideFingerLP.bottomMargin = ScreenUtil.dp2px(this, 6)
            binding.ivGuideFinger.layoutParams = ivGuideFingerLP
            binding.ivGuideFinger.rotation = -20f

            binding.clGuideWithdrawItemRect.visibility = View.GONE

            binding.withdrawGuideView.clearHighlight(this)

            binding.btnFakeCashOut.visibility = View.VISIBLE
            binding.btnCashOut.visibility = View.INVISIBLE

            binding.btnFakeCashOut.setOnClickListener {
                backCallback?.isEnabled = false
                binding.withdrawGuideView.visibility = View.GONE
                binding.tvWithdrawGuide.visibility = View.GONE
                binding.ivGuideFinger.visibility = View.GONE
                binding.btnFakeCashOut.visibility = View.GONE
                binding.btnCashOut.visibility = View.VISIBLE
                // Runs the real cash-out handler, so the guide ends in the normal withdraw flow.
                binding.btnCashOut.performClick()
                Analytics.trackEvent(CashOutStatEvent.cashout_step5.toString())
            }

            Analytics.trackEvent(CashOutStatEvent.cashout_step4.toString())
        }
    }

    private fun refreshBalanceViews() {
        val manager = CashOutCache.getInstance()
        manager.balance = withdrawDetailDTO.userData.balance
        binding.tvBalance.text = String.format(AmountFormatter.formatBalance(withdrawDetailDTO.userData.balance))
        binding.tvLocalMoney.text = String.format(
            "%s %s",
            manager.currencySymbol,
            AmountFormatter.formatAmount(withdrawDetailDTO.userData.balance.divide(manager.hundred, 5, BigDecimal.ROUND_FLOOR))
        )
    }

    override fun applyStatusBarStyle() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cash_out
    }

    // Lowers the cached queue numbers when a new day has passed since the last update
    private fun updateQueueCounters(timestamp: Long) {
        if (isDestroyed || isFinishing) return

        val cache = CashOutCache.getInstance()
        val queueEntries = cache.queueList
        if (queueEntries.isNullOrEmpty()) return

        val queueList = Gson().fromJson<MutableList<QueueBean>>(
            cache.queueList,
            object : TypeToken<MutableList<QueueBean>>() {}.type
        )

        // Sort entries by time ascending
        if (queueList.size > 1) {
            queueList.sortWith(Comparator { a, b -> compareValues(a.time, b.time) })
        }

        // Whole days between the oldest queue entry and the server timestamp, at 86,400,000 ms per
        // day. For example, 172,800,000 ms apart gives 2.
        val daysElapsed = ((timestamp - queueList[0].time) / (1000L * 86400)).toInt()

        // cache.timestamp stores a day count, not a time. 0 means no baseline yet, so the first
        // run only records it. A baseline of 0 days looks unset again and is re-recorded on the
        // next run.
        if (cache.timestamp == 0) {
            cache.timestamp = daysElapsed
            return
        }

        // At most one reduction per call, however many days have passed since the baseline.
        val daysDiff = daysElapsed - cache.timestamp
        if (daysDiff <= 0) return

        // Process each queue counter
        if (cache.queueNumOne != 0) {
            // 11 to 50 drops by 3 or 4. Above 50 drops by 30 to 49, so 51 can fall to 2. 10 or
            // less stays as it is.
            if (cache.queueNumOne >= 11 && cache.queueNumOne <= 50) {
                cache.queueNumOne -= (floor(Math.random() * 2) + 3).toInt()
            } else if (cache.queueNumOne > 50) {
                cache.queueNumOne -= (floor(Math.random() * 20) + 30).toInt()
            }
        }

        if (cache.queueNumTwo != 0) {
            if (cache.queueNumTwo >= 11 && cache.queueNumTwo <= 50) {
                cache.queueNumTwo -= (floor(Math.random() * 2) + 3).toInt()
            } else if (cache.queueNumTwo > 50) {
                cache.queueNumTwo -= (floor(Math.random() * 20) + 30).toInt()
            }
        }

        if (cache.queueNumThree != 0) {
            if (cache.queueNumThree >= 11 && cache.queueNumThree <= 50) {
                cache.queueNumThree -= (floor(Math.random() * 2) + 3).toInt()
            } else if (cache.queueNumThree > 50) {
                cache.queueNumThree -= (floor(Math.random() * 20) + 30).toInt()
            }
        }

        cache.timestamp = daysElapsed
    }

    override fun onDestroy() {
        super.onDestroy()
        (binding.rvWithdrawAmount.adapter as? CashOutItemListAdapter)?.release()
    }

    override fun onResume() {
        super.onResume()
        val tasks = CashOutCache.getInstance().withdrawGearCollectTasks
        // The badge shows the number of saved tasks and is refreshed on every resume.
        if (tasks.isNotEmpty()) {
            binding.tvRecordRedDot.visibility = View.VISIBLE
            binding.tvRecordRedDot.text = tasks.size.toString()
        } else {
            binding.tvRecordRedDot.visibility = View.GONE
        }
    }
}
