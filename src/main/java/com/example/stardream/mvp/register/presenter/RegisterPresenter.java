/*
 * Presenter that forwards the screen's registration request (sent by post) and code request (sent
 * by get) to StarDreamModel, then hands each reply back to the attached view. Both calls route
 * failures to the same showError, so that callback alone does not tell which request failed.
 */
package com.example.stardream.mvp.register.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<Contract.RegisterIView> implements Contract.RegisterIPresenter {
    /**
     * One model instance serves both requests for the presenter's lifetime.
     */
    private StarDreamModel starDreamModel=new StarDreamModel();
    @Override
    public void register(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.registerResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void codeGet(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.sendCodeResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
