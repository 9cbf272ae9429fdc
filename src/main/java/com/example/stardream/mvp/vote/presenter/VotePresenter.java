/*
 * Forwards vote-list requests from VoteFragment to StarDreamModel as a POST and hands the outcome
 * back to the view.
 */
package com.example.stardream.mvp.vote.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * @Desc 作品投票页面P层
 */
public class VotePresenter extends BasePresenter<Contract.VoteIView> implements Contract.VoteIPresenter {
    private StarDreamModel starDreamModel;

    public VotePresenter() {
        starDreamModel = new StarDreamModel();
    }

    @Override
    public void voteList(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // The raw JSON goes to the view unparsed; the fragment does the Gson decoding.
                mvpView.voteListResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
