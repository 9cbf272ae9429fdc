/*
 * Loads the role ranking list through StarDreamModel's post, not get, sending the map as request
 * parameters. The raw response string goes to roleRankingListResult and failures go to showError,
 * so parsing is left to the view.
 */
package com.example.stardream.mvp.project.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * content: 角色排行榜P
 */
public class RoleRankingListPresenter extends BasePresenter<Contract.RoleRankingListIView> implements Contract.RoleRankingListIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void roleRankingList(String url, Map<String, String> map) {
        starDreamModel.post(url,map,new NetWorkCallBak(){
            @Override
            public void success(String data) {
                mvpView.roleRankingListResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }
}
