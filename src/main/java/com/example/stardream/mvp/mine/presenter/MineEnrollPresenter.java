/*
 * Requests enrollment data with a GET built from the given url and parameter map. It forwards the
 * raw response text to mineEnrollResult, or the error text to showError.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class MineEnrollPresenter extends BasePresenter<Contract.MineEnrollIView> implements Contract.MineEnrollIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineEnroll(String url, Map<String, String> map) {
        // mvpView is read when the callback runs, not when the request is made, so it refers to
        // whatever view is attached when the response arrives.
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.mineEnrollResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
