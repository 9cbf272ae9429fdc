/*
 * Fetches performed works through the model's get call and forwards the result unparsed. A success
 * goes to joinPerformWorksResult, and a failure goes to showError.
 */
package com.example.stardream.mvp.user.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class JoinPerformWorksPresenter extends BasePresenter<Contract.JoinPerformWorksIView> implements Contract.JoinPerformWorksIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void joinPerformWorks(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                // mvpView comes from BasePresenter and is dereferenced only when the callback
                // runs, so a null view at that time throws.
                mvpView.joinPerformWorksResult(str);
            }
            @Override
            public void error(String str) {
                mvpView.showError(str);
            }
        });
    }
}
