/*
 * Carries one coin grant as a mutable holder: a type code, a coin id, the amount granted, a
 * running total and whether the grant is doubled. All five come in through the constructor, and
 * each can be replaced through its setter.
 */
package com.zenvevio.free.lucky.step.base.entity;

public class CoinGetBean {
    private int type;
    /**
     * A long, unlike the int counts beside it, so ids beyond the int range still fit.
     */
    private long coinId;
    private int coinCount;
    private int totalCoinCount;

    /**
     * Exposed through the boolean bean pair isDouble and setDouble rather than getIsDouble.
     */
    private boolean isDouble;

    public CoinGetBean(int type, long coinId, int coinCount, int totalCoinCount, boolean isDouble) {
        this.type = type;
        this.coinId = coinId;
        this.coinCount = coinCount;
        this.totalCoinCount = totalCoinCount;
        this.isDouble = isDouble;
    }


    public int getCoinCount() {
        return coinCount;
    }

    public long getCoinId() {
        return coinId;
    }

    public int getTotalCoinCount() {
        return totalCoinCount;
    }

    public int getType() {
        return type;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCoinId(long coinId) {
        this.coinId = coinId;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public void setTotalCoinCount(int totalCoinCount) {
        this.totalCoinCount = totalCoinCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
