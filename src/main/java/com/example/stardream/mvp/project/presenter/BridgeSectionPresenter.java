/*
 * Requests the bridge-section data with a GET through StarDreamModel, using the caller's URL and
 * query map. On success the raw response string goes to the view's bridgeSectionResult, and on
 * failure the message goes to showError. Parsing is left to the view, and the callbacks use
 * whatever mvpView holds when the response arrives.
 */
package com.example.stardream.mvp.project.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * content: 桥段P
 */
public class BridgeSectionPresenter extends BasePresenter<Contract.BridgeSectionIView> implements Contract.BridgeSectionIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void bridgeSection(String url, Map<String, String> map) {
        starDreamModel.get(url,map,new NetWorkCallBak(){
            @Override
            public void success(String data) {
                mvpView.bridgeSectionResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }
}
