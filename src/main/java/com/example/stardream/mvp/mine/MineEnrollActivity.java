/*
 * Lists the signed-in user's enrollments. They are fetched through MineEnrollPresenter with the
 * stored user id and delivered to mineEnrollResult. Pull-to-refresh repeats the same request, and
 * load-more is switched off, so the whole list comes in one reply. An empty reply shows a no-data
 * image in place of the list. Tapping a row opens WorksPlayActivity with that row's ids.
 */
package com.example.stardream.mvp.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.MineEnrollAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.MineEnrollData;
import com.example.stardream.mvp.mine.presenter.MineEnrollPresenter;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  功能描述:我的报名
 */
public class MineEnrollActivity extends BaseMvpActivity<MineEnrollPresenter> implements Contract.MineEnrollIView {
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView imageNoData;
    private RecyclerView recyclerEnroll;
    private MineEnrollAdapter mineEnrollAdapter;
    /**
     * Points to the rows of the latest successful reply; the item click handler reads ids from it
     * by position.
     */
    private List<MineEnrollData.ResultBean> mineEnrollList;
    private Map<String, String> params;

    @Override
    protected void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_mine_enroll);
        imageNoData = findViewById(R.id.image_no_enroll_data_mine_enroll);
        recyclerEnroll = findViewById(R.id.recycler_mine_enroll);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerEnroll.setLayoutManager(manager);

        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的报名", "", "", "", R.mipmap.back, 0);

        // The refresh setup uses smartRefreshLayout, so it runs after the findViewById calls
        // above.
        setSmartRefresh();
    }

    private void setSmartRefresh() {
        // There is no paging here, so only pull-to-refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               requestMineEnroll();
            }
        });
    }

    @Override
    protected void initData() {
        mineEnrollList = new ArrayList<>();
        requestMineEnroll();
    }

    /*
      请求我的报名列表数据
     */
    private void requestMineEnroll() {
        if(params == null){
            params = new HashMap<>();
        }
        // Clearing keeps the request down to the single uid key.
        params.clear();
        params.put("uid", spUtils.getString("USER_ID", ""));
        // The reply comes to mineEnrollResult, which also ends the refresh animation.
        presenter.mineEnroll("https://admin.app-host.example/appMan/appUser/getRunForInfo", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter gets whatever list mineEnrollList holds when this runs; later replies reach
        // it through addData.
        mineEnrollAdapter = new MineEnrollAdapter(this, mineEnrollList);
        recyclerEnroll.setAdapter(mineEnrollAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // 点击item到详情
        setAdapterOnItemClickListener();
    }

    private void setAdapterOnItemClickListener() {
        mineEnrollAdapter.setOnItemMineEnrollClickListener(new MineEnrollAdapter.OnItemMineEnrollClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MineEnrollActivity.this, WorksPlayActivity.class);
                // The stored user id goes along with the row's getEId and getPloId values, under
                // the keys eId and pId.
                intent.putExtra("uId", spUtils.getString("USER_ID", ""));
                intent.putExtra("eId", mineEnrollList.get(position).getEId());
                intent.putExtra("pId", mineEnrollList.get(position).getPloId());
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
        return R.layout.mine_enroll_activity;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected MineEnrollPresenter createPresenter() {
        return new MineEnrollPresenter();
    }

    @Override
    public void mineEnrollResult(String json) {
        Log.e("我的报名", "" + json);
        // The refresh is finished before parsing, so the spinner stops for both success and
        // failure statuses.
        smartRefreshLayout.finishRefresh();
        MineEnrollData mineEnrollData = new Gson().fromJson(json, MineEnrollData.class);
        if(mineEnrollData.getStatus().equals("1")){
            mineEnrollList = mineEnrollData.getResult();
            // A size of zero swaps the list for the no-data image without touching the adapter;
            // otherwise the image is hidden and the rows go to the adapter.
            if(mineEnrollList.size() == 0){
                //数据为空
                imageNoData.setVisibility(View.VISIBLE);
                recyclerEnroll.setVisibility(View.GONE);
            }else{
                //数据不为空
                imageNoData.setVisibility(View.GONE);
                recyclerEnroll.setVisibility(View.VISIBLE);
                mineEnrollAdapter.addData(mineEnrollList);
            }
        }else{
            // A non-success status shows the server message, with "" + turning a null message into
            // text.
            Toast.makeText(MineEnrollActivity.this, "" + mineEnrollData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
