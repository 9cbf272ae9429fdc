/*
 * Publishes a new post as a request that may carry files. params maps field names to okhttp
 * RequestBody parts, which go through StarDreamModel.postContainFile. A success string goes to
 * releaseDynamicResult and an error string to showError, both on the mvpView attached through
 * BasePresenter.
 */
package com.example.stardream.mvp.dynamic.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class ReleaseDynamicPresenter extends BasePresenter<Contract.ReleaseDynamicIView> implements Contract.ReleaseDynamicIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void releaseDynamic(String url, Map<String, RequestBody> params) {
        // Uses postContainFile rather than post, because these params are RequestBody parts, not
        // plain strings.
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                mvpView.releaseDynamicResult(str);
            }

            @Override
            public void error(String str) {
                mvpView.showError(str);
            }
        });
    }
}
