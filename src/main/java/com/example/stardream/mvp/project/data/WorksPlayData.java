/*
 * Holds the reply for one candidate's works page, parsed by Gson field by name. Unlike the list
 * replies, result is a single object. It splits into voteData, one flat record with the performer,
 * their votes and follow state, the film and the plot with its video, and eleComDatas, the list of
 * comment rows. Each comment row carries its own id and like state, so a comment can be acted on
 * from its row without looking at voteData.
 */
package com.example.stardream.mvp.project.data;

import java.util.List;

/**
 * Reply of a candidate's works: the performer, film and plot (voteData) and the comments.
 */
public class WorksPlayData {

    private String status;
    private String message;
    /**
     * A single object, not a list; it is null when the reply omits it, so check it before calling
     * getVoteData or getEleComDatas.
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

    public static class ResultBean {
        /**
         * One object per reply; null if the key is absent.
         */
        private VoteDataBean voteData;
        /**
         * Null when the key is missing and empty when the works has no comments; the order follows
         * the JSON array.
         */
        private List<EleComDatasBean> eleComDatas;

        public VoteDataBean getVoteData() {
            return voteData;
        }

        public void setVoteData(VoteDataBean voteData) {
            this.voteData = voteData;
        }

        public List<EleComDatasBean> getEleComDatas() {
            return eleComDatas;
        }

        public void setEleComDatas(List<EleComDatasBean> eleComDatas) {
            this.eleComDatas = eleComDatas;
        }

        /**
         * Every field name must match the reply's key exactly for Gson to fill it; a key with no
         * matching field is dropped silently.
         */
        public static class VoteDataBean {
            /**
             * ifConcern: 1 when the viewer follows the performer, 0 when not.
             */
            private String uId;
            /**
             * Ids stay as the text the reply sends; nothing here checks that they are present.
             */
            private String eId;
            private String pId;
            private String headUrl;
            private String nickName;
            /**
             * fansNum and followNum are ints, so a missing key reads as 0.
             */
            private int fansNum;
            private int followNum;
            private String recFigName;
            /**
             * An int here, unlike the text getVotes of the ranking list; passed straight to a
             * TextView's setText(int) it would be taken as a resource id, so convert it with
             * String.valueOf first.
             */
            private int getVotes;
            /**
             * An absent key yields 0, the same as not following.
             */
            private int ifConcern;
            /**
             * colName through collogo describe the film; collogo keeps the reply's all-lower-case
             * spelling, which Gson needs in order to match the key.
             */
            private String colName;
            private String colDirname;
            private String colFilmCompany;
            private String collogo;
            private String eleContent;
            /**
             * ploName and ploContent use the same names as the fields of a bridge section row.
             */
            private String ploName;
            private String ploContent;
            /**
             * Kept as the text the reply sends; nothing here joins it to a host.
             */
            private String elePlotVideoUrl;

            /**
             * Accessor names such as getUId capitalise the field name; Gson ignores them and reads
             * the fields directly.
             */
            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public String getEId() {
                return eId;
            }

            public void setEId(String eId) {
                this.eId = eId;
            }

            public String getPId() {
                return pId;
            }

            public void setPId(String pId) {
                this.pId = pId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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

            public String getRecFigName() {
                return recFigName;
            }

            public void setRecFigName(String recFigName) {
                this.recFigName = recFigName;
            }

            /**
             * Returns the raw int; see the field's note before displaying it.
             */
            public int getGetVotes() {
                return getVotes;
            }

            public void setGetVotes(int getVotes) {
                this.getVotes = getVotes;
            }

            public int getIfConcern() {
                return ifConcern;
            }

            public void setIfConcern(int ifConcern) {
                this.ifConcern = ifConcern;
            }

            public String getColName() {
                return colName;
            }

            public void setColName(String colName) {
                this.colName = colName;
            }

            public String getColDirname() {
                return colDirname;
            }

            public void setColDirname(String colDirname) {
                this.colDirname = colDirname;
            }

            public String getColFilmCompany() {
                return colFilmCompany;
            }

            public void setColFilmCompany(String colFilmCompany) {
                this.colFilmCompany = colFilmCompany;
            }

            public String getCollogo() {
                return collogo;
            }

            public void setCollogo(String collogo) {
                this.collogo = collogo;
            }

            public String getEleContent() {
                return eleContent;
            }

            public void setEleContent(String eleContent) {
                this.eleContent = eleContent;
            }

            public String getPloName() {
                return ploName;
            }

            public void setPloName(String ploName) {
                this.ploName = ploName;
            }

            public String getPloContent() {
                return ploContent;
            }

            public void setPloContent(String ploContent) {
                this.ploContent = ploContent;
            }

            public String getElePlotVideoUrl() {
                return elePlotVideoUrl;
            }

            public void setElePlotVideoUrl(String elePlotVideoUrl) {
                this.elePlotVideoUrl = elePlotVideoUrl;
            }
        }

        /**
         * One comment on the works, holding the commenter's profile text and the viewer's like
         * state next to the comment itself.
         */
        public static class EleComDatasBean {
            /**
             * eId: the comment's own id, which the like and report requests take; likeState: 1 liked by the viewer.
             */
            private String eId;
            private String uId;
            private String headUrl;
            private String nickName;
            private String comContent;
            /**
             * Raw text from the reply; no date parsing happens here.
             */
            private String creationTime;
            /**
             * An absent key reads as 0, the same as not liked.
             */
            private int likeState;

            public String getEId() {
                return eId;
            }

            public void setEId(String eId) {
                this.eId = eId;
            }

            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getComContent() {
                return comContent;
            }

            public void setComContent(String comContent) {
                this.comContent = comContent;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            public int getLikeState() {
                return likeState;
            }

            public void setLikeState(int likeState) {
                this.likeState = likeState;
            }
        }
    }
}
