/*
 * Sends create and edit requests for a film work as form posts through one shared StarDreamModel
 * and hands the raw response text to the attached view. The two methods differ only in which view
 * method receives a success; any error string from either goes to showError.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class CreateModifyFilmWorksPresenter extends BasePresenter<Contract.CreateModifyFilmWorksIView> implements Contract.CreateModifyFilmWorksIPresenter{
    /**
     * The presenter creates its own model when it is built, and every request in this class goes
     * through it.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void createFilmWorks(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.createFilmWorksResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void modifyFilmWorks(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.modifyFilmWorksResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
