/*
 * Gson parses the reply field by field into a status, a message and a list of gift rows. Each row
 * pairs display text (name, picture, type) with two int amounts, plus a selection flag that stays
 * 0 unless the reply or the screen sets it.
 */
package com.example.stardream.mvp.project.data;

import java.util.List;

/**
 * Reply of the gift list used to vote for a works.
 */
public class GiftListData {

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

    public static class ResultBean {
        /**
         * moods: votes one gift gives; gBallot: its price in star money; isSelection: set by the
         * screen, 1 for the chosen gift.
         */
        private String gName;
        private String gPicture;
        /**
         * Example: a gift with moods 10 and gBallot 5 adds 10 votes for 5 star money; either one
         * reads as 0 when its key is missing.
         */
        private int moods;
        private int gBallot;
        private String gType;
        /**
         * Nothing in this bean keeps at most one row at 1; whoever marks a gift must clear the
         * flag on the others.
         */
        private int isSelection;

        /**
         * Getter names such as getGName differ in case from the field gName, which does not matter
         * to Gson because it reads fields directly.
         */
        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
        }

        public String getGPicture() {
            return gPicture;
        }

        public void setGPicture(String gPicture) {
            this.gPicture = gPicture;
        }

        public int getMoods() {
            return moods;
        }

        public void setMoods(int moods) {
            this.moods = moods;
        }

        public int getGBallot() {
            return gBallot;
        }

        public void setGBallot(int gBallot) {
            this.gBallot = gBallot;
        }

        public String getGType() {
            return gType;
        }

        public void setGType(String gType) {
            this.gType = gType;
        }

        public int getIsSelection() {
            return isSelection;
        }

        public void setIsSelection(int isSelection) {
            this.isSelection = isSelection;
        }
    }
}
