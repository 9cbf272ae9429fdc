/*
 * Holds the reply to publishing a dynamic. Only status and message carry typed values; result is
 * an Object, so Gson turns whatever the server sends there into a map, list or primitive.
 */
package com.example.stardream.mvp.dynamic.data;

/**
 * Gson target for the publish-dynamic reply.
 */
public class ReleaseDynamicData {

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
