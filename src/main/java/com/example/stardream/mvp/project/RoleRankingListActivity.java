/*
 * Shows a ranking list for one role. The role id recFigId from the intent is sent to the
 * presenter, and a status-1 reply parsed with Gson is handed to the adapter. Errors arrive in
 * showError and produce no visible output.
 */
package com.example.stardream.mvp.project;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.RoleRankingListAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.data.RoleRankingListData;
import com.example.stardream.mvp.project.presenter.RoleRankingListPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleRankingListActivity extends BaseMvpActivity<RoleRankingListPresenter> implements Contract.RoleRankingListIView {
    private RecyclerView recyclerRoleRankingList;
    private RoleRankingListAdapter roleRankingListAdapter;
    /**
     * Created once and kept across calls. The recFigId entry is overwritten on each request.
     */
    private Map<String, String> params;
    private List<RoleRankingListData.ResultBean> roleRankingList;
    private String recFigId;

    @Override
    protected int layoutId() {
        return R.layout.role_ranking_list_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("排行榜", "", "", "", R.mipmap.back, 0);
        recyclerRoleRankingList = findViewById(R.id.recycler_role_ranking_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerRoleRankingList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        recFigId = getIntent().getStringExtra("recFigId");
        roleRankingList = new ArrayList<>();
        requestRoleRankingListData();
    }

    /*
     *
     * 请求角色排行榜数据
     *
     * */
    private void requestRoleRankingListData() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than a null value.
        params.put("recFigId", recFigId + "");
        presenter.roleRankingList("https://admin.backend.example/appMan/appCommon/plotTop", params);
    }

    @Override
    protected void setAdapter() {
        roleRankingListAdapter = new RoleRankingListAdapter(this, roleRankingList);
        recyclerRoleRankingList.setAdapter(roleRankingListAdapter);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    protected RoleRankingListPresenter createPresenter() {
        return new RoleRankingListPresenter();
    }

    @Override
    public void roleRankingListResult(String result) {
        Log.e("角色排行榜数据", result + "");
        RoleRankingListData roleRankingListData = new Gson().fromJson(result, RoleRankingListData.class);
        // Any status other than 1 leaves the list and adapter unchanged.
        if (roleRankingListData.getStatus().equals("1")) {
            roleRankingList = roleRankingListData.getResult();
            // The adapter receives the server's list, which replaces the initial empty one held in
            // roleRankingList.
            roleRankingListAdapter.addData(roleRankingList);
        }
    }

    @Override
    public void showError(String errorMessage) {

    }
}
