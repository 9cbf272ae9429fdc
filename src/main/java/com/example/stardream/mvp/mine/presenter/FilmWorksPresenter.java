/*
 * Loads a list of film works with a GET and deletes one with a POST, passing each raw response
 * string unchanged to the view, which does any parsing. Failures from both calls reach the same
 * showError method, so that call alone does not say which request failed.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class FilmWorksPresenter extends BasePresenter<Contract.FilmWorksIView> implements Contract.FilmWorksIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void filmWorksList(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.filmWorksListResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void filmWorksDeleteItem(String url, Map<String, String> map) {
        // The delete goes out as a post, unlike the list fetch. Nothing here reloads the list
        // afterwards, so the view must call filmWorksList again if it wants fresh data.
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.filmWorksDeleteItemResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
