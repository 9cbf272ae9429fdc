/*
 * Shows a page in an X5WebView whose address either comes straight from the intent or is first
 * fetched from the server. initData reads the intent extras. With isRequestUrl "1" it asks
 * WebViewPresenter for the address, and webViewUrlResult loads that address when the reply
 * arrives. With "0" it loads url at once. The title comes from the "title" extra, and the left
 * title button closes the screen.
 */
package com.example.stardream.mvp.webview;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.webview.data.WebViewResultData;
import com.example.stardream.mvp.webview.presenter.WebViewPresenter;
import com.example.stardream.utils.X5WebView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 使用腾讯X5WebView的通用WebView界面
 */
public class WebViewActivity extends BaseMvpActivity<WebViewPresenter> implements Contract.WebViewUrlIView {
    private X5WebView x5WebView;
    private String url;
    /**
     * Reused request map; it is cleared before use so it carries only the "type" key.
     */
    private Map<String, String> params;

    @Override
    protected int layoutId() {
        return R.layout.webview_activity;
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        x5WebView = findViewById(R.id.webView_activity);
    }

    @Override
    protected void initData() {
        setTitleBar(getIntent().getStringExtra("title"), "", "", "", R.mipmap.back, 0);
        String isRequestUrl = getIntent().getStringExtra("isRequestUrl");
        url = getIntent().getStringExtra("url");
        Log.e("url", "" + url);
        // Any isRequestUrl value other than "1" or "0" loads nothing.
        if (isRequestUrl.equals("1")) {  //是否需要请求数据  1为需要
            url = getIntent().getStringExtra("url");
            String strParams = getIntent().getStringExtra("params");
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();
            // The "params" extra is sent as the single "type" parameter.
            params.put("type", strParams);
            presenter.webViewUrl(url, params);
        } else if (isRequestUrl.equals("0")) {  //不需要请求数据
            x5WebView.loadUrl(url);
        }
        // Called on both branches, after the load or the request has been started.
        initX5WebView();
    }

    @Override
    protected void setAdapter() {
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void showError(String error) {

    }

    //开启窗口硬件加速
    private void initX5WebView() {
        try {
            // Build.VERSION.SDK is the API level as a string; if parsing it fails, the exception
            // is ignored and no flag is set.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void webViewUrlResult(String result) {

        Log.e("请求WebView地址", "" + url);
        WebViewResultData resultData = new Gson().fromJson(result, WebViewResultData.class);
        if (resultData.getStatus().equals("1")) {
            // The result is treated as a path and appended to the fixed server host; on any other
            // status nothing is loaded.
            x5WebView.loadUrl("https://server.example" + resultData.getResult());
        }
    }


}
