/*
 * Requests works through the model's get call with the given url and parameter map, then passes
 * the outcome to the view: the raw response string on success, the error string on failure. No
 * parsing happens here.
 */
package com.example.stardream.mvp.user.presenter;

import com.example.stardream.base.BasePresenter;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.model.NetWorkCallBak;
import com.example.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class CampaignForWorksPresenter extends BasePresenter<Contract.CampaignForWorksIView>
        implements Contract.CampaignForWorksIPresenter
{
    private StarDreamModel starDreamModel = new StarDreamModel();
    @Override
    public void campaignForWorks(String url, Map<String, String> map)
    {
        starDreamModel.get(url, map, new NetWorkCallBak()
        {
            @Override
            public void success(String str)
            {
                // mvpView is inherited from BasePresenter and is read only when the callback
                // fires, so it must be non-null at that moment or a NullPointerException follows.
                mvpView.campaignForWorksResult(str);
            }

            @Override
            public void error(String str)
            {
                mvpView.showError(str);
            }
        });
    }
}
