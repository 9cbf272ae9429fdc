/*
 * Shows, as one page of the user pages pager, the works a user has run for, fetched from the
 * server by uid. initData reads the uid from the hosting UserPagesActivity and requests the data
 * through CampaignForWorksPresenter. campaignForWorksResult parses the JSON with Gson, switches
 * between the list and the no-data text, fills the adapter and tells an optional
 * OnGiftClickListener which entry comes first, if any. Tapping a row opens WorksPlayActivity with
 * that row's ids, and the root view is registered with the pager under fragmentID both in initData
 * and after each result.
 */
package com.example.stardream.mvp.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.example.stardream.mvp.user.adapter.UserPagesCampaignAdapter;
import com.example.stardream.mvp.user.data.UserCampaignData;
import com.example.stardream.mvp.user.presenter.CampaignForWorksPresenter;
import com.example.stardream.weight.viewpage.ViewPagerForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignForWorksFragment extends BaseMvpFragment<CampaignForWorksPresenter> implements Contract.CampaignForWorksIView {
    /**
     * Position of this page in the pager; the two-argument constructor overwrites the default.
     */
    private int fragmentID = 1;
    private ViewPagerForScrollView viewPagerForScrollView;
    private View viewFragment;
    private TextView textNoDataShow;
    private RecyclerView recyclerCampaign;
    private UserPagesCampaignAdapter userPagesCampaignAdapter;
    private String userId;
    private List<UserCampaignData.ResultBean> userCampaignList;
    private Map<String, String> params;
    /**
     * Optional; while null, results are shown without notifying anyone.
     */
    private OnGiftClickListener onGiftClickListener;
    public CampaignForWorksFragment(ViewPagerForScrollView viewPagerForScrollView, int fragmentId) {
        this.viewPagerForScrollView=viewPagerForScrollView;
        this.fragmentID=fragmentId;
    }

    /**
     * For the system when it recreates the page; UserPagesActivity drops that instance for a new one.
     */
    public CampaignForWorksFragment() {
    }


    @Override
    protected void initView(View view) {
        // Kept so campaignForWorksResult can register the same root view with the pager when the
        // response arrives.
        viewFragment=view;
        textNoDataShow=view.findViewById(R.id.text_no_data_show_campaign_for);
        textNoDataShow.setVisibility(View.GONE);
        recyclerCampaign=view.findViewById(R.id.recycler_campaign_for);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerCampaign.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData(View view) {
        viewPagerForScrollView.setObjectForPosition(view, fragmentID);
        // Requires the hosting activity to be UserPagesActivity; any other host throws
        // ClassCastException here.
        userId=((UserPagesActivity)getActivity()).getUserInfoUid();
        userCampaignList=new ArrayList<>();
        requestUserCampaignData();
    }

    private void requestUserCampaignData() {
        if (params==null){
            params=new HashMap<>();
        }
        // The map is reused across calls, so it is cleared first; the uid goes in through string
        // concatenation, which turns a null userId into the text "null".
        params.clear();
        params.put("uid",""+userId);
        presenter.campaignForWorks("https://admin.app-server.example/appMan/appUser/getRunForInfo", params);
    }

    @Override
    protected void setAdapter() {
        userPagesCampaignAdapter = new UserPagesCampaignAdapter(getContext(),userCampaignList);
        recyclerCampaign.setAdapter(userPagesCampaignAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // Uses the adapter built in setAdapter, so setAdapter must have run before this.
        userPagesCampaignAdapter.setOnItemUserPagesCampaignClickListener(new UserPagesCampaignAdapter.OnItemUserPagesCampaignClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent(getContext(),WorksPlayActivity.class);
                // Each id of the tapped row is passed as a string under its own extra key.
                intent.putExtra("uId",""+userCampaignList.get(position).getUId());
                intent.putExtra("eId",""+userCampaignList.get(position).getEId());
                intent.putExtra("pId",""+userCampaignList.get(position).getPloId());
                startActivity(intent);
            }
        });
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener){
        this.onGiftClickListener=onGiftClickListener;
    }

    @Override
    protected int layoutID() {
        return R.layout.campaign_for_works_fragment;
    }

    @Override
    protected CampaignForWorksPresenter createPresenter() {
        return new CampaignForWorksPresenter();
    }

    @Override
    public void campaignForWorksResult(String json) {
        Log.e("用户参选信息数据",""+json);
        UserCampaignData userCampaignData=new Gson().fromJson(json,UserCampaignData.class);
        // Only status "1" changes the page; any other status leaves the list and the no-data text
        // as they were, while the pager registration below still runs.
        if (userCampaignData.getStatus().equals("1")){
            userCampaignList=userCampaignData.getResult();
            if (userCampaignList.size()==0){
                recyclerCampaign.setVisibility(View.GONE);
                textNoDataShow.setVisibility(View.VISIBLE);
                if (onGiftClickListener!=null) {
                    // Type 0 with empty ids tells the listener there is no entry to act on.
                    onGiftClickListener.onClick(0, "", "", "");
                }
            }else {
                recyclerCampaign.setVisibility(View.VISIBLE);
                textNoDataShow.setVisibility(View.GONE);
                userPagesCampaignAdapter.addData(userCampaignList);
                if (onGiftClickListener!=null){
                    // Type 1 passes the ids of the first entry; a result whose first row has uid
                    // 7, eid 3 and ploId 9 yields onClick(1, "7", "3", "9").
                    onGiftClickListener.onClick(1,""+userCampaignList.get(0).getUId(),""+userCampaignList.get(0).getEId(),""+userCampaignList.get(0).getPloId());
                }
            }
        }
        viewPagerForScrollView.setObjectForPosition(viewFragment, fragmentID);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(mContext, "" + error, Toast.LENGTH_SHORT).show();
    }
    public interface OnGiftClickListener{
        void onClick(int type,String uid,String eid,String pid);
    }
}
