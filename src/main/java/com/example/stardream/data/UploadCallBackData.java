package com.example.stardream.data;

/**
 * Gson target for replies that only report success or failure (uploads, comments).
 */
public class UploadCallBackData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * Not read; typed Object so any shape parses.
     */
    private Object result;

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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
