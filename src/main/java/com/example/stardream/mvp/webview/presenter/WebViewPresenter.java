/*
 * Fetches the web page address for WebViewActivity through StarDreamModel's get, unlike the vote
 * presenter's post. It passes the raw reply to webViewUrlResult or the failure text to showError.
 */
package com.example.stardream.mvp.webview.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class WebViewPresenter extends BasePresenter<Contract.WebViewUrlIView> implements Contract.WebViewUrlIPresenter {
    private StarDreamModel starDreamModel;

    public WebViewPresenter() {
        starDreamModel = new StarDreamModel();
    }

    @Override
    public void webViewUrl(String url, Map<String, String> params) {
        // Each call creates its own callback, so overlapping requests each report back separately
        // to the same view.
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.webViewUrlResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

}
