/*
 * Shows the signed-in user's vote records in a pull-to-refresh list. initData creates the backing
 * list and sends the first request. requestMineVote builds the uId, pageNo and pageSize parameters
 * and hands them to the presenter, which answers through mineVoteResult or showError.
 * mineVoteResult parses the JSON with Gson, stops the refresh animation, and either shows the
 * no-data image or passes the rows to the adapter. setAdapter uses the RecyclerView found in
 * initView, so it has to run after initView.
 */
package com.example.stardream.mvp.mine;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.MineVoteAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.MineVoteData;
import com.example.stardream.mvp.mine.presenter.MineVotePresenter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonVoteFragment extends BaseMvpFragment<MineVotePresenter> implements Contract.MineVoteIView {


    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerMineVote;
    private MineVoteAdapter mineVoteAdapter;
    private List<MineVoteData.ResultBean> mineVoteList;
    private Map<String, String> params;
    private ImageView imageNoData;

    /**
     * Starts at 1 and is set back to 1 on each refresh. Nothing here increments it and load-more
     * is off, so every request asks for page 1 with 10 rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;


    @Override
    protected int layoutID() {
        return R.layout.person_vote_fragment;
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_person_vote_fragment);
        imageNoData = view.findViewById(R.id.image_mine_vote_no_data_person_vote_fragment);

        recyclerMineVote = view.findViewById(R.id.recycler_mine_vote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerMineVote.setLayoutManager(linearLayoutManager);

        setSmartRefresh();
    }

    private void setSmartRefresh() {
        // With load-more disabled, only a pull-down refresh sends a new request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Go back to the first page before asking again, so a refresh always reloads from
                // the top.
                pageNo = 1;
                requestMineVote();
            }
        });
    }

    @Override
    protected void initData(View view) {
        // The list must exist before setAdapter hands it to MineVoteAdapter.
        mineVoteList = new ArrayList<>();
        requestMineVote();
    }

    private void requestMineVote() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The map is kept between requests and cleared first, so no keys from an earlier call
        // remain. The user id comes from preferences under "USER_ID", and the two ints become the
        // strings "1" and "10".
        params.clear();
        params.put("uId", spUtils.getString("USER_ID", ""));
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        presenter
                .mineVoteIPresenter("https://admin.app.example/appMan/appCommon/getVoteInfo", params);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {
        mineVoteAdapter = new MineVoteAdapter(getContext(), mineVoteList);
        recyclerMineVote.setAdapter(mineVoteAdapter);
    }

    @Override
    protected MineVotePresenter createPresenter() {
        return new MineVotePresenter();
    }

    @Override
    public void mineVoteResult(String json) {
        Log.e("我的投票数据", "" + json);
        // The spinner is stopped before parsing, so it ends whatever the response holds.
        smartRefreshLayout.finishRefresh();
        Gson gson = new Gson();
        MineVoteData mineVoteData = gson.fromJson(json, MineVoteData.class);
        // Status "1" counts as success. Any other status shows the server's message in a short
        // toast and leaves the list as it was.
        if (mineVoteData.getStatus().equals("1")) {
            mineVoteList = mineVoteData.getResult();
            // An empty result hides the list and shows the no-data image. Otherwise the list is
            // shown again and the rows are added through addData.
            if (mineVoteList.size() == 0) {
                imageNoData.setVisibility(View.VISIBLE);
                recyclerMineVote.setVisibility(View.GONE);
            } else {
                imageNoData.setVisibility(View.GONE);
                recyclerMineVote.setVisibility(View.VISIBLE);
                mineVoteAdapter.addData(mineVoteList);
            }
        } else {
            Toast.makeText(mContext, "" + mineVoteData.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void showError(String errorMsg) {
        // Failures also end the refresh animation, and the presenter's message appears as a toast.
        smartRefreshLayout.finishRefresh();
        Toast.makeText(mContext, "" + errorMsg, Toast.LENGTH_SHORT).show();
    }
}
