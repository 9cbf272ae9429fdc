/*
 * Contract for the request layer: each method sends a request to a full URL and reports the raw
 * response string or an error message through NetWorkCallBak.
 */
package com.example.stardream.mvp.model;

import java.util.Map;

import okhttp3.RequestBody;

public interface StarDreamIModel {
    void post(String url, Map<String, String> map, NetWorkCallBak netWorkCallBak);
    void postContainFile(String url, Map<String, RequestBody> map, NetWorkCallBak netWorkCallBak);
    void get(String url, Map<String,String> map,NetWorkCallBak netWorkCallBak);
    void get(String url, NetWorkCallBak netWorkCallBak);
}
