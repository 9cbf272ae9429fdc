/*
 * Posts two kinds of request through one shared model: a fan and follow lookup, and an
 * add-or-clear follow action. Each success goes to its own view method as raw text, while both
 * failures go to showError.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class MineFansFollowPresenter extends BasePresenter<Contract.MineFanFollowIView> implements Contract.MineFanFollowIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineFanFollow(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.mineFanFollowResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void addCleanFollow(String url, Map<String, String> map) {
        // This runs independently of mineFanFollow. A successful change does not trigger a new
        // lookup here, so the view decides whether to query again.
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.addCleanFollowResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
