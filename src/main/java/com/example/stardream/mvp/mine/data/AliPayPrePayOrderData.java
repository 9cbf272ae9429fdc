package com.example.stardream.mvp.mine.data;

/**
 * Gson target for an Alipay pre-pay order.
 */
public class AliPayPrePayOrderData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * The server-signed order string handed to PayTask.payV2.
     */
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
