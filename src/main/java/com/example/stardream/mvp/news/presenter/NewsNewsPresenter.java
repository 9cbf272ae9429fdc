/*
 * Sends the news-list request as a POST through this presenter's own StarDreamModel. The raw JSON
 * reply goes unparsed to newsNewsResult, and any failure text goes to showError.
 */
package com.example.stardream.mvp.news.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class NewsNewsPresenter extends BasePresenter<Contract.NewsNewsIView>implements Contract.NewsNewsIPresenter {

    /**
     * Each presenter instance creates its own model.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void newsNews(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                mvpView.newsNewsResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

}
