/*
 * Holds one reply for the user's own dynamics, filled by Gson: a status and message, then a list
 * of items. Each item carries the author, text, time, image links and comment, like and like-state
 * values. Fields are matched to JSON keys by name, so renaming a field silently leaves it
 * unfilled.
 */
package com.example.stardream.mine_dynamic.data;

import java.util.List;

/**
 * Gson target for a page of the user's own dynamics.
 */
public class MineDynamicData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    /**
     * Shown to the user as it comes, with no check of its own.
     */
    private String message;
    /**
     * Stays null when the reply has no result key, so callers must allow for null as well as an
     * empty list.
     */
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
     * One dynamic.
     */
    public static class ResultBean {

        /**
         * Kept as text exactly as received; nothing here parses it.
         */
        private String dynId;
        private String nickName;
        private String headUrl;
        private String dynContent;
        /**
         * The time stays a string, so any formatting happens where it is shown.
         */
        private String dynCreateTime;
        /**
         * Null when absent in the JSON, as with result; an item without images may reach the view
         * with no list at all.
         */
        private List<String> dynImgUrls;
        /**
         * The int counters default to 0 when their keys are missing, so an absent count reads the
         * same as a real zero.
         */
        private int commentCount;
        private int likeCount;
        private int likeState;

        public String getDynId() {
            return dynId;
        }

        public void setDynId(String dynId) {
            this.dynId = dynId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getDynContent() {
            return dynContent;
        }

        public void setDynContent(String dynContent) {
            this.dynContent = dynContent;
        }

        public String getDynCreateTime() {
            return dynCreateTime;
        }

        public void setDynCreateTime(String dynCreateTime) {
            this.dynCreateTime = dynCreateTime;
        }

        public List<String> getDynImgUrls() {
            return dynImgUrls;
        }

        public void setDynImgUrls(List<String> dynImgUrls) {
            this.dynImgUrls = dynImgUrls;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }
    }
}
