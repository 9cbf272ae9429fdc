/*
 * Shows a vertical list of plot entries for one role. The role id, movie id and role name arrive
 * as intent extras, and the name becomes the title. The role id is posted as recId through
 * BridgeSectionPresenter. The JSON reply is parsed into BridgeSecTionData, and when its status is
 * "1" its results are appended to the adapter.
 */
package com.example.stardream.mvp.project;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.BridgeSectionAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.data.BridgeSecTionData;
import com.example.stardream.mvp.project.presenter.BridgeSectionPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//角色桥段
public class BridgeSectionActivity extends BaseMvpActivity<BridgeSectionPresenter>implements Contract.BridgeSectionIView {

    private RecyclerView recyclerBridgeSection;
    private BridgeSectionAdapter bridgeSectionAdapter;
    /**
     * Starts as the empty list given to the adapter. bridgeSectionResult later points this field
     * at the parsed list instead.
     */
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;
    private String roleId;
    private String movieId;
    private String roleName;
    private Map<String, String> params;

    @Override
    protected int layoutId() {
        return R.layout.bridge_section_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        recyclerBridgeSection = findViewById(R.id.recycler_bridge_section);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerBridgeSection.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        bridgeSectionList = new ArrayList<>();
        // getStringExtra returns null for any extra the launching intent did not supply.
        roleId = getIntent().getStringExtra("roleId");
        movieId = getIntent().getStringExtra("movieId");
        roleName = getIntent().getStringExtra("roleName");

        setTitleBar(roleName, "", "", "", R.mipmap.back,0);
        requestBridgeSection();

    }

    private void requestBridgeSection() {
        params = new HashMap<String, String>();
        params.put("recId", roleId);
        // The full address is passed here, not a path relative to a domain.
        presenter.bridgeSection("https://admin.backend.example/appMan/proColumMan/getPlot", params);

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {
        // The adapter is created around the still-empty list. bridgeSectionResult calls addData on
        // it, so it must exist before the reply arrives.
        bridgeSectionAdapter = new BridgeSectionAdapter(this, bridgeSectionList);
        recyclerBridgeSection.setAdapter(bridgeSectionAdapter);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen is the left title-bar action.
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // Returning null gives the title bar no right-hand action.
        return null;
    }

    @Override
    protected BridgeSectionPresenter createPresenter() {
        return new BridgeSectionPresenter();
    }

    @Override
    public void bridgeSectionResult(String json) {
        Log.e("角色桥段数据", "" + json);

        BridgeSecTionData bridgeSecTionData = new Gson().fromJson(json, BridgeSecTionData.class);
        // Any other status leaves the list unchanged; only "1" appends the parsed results.
        if (bridgeSecTionData.getStatus().equals("1")) {
            bridgeSectionList = bridgeSecTionData.getResult();
            bridgeSectionAdapter.addData(bridgeSectionList);

        }

    }

    /**
     * A failed request leaves the screen as it was.
     */
    @Override
    public void showError(String error) {

    }
}
