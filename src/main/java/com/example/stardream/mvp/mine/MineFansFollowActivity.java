package com.example.stardream.mvp.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.MineFansFollowAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.MineAddCleanFollowData;
import com.example.stardream.mvp.mine.data.MineFanFollowData;
import com.example.stardream.mvp.mine.presenter.MineFansFollowPresenter;
import com.example.stardream.mvp.user.UserPagesActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  功能描述:粉丝/关注
 */
public class MineFansFollowActivity extends BaseMvpActivity<MineFansFollowPresenter> implements Contract.MineFanFollowIView {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerFansFollow;
    private String type;
    private List<MineFanFollowData.ResultBean> mineFanFollowList;
    private MineFansFollowAdapter mineFansFollowAdapter;
    private Map<String, String> params;
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_fans_follow);
        recyclerFansFollow = findViewById(R.id.recycler_mine_fans_follow);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerFansFollow.setLayoutManager(manager);

        //获取从上一个界面传过来的数据
        Intent intent = getIntent();
        type = intent.getStringExtra("type");

        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        if(type.equals("fans")){  //我的粉丝
            setTitleBar("粉丝", "", "", "", R.mipmap.back, 0);
        }else if(type.equals("follow")){  //我的关注
            setTitleBar("关注", "", "", "", R.mipmap.back, 0);
        }

        setSmartRefresh();
    }

    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                requestFansFollow();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++ ;
                requestFansFollow();
            }
        });
    }

    @Override
    protected void initData() {
        mineFanFollowList = new ArrayList<>();
        requestFansFollow();
    }

    /*
      请求粉丝/关注列表数据
     */
    private void requestFansFollow() {
        if(params == null){
            params = new HashMap<>();
        }
        params.clear();
        params.put("uId", spUtils.getString("USER_ID", ""));
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        if(type.equals("fans")){  //我的粉丝列表
            presenter.mineFanFollow("http://admin.app-host.example/appMan/Comment/getFans", params);
        }else if(type.equals("follow")){  //我的关注列表
            presenter.mineFanFollow("http://admin.app-host.example/appMan/Comment/getConcern", params);
        }
    }

    /*
      关注/取消关注
      byConPerId  被关注人的id
      conPerId    当前登录人的id
      conState    关注状态
     */
    public void addCleanFollow(String byConPerId, int conState){
        if(params == null){
            params = new HashMap<>();
        }
        params.clear();
        params.put("byConPerId", "" + byConPerId);
        params.put("conPerId", spUtils.getString("USER_ID", ""));
        params.put("conState", "" + conState);
        presenter.addCleanFollow("http://admin.app-host.example/appMan/Comment/concern", params);
    }

    @Override
    protected void setAdapter() {
        mineFansFollowAdapter = new MineFansFollowAdapter(this, this, mineFanFollowList, type);
        recyclerFansFollow.setAdapter(mineFansFollowAdapter);
    }

    @Override
    protected void setOnClickListener() {
        setAdapterItemClickListener();
    }

    private void setAdapterItemClickListener() {
        mineFansFollowAdapter.setOnItemFansFollowClickListener(new MineFansFollowAdapter.OnItemFansFollowClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MineFansFollowActivity.this, UserPagesActivity.class);
                intent.putExtra("userId", "" + mineFanFollowList.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.mine_fans_follow_activity;
    }

    @Override
    public void showError(String errorMsg) {
        //加载更多失败时退回页码（关注、取消关注失败也到这里，不退）
        if (smartRefreshLayout.isLoading()) {
            pageNo--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected MineFansFollowPresenter createPresenter() {
        return new MineFansFollowPresenter();
    }

    @Override
    public void mineFanFollowResult(String json) {
        if(type.equals("fans")){  //我的粉丝列表
            Log.e("我的粉丝的数据", "" + json);
        }else if(type.equals("follow")){  //我的关注列表
            Log.e("我的关注的数据", "" + json);
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        MineFanFollowData mineFanFollowData = new Gson().fromJson(json, MineFanFollowData.class);
        if(mineFanFollowData.getStatus().equals("1")){
            if(pageNo == 1) mineFanFollowList.clear();
            mineFanFollowList.addAll(mineFanFollowData.getResult());
            if(mineFanFollowData.getResult().size() == 0 || mineFanFollowData.getResult().size() < 10){
                smartRefreshLayout.setEnableLoadMore(false);
            }else{
                smartRefreshLayout.setEnableLoadMore(true);
            }
            mineFansFollowAdapter.addData(mineFanFollowList);
        }else {
            Toast.makeText(MineFansFollowActivity.this, "" + json, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addCleanFollowResult(String json) {
        Log.e("关注、取消关注数据", "" + json);
        MineAddCleanFollowData mineAddCleanFollowData = new Gson().fromJson(json, MineAddCleanFollowData.class);
        if(mineAddCleanFollowData.getStatus().equals("1")){
            //成功
            pageNo = 1;
            requestFansFollow();
        }else {
            Toast.makeText(MineFansFollowActivity.this, "" + mineAddCleanFollowData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
