/*
 * Reads profile info with a GET and uploads a background photo with postContainFile, returning raw
 * response text to the view either way. The upload takes a map of okhttp3 RequestBody values
 * instead of strings, so the caller must build every part, including its media type, before
 * calling.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class MineInfoPresenter extends BasePresenter<Contract.MineInfoIVew> implements Contract.MineInfoIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineInfo(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.mineInfoResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void uploadMineBackgroundPhoto(String url, Map<String, RequestBody> map) {
        // postContainFile is used here rather than post because the map values are request bodies,
        // not plain strings.
        starDreamModel.postContainFile(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.uploadMineBackgroundPhotoResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
