/*
 * Builds one shared Retrofit client whose OkHttp stack carries a user_token between calls. An
 * application interceptor saves any user_token header that a response returns into SPUtils, and a
 * network interceptor copies the stored token onto each outgoing request. getInstance lazily
 * creates the single instance with double-checked locking, and getService hands out the
 * RetrofitApi proxy that StarDreamModel calls. The token therefore flows from a server response,
 * into storage, and onto the next request.
 */
package com.example.stardream.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import com.example.stardream.utils.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager {
    private Retrofit retrofit;
    private RetrofitApi apiService;
    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly built instance
     * to another thread.
     */
    private static volatile RetrofitManager retrofitManager = null;

    public static RetrofitManager getInstance() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    public RetrofitManager() {
        initRetrofitManager();
    }

    private void initRetrofitManager() {

        //拦截器
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                //获取请求
                Request request = chain.request();
                // A missing or empty stored token sends the request unchanged, so no blank
                // user_token header is added.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("user_token", ""))) {
                    return chain.proceed(request);
                }
                //添加 user_token 请求头
                Request tokenRequest = request.newBuilder().header("user_token", SPUtils.getInstance().getString("user_token", "")).build();
                return chain.proceed(tokenRequest);
            }
        };
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)//失败重连
                .addNetworkInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @NotNull
                    @Override
                    public okhttp3.Response intercept(@NotNull Chain chain) throws IOException {
                        Request original = chain.request();
                        okhttp3.Response response = chain.proceed(original);
                        if (response.header("user_token")!=null) {
                            Log.e("用户token", "已更新");
                            SPUtils.getInstance().putString("user_token", response.header("user_token"));
                        }else{
                            Log.e("没有token", "-------------");
                        }
                        return response;
                    }
                }).build();
        retrofit = new Retrofit
                .Builder()
                .baseUrl(StarDreamApiService.BASE)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(RetrofitApi.class);
    }

    public RetrofitApi getService() {
        return apiService;
    }
}
