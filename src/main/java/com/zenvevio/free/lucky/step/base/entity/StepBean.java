/*
 * Holds the step reward payload as Gson reads it: a list of random gold coin entries, a list of
 * per-step coin entries and the user's coin balance, each under its snake_case JSON key.
 */
package com.zenvevio.free.lucky.step.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StepBean {
    @SerializedName("random_gold_coin_list")
    private List<RandomGoldCoinBean> randomGoldCoinList;
    @SerializedName("step_gold_coin_list")
    private List<StepGoldCoinBean> stepGoldCoinList;
    /**
     * A primitive int, so a payload without user_gold_coin yields 0, while either list stays null
     * when its key is absent.
     */
    @SerializedName("user_gold_coin")
    private int userGoldCoin;

    public List<RandomGoldCoinBean> getRandomGoldCoinList() {
        return randomGoldCoinList;
    }

    public List<StepGoldCoinBean> getStepGoldCoinList() {
        return stepGoldCoinList;
    }

    public int getUserGoldCoin() {
        return userGoldCoin;
    }

    public void setRandomGoldCoinList(List<RandomGoldCoinBean> randomGoldCoinList) {
        this.randomGoldCoinList = randomGoldCoinList;
    }

    public void setStepGoldCoinList(List<StepGoldCoinBean> stepGoldCoinList) {
        this.stepGoldCoinList = stepGoldCoinList;
    }

    public void setUserGoldCoin(int userGoldCoin) {
        this.userGoldCoin = userGoldCoin;
    }
}
