/*
 * Shows, as one page of the user pages pager, the works a user has taken part in, fetched from the
 * server by uid. initData takes the uid from the hosting UserPagesActivity and requests the data
 * through JoinPerformWorksPresenter. joinPerformWorksResult parses the JSON with Gson, switches
 * between the list and the no-data text, and fills the adapter. Tapping a row opens
 * ProjectDetailActivity for that row's colId, and the root view is registered with the pager under
 * fragmentID once in initView and again after each result.
 */
package com.example.stardream.mvp.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.UserPagesJoinAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.ProjectDetailActivity;
import com.example.stardream.mvp.user.data.JoinPerFormWorksData;
import com.example.stardream.mvp.user.presenter.JoinPerformWorksPresenter;
import com.example.stardream.weight.viewpage.ViewPagerForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinPerformWorksFragment extends BaseMvpFragment<JoinPerformWorksPresenter> implements Contract.JoinPerformWorksIView {
    /**
     * Pager position; 0 unless the two-argument constructor supplies another.
     */
    private int fragmentID = 0;
    private ViewPagerForScrollView viewPagerForScrollView;
    private RecyclerView recyclerViewJoinPerform;
    private UserPagesJoinAdapter userPagesJoinAdapter;
    private View viewFragment;
    private String userId;
    private List<JoinPerFormWorksData.ResultBean> joinPerFormWorksList;
    private TextView textNoDataShow;
    private Map<String, String> params;

    public JoinPerformWorksFragment(ViewPagerForScrollView viewPagerForScrollView, int fragmentId) {
        this.viewPagerForScrollView=viewPagerForScrollView;
        this.fragmentID = fragmentId;
    }

    /**
     * For the system when it recreates the page; UserPagesActivity drops that instance for a new one.
     */
    public JoinPerformWorksFragment() {
    }



    @Override
    protected void initView(View view) {
        textNoDataShow=view.findViewById(R.id.text_no_data_show_join_perform);
        textNoDataShow.setVisibility(View.GONE);
        recyclerViewJoinPerform=view.findViewById(R.id.recycler_join_perform);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerViewJoinPerform.setLayoutManager(linearLayoutManager);
        // Registered here, before any data arrives, and again in joinPerformWorksResult after the
        // content changes.
        viewPagerForScrollView.setObjectForPosition(view, fragmentID);
    }

    @Override
    protected void initData(View view) {
        // Stored for the second pager registration in joinPerformWorksResult.
        viewFragment=view;
        joinPerFormWorksList=new ArrayList<>();
        // Needs UserPagesActivity as host; the cast fails for any other activity.
        userId=((UserPagesActivity)getActivity()).getUserInfoUid();
        requestJoinPerformWorksData();
    }

    private void requestJoinPerformWorksData() {
        if (params==null){
            params=new HashMap<>();
        }
        params.clear();
        // Unlike the other user pages, the uid goes in as it is, so a null userId is stored in the
        // map as null rather than as the text "null".
        params.put("uid",userId);
        presenter.joinPerformWorks("https://admin.app-server.example/appMan/appUser/getPartiInfo",params);
    }

    @Override
    protected void setAdapter() {
        userPagesJoinAdapter=new UserPagesJoinAdapter(getContext(),joinPerFormWorksList);
        recyclerViewJoinPerform.setAdapter(userPagesJoinAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // Depends on userPagesJoinAdapter from setAdapter, which must run first.
        userPagesJoinAdapter.setOnItemUserPagesJoinPerformClickListener(new UserPagesJoinAdapter.OnItemUserPagesJoinPerformClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent(getContext(), ProjectDetailActivity.class);
                // The detail screen receives the row's colId as a string under the key movieId.
                intent.putExtra("movieId",""+joinPerFormWorksList.get(position).getColId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int layoutID() {
        return R.layout.join_perform_works_fragment;
    }

    @Override
    protected JoinPerformWorksPresenter createPresenter() {
        return new JoinPerformWorksPresenter();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void joinPerformWorksResult(String json) {
        Log.e("用户参演作品数据",""+json);
        JoinPerFormWorksData joinPerFormWorksData=new Gson().fromJson(json,JoinPerFormWorksData.class);
        // Only status "1" updates the views; otherwise the page keeps its current state.
        if (joinPerFormWorksData.getStatus().equals("1")){
            joinPerFormWorksList=joinPerFormWorksData.getResult();
            // An empty result hides the list and shows the no-data text, and the adapter is not
            // given any data.
            if (joinPerFormWorksList.size()==0){
                recyclerViewJoinPerform.setVisibility(View.GONE);
                textNoDataShow.setVisibility(View.VISIBLE);
            }else {
                recyclerViewJoinPerform.setVisibility(View.VISIBLE);
                textNoDataShow.setVisibility(View.GONE);
                userPagesJoinAdapter.addData(joinPerFormWorksList);
            }
        }
        viewPagerForScrollView.setObjectForPosition(viewFragment, fragmentID);
    }

}
