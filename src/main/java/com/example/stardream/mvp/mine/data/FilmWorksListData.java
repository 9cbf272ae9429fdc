/*
 * Holds one page of the user's film works as a list under result. Each entry gives its id, owner
 * id, name, role and creation time, all as text. A missing result key leaves the list null rather
 * than empty, so callers that iterate it should guard for null first.
 */
package com.example.stardream.mvp.mine.data;

import java.util.List;

/**
 * Gson target for a page of the user's film works.
 */
public class FilmWorksListData {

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
     * One film work. The ids travel as String extras to the edit screen, so they are text.
     */
    public static class ResultBean {

        /**
         * A String id, so compare it with equals.
         */
        private String phoId;
        private String userId;
        private String phoName;
        private String phoRoleName;
        private String cerationTime;

        public String getPhoId() {
            return phoId;
        }

        public void setPhoId(String phoId) {
            this.phoId = phoId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPhoName() {
            return phoName;
        }

        public void setPhoName(String phoName) {
            this.phoName = phoName;
        }

        public String getPhoRoleName() {
            return phoRoleName;
        }

        public void setPhoRoleName(String phoRoleName) {
            this.phoRoleName = phoRoleName;
        }

        public String getCerationTime() {
            return cerationTime;
        }

        public void setCerationTime(String cerationTime) {
            this.cerationTime = cerationTime;
        }
    }
}
