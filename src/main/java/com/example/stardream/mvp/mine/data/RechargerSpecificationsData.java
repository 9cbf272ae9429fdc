package com.example.stardream.mvp.mine.data;

import java.util.List;

/**
 * Gson target for the recharge tiers (the screen shows the first three).
 */
public class RechargerSpecificationsData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One tier: its price and the star money it buys.
     */
    public static class ResultBean {

        /**
         * Price in yuan, as text.
         */
        private String money;
        private int starNote;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStarNote() {
            return starNote;
        }

        public void setStarNote(int starNote) {
            this.starNote = starNote;
        }
    }
}
