/*
 * Presenter for the forgot-password screen: it passes each request to a StarDreamModel and relays
 * the outcome to the attached view. forGetPassword sends a POST and reports success through
 * forGetPasswordResult. codeGet sends a GET and reports through sendCodeResult. Both methods
 * report failures through showError.
 */
package com.example.stardream.mvp.forget_password.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class ForGetPasswordPresenter extends BasePresenter<Contract.ForGetPasswordIView> implements Contract.ForGetPasswordIPresenter {

    /**
     * One model per presenter, created in the constructor and used by both requests.
     */
    private StarDreamModel starDreamModel;

    public ForGetPasswordPresenter() {
        starDreamModel = new StarDreamModel();
    }

    @Override
    public void forGetPassword(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.forGetPasswordResult(result);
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
            public void success(String result) {
                mvpView.sendCodeResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
