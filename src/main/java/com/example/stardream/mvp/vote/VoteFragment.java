/*
 * Shows vote entries in a two-column grid that loads six at a time. initData builds the list and
 * adapter, sets up pull-to-refresh and load-more, and sends the first request. Every request goes
 * through requestVoteData, which posts pageNo, pageSize and the stored user id through
 * VotePresenter. The presenter answers with voteListResult carrying the raw JSON, or with
 * showError. Both callbacks stop the refresh and load-more indicators and may step pageNo back.
 * Tapping an entry opens WorksPlayActivity with that entry's ids.
 */
package com.example.stardream.mvp.vote;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.VoteListAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.example.stardream.mvp.vote.bean.VoteListData;
import com.example.stardream.mvp.vote.presenter.VotePresenter;
import com.example.stardream.utils.Utils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteFragment extends BaseMvpFragment<VotePresenter> implements Contract.VoteIView, View.OnClickListener {
    /**
     * Reused by every request; requestVoteData clears it first so only the current page's three
     * keys are sent.
     */
    private Map<String, String> params;
    private RecyclerView recyclerVote;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The click listener reads entries from this field by position; on a first-page result the
     * field is replaced by the parsed list rather than filled in.
     */
    private List<VoteListData.ResultBean> voteList;
    private VoteListAdapter voteListAdapter;
    /**
     * After each result, pageNo names the last page that loaded: load-more raises it before
     * asking, and the callbacks undo the rise when that page fails or comes back empty.
     */
    private int pageNo = 0, pageSize = 0;
    private LinearLayout linearTop;

    @Override
    protected int layoutID() {
        return R.layout.vote_fragment;
    }

    @Override
    protected VotePresenter createPresenter() {
        return new VotePresenter();
    }

    @Override
    protected void initView(View view) {
        recyclerVote = view.findViewById(R.id.recycler_vote);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_vote);
        linearTop = view.findViewById(R.id.linear_top);
        ViewGroup.LayoutParams layoutParams = linearTop.getLayoutParams();
        // The top bar is made exactly as tall as the status bar.
        layoutParams.height = Utils.getStatusBarHeight(getContext());
        linearTop.setLayoutParams(layoutParams);
        isShowTitleBar(true);
        setTitleBar("投票", "", "", "", 0, 0);
    }

    @Override
    protected void initData(View view) {
        pageNo = 1;
        pageSize = 6;
        voteList = new ArrayList<>();
        // Two columns with pageSize 6 means each page fills three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerVote.setLayoutManager(layoutManager);
        voteListAdapter = new VoteListAdapter(getContext(), voteList);
        recyclerVote.setAdapter(voteListAdapter);

        setSmartRefresh();

        requestVoteData();
    }

    private void requestVoteData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.voteList("https://server.example/appMan/appUser/votePerson", params);
    }

    private void setSmartRefresh() {  //设置下拉刷新与上拉加载
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes voteListResult replace the list instead of appending
                // to it.
                pageNo = 1;
                requestVoteData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves forward before the request. The result handler steps it
                // back if that page comes back empty or refused, and showError if it fails.
                pageNo++;
                requestVoteData();
            }
        });
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setAdapter() {
        // This dereferences voteListAdapter, so the listener can only be attached after initData
        // has created the adapter.
        voteListAdapter.setOnItemClickVoteListener(new VoteListAdapter.OnItemClickVoteListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), WorksPlayActivity.class);
                // Concatenating with an empty string turns each id into text, so a null id is
                // passed as the string "null".
                intent.putExtra("uId", "" + voteList.get(position).getUId());
                intent.putExtra("eId", "" + voteList.get(position).getEleId());
                intent.putExtra("pId", "" + voteList.get(position).getPloId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showError(String error) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Only load-more moves pageNo past 1, so this undoes that step; for example, a failed
        // request for page 3 leaves pageNo at 2 and the next load-more asks for page 3 again,
        // while a failed page-1 request stays at 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void voteListResult(String result) {
        Log.e("投票数据", "" + result);
        VoteListData voteListData = new Gson().fromJson(result, VoteListData.class);

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Only status "1" changes the list; any other status steps a later page back.
        if (voteListData.getStatus().equals("1")) {
            // Page 1 comes from the first load or a refresh, and the parsed list becomes the whole
            // list.
            if (pageNo == 1) {
                voteList = voteListData.getResult();
                voteListAdapter.addData(voteList);
            } else {
                if (voteListData.getResult().size() > 0) {
                    voteList.addAll(voteListData.getResult());
                    voteListAdapter.addData(voteList);
                } else {
                    // An empty later page means nothing more to load; for example, page 4
                    // returning no entries drops pageNo back to 3.
                    pageNo--;
                }
            }
        } else if (pageNo > 1) {
            pageNo--;
        }
    }
}
