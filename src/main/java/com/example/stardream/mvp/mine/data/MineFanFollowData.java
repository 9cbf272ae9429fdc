/*
 * Holds a page of users from a fans or follows list, each with an id, nickname, head picture and a
 * follow flag. Gson builds the list under result. A missing list key leaves it null, and a missing
 * flag leaves ifConcern at 0, which reads as not followed.
 */
package com.example.stardream.mvp.mine.data;

import java.util.List;

/**
 * Gson target for a page of fans or follows.
 */
public class MineFanFollowData {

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
     * One fan or followed user. ifConcern is 1 when the viewer follows this user, else 0.
     */
    public static class ResultBean {

        private String userId;
        private String nickName;
        private String headUrl;
        /**
         * The flag is an int, not a boolean, so test ifConcern == 1. After a follow or unfollow
         * the bean keeps its old value until setIfConcern is called.
         */
        private int ifConcern;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public int getIfConcern() {
            return ifConcern;
        }

        public void setIfConcern(int ifConcern) {
            this.ifConcern = ifConcern;
        }
    }
}
