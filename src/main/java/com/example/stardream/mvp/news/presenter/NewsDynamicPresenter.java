/*
 * Sends three POST requests for the dynamic feed through one StarDreamModel: newsDynamic,
 * dynamicGive and shieldUser. Each routes the outcome back to the view. Success passes the raw
 * JSON to the matching result method, and any failure passes its text to showError. Nothing is
 * parsed here, so the view gets the server text as it is.
 */
package com.example.stardream.mvp.news.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class NewsDynamicPresenter extends BasePresenter<Contract.NewsDynamicIView>implements Contract.NewsDynamicIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void newsDynamic(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                // The callback reads mvpView when the reply arrives, not when the request was
                // sent.
                mvpView.newsDynamicResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void dynamicGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                mvpView.dynamicGiveResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void shieldUser(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                mvpView.shieldUserResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

}
