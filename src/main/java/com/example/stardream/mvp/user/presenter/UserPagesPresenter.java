/*
 * Routes four requests for a user page through one shared model: userPagesInfo and userDynamic use
 * the model's get, while followUser and cleanFollowUser use its post. Each success passes the raw
 * response string to its own view callback. Every failure goes to the same showError, so the view
 * cannot tell from that call which request failed.
 */
package com.example.stardream.mvp.user.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class UserPagesPresenter extends BasePresenter<Contract.UserPagesInfoIView> implements Contract.UserPagesInfoIPresenter
{
    /**
     * This model is created with the presenter and reused by all four methods.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void userPagesInfo(String url, Map<String, String> map)
    {
        starDreamModel.get(url, map, new NetWorkCallBak()
        {
            @Override
            public void success(String str)
            {
                mvpView.userPagesInfoResult(str);
            }

            @Override
            public void error(String str)
            {
                mvpView.showError(str);
            }
        });

    }

    @Override
    public void userDynamic(String url, Map<String, String> map)
    {
        starDreamModel.get(url, map, new NetWorkCallBak()
        {
            @Override
            public void success(String str)
            {
                mvpView.userDynamicResult(str);
            }

            @Override
            public void error(String str)
            {
                mvpView.showError(str);
            }
        });
    }

    @Override
    public void followUser(String url, Map<String, String> map)
    {
        // This call uses post rather than get, and its success reaches followUserResult with the
        // response text unchanged.
        starDreamModel.post(url, map, new NetWorkCallBak()
        {
            @Override
            public void success(String str)
            {
                mvpView.followUserResult(str);
            }

            @Override
            public void error(String str)
            {
                mvpView.showError(str);
            }
        });
    }

    @Override
    public void cleanFollowUser(String url, Map<String, String> map)
    {
        // This is also a post; its success goes to cleanFollowResult, a name that differs from
        // this method's own.
        starDreamModel.post(url, map, new NetWorkCallBak()
        {
            @Override
            public void success(String str)
            {
                mvpView.cleanFollowResult(str);
            }

            @Override
            public void error(String str)
            {
                mvpView.showError(str);
            }
        });
    }
}
