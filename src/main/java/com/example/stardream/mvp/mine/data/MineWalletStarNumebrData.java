/*
 * Holds the wallet balance reply, whose result object carries a single integer count of star
 * money. getResult() is null if the result is missing. A missing starMoney key leaves 0, so a zero
 * balance and an absent value look alike.
 */
package com.example.stardream.mvp.mine.data;

/**
 * Gson target for the wallet balance reply.
 */
public class MineWalletStarNumebrData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Only starMoney is read from this object, and Gson skips any other keys it finds.
     */
    public static class ResultBean {

        /**
         * Star money balance.
         */
        private int starMoney;

        public int getStarMoney() {
            return starMoney;
        }

        public void setStarMoney(int starMoney) {
            this.starMoney = starMoney;
        }
    }
}
