/*
 * Gson reads one random gold coin entry into this class, with each field bound to a snake_case
 * JSON key by @SerializedName. Entries nest: sub_list holds further entries of this same class, so
 * a tree of any depth deserializes into it.
 */
package com.zenvevio.free.lucky.step.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RandomGoldCoinBean {

    @SerializedName("random_gold_coin_config_id")
    private long randomGoldCoinId;
    /**
     * The three Boolean flags are initialized to false, so a key missing from the JSON leaves its
     * flag false rather than null.
     */
    @SerializedName("hidden_amount")
    private Boolean hiddenAmount = false;
    @SerializedName("reward_gold_coin")
    private Boolean rewardGoldCoin = false;
    @SerializedName("gold_coin")
    private int goldCoin;
    @SerializedName("double_can")
    private Boolean doubleCan = false;
    /**
     * Stays null when sub_list is absent from the JSON, so a leaf can arrive either as null or as
     * an empty list.
     */
    @SerializedName("sub_list")
    private List<RandomGoldCoinBean> subList;



    public Boolean getDoubleCan() {
        return doubleCan;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public Boolean getHiddenAmount() {
        return hiddenAmount;
    }

    public long getRandomGoldCoinId() {
        return randomGoldCoinId;
    }

    public Boolean getRewardGoldCoin() {
        return rewardGoldCoin;
    }

    public List<RandomGoldCoinBean> getSubList() {
        return subList;
    }

    public void setDoubleCan(Boolean doubleCan) {
        this.doubleCan = doubleCan;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setHiddenAmount(Boolean hiddenAmount) {
        this.hiddenAmount = hiddenAmount;
    }

    public void setRandomGoldCoinId(long randomGoldCoinId) {
        this.randomGoldCoinId = randomGoldCoinId;
    }

    public void setRewardGoldCoin(Boolean rewardGoldCoin) {
        this.rewardGoldCoin = rewardGoldCoin;
    }

    public void setSubList(List<RandomGoldCoinBean> subList) {
        this.subList = subList;
    }
}
