/*
 * Holds the login reply: a text status and message, plus a result with the user's token, id,
 * profile counts and real-name details. The token and user id exist only in the nested ResultBean,
 * so callers must go through getResult(). That call returns null when the reply has no result
 * object, so check it before reading either value.
 */
package com.example.stardream.mvp.login.data;

/**
 * Gson target for the login reply.
 */
public class LoginData {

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
     * The logged-in user; the app copies these into SharedPreferences.
     */
    public static class ResultBean {

        /**
         * Kept as text, and Gson leaves it null when the key is missing.
         */
        private String accessToken;
        /**
         * userId is a String here, just as in MineFanFollowData, FilmWorksListData and
         * MineInfoData. Ids from these beans therefore compare with equals without conversion.
         */
        private String userId;
        private String nickName;
        private String headUrl;
        private String labelContent;
        /**
         * fansNum and followNum are ints here but Strings in MineInfoData and ModifyPersonalData.
         * Moving a value between them takes String.valueOf one way and Integer.parseInt the other,
         * and parseInt throws NumberFormatException on null or non-digit text. A missing key here
         * gives 0, not null.
         */
        private int fansNum;
        private int followNum;
        /**
         * Real-name state as the server gives it.
         */
        private String realname;
        /**
         * Each real-name detail stays null when the server omits its key.
         */
        private String realnameUname;
        private String realnameNativePlace;
        private String idcard;
        private String nation;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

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

        public String getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRealnameUname() {
            return realnameUname;
        }

        public void setRealnameUname(String realnameUname) {
            this.realnameUname = realnameUname;
        }

        public String getRealnameNativePlace() {
            return realnameNativePlace;
        }

        public void setRealnameNativePlace(String realnameNativePlace) {
            this.realnameNativePlace = realnameNativePlace;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }
    }
}
