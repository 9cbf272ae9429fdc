/*
 * Serves a recharge screen with three independent posts, walletStarNumber, rechargeSpecifications
 * and rechargerStarMoney, all through one shared model. Each success goes to its own view method
 * as raw text, and all three failures go to showError. Nothing here orders the calls, so the view
 * chooses when to issue each one.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class RechargerStarMoneyPresenter extends BasePresenter<Contract.RechargerStarMoneyIView> implements Contract.RechargerStarMoneyIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void walletStarNumber(String url, Map<String, String> map) {
        // The given url and map are sent unchanged. The view receives whatever string the model
        // returns and must parse it itself.
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.walletStarNumberResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void rechargeSpecifications(String url, Map<String, String> map) {
        // This is separate from walletStarNumber, so the two can run in either order or at the
        // same time.
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.rechargeSpecificationsResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void rechargerStarMoney(String url, Map<String, String> map) {
        // A successful recharge only passes its raw reply on to the view. No walletStarNumber call
        // follows here, so the view must request the figure again to show a refreshed value.
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.rechargerStarMoneyResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
