package com.example.stardream.mvp.webview.data;

/**
 * Gson target for the protocol reply.
 */
public class WebViewResultData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * Path of the protocol page, appended to the host.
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
