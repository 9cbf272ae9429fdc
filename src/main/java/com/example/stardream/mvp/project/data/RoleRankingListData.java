package com.example.stardream.mvp.project.data;

import java.util.List;

/**
 * Gson target for a role's ranking list, ordered by votes.
 */
public class RoleRankingListData {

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
     * One candidate of the role.
     */
    public static class ResultBean {

        /**
         * Upload path of the candidate's photo.
         */
        private String elePlotPictureUrl;
        private String nickName;
        /**
         * Kept as text: RoleRankingListAdapter passes it straight to setText, where an int would be read as a resource id.
         */
        private String getVotes;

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

        public String getGetVotes() {
            return getVotes;
        }

        public void setGetVotes(String getVotes) {
            this.getVotes = getVotes;
        }
    }
}
