/*
 * Lists the votes the current user has received, with pull-to-refresh and a no-data placeholder.
 * requestMineGetVote sends page number, page size and user id through the presenter, and
 * personGetVoteResult parses the JSON reply, switches between the placeholder and the list, and
 * passes the items to the adapter. Tapping an item opens WorksPlayActivity with that item's ids,
 * read from personGetVoteList by position.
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
import com.example.stardream.adapter.view_pager.MineGetVoteAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.PersonGetVoteData;
import com.example.stardream.mvp.mine.presenter.PersonGetVotePresenter;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的-已获投票
 */

public class PersonGetVoteFragment extends BaseMvpFragment<PersonGetVotePresenter> implements Contract.PersonGetVoteIView{

    /**
     * Holds the latest server result; the item click handler indexes into it by adapter position.
     */
    private List<PersonGetVoteData.ResultBean> personGetVoteList;

    private RecyclerView recyclerMineVote;
    private MineGetVoteAdapter mineGetVoteAdapter;
    private ImageView imageNoData;
    private SmartRefreshLayout smartRefreshLayout;
    private Map<String, String> params;

    /**
     * Only ever set to 1; load-more is disabled, so the first page is always requested.
     */
    private int pageNo = 1;     //页码
    private int pageSize = 5;   //每页条数

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_get_vote_fragment);
        imageNoData = view.findViewById(R.id.image_mine_get_vote_no_data_person_get_vote_fragment);
        recyclerMineVote = view.findViewById(R.id.recycler_mine_get_vote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerMineVote.setLayoutManager(linearLayoutManager);
        setSmartRefresh();
    }

    @Override
    protected int layoutID() {
        return R.layout.person_get_vote_fragment;
    }

    @Override
    protected void initData(View view) {
        requestMineGetVote();
    }

    /**
     * 设置智能刷新-下拉刷新
     */
    private void setSmartRefresh() {
        // Pull-down refresh only; no paging past the first page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to the first page before reloading.
                pageNo = 1;
                requestMineGetVote();
            }
        });
    }

    @Override
    protected void setAdapter() {
        // The adapter starts with an empty list and must exist before setOnClickListener runs,
        // because setAdapterOnClick calls it.
        personGetVoteList = new ArrayList<>();
        mineGetVoteAdapter = new MineGetVoteAdapter(getContext(),personGetVoteList);
        recyclerMineVote.setAdapter(mineGetVoteAdapter);
    }

    @Override
    protected void setOnClickListener() {
        setAdapterOnClick();
    }

    @Override
    protected PersonGetVotePresenter createPresenter() {
        return new PersonGetVotePresenter();
    }

    /**
     * 请求我的已获投票集合
     */
    private void requestMineGetVote() {
        if (params == null) {
            params = new HashMap<>();
        }
        // The same three keys are overwritten on each call, so reusing the map keeps no stale
        // values.
        params.put("pageNo",""+pageNo);
        params.put("pageSize",""+pageSize);
        params.put("uId",spUtils.getString("USER_ID",""));
        presenter.personGetVoteResult("https://admin.server.example/appMan/appCommon/getVotesNumInfo",params);
    }

    @Override
    public void personGetVoteResult(String personGetVoteDataStr) {
        Log.e("我的投票-已获投票数据",""+personGetVoteDataStr);
        // The spinner is stopped before parsing so it ends whatever the status; showError stops it
        // on request failure.
        smartRefreshLayout.finishRefresh();

        Gson gson = new Gson();
        PersonGetVoteData personGetVoteData = gson.fromJson(personGetVoteDataStr, PersonGetVoteData.class);
        if (personGetVoteData.getStatus().equals("1")){
            // Replaces the field with the server's list, which the click handler then reads.
            personGetVoteList = personGetVoteData.getResult();
            // An empty result hides the list and shows the placeholder image.
            if (personGetVoteList.size() == 0){

                imageNoData.setVisibility(View.VISIBLE);
                recyclerMineVote.setVisibility(View.GONE);
            }else {
                imageNoData.setVisibility(View.GONE);
                recyclerMineVote.setVisibility(View.VISIBLE);
                mineGetVoteAdapter.addData(personGetVoteList);
            }
        }else {
            Toast.makeText(mContext, ""+personGetVoteData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setAdapterOnClick() {
        mineGetVoteAdapter.setOnItemPersonGetVoteClickListener(new MineGetVoteAdapter.OnItemPersonGetVoteClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent getVoteIntent = new Intent(getContext(), WorksPlayActivity.class);
                // Ids are turned into strings with "" + and passed as the uId, eId and pId extras.
                getVoteIntent.putExtra("uId",""+personGetVoteList.get(position).getUId());
                getVoteIntent.putExtra("eId",""+personGetVoteList.get(position).getEleId());
                getVoteIntent.putExtra("pId",""+personGetVoteList.get(position).getPloId());
                startActivity(getVoteIntent);
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        smartRefreshLayout.finishRefresh();
        Toast.makeText(mContext, ""+errorMsg, Toast.LENGTH_SHORT).show();
    }
}
