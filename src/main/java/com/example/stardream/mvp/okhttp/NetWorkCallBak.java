/*
 * Two methods through which a request reports its response text or its error message.
 */
package com.example.stardream.mvp.okhttp;

public interface NetWorkCallBak {
    //请求成功
    void success(String json);
    //请求失败
    void error(String error);
}
