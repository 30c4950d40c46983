package com.zenvevio.free.lucky.step.base.module.step.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rensarex.TaskBean
import app.rensarex.TaskItemListener
import com.zenvevio.free.lucky.step.R

/**
 * A titled task list of the earn page. In view mode (the daily list) it shows the reset
 * countdown and reports its items as child items.
 */
class TaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val items = ArrayList<TaskBean>()
    private var listener: TaskItemListener? = null
    private var viewMode = false
    private val titleView: TextView
    private val countdownView: TextView
    private val adapter = TaskAdapter()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_task_list, this, true)
        titleView = findViewById(R.id.tv_task_title)
        countdownView = findViewById(R.id.tv_countdown)
        findViewById<RecyclerView>(R.id.rv_task_list).adapter = adapter
    }

    fun setItems(list: List<TaskBean>) {
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun setViewMode(daily: Boolean) {
        viewMode = daily
        titleView.setText(if (daily) R.string.task_daily_title else R.string.task_stage_title)
        countdownView.visibility = if (daily) View.VISIBLE else View.GONE
    }

    fun setTaskListener(listener: TaskItemListener) {
        this.listener = listener
    }

    /** The item's step is done: it shows what its stored progress now says. */
    fun completeItem(position: Int) {
        items[position].refresh()
        adapter.notifyItemChanged(position)
    }

    fun completeItemByTag(tag: String) {
        items.forEachIndexed { i, item -> if (item.tag == tag) completeItem(i) }
    }

    fun refreshItems() {
        items.forEach { it.refresh() }
        adapter.notifyDataSetChanged()
    }

    fun updateCountdown(text: String) {
        countdownView.text = text
    }

    private inner class TaskAdapter : RecyclerView.Adapter<TaskHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: TaskHolder, position: Int) {
            val item = items[position]
            holder.name.setText(item.titleId)
            holder.progress.text = "${minOf(item.count, item.target)}/${item.target}"
            holder.reward.text = if (item.reward > 0) "+${item.reward}" else ""
            holder.button.setText(
                when (item.status) {
                    0 -> R.string.task_go
                    1 -> R.string.task_claim
                    else -> R.string.task_done
                }
            )
            holder.button.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) listener?.onTaskItemClick(viewMode, pos, items[pos])
            }
        }
    }

    private class TaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_task_name)
        val progress: TextView = view.findViewById(R.id.tv_task_progress)
        val reward: TextView = view.findViewById(R.id.tv_task_reward)
        val button: TextView = view.findViewById(R.id.tv_task_btn)
    }
}
