/*
 * Lists withdrawal records. onCreate starts a request through WithdrawRepository and shows a
 * loading dialog, then onResult fills the list the adapter was built on and refreshes it. Server
 * records are merged with records cached in prefs as JSON and sorted by time, and pending withdraw
 * tasks are placed at the head. Tapping apply on a pending task sends a withdraw request with the
 * saved account and name for its pay type. On success the task is dropped from prefs, and records
 * are requested again when the success dialog closes.
 */
package com.zenvevio.free.lucky.step.base.cashout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.cashout.cache.CashOutCache
import app.cashout.cache.WithdrawRecordAdapter
import app.cashout.cache.WithdrawRepository
import app.cashout.callback.WithdrawRecordCallback
import app.cashout.cache.QueueBean
import app.minigame2.AppState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.StepActivity
import com.zenvevio.free.lucky.step.base.cashout.dialog.MoneyRulesDialog
import com.zenvevio.free.lucky.step.base.cashout.dialog.WithdrawSuccessDialog
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawCollectData
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawParam
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRecordDTO
import com.ss.baselib.base.stat.Analytics

class CashOutRecordActivity : AppCompatActivity(), WithdrawRecordCallback {

    private lateinit var rvContent: RecyclerView
    /**
     * Handed to the adapter at creation. onResult changes it in place and never reassigns the
     * field.
     */
    private var records: MutableList<QueueBean> = ArrayList()
    /**
     * Scratch holder reused for each record while the list is built, so it ends up pointing at the
     * last one added.
     */
    private var recordItem: QueueBean? = null
    /**
     * Assigned in onCreate after the first requestRecords call; its lambda finishes the activity.
     */
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var adapter: WithdrawRecordAdapter


    /**
     * Orders by timeStamp ascending, oldest first: stamps 300, 100, 200 sort to 100, 200, 300.
     */
    class RecordTimeComparator : Comparator<QueueBean> {
        override fun compare(o1: QueueBean, o2: QueueBean): Int {
            return compareValues(o1.timeStamp, o2.timeStamp)
        }
    }

    override fun onResult(success: Boolean, data: List<WithdrawRecordDTO>?) {
        // A failed result does nothing here, so the loading dialog stays up and the list stays as
        // it was.
        if (success) {
            loadingDialog.dismiss()
            LogUtil.d("cash_out_money", "is success")
            // The list is rebuilt from scratch, so a repeated requestRecords call does not append
            // duplicates.
            this.records.clear()
            data?.let {
                for (dto in data) {
                    recordItem = QueueBean()
                    recordItem?.localMoney = dto.localMoney
                    recordItem?.currency = dto.currency
                    recordItem?.paymentStatus = dto.paymentStatus
                    recordItem?.timeStamp = dto.timeStamp
                    recordItem?.let { it -> records.add(it) }
                }
            }
            val prefs = CashOutCache.CashOutPrefsHolder.getInstance()
            // Cached queue entries are merged only when the stored JSON is non-empty and AppState
            // reports ready. Otherwise only server records and pending tasks are shown.
            if (prefs.queueList.isNotEmpty() && AppState.isReady()) {
                val token: TypeToken<List<QueueBean>> =
                    object : TypeToken<List<QueueBean>>() {}
                // The TypeToken keeps the generic element type, so Gson builds QueueBean objects
                // rather than untyped maps.
                val cacheRecords = Gson().fromJson<List<QueueBean>>(
                    prefs.queueList,
                    token.type
                )
                records.addAll(cacheRecords)
            }
            // Sorting runs after the merge, so server and cached records interleave by time.
            // Pending tasks are added afterwards and stay out of this order.
            records.sortWith(RecordTimeComparator())
            
            // Pending withdraw tasks are inserted at the top of the list
            for (collectData in prefs.withdrawGearCollectTasks) {
                val pendingBean = QueueBean()
                pendingBean.collectData = collectData
                // Inserting each task at index 0 reverses their order: tasks A, B, C end up as C,
                // B, A above the sorted records.
                records.add(0, pendingBean)
            }
            
            // A full refresh, since the list may have been cleared, grown and reordered.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_out_record)

        this.rvContent = findViewById(R.id.rv_withdraw_record)
        Analytics.trackEvent(CashOutStatEvent.my_record_show.name)
        rvContent.layoutManager = LinearLayoutManager(this)
        adapter = WithdrawRecordAdapter(records)
        adapter.listener = object : WithdrawRecordAdapter.WithdrawListener {
            override fun onQueueClick() {
                showRules()
            }

            override fun onGoClick() {
                Analytics.trackEvent(CashOutStatEvent.first_verifying_click_go.name)
                startActivity(Intent(this@CashOutRecordActivity, StepActivity::class.java))
            }

            override fun onApplyClick(collectData: WithdrawCollectData) {
                Analytics.trackEvent(CashOutStatEvent.first_verifying_click_apply.name)
                loadingDialog.show()
                // payType holds a PayType constant name and is turned back into the enum with
                // valueOf, which needs an exact match.
                val type = PayType.valueOf(collectData.payType)
                // Account and name are read from prefs for that pay type at click time, not stored
                // in the task.
                val phoneNumber = CashOutCache.CashOutPrefsHolder.getInstance().getPayAccount(type)
                val withdrawName = CashOutCache.CashOutPrefsHolder.getInstance().getPayName(type)
                WithdrawRepository.getInstance().requestWithdraw(
                    WithdrawParam(
                        collectData.gear.bracketId,
                        collectData.payType,
                        phoneNumber,
                        withdrawName
                    )
                ) { status ->
                    loadingDialog.dismiss()
                    // Only these three status strings are handled. Any other status leaves nothing
                    // but the dismissed loading dialog.
                    when (status) {
                        "success" -> {
                            val prefs = CashOutCache.CashOutPrefsHolder.getInstance()
                            val tasks = prefs.withdrawGearCollectTasks
                            // The finished task is removed and the remaining list is saved. When
                            // the success dialog closes, requesting again reloads the records
                            // through onResult.
                            tasks.remove(collectData)
                            prefs.saveWithdrawTasks(tasks)
                            val successDialog = WithdrawSuccessDialog(this@CashOutRecordActivity)
                            successDialog.setOnDismissListener {
                                // The loading dialog shown here is dismissed again only by a
                                // successful onResult.
                                loadingDialog.show()
                                WithdrawRepository.getInstance()
                                    .requestRecords(this@CashOutRecordActivity)
                            }
                            successDialog.show()
                        }
                        "server_refuse" -> {
                            ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
                        }
                        "network_error" -> {
                            ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        }
                        else -> {}
                    }
                }
            }
        }
        rvContent.adapter = adapter
        // onResult uses loadingDialog and recordItem, which are assigned after this call. The
        // result must therefore arrive after onCreate returns.
        WithdrawRepository.getInstance().requestRecords(this)
        loadingDialog = LoadingDialog(this) {
            finish()
        }
        // Placeholder for the field until onResult replaces it for each record.
        recordItem = QueueBean()
        loadingDialog.show()
        findViewById<View>(R.id.iv_back).setOnClickListener {
            // The back icon shows the back ad before finishing. The system back action does not go
            // through this listener.
            AdManager.getInstance().showBackAd()
            finish()
        }
    }

    /**
     * Creates and shows a new rules dialog on every call. The record list's queue click uses it.
     */
    fun showRules() {
        MoneyRulesDialog(this).show()
    }
}
