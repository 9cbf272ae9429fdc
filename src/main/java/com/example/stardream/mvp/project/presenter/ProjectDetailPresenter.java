/*
 * Fetches the project detail with a GET through StarDreamModel and forwards the raw response
 * string to showProjectDetailResult. Errors go to showError. Nothing is parsed or cached here; the
 * view works with the string it receives.
 */
package com.example.stardream.mvp.project.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * content: 项目详情P
 */
public class ProjectDetailPresenter extends BasePresenter<Contract.ProjectDetailIView> implements Contract.ProjectDetailIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void projectDetail(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.showProjectDetailResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }
}
