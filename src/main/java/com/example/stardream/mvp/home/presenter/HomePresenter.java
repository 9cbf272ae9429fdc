/*
 * Forwards the home request to StarDreamModel.post and relays the outcome to the attached
 * HomeIView, sending a success string to showHomeResult and an error string to showError.
 */
package com.example.stardream.mvp.home.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class HomePresenter extends BasePresenter<Contract.HomeIView> implements Contract.HomeIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void home(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // mvpView comes from BasePresenter; the response is passed unparsed, leaving JSON
                // handling to the view.
                mvpView.showHomeResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });

    }
}
