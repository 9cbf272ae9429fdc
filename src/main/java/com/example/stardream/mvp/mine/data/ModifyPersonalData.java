/*
 * Holds the reply to saving personal data, returning the saved profile with the same fields and
 * String types as MineInfoData. The two classes are separate, so adding a field to one does not
 * add it to the other. Gson ignores JSON keys with no matching field, so a key added on the server
 * shows up only after a field is added here.
 */
package com.example.stardream.mvp.mine.data;

/**
 * Gson target for the reply to saving the personal data (appUser/updateUserInfo).
 */
public class ModifyPersonalData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * Null if the reply has no result object, so check the status before reading it.
     */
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
     * The saved profile; every value is stored as text in SharedPreferences.
     */
    public static class ResultBean {

        private String userId;
        private String nickName;
        private String headUrl;
        /**
         * Gson leaves null any field whose key the reply omits. Code copying these values should
         * skip nulls rather than overwrite stored text with them.
         */
        private String backPict;
        private String labelContent;
        /**
         * These counts are Strings, unlike the int counts in LoginData. Moving a value between the
         * two needs String.valueOf one way and Integer.parseInt the other, and parseInt throws on
         * null.
         */
        private String fansNum;
        private String followNum;
        /**
         * realname is a String here as in LoginData, so the two compare with equals.
         */
        private String realname;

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

        public String getBackPict() {
            return backPict;
        }

        public void setBackPict(String backPict) {
            this.backPict = backPict;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
