/*
 * Hosts a RecyclerView of TaskBean rows inside a vertical LinearLayout. setItems copies the list
 * in, and the refresh and complete methods ask items to reload their own progress before
 * rebinding. Button taps go to the TaskItemListener with the daily flag and the position, and the
 * countdown text is pushed in from outside.
 */
package com.zenvevio.free.lucky.step.base.module.step.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevio.free.lucky.step.R;

import java.util.ArrayList;
import java.util.List;

import app.rensarex.DailyTaskHelper;
import app.rensarex.TaskBean;
import app.rensarex.TaskItemListener;

/**
 * A titled task list of the earn page. In view mode (the daily list) it shows the reset countdown
 * and reports its items as child items.
 */
public class TaskView extends LinearLayout {
    /**
     * Its own copy, filled by setItems, so later changes to the caller's list do not show.
     */
    private final List<TaskBean> items = new ArrayList<>();
    private final TaskAdapter adapter = new TaskAdapter();
    private final TextView titleView;
    private final TextView countdownView;
    private TaskItemListener listener;
    /**
     * False until setViewMode; passed to the listener so it can tell the two lists apart.
     */
    private boolean daily;

    public TaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // can be found right after.
        LayoutInflater.from(context).inflate(R.layout.view_task_list, this, true);
        titleView = findViewById(R.id.tv_task_title);
        countdownView = findViewById(R.id.tv_countdown);
        RecyclerView list = findViewById(R.id.rv_task_list);
        list.setAdapter(adapter);
    }

    public void setItems(List<TaskBean> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setViewMode(boolean daily) {
        this.daily = daily;
        titleView.setText(daily ? R.string.task_daily_title : R.string.task_stage_title);
        countdownView.setVisibility(daily ? VISIBLE : GONE);
    }

    public void setTaskListener(TaskItemListener listener) {
        this.listener = listener;
    }

    /** The item's step is done: it shows what its stored progress now says. */
    public void completeItem(int position) {
        // An out-of-range position throws before anything changes.
        items.get(position).refresh();
        adapter.notifyItemChanged(position);
    }

    public void completeItemByTag(String tag) {
        for (int i = 0; i < items.size(); i++) {
            // Every item with that tag is updated, not only the first.
            if (items.get(i).getTag().equals(tag)) completeItem(i);
        }
    }

    public void refreshItems() {
        for (TaskBean item : items) item.refresh();
        adapter.notifyDataSetChanged();
    }

    public void updateCountdown(String text) {
        // The text is set even while the countdown is hidden in stage mode.
        countdownView.setText(text);
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
        @NonNull
        @Override
        public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
            TaskBean item = items.get(position);
            holder.name.setText(item.getTitleId());
            // The count is capped at the target: 12 of 10 shows 10/10.
            holder.progress.setText(Math.min(item.getCount(), item.getTarget()) + "/" + item.getTarget());
            // A reward of 0 or less leaves the text empty.
            holder.reward.setText(item.getReward() > 0 ? "+" + item.getReward() : "");
            // Status 0 shows Go, 1 shows Claim, and any other value shows Done.
            holder.button.setText(item.getStatus() == 0 ? R.string.task_go
                    : item.getStatus() == 1 ? R.string.task_claim : R.string.task_done);
            // The stage sign-in row has no action of its own (the daily sign-in advances it): no Go.
            holder.button.setVisibility(item.getStatus() == 0
                    && DailyTaskHelper.TAG_SIGN.equals(item.getTag()) ? INVISIBLE : VISIBLE);
            holder.button.setOnClickListener(v -> {
                // The position is read at tap time; taps during a relayout (NO_POSITION) or with
                // no listener set are ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onTaskItemClick(daily, pos, items.get(pos));
                }
            });
        }
    }

    /**
     * Looks up the four views once per holder, so binding only sets their content.
     */
    private static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView progress;
        final TextView reward;
        final TextView button;

        TaskHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_task_name);
            progress = view.findViewById(R.id.tv_task_progress);
            reward = view.findViewById(R.id.tv_task_reward);
            button = view.findViewById(R.id.tv_task_btn);
        }
    }
}
