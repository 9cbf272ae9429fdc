/*
 * Wraps the works-play screen's six network calls, each a separate StarDreamModel request with its
 * own view callback. Loading comments and loading the gift list use GET; following, submitting a
 * comment, workPlayCommentGive and sending a gift use POST. Every success forwards the raw
 * response string to its matching view method, while every failure goes to the one shared
 * showError. The calls share no state, so any order works, but responses can come back in any
 * order.
 */
package com.example.stardream.mvp.project.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * content: 作品赛详情P
 */
public class WorksPlayPresenter extends BasePresenter<Contract.WorksPlayIView> implements Contract.WorksPlayIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void worksPlayComment(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.worksPlayCommentResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void followAndCleanFollow(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.followAndCleanFollowResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void worksPlaySubmitComment(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.worksPlaySubmitCommentResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void workPlayCommentGive(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.worksPlayCommentGiveResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    /**
     * Uses the get overload that takes no parameter map, so any query values must already be in
     * the URL.
     */
    @Override
    public void getGiftList(String url) {
        starDreamModel.get(url, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.getGiftListResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    /**
     * Posts the gift-sending request and hands the response to the view method with the same name,
     * sendGiftResult.
     */
    @Override
    public void sendGiftResult(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.sendGiftResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }
}
