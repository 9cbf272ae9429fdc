/*
 * Posts one request and hands the raw response text to the view's personGetVoteResult, or the
 * error text to showError.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class PersonGetVotePresenter extends BasePresenter<Contract.PersonGetVoteIView> implements Contract.PersonGetVoteIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    /**
     * This presenter method has the same name as the view callback personGetVoteResult. The two
     * belong to different interfaces, so renaming one does not affect the other.
     */
    @Override
    public void personGetVoteResult(String url, Map<String, String> map){
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.personGetVoteResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
