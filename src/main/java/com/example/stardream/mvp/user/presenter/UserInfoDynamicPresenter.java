/*
 * Loads a user's dynamic feed through the model's get call with the caller's url and map. The raw
 * success text goes to userInfoDynamicResult, and any error text goes to showError.
 */
package com.example.stardream.mvp.user.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class UserInfoDynamicPresenter extends BasePresenter<Contract.UserInfoDynamicIView> implements Contract.UserInfoDynamicIPresenter
{
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void userInfoDynamic(String url, Map<String, String> map)
    {
        starDreamModel.get(url, map, new NetWorkCallBak()
        {
            @Override
            public void success(String str)
            {
                // This callback reaches the inherited mvpView only when it fires; if the view is
                // null by then, a NullPointerException is thrown.
                mvpView.userInfoDynamicResult(str);
            }

            @Override
            public void error(String str)
            {
                mvpView.showError(str);
            }
        });
    }
}
