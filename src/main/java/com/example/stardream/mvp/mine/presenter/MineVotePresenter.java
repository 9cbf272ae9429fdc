/*
 * Posts one request and passes the raw response string to mineVoteResult, or the error string to
 * showError.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class MineVotePresenter extends BasePresenter<Contract.MineVoteIView> implements Contract.MineVoteIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    /**
     * The contract gives this method the name mineVoteIPresenter. The view gets the outcome
     * through mineVoteResult, not through a return value.
     */
    @Override
    public void mineVoteIPresenter(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.mineVoteResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
