/*
 * Lists the current user's dynamics page by page in a pull-to-refresh list, sends like changes,
 * and opens the detail and photo screens. initData creates the list and asks for the first page.
 * The presenter answers through mineDynamicResult, mineDynamicGiveResult or showError; these parse
 * the JSON with Gson and update mineDynamicList, the adapter and pageNo. Both request kinds share
 * one params map, which is cleared before each use. A like result relies on the position and state
 * saved when that request went out. Coming back from the photo browser points the shared-element
 * target at the photo index reported back.
 */
package com.example.stardream.mine_dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.PhotoBrowseActivity;
import com.example.stardream.R;
import com.example.stardream.adapter.MineDynamicAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mine_dynamic.data.MineDynamicData;
import com.example.stardream.mine_dynamic.data.MineDynamicGiveData;
import com.example.stardream.mine_dynamic.presenter.MineDynamicPresenter;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineDynamicActivity extends BaseMvpActivity<MineDynamicPresenter> implements Contract.MineDynamicIView {


    private SmartRefreshLayout smartRefreshLayout;
    private ImageView imageNoDynamicData;
    private RecyclerView recyclerDynamic;

    /**
     * Replaced by the result of page 1 and appended to on later pages; after each change, the
     * whole list is handed to the adapter again through addData.
     */
    private List<MineDynamicData.ResultBean> mineDynamicList;
    /**
     * Pages start at 1. Refresh goes back to 1, load-more adds 1 before asking, and an empty page
     * or a failed load-more takes it back down.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize with every list request. It plays no part in deciding when paging ends,
     * which depends only on a page coming back empty.
     */
    private int pageSize = 10;

    private MineDynamicAdapter mineDynamicAdapter;

    /**
     * Shared by list and like requests; each clears it first, so one request never carries the
     * other's keys.
     */
    private Map<String, String> params;
    /**
     * Saved when a like is sent and read back in mineDynamicGiveResult, together with
     * dynamicGiveState. A second like sent before the first one answers overwrites both values.
     */
    private int dynamicGivePosition;
    private int dynamicGiveState;
    /**
     * Set by onActivityReenter from the returning activity's extras, and consumed once by the exit
     * shared-element callback.
     */
    private Bundle mReenterState;
    /**
     * The inner photo list tapped most recently, used to find the view that the return transition
     * maps to.
     */
    private RecyclerView recyclerPhotoList;

    @Override
    protected int layoutId() {
        return R.layout.mine_dynamic_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的动态", "", "", "", R.mipmap.back, 0);
        smartRefreshLayout = findViewById(R.id.smart_mine_dynamic);
        imageNoDynamicData = findViewById(R.id.image_no_dynamic_data_mine_dynamic);
        recyclerDynamic = findViewById(R.id.recycler_mine_dynamic);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerDynamic.setLayoutManager(manager);
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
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
    protected void initData() {

        mineDynamicList = new ArrayList<>();

        setSmartRefresh();
        requestMineDynamic();
    }


    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes mineDynamicResult replace the list rather than append
                // to it.
                pageNo = 1;
                requestMineDynamic();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. mineDynamicResult undoes it when the page comes
                // back empty, and showError when the request fails, so the next load asks for the
                // same page again.
                pageNo++;
                requestMineDynamic();
            }
        });
    }


    private void requestMineDynamic() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        // The uid is read from stored preferences and defaults to an empty string when none is
        // saved.
        params.put("uid", spUtils.getString("USER_ID",""));
        // Numbers are sent as decimal strings, e.g. page 2 with size 10 is sent as "2" and "10".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        presenter.mineDynamic("https://api.example/appMan/Comment/getByIdDynamic", params);
    }


    /**
     * position indexes mineDynamicList. dynamicGiveState is sent as label and, on success, becomes
     * that entry's like state.
     */
    public void mineDynamicGive(int position, int dynamicGiveState) {
        dynamicGivePosition = position;
        this.dynamicGiveState = dynamicGiveState;
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        // A position outside mineDynamicList throws IndexOutOfBoundsException here, before any
        // request is made.
        params.put("id", mineDynamicList.get(position).getDynId() + "");
        params.put("label", dynamicGiveState + "");
        params.put("uId", spUtils.getString("USER_ID",""));
        presenter.mineDynamicGive("https://api.example/appMan/Comment/like", params);
    }

    @Override
    protected void setAdapter() {
        //绑定适配器
        mineDynamicAdapter = new MineDynamicAdapter(this, this, mineDynamicList);
        recyclerDynamic.setAdapter(mineDynamicAdapter);
    }

    @Override
    protected void setOnClickListener() {
        mineDynamicAdapter.setOnItemClickMineDynamicListener(new MineDynamicAdapter.OnItemClickMineDynamicListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MineDynamicActivity.this, DynamicDetailActivity.class);
                // Passes the dynamic id as a String extra under the key dynamicId.
                intent.putExtra("dynamicId", mineDynamicList.get(position).getDynId() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * itemPosition is looked up in the tapped inner list's layout manager to find the view the
     * photo browser animates from. The exit callback is then installed so that the way back can be
     * remapped.
     */
    public void imageContentClickListener(int itemPosition, ArrayList<String> imageList, int imagePosition, RecyclerView recyclerView) {
        recyclerPhotoList = recyclerView;
        PhotoBrowseActivity.startWithElement(MineDynamicActivity.this, imageList, imagePosition, recyclerView.getLayoutManager().findViewByPosition(itemPosition));
        setSharedElementCallback(MineDynamicActivity.this);
    }

    /**
     * On the way back, the callback maps the transition name to the view at the index the browser
     * sent back, which may differ from the photo first tapped.
     */
    private void setSharedElementCallback(Activity activity) {
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                // Acts only after onActivityReenter has stored state. On the forward transition
                // mReenterState is null, so the default mapping is kept.
                if (mReenterState != null) {
                    // A missing index falls back to 0, the first photo in the list.
                    int startingPosition = mReenterState.getInt("index", 0);
                    Log.e("索引index", "" + startingPosition);

                    sharedElements.clear();

                    sharedElements.put("tansition_view", recyclerPhotoList.getLayoutManager().findViewByPosition(startingPosition));

                    // Cleared so that the mapping is overridden only once per return.
                    mReenterState = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.e("执行方法OnActivityReenter", "---------");
        // Copies the returned extras so that their index can still be read when the exit callback
        // runs.
        mReenterState = new Bundle(data.getExtras());
    }

    @Override
    protected MineDynamicPresenter createPresenter() {
        return new MineDynamicPresenter();
    }

    @Override
    public void mineDynamicResult(String result) {
        Log.e("我的动态数据", "" + result);
        // Both spinners are stopped whichever gesture led to this request, so neither one stays
        // active.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        MineDynamicData mineDynamicData = new Gson().fromJson(result, MineDynamicData.class);
        // Status "1" means success; any other value shows the server's message and leaves the list
        // unchanged.
        if (mineDynamicData.getStatus().equals("1")) {
            // The first page replaces the list outright. An empty first page shows the placeholder
            // image and turns off load-more.
            if (pageNo == 1) {
                mineDynamicList = mineDynamicData.getResult();
                if (mineDynamicList.size() == 0) {
                    imageNoDynamicData.setVisibility(View.VISIBLE);
                    recyclerDynamic.setVisibility(View.GONE);
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    imageNoDynamicData.setVisibility(View.GONE);
                    recyclerDynamic.setVisibility(View.VISIBLE);
                    // The adapter is given the whole list, not just the entries that are new.
                    mineDynamicAdapter.addData(mineDynamicList);
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty later page marks that there is no more data and steps pageNo back, e.g.
                // a request for page 3 that returns nothing leaves pageNo at 2.
                if (mineDynamicData.getResult().size() == 0) {
                    smartRefreshLayout.setNoMoreData(true);
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    pageNo--;
                } else {
                    // Later pages append to the list kept from page 1, which is then passed to the
                    // adapter whole again.
                    mineDynamicList.addAll(mineDynamicData.getResult());
                    mineDynamicAdapter.addData(mineDynamicList);
                }
            }
        } else {
            Toast.makeText(this, "" + mineDynamicData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mineDynamicGiveResult(String result) {
        Log.e("动态点赞返回数据", "" + result);
        MineDynamicGiveData mineDynamicGiveData = new Gson().fromJson(result, MineDynamicGiveData.class);
        if (mineDynamicGiveData.getStatus().equals("1")) {
            // The like state is set to what was requested, then the count moves by one: state 0
            // lowers it, state 1 raises it, and any other value leaves it as it was. E.g. liking
            // an entry with a count of 4 gives state 1 and a count of 5.
            mineDynamicList.get(dynamicGivePosition).setLikeState(dynamicGiveState);
            if (mineDynamicList.get(dynamicGivePosition).getLikeState() == 0) {
                mineDynamicList.get(dynamicGivePosition).setLikeCount(mineDynamicList.get(dynamicGivePosition).getLikeCount() - 1);
            } else if (mineDynamicList.get(dynamicGivePosition).getLikeState() == 1) {
                mineDynamicList.get(dynamicGivePosition).setLikeCount(mineDynamicList.get(dynamicGivePosition).getLikeCount() + 1);
            }
            // Redraws every row, even though only the entry at dynamicGivePosition changed.
            mineDynamicAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "" + mineDynamicGiveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Checked before finishLoadMore clears the loading state. Only a failed load-more takes
        // back the page it added, so a failed refresh leaves pageNo at 1.
        if (smartRefreshLayout.isLoading()) {
            pageNo--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        Toast.makeText(this, "" + errorMsg, Toast.LENGTH_SHORT).show();
    }
}
