/*
 * Holds one gift's name, vote count and value, all as strings, plus an untyped extra object; each
 * setter stores its argument as given and each getter returns it, with no parsing or checks.
 */
package com.example.stardream.mvp.user.data;

public class GiftData {

    private String giftName;//礼物名字
    private String giftVotesNumber;//礼物票数
    private String giftValueMoney;//礼物价值
    /**
     * This field is typed Object, so callers must cast what they read back to whatever type they
     * stored.
     */
    private Object object;
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftVotesNumber() {
        return giftVotesNumber;
    }

    public void setGiftVotesNumber(String giftVotesNumber) {
        this.giftVotesNumber = giftVotesNumber;
    }

    public String getGiftValueMoney() {
        return giftValueMoney;
    }

    public void setGiftValueMoney(String giftValueMoney) {
        this.giftValueMoney = giftValueMoney;
    }
}
