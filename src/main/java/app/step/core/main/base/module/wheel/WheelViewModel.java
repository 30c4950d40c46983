/*
 * Runs the wheel's data and spin accounting. init resets the day and fills the cells once, and
 * getTargetIndex draws a cell and marks a spin in progress. onWheelStopped then spends that spin
 * and raises the lottery count, while getRewardType reads the last drawn cell. init must come
 * before the first draw.
 */
package app.step.core.main.base.module.wheel;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import com.zenvevio.free.lucky.step.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.lottery.spine.SpineLotteryHolder;
import app.step.core.main.base.module.daily.DailyResetHelper;
import app.storage.PreferenceStore;
import feature.reward.app.api.data.game.bean.RewardItem;

/**
 * The wheel's twelve cells, today's spins and the cell the next spin stops on. A spin counts when
 * the wheel stops; a watched video adds REFILL_SPINS.
 */
public class WheelViewModel extends ViewModel {
    public static final int REFILL_SPINS = 3;
    /** Coins per cell, clockwise from the top-left corner. */
    private static final int[] AMOUNTS = {10, 50, 20, 100, 30, 200, 40, 300, 60, 500, 80, 150};
    /** Cells paying this much or more are big wins (reward type 3); the rest are plain coins (type 1). */
    private static final int BIG_WIN = 100;

    /**
     * Filled once per ViewModel; later init calls see it non-empty and add nothing.
     */
    private final List<RewardItem> dataList = new ArrayList<>();
    private final SpineLotteryHolder lotteryHolder = new SpineLotteryHolder();
    private final Random random = new Random();
    /**
     * The last drawn cell, 0 before any draw.
     */
    private int targetIndex;
    private boolean spinning;

    public void init() {
        refresh();
        if (dataList.isEmpty()) {
            for (int amount : AMOUNTS) {
                // E.g. 150 gets the money icon, and 80 the coin icon.
                dataList.add(new RewardItem(amount >= BIG_WIN ? R.drawable.ph_icon_money : R.drawable.ph_icon_coin, amount));
            }
        }
    }

    public List<RewardItem> getDataList() {
        return dataList;
    }

    /** Starts the daily count again once a new day has begun. */
    public void refresh() {
        DailyResetHelper.getInstance().clear();
    }

    public int getRemainingTimes() {
        // Reads DAILY_SPINS if the key was never written.
        return prefs().getInt(DailyResetHelper.KEY_WHEEL_TIMES, DailyResetHelper.DAILY_SPINS);
    }

    public boolean canSpin() {
        return getRemainingTimes() > 0;
    }

    /** Draws the cell the spin being started stops on. */
    public int getTargetIndex() {
        // Each cell is equally likely; an empty list makes nextInt throw IllegalArgumentException.
        targetIndex = random.nextInt(dataList.size());
        spinning = true;
        return targetIndex;
    }

    public int getRewardType() {
        // E.g. cell 3 pays 100 and gives 3; cell 2 pays 20 and gives 1.
        return dataList.get(targetIndex).getAmount() >= BIG_WIN ? 3 : 1;
    }

    /** Counts the started spin as used, once (a pause reports a stop too), and as one of today's spins for the daily task. */
    public void onWheelStopped() {
        if (!spinning) return;
        spinning = false;
        // Floors at zero: 1 becomes 0, and 0 stays 0.
        prefs().putInt(DailyResetHelper.KEY_WHEEL_TIMES, Math.max(getRemainingTimes() - 1, 0));
        prefs().putInt(PreferenceStore.KEY_LOTTERY_COUNT, PreferenceStore.getLotteryCount() + 1);
    }

    /** Spends a watched video on REFILL_SPINS more spins. */
    public void consumeSpin() {
        // No upper limit: 2 spins left become 5.
        prefs().putInt(DailyResetHelper.KEY_WHEEL_TIMES, getRemainingTimes() + REFILL_SPINS);
    }

    /** The lottery-machine lights: lit while the wheel turns. */
    public void playFlyAnimation(FrameLayout animArea, boolean lighting, Activity activity) {
        // Hands the lighting state straight to SpineLotteryHolder.
        lotteryHolder.show(animArea, lighting, activity);
    }

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance();
    }
}
