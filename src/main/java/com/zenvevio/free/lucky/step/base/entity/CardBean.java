/*
 * Holds one card's type, reward count and multiple as a mutable value object, all set together by
 * the constructor and changeable one at a time through setters.
 */
package com.zenvevio.free.lucky.step.base.entity;

public class CardBean {
    /**
     * The initializer of 1 is always overwritten, because the only constructor assigns cardType.
     */
    private int cardType = 1;
    private int rewardCount;
    private int multiple;

    public CardBean(int cardType, int rewardCount, int multiple) {
        this.cardType = cardType;
        this.rewardCount = rewardCount;
        this.multiple = multiple;
    }


    public int getCardType() {
        return cardType;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
