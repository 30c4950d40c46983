/*
 * Gson reads one step milestone into this class: the step count it needs, the coins it grants and
 * whether doubling applies.
 */
package com.zenvevio.free.lucky.step.base.entity;

import com.google.gson.annotations.SerializedName;

public class StepGoldCoinBean {

    private long id = 0;

    @SerializedName("step_count")
    private int stepCount;

    @SerializedName("gold_coin")
    private int goldCoin;

    /**
     * Has no default, unlike the flags in RandomGoldCoinBean, so it is null when double_can is
     * absent.
     */
    @SerializedName("double_can")
    private Boolean doubleCan;


    public Boolean getDoubleCan() {
        return doubleCan;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public long getId() {
        return id;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setDoubleCan(Boolean doubleCan) {
        this.doubleCan = doubleCan;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
