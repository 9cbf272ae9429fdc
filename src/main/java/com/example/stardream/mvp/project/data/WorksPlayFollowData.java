/*
 * Holds the reply to following or unfollowing the performer as status and message text; result is
 * typed Object, so Gson accepts any JSON shape there, including null, without failing the parse.
 */
package com.example.stardream.mvp.project.data;

/**
 * Reply of a follow or unfollow of the performer.
 */
public class WorksPlayFollowData {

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
