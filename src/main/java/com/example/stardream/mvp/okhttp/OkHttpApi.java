package com.example.stardream.mvp.okhttp;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 封装OkHttp网络请求接口
 */
public interface OkHttpApi {

    /**
     * Get网络请求
     * @param url 请求地址
     */
    public void get(String url, NetWorkCallBak callBack);

    /**
     * Get网络请求
     * @param url 请求地址
     * @param params 请求参数
     */
    public void get(String url, Map<Object, Object> params, NetWorkCallBak callBack);

    /**
     * POST网络请求
     * @param url 请求地址
     * @param params 请求参数
     */
    public void post(String url, Map<Object, Object> params, NetWorkCallBak callBack);

    /**
     * POST网络请求
     * @param url 请求地址
     * @param params 请求参数
     * @param files 文件
     */
    public void postFile(String url, Map<Object, Object> params, List<File> files, NetWorkCallBak callBack);

    /**
     * POST网络请求
     * @param url 请求地址
     * @param params 请求参数
     * @param video 视频文件
     * @param files 文件
     */
    public void postVideoFile(String url, Map<Object, Object> params, File video, List<File> files, NetWorkCallBak callBack);

}
