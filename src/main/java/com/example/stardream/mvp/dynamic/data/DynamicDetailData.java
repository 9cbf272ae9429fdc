/*
 * Holds the parsed reply for one dynamic's detail page. The reply has a text status and message,
 * then a result that pairs the dynamic itself with the list of its comments. Gson fills these
 * fields by reflection, not through the setters, and none of them carries @SerializedName. Under
 * Gson's default naming, each JSON key is therefore the field name as written. Callers reach the
 * dynamic through getResult().getDynData() and the comments through getResult().getData(). Any
 * step in that chain is null when its key is missing, so check each one before going further.
 */
package com.example.stardream.mvp.dynamic.data;

import java.util.List;

/**
 * Gson target for a dynamic's detail.
 */
public class DynamicDetailData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * Null when the reply carries no result object, so read getStatus() before chaining into it.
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
     * The dynamic and its comments.
     */
    public static class ResultBean {

        /**
         * Null when the result object has no dynData key.
         */
        private DynDataBean dynData;
        /**
         * Comments keep the order of the JSON array. The list is null, not empty, when the key is
         * missing, so guard before iterating or taking its size.
         */
        private List<DataBean> data;

        public DynDataBean getDynData() {
            return dynData;
        }

        public void setDynData(DynDataBean dynData) {
            this.dynData = dynData;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The dynamic itself.
         */
        public static class DynDataBean {

            /**
             * Ids are kept as text, so compare them with equals, not ==, which would compare
             * references.
             */
            private String dynId;
            /**
             * Id of the author; compared with USER_ID.
             */
            private String dynUid;
            private String nickName;
            private String headUrl;
            private String dynContent;
            /**
             * The creation time is kept exactly as the server formats it, and nothing here parses
             * it into a date.
             */
            private String dynCreateTime;
            /**
             * Upload paths of the photos; may be empty.
             */
            private List<String> dynImgUrls;
            /**
             * A missing count key leaves the int at 0, which looks the same as a real zero.
             */
            private int commentCount;
            private int likeCount;
            /**
             * 1 when the requesting user likes it, 0 when not.
             */
            private int likeState;

            public String getDynId() {
                return dynId;
            }

            public void setDynId(String dynId) {
                this.dynId = dynId;
            }

            public String getDynUid() {
                return dynUid;
            }

            public void setDynUid(String dynUid) {
                this.dynUid = dynUid;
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

            /**
             * Gson does not call these setters, so they serve code that changes a parsed bean. If
             * code updates likeState by hand, likeCount is a separate field and does not follow
             * it.
             */
            public void setLikeState(int likeState) {
                this.likeState = likeState;
            }
        }

        /**
         * One comment.
         */
        public static class DataBean {

            /**
             * The comment's own id, kept as text like dynId.
             */
            private String comId;
            /**
             * Id of the commenter; compared with USER_ID.
             */
            private String comUid;
            private String comPerName;
            private String comPerUrl;
            private String comContent;
            /**
             * The comment time is kept as text and is not parsed.
             */
            private String comTime;
            /**
             * This likeCount and likeState belong to the comment alone, separate from the
             * dynamic's own pair in DynDataBean.
             */
            private int likeCount;
            /**
             * 1 when the requesting user likes it, 0 when not.
             */
            private int likeState;

            public String getComId() {
                return comId;
            }

            public void setComId(String comId) {
                this.comId = comId;
            }

            public String getComUid() {
                return comUid;
            }

            public void setComUid(String comUid) {
                this.comUid = comUid;
            }

            public String getComPerName() {
                return comPerName;
            }

            public void setComPerName(String comPerName) {
                this.comPerName = comPerName;
            }

            public String getComPerUrl() {
                return comPerUrl;
            }

            public void setComPerUrl(String comPerUrl) {
                this.comPerUrl = comPerUrl;
            }

            public String getComContent() {
                return comContent;
            }

            public void setComContent(String comContent) {
                this.comContent = comContent;
            }

            public String getComTime() {
                return comTime;
            }

            public void setComTime(String comTime) {
                this.comTime = comTime;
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
}
