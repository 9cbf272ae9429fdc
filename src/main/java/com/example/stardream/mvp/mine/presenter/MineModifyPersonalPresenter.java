/*
 * Submits edits to the personal profile through postContainFile, so the caller must first wrap
 * each field in an okhttp3 RequestBody. The raw reply goes to mineModifyPersonalResult and any
 * error text goes to showError.
 */
package com.example.stardream.mvp.mine.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class MineModifyPersonalPresenter extends BasePresenter<Contract.MineModifyPersonalIView> implements Contract.MineModifyPersonIIPresenter{

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineModifyPersonal(String url, Map<String, RequestBody> map) {
        starDreamModel.postContainFile(url, map, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.mineModifyPersonalResult(data);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
