/*
 * Shows, as one page of the user pages pager, a user's dynamics in pages of five, loading a
 * further page each time the user pulls up to load more. initData resets to page 1 and requests
 * through UserInfoDynamicPresenter. userInfoDynamicResult parses the JSON with Gson, replaces the
 * list on page 1 and appends to it on later pages. pageNo is shared by the load-more listener, the
 * request and both callbacks: load-more advances it before asking, and showError steps it back so
 * that the failed page is requested again, while tapping a row opens DynamicDetailActivity for
 * that dynamic.
 */
package com.example.stardream.mvp.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.example.stardream.mvp.user.adapter.UserInfoDynamicAdapter;
import com.example.stardream.mvp.user.data.UserInfoDynamicData;
import com.example.stardream.mvp.user.presenter.UserInfoDynamicPresenter;
import com.example.stardream.weight.viewpage.ViewPagerForScrollView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoDynamicFragment extends BaseMvpFragment<UserInfoDynamicPresenter> implements Contract.UserInfoDynamicIView {
    private int fragmentID = 2;
    private ViewPagerForScrollView viewPagerForScrollView;
    private View viewFragment;
    private UserInfoDynamicAdapter userInfoDynamicAdapter;
    private RecyclerView recyclerUserInfoDynamic;
    private String uid;
    private SmartRefreshLayout smartRefreshLayout;
    private List<UserInfoDynamicData.ResultBean> userInfoDynamicList;
    private TextView textNoData;
    /**
     * Both are 0 until initData sets page 1 with five items per page.
     */
    private int pageNo=0;
    private int pageSize=0;
    private Map<String, String> params;

    public UserInfoDynamicFragment(ViewPagerForScrollView viewPagerForScrollView, int fragmentId) {
        this.viewPagerForScrollView=viewPagerForScrollView;
        this.fragmentID = fragmentId;
    }

    /**
     * For the system when it recreates the page; UserPagesActivity drops that instance for a new one.
     */
    public UserInfoDynamicFragment() {
    }


    @Override
    protected void initView(View view) {
        viewFragment=view;
        textNoData=view.findViewById(R.id.text_no_data_show_dynamic_user_info_fragment);
        smartRefreshLayout=view.findViewById(R.id.smart_refresh_user_info_dynamic_fragment);
        recyclerUserInfoDynamic=view.findViewById(R.id.recycler_dynamic_user_info_fragment);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerUserInfoDynamic.setLayoutManager(linearLayoutManager);
        setSmartRefresh();
    }

    private void setSmartRefresh() {
        // Pull-to-refresh is off; only load-more at the bottom triggers further requests.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so the new page number is the one sent; showError
                // undoes this on failure.
                pageNo++;
                requestUserInfoDynamicData();
            }
        });
    }

    @Override
    protected void initData(View view) {
        viewPagerForScrollView.setObjectForPosition(view, fragmentID);
        pageNo=1;
        pageSize=5;
        userInfoDynamicList=new ArrayList<>();
        // The hosting activity must be UserPagesActivity, or this cast throws.
        uid=((UserPagesActivity)getActivity()).getUserInfoUid();
        requestUserInfoDynamicData();
    }

    private void requestUserInfoDynamicData() {
        if (params==null){
            params=new HashMap<>();
        }
        // The reused map is cleared so each request carries only the current pageNo, pageSize and
        // uid.
        params.clear();
        params.put("pageNo",""+pageNo);
        params.put("pageSize",""+pageSize);
        params.put("uid",""+uid);
        presenter.userInfoDynamic("https://admin.app-server.example/appMan/Comment/getByIdDynamic",params);
    }

    @Override
    protected void setAdapter() {
        userInfoDynamicAdapter=new UserInfoDynamicAdapter(getContext(),userInfoDynamicList);
        recyclerUserInfoDynamic.setAdapter(userInfoDynamicAdapter);
    }

    @Override
    protected void setOnClickListener() {
        userInfoDynamicAdapter.setOnItemUserInfoDynamicClickListener(new UserInfoDynamicAdapter.OnItemUserInfoDynamicClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dynamicId",""+userInfoDynamicList.get(position).getDynId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int layoutID() {
        return R.layout.user_info_dynamic_fragment;
    }

    @Override
    protected UserInfoDynamicPresenter createPresenter() {
        return new UserInfoDynamicPresenter();
    }

    @Override
    public void showError(String error) {
        // Ends the load-more state even on failure, so the footer does not stay in its loading
        // state.
        smartRefreshLayout.finishLoadMore();
        // Steps back one page so the next load-more retries it. A failed request for page 3 leaves
        // pageNo at 2, and the next pull asks for 3 again; page 1 is never stepped below.
        if (pageNo>1){
            pageNo--;
        }
    }


    @Override
    public void userInfoDynamicResult(String json) {
        Log.e("用户动态数据",""+json);
        UserInfoDynamicData userInfoDynamicData=new Gson().fromJson(json,UserInfoDynamicData.class);
        // Called before the status check so the load-more state ends for every parsed response.
        smartRefreshLayout.finishLoadMore();
        if (userInfoDynamicData.getStatus().equals("1")){
            // Page 1 replaces the list with the server's result and chooses between the list and
            // the no-data text.
            if (pageNo==1){
                userInfoDynamicList=userInfoDynamicData.getResult();
                if (userInfoDynamicList.size()==0){
                    recyclerUserInfoDynamic.setVisibility(View.GONE);
                    textNoData.setVisibility(View.VISIBLE);
                }else {
                    recyclerUserInfoDynamic.setVisibility(View.VISIBLE);
                    textNoData.setVisibility(View.GONE);
                    userInfoDynamicAdapter.addData(userInfoDynamicList);
                }

            }else {
                // Later pages append to the kept list; the adapter then receives the whole
                // accumulated list, not only the new page.
                userInfoDynamicList.addAll(userInfoDynamicData.getResult());
                userInfoDynamicAdapter.addData(userInfoDynamicList);
            }
        }
        viewPagerForScrollView.setObjectForPosition(viewFragment, fragmentID);
    }
}
