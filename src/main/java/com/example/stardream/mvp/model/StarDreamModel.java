/*
 * Turns each request into a Retrofit Observable from RetrofitManager's shared service, runs it on
 * a new thread and delivers the result on the Android main thread through NetWorkCallBak. post
 * serializes its String map into a JSON body, postContainFile sends multipart parts, and the two
 * get variants send either query parameters or none. Every response body is read as a string,
 * logged and passed to success. Transport failures, HTTP error statuses and body-read failures all
 * go to error with the exception message.
 */
package com.example.stardream.mvp.model;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class StarDreamModel implements StarDreamIModel {

    private RetrofitManager retrofitManager;
    /**
     * volatile for the same double-checked locking pattern used in RetrofitManager.
     */
    private static volatile StarDreamModel starDreamModel = null;

    public static StarDreamModel getInstance() {
        if (starDreamModel == null) {
            synchronized (StarDreamModel.class) {
                if (starDreamModel == null) {
                    starDreamModel = new StarDreamModel();
                }
            }
        }
        return starDreamModel;
    }

    public StarDreamModel() {
        // Reuses the RetrofitManager singleton, so all requests share one OkHttpClient and its
        // token interceptors.
        retrofitManager = RetrofitManager.getInstance();
    }

    @Override
    public void post(String url, final Map<String, String> map, final NetWorkCallBak netWorkCallBak) {
        // Gson writes the map as a flat JSON object, for example {"a":"1"}, so every value reaches
        // the server as a string.
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        retrofitManager.getService()
                .post(url, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Logs the target URL and the parameters as JSON when the subscription
                        // starts, before any response arrives.
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(map));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and closes it, so the body can be
                            // consumed only once; a read failure lands in the catch and becomes an
                            // error callback instead of success.
                            String json = responseBody.string();
                            Log.e("POST-打印请求成功数据Body", "" + json);
                            //成功的Json
                            netWorkCallBak.success(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Prefixing with "" turns a null exception message into the text
                            // "null" rather than passing null to the callback.
                            netWorkCallBak.error("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because the result type is the bare body, Retrofit signals HTTP error
                        // statuses here as exceptions, alongside network failures.
                        Log.e("POST-打印请求失败数据", "" + e.getMessage());
                        netWorkCallBak.error("" + e.getMessage());
                    }

                    // Nothing to do here, because every outcome has already been reported from
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void postContainFile(String url, final Map<String, RequestBody> map, final NetWorkCallBak netWorkCallBak) {
        // No JSON encoding happens here; callers build each RequestBody part themselves, including
        // its media type.
        retrofitManager.getService()
                .postContainFile(url, map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(map));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Log.e("POST(带File文件)-打印请求成功数据", "" + json);
                            netWorkCallBak.success(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netWorkCallBak.error("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("POST(带File文件)-打印请求失败数据", "" + e.getMessage());
                        netWorkCallBak.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get(String url, final Map<String, String> map, final NetWorkCallBak netWorkCallBak) {
        retrofitManager.getService()
                .get(url, map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(map));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Log.e("GET-打印请求成功数据Body", "" + json);
                            netWorkCallBak.success(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netWorkCallBak.error("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GET-打印请求失败数据", "" + e.getMessage());
                        netWorkCallBak.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get(String url, final NetWorkCallBak netWorkCallBak) {
        retrofitManager.getService()
                .get(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // Unlike the other three methods, nothing is logged when this request is
                    // subscribed.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Log.e("GET-打印请求成功数据Body", "" + json);
                            netWorkCallBak.success(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netWorkCallBak.error("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GET-打印请求失败数据", "" + e.getMessage());
                        netWorkCallBak.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
