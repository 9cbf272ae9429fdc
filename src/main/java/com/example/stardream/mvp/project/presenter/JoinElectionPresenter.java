/*
 * Runs two network calls for joining an election. The first is a GET whose raw response goes to
 * joinElectionBridgeSectionResult. The second is a submission through postContainFile whose
 * response goes to submitJoinElectionResult. Both report failure through the same showError, so
 * the message alone does not say which request failed.
 */
package com.example.stardream.mvp.project.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * content: 报名参赛P
 */
public class JoinElectionPresenter extends BasePresenter<Contract.JoinElectionBridgeSectionIView> implements Contract.JoinElectionBridgeSectionIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void joinElectionBridgeSection(String url, Map<String, String> map) {
        starDreamModel.get(url,map,new NetWorkCallBak(){
            @Override
            public void success(String data) {
                mvpView.joinElectionBridgeSectionResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void submitJoinElection(String url, Map<String, RequestBody> map) {
        starDreamModel.postContainFile(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.submitJoinElectionResult(data);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }
}
