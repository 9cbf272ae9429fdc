package com.example.stardream.data;

/**
 * Reply of a submit (a comment, an election with its files): status and message.
 */
public class UploadCallBackData {

    private String status;
    private String message;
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
