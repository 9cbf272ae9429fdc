/*
 * Application subclass that sets app-wide defaults and provides shared helpers. Its static block
 * registers the default header and footer creators for every SmartRefreshLayout before any layout
 * is built. onCreate publishes the instance through getInstance and starts the QbSdk web core, and
 * getToken reads the saved login token from SPUtils.
 */
package com.example.stardream.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.example.stardream.R;
import com.example.stardream.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

public class StarDreamApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    public static StarDreamApplication starDreamApplication;

    static {
        // Runs once when the class loads, so these defaults apply to refresh layouts created
        // anywhere in the app; both creators use a transparent primary colour with a black accent.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, android.R.color.black);
                return new ClassicsHeader(context).setArrowResource(R.mipmap.arrow);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                layout.setPrimaryColorsId(R.color.transparent, android.R.color.black);
                return new ClassicsFooter(context);
            }
        });
    }

    public static StarDreamApplication getInstance() {
        return starDreamApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        starDreamApplication = this;

        // Called after the instance is published, so code reached from here can already use
        // getInstance.
        initTXWebView();
    }

    /**
     * 初始化腾讯Web内核
     */
    private void initTXWebView() {
        // Initialisation finishes asynchronously; only the view-init result is logged, where true
        // means the web core loaded.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isSuccess) {
                Log.e("X5WebView内核是否加载成功", "结果: " + isSuccess);
            }
        });
    }

    /**
     * 获取登录后保存的Token
     */
    public static String getToken() {
        // Returns an empty string when no token has been saved under "userToken".
        return SPUtils.getInstance().getString("userToken", "");
    }

}
