/*
 * Sends HTTP requests to one fixed server through a static OkHttpClient and reports each outcome
 * to a NetWorkCallBak. It offers query-string GETs, a bare GET, a JSON POST and two multipart
 * uploads. Every request is enqueued, so the method returns at once and the callback later runs on
 * an OkHttp worker thread, not the caller's. Every handler follows one rule: a transport failure
 * sends the exception message to error, a status outside 200–299 sends "HTTP code message" to
 * error, and only a successful reply sends its body text to success.
 */
package com.example.stardream.mvp.okhttp;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OKHttp网络请求
 *
 */
public class OkHttpUtils implements OkHttpApi {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static OkHttpUtils okHttpUtils;
    //默认请求域名
    private static final String DOMAIN = "https://admin.backend.example";
    /**
     * Static, so it is shared by every instance, and each constructor call replaces it with a new
     * client through initOkHttp.
     */
    public static OkHttpClient okHttpClient;
    //PNG图片格式
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    //视频mp4
    private static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");

    /**
     * Builds the client at construction, so an instance is ready for requests as soon as it
     * exists.
     */
    public OkHttpUtils(){
        //初始化操作
        initOkHttp();
    }

    public static OkHttpUtils getInstance(){
        // The outer test skips the lock once the instance exists, and the inner test stops two
        // threads that both saw null from each creating one.
        if (okHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    /**
     * 初始化OkHttp对象
     */
    private void initOkHttp() {
        // Uses OkHttp's default settings, as no timeouts or interceptors are configured here.
        okHttpClient = new OkHttpClient();

    }

    /**
     * Get网络请求 Map集合
     * 解决中文网络参数编码
     * @param url 请求地址
     * @param params 请求参数
     */
    @Override
    public void get(String url, Map<Object,Object> params, final NetWorkCallBak callBack) {
        StringBuilder stringBuilder = new StringBuilder();
        try{
            int index = 0;
            Set<Object> keys = params.keySet();
            // Builds the query in the map's key order, with '&' only between pairs. For example,
            // {q="a b", page="1"} gives "q=a+b&page=1". Each value must be a non-null String,
            // since it is cast and URL-encoded, while keys are written without encoding.
            for(Object key : keys){
                if(index > 0){
                    stringBuilder.append("&");
                }
                //格式化参数
                stringBuilder.append(String.format("%s=%s",key, URLEncoder.encode((String) params.get(key),"utf-8")));
                index++;
            }

            //拼接最终请求URL
            String finalURL = String.format("%s/%s?%s",DOMAIN,url,stringBuilder.toString());
            Log.e("Get网络请求最终URL", finalURL);
            Log.e("Get网络请求最终参数", new Gson().toJson(params));
            // This is the only method that puts '/' between DOMAIN and url, so url is given
            // without a leading slash. For example, "user/list" becomes
            // DOMAIN/user/list?q=a+b&page=1, and an empty map still leaves a trailing '?'.
            Request request = new Request.Builder().url(finalURL).build();

            okHttpClient.newCall(request).enqueue(new Callback() {

                //请求失败
                @Override
                public void onFailure(Call call, IOException e) {
                    // Concatenating with "" turns a null message into the text "null", so error
                    // never receives null.
                    callBack.error(""+e.getMessage());
                }

                //请求成功
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the status check, so it is consumed in both
                    // branches; string() reads it whole into memory and closes it.
                    String json = response.body().string();
                    if (!response.isSuccessful()) {
                        callBack.error("HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    callBack.success(json);
                }
            });


        }catch (UnsupportedEncodingException e){
            // If encoding fails, no request is sent and callBack is never called.
            e.printStackTrace();
        }

    }

    /**
     * Get网络请求 无参数 简单请求使用
     * @param url 请求地址
     */
    @Override
    public void get(String url, final NetWorkCallBak callBack) {
        // Plain concatenation, so url needs its own leading '/', because DOMAIN has no trailing
        // slash.
        final Request request = new Request.Builder().url(DOMAIN + url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OkHttp-Get请求错误回调", ""+e.getMessage());
                callBack.error("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same rule as the other handlers: read the body first, then report an HTTP error
                // or the body text.
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    callBack.error("HTTP " + response.code() + " " + response.message());
                    return;
                }
                callBack.success(json);
            }
        });
    }

    /**
     * POST网络请求
     * @param url 请求地址
     * @param params 请求参数 以JSON格式提交
     */
    @Override
    public void post(String url, Map<Object, Object> params, final NetWorkCallBak callBack) {
        //先将请求参数对象实例转换成JSON字符串格式
        String json = new Gson().toJson(params);
        // Gson writes the map as one JSON object, e.g. {"page":"1"}, and a null map becomes the
        // text null.
        Log.e("POST请求参数",json);
        Log.e("POST请求URL", DOMAIN + url);
        //将请求的参数和格式放到Body中去
        RequestBody requestBody = RequestBody.create(
                //声明服务器接收的数据类型类型 字符串编码 解决中文乱码
                MediaType.parse("application/json;charset=utf-8"),
                json
        );
        // The body is typed application/json with UTF-8, so non-ASCII values arrive intact, and
        // url is appended to DOMAIN directly.
        final Request request = new Request.Builder()
                .url(DOMAIN + url)
                .post(requestBody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.error("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    callBack.error("HTTP " + response.code() + " " + response.message());
                    return;
                }
                callBack.success(json);
            }
        });
    }

    /**
     * POST网络请求 上传文件
     * @param url 请求地址
     * @param params 请求参数
     * @param files 上传的文件
     */
    @Override
    public void postFile(String url, Map<Object, Object> params, List<File> files, final NetWorkCallBak callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置文件请求为表单内容方式
        builder.setType(MultipartBody.FORM);
        Log.e("POST请求参数", new Gson().toJson(params));
        Log.e("POST请求参数2", new Gson().toJson(files));
        // Unlike the query GET, keys and values may be of any type, since each becomes text by
        // concatenation; a null value is sent as "null".
        Log.e("POST请求URL", DOMAIN + url);
        //当map集合不等于空时，获取请求参数
        if(params != null){
            //获取Map键
            Set<Object> keys = params.keySet();
            //通过Map的键获取到值
            for(Object key : keys){
                //以字符串形式添加表单参数
                builder.addFormDataPart(""+key, ""+params.get(key));
            }
        }

        //当文件集合不为空时，获取需要上传的文件
        if(files != null){
            // Every file goes under the same field name "upload" and is typed image/png, so the
            // server receives repeated "upload" parts in list order. A null list sends only the
            // text fields.
            for(File file: files){
                //获取文件 转换类型 并放入主体内容
                builder.addFormDataPart("upload", file.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        //创建参数后把所有的文件、请求参数放到Body中
        MultipartBody body = builder.build();

        // Posting a MultipartBody sets the request's Content-Type to multipart/form-data with the
        // builder's boundary.
        Request.Builder BodyBuilder = new Request.Builder();
        BodyBuilder.url(DOMAIN + url);
        BodyBuilder.post(body);
        Request request = BodyBuilder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                Log.e("POST-FILE错误信息", "" + e.getMessage());
                // Turns a null message into the text "null", as in the other handlers.
                callBack.error("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    callBack.error("HTTP " + response.code() + " " + response.message());
                    return;
                }
                callBack.success(json);
            }
        });

    }

    /**
     * POST提交动态给服务器带视频文件
     * @param url 请求URL
     * @param params 请求参数
     * @param video 视频文件
     * @param files 文件
     */
    @Override
    public void postVideoFile(String url, Map<Object, Object> params, File video, List<File> files, final NetWorkCallBak callBack) {
        // Builds the same form as postFile, then adds the video as one more part.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置文件请求为表单内容方式
        builder.setType(MultipartBody.FORM);
        Log.e("POST请求参数", new Gson().toJson(params));
        Log.e("POST请求参数2", new Gson().toJson(files));
        //当map集合不等于空时，获取请求参数
        if(params != null){
            //获取Map键
            Set<Object> keys = params.keySet();
            //通过Map的键获取到值
            for(Object key : keys){
                //以字符串形式添加表单参数
                builder.addFormDataPart(""+key, ""+params.get(key));
            }
        }

        //当文件集合不为空时，获取需要上传的文件
        if(files != null){
            // Images come first in list order, followed by the video as the last "upload" part,
            // typed video/mp4. The video must be non-null, because its name is read
            // unconditionally.
            for(File file: files){
                //获取文件 转换类型 并放入主体内容
                builder.addFormDataPart("upload", file.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        //添加视频文件
        builder.addFormDataPart("upload", video.getName(), RequestBody.create(MEDIA_TYPE_VIDEO, video));

        //创建参数后把所有的文件、请求参数放到Body中
        MultipartBody body = builder.build();

        Request.Builder BodyBuilder = new Request.Builder();
        BodyBuilder.url(DOMAIN + url);
        BodyBuilder.post(body);
        Request request = BodyBuilder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                Log.e("POST-FILE错误信息", "" + e.getMessage());
                callBack.error("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                String json = response.body().string();
                // A non-success status reports the code and message and skips success.
                if (!response.isSuccessful()) {
                    callBack.error("HTTP " + response.code() + " " + response.message());
                    return;
                }
                callBack.success(json);
            }
        });
    }

}
