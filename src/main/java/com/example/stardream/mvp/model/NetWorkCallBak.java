/*
 * Callback that receives either a raw response string or an error message.
 */
package com.example.stardream.mvp.model;

public interface NetWorkCallBak {
    void success(String result);
    void error(String error);
}
