/*
 * Holds a WeChat Pay pre-pay reply: a status and message, then a result that wraps the payment
 * request values under wxAppparameters. The caller walks getResult().getWxAppparameters() and
 * copies each value out, and either step is null if its key is missing. All seven payment fields
 * are Strings, timestamp included, so no number conversion happens here. Gson fills them by
 * reflection, while the setters serve only code that edits a parsed bean.
 */
package com.example.stardream.mvp.mine.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a WeChat Pay pre-pay order.
 */
public class RechargerStarMoneyPrePayOrderData {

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

    public static class ResultBean {

        /**
         * The fields of the WeChat PayReq.
         */
        private WxAppparametersBean wxAppparameters;

        public WxAppparametersBean getWxAppparameters() {
            return wxAppparameters;
        }

        public void setWxAppparameters(WxAppparametersBean wxAppparameters) {
            this.wxAppparameters = wxAppparameters;
        }

        /**
         * Each field name here matches its JSON key in lowercase, except packageX, whose key comes
         * from the annotation.
         */
        public static class WxAppparametersBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * The timestamp stays as the text the server sent and is never parsed, so its digits
             * pass through unchanged.
             */
            private String timestamp;
            /**
             * JSON key "package", a Java keyword.
             */
            @SerializedName("package")
            private String packageX;
            /**
             * sign is the server's signature over the other values, so changing any of them after
             * parsing makes the request no longer match it.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
