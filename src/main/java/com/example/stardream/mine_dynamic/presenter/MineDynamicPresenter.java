/*
 * Sends the two requests for the user's own dynamics through one shared model and passes each raw
 * reply string, or the error text, to the attached view. Loading a page goes by GET; a like or
 * unlike goes by POST.
 */
package com.example.stardream.mine_dynamic.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mine_dynamic.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * Loads a page of the user's own dynamics by GET and likes or unlikes one by POST json.
 */
public class MineDynamicPresenter extends BasePresenter<Contract.MineDynamicIView> implements Contract.MineDynamicIPresenter {

    /**
     * One model per presenter, so every request from this screen goes through the same instance.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineDynamic(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                mvpView.mineDynamicResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void mineDynamicGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                // Like replies come back on their own callback, apart from page loads, so the view
                // can tell which request answered.
                mvpView.mineDynamicGiveResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
