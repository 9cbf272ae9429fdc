/*
 * Presenter for a post's detail screen. It sends five requests through one StarDreamModel: the
 * detail fetch by GET, and comment publishing, dynamicGive, dynamicCommentGive and shieldUser by
 * POST. Each success passes the raw response string, unparsed, to the matching view method, and
 * every failure goes to showError. The mvpView from BasePresenter must be attached when a callback
 * runs, because callbacks use it without a null check.
 */
package com.example.stardream.mvp.dynamic.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class DynamicDetailPresenter extends BasePresenter<Contract.DynamicDetailIView> implements Contract.DynamicDetailIPresenter {
    /**
     * One model instance per presenter, shared by all five requests.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void dynamicDetail(String url, Map<String, String> params) {
        // The only GET here; the other four requests go through post.
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                // Passes the raw response; parsing is left to the view.
                mvpView.dynamicDetailResult(str);
            }

            @Override
            public void error(String str) {
                // Every request reports errors through this same showError, so the view cannot
                // tell which call failed.
                mvpView.showError(str);
            }
        });
    }

    @Override
    public void dynamicDetailPublishComment(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                mvpView.dynamicDetailPublishComment(str);
            }

            @Override
            public void error(String str) {
                mvpView.showError(str);
            }
        });
    }

    @Override
    public void dynamicGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                mvpView.dynamicGiveResult(str);
            }

            @Override
            public void error(String str) {
                mvpView.showError(str);
            }
        });
    }

    @Override
    public void dynamicCommentGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                // This success goes to dynamicCommentResult, not a method named after
                // dynamicCommentGive.
                mvpView.dynamicCommentResult(str);
            }

            @Override
            public void error(String str) {
                mvpView.showError(str);
            }
        });
    }

    @Override
    public void shieldUser(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String str) {
                // Passes the raw response string, the same as the other callbacks.
                mvpView.shieldUserResult(str);
            }

            @Override
            public void error(String str) {
                mvpView.showError(str);
            }
        });
    }
}
