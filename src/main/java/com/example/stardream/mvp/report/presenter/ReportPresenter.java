/*
 * Forwards a report request to StarDreamModel as a POST of the given form map. It hands the
 * outcome back to the attached ReportIView: the raw JSON body on success, or the error text on
 * failure.
 */
package com.example.stardream.mvp.report.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

@SuppressWarnings("DefaultFileTemplate")
public class ReportPresenter extends BasePresenter<Contract.ReportIView> implements Contract.ReportIPresenter {

    /**
     * Created once in the constructor, so every report call on this presenter reuses the same
     * model.
     */
    private StarDreamModel starDreamModel;
    public ReportPresenter() {
        starDreamModel=new StarDreamModel();
    }

    @Override
    public void report(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String json) {
                mvpView.reportResult(json);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
