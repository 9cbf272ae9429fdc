/*
 * Holds the parsed vote-list response: a status string, a message and a list of ResultBean
 * entries, one per work shown in the vote grid. VoteFragment fills it with a plain new Gson(),
 * which matches each field to the JSON key of the same name and sets values by reflection rather
 * than through the setters.
 */
package com.example.stardream.mvp.vote.bean;

import java.util.List;

/**
 * @Desc 作品投票对应作品bean类
 */
public class VoteListData {

    /**
     * Callers compare this with the string "1" to decide whether result holds data.
     */
    private String status;
    private String message;
    /**
     * One page of entries in the order the JSON array lists them; VoteFragment appends these to
     * its list on later pages.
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
     * One work on the page; VoteFragment reads uId, eleId and ploId from it to open the works
     * player.
     */
    public static class ResultBean {
        /**
         * eleId                元素id
         * ploId                作品id
         * ploName              作品所属剧集
         * elePlotPictureUrl    作品封面图
         * nickName             投稿人昵称
         * labelContent         作品标签
         * colName              作品名称
         * uId                  投稿人id
         * getVotes             作品得票数
         */

        private String eleId;
        private String ploId;
        /**
         * Fields typed Object take whatever Gson produces for that JSON value, such as a String, a
         * Double, a map or null, so readers must check the type before use.
         */
        private Object ploName;
        private Object eleContent;
        private Object elePlotVideoUrl;
        private String elePlotPictureUrl;
        private String nickName;
        private Object labelContent;
        private String colName;
        /**
         * Read through getUId; VoteFragment passes it to WorksPlayActivity as the "uId" extra.
         */
        private String uId;
        /**
         * Named after its JSON key, hence the getter getGetVotes; a missing key leaves it at 0.
         */
        private int getVotes;
        private Object createDate;

        public String getEleId() {
            return eleId;
        }

        public void setEleId(String eleId) {
            this.eleId = eleId;
        }

        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
        }

        public Object getPloName() {
            return ploName;
        }

        public void setPloName(Object ploName) {
            this.ploName = ploName;
        }

        public Object getEleContent() {
            return eleContent;
        }

        public void setEleContent(Object eleContent) {
            this.eleContent = eleContent;
        }

        public Object getElePlotVideoUrl() {
            return elePlotVideoUrl;
        }

        public void setElePlotVideoUrl(Object elePlotVideoUrl) {
            this.elePlotVideoUrl = elePlotVideoUrl;
        }

        public String getElePlotPictureUrl() {
            return elePlotPictureUrl;
        }

        public void setElePlotPictureUrl(String elePlotPictureUrl) {
            this.elePlotPictureUrl = elePlotPictureUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(Object labelContent) {
            this.labelContent = labelContent;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public int getGetVotes() {
            return getVotes;
        }

        public void setGetVotes(int getVotes) {
            this.getVotes = getVotes;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }
    }
}
