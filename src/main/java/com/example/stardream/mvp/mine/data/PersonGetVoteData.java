/*
 * Response model with the same shape as MineVoteData: a text status, a message and a list of
 * ResultBean rows. Each row stores ids, film, plot and role text, two int vote counts, a close
 * date and uId. The class only stores values through getters and setters, and it is a separate
 * type, so one can't be assigned to the other.
 */
package com.example.stardream.mvp.mine.data;

import java.util.List;

public class PersonGetVoteData {

    /**
     * Text status. Nothing here defines which values mean success; MineVoteData's caller treats
     * "1" as success.
     */
    private String status;
    private String message;
    /**
     * Left null when the source has no result list, so callers need to check before iterating.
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
     * Each text field here stays null when it is absent from the source. If Gson fills it, keys
     * are matched to these field names.
     */
    public static class ResultBean {

        private String eleId;
        private String ploId;
        private String filmPictureUrl;
        private String filmName;
        private String plotName;
        private String roleName;
        /**
         * A missing key leaves 0 in either vote count, so a zero may mean absent as well as zero
         * votes.
         */
        private int getVotes;
        private int votes;
        private String closeDate;
        private String uId;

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

        public String getFilmPictureUrl() {
            return filmPictureUrl;
        }

        public void setFilmPictureUrl(String filmPictureUrl) {
            this.filmPictureUrl = filmPictureUrl;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getPlotName() {
            return plotName;
        }

        public void setPlotName(String plotName) {
            this.plotName = plotName;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        /**
         * Named getGetVotes because the field is itself called getVotes.
         */
        public int getGetVotes() {
            return getVotes;
        }

        public void setGetVotes(int getVotes) {
            this.getVotes = getVotes;
        }

        /**
         * Reads votes, not the getVotes field above.
         */
        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }
    }
}
