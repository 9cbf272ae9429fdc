/*
 * Posts the login form through StarDreamModel and passes the unparsed response to
 * LoginIView.loginResult, or the error text to showError.
 */
package com.example.stardream.mvp.login.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class LoginPresenter extends BasePresenter<Contract.LoginIView> implements Contract.LoginIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void login(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // The view parses the JSON itself and dismisses its loading indicator in either
                // callback.
                mvpView.loginResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
