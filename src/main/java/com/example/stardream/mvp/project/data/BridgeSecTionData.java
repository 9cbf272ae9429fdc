package com.example.stardream.mvp.project.data;

import java.util.List;

/**
 * Gson target for a role's bridge sections (plots).
 */
public class BridgeSecTionData {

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
     * One bridge section of the role.
     */
    public static class ResultBean {

        /**
         * Sent back as a multipart text part when joining, so it is a String.
         */
        private String ploId;
        private String ploName;
        private String ploContent;

        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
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
    }
}
