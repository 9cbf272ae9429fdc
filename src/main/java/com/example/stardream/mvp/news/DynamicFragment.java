/*
 * Shows a paged feed of user posts with pull-to-refresh and load-more, and lets the user open,
 * like, shield or report a post. Requests go through NewsDynamicPresenter, which answers on the
 * Contract.NewsDynamicIView callbacks below. Each request rebuilds the shared params map, and
 * pageNo, givePosition and giveState carry context from a request to its callback. Page one
 * replaces allDynamicList and later pages append to it, with the whole list handed to the adapter
 * each time. Actions that need an account first compare the stored user_token with a fixed value
 * and open LoginActivity with request 2000 when it matches.
 */
package com.example.stardream.mvp.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.NewsDynamicAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.example.stardream.mvp.dynamic.ReleaseDynamicActivity;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.news.data.AllDynamicData;
import com.example.stardream.mvp.news.data.NewsDynamicGiveData;
import com.example.stardream.mvp.news.data.SheildUserData;
import com.example.stardream.mvp.news.presenter.NewsDynamicPresenter;
import com.example.stardream.mvp.report.ReportActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseMvpFragment<NewsDynamicPresenter> implements Contract.NewsDynamicIView {
    private RecyclerView recyclerDynamic;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Current page. initData and every refresh reset it to 1, and load-more increments it before
     * requesting. The failure paths step it back so the same page is asked for again.
     */
    private int pageNo = 0;
    private int pageSize = 10;

    private NewsDynamicAdapter newsDynamicAdapter;

    private List<AllDynamicData.ResultBean> allDynamicList;

    /**
     * Reused for every request from this fragment and cleared before each fill, so keys from a
     * like or shield call never mix into a feed request.
     */
    private Map<String, String> params;

    /**
     * Row index and requested like state of the last like call, read back in dynamicGiveResult to
     * update that row.
     */
    private int givePosition, giveState;

    private PopupWindow popupWindowReport;
    private View viewPopupReport;
    /**
     * Order matters: dynamicReport maps the tapped index 0, 1 and 2 to shielding the author,
     * reporting the author and reporting the post.
     */
    private final String[] reportList = new String[]{"屏蔽该用户", "举报用户", "举报该动态"};

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_dynamic_news);
        recyclerDynamic = view.findViewById(R.id.recycler_dynamic_news);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The cast below assumes the RecyclerView still uses its default DefaultItemAnimator.
        // Turning off change animations keeps notifyItemChanged after a like from cross-fading the
        // row.
        recyclerDynamic.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) recyclerDynamic.getItemAnimator()).setSupportsChangeAnimations(false);

        //发布动态（游客先登录）
        view.findViewById(R.id.text_release_dynamic_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A token equal to this fixed value sends the user to LoginActivity (request
                // 2000). Any other token opens ReleaseDynamicActivity with request 5000, whose
                // 5001 result onActivityResult handles.
                if (spUtils.getString("user_token", "").equals("123456")) {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 2000);
                } else {
                    startActivityForResult(new Intent(getContext(), ReleaseDynamicActivity.class), 5000);
                }
            }
        });
    }

    @Override
    protected void initData(View view) {
        // The field starts at 0, so this reset to 1 is what makes the first request match
        // newsDynamicResult's page-one branch.
        pageNo = 1;
        pageSize = 10;
        // Created here and handed to the adapter in setAdapter; newsDynamicResult later swaps in
        // the server's list on page one.
        allDynamicList = new ArrayList<>();

        setSmartRefresh();

        requestAllDynamic();
    }

    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                requestAllDynamic();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If it fails, newsDynamicResult or showError
                // subtract one again, e.g. 3 goes back to 2 so the next load-more retries page 3.
                pageNo = pageNo + 1;
                requestAllDynamic();
            }
        });
    }

    /**
     * 加载动态数据
     */
    private void requestAllDynamic() {
        if (params == null) {
            params = new HashMap<>();
        }

        params.clear();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Stored user id, or an empty string when none is saved.
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.newsDynamic("https://admin.newsapp.example/appMan/Comment/getAll", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter also receives this fragment, which gives it a path back to public methods
        // such as dynamicGive and dynamicReport.
        newsDynamicAdapter = new NewsDynamicAdapter(getContext(), this, allDynamicList);
        recyclerDynamic.setAdapter(newsDynamicAdapter);
    }

    @Override
    protected void setOnClickListener() {
        newsDynamicAdapter.setOnItemClickListener(new NewsDynamicAdapter.OnItemAllDynamicClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                // The post id is sent as a String extra. The detail screen is started with request
                // 1000, which onActivityResult does not act on.
                intent.putExtra("dynamicId", allDynamicList.get(position).getDynId() + "");
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发布成功后从第一页重新加载
        if (requestCode == 5000 && resultCode == 5001) {
            pageNo = 1;
            requestAllDynamic();
        }
    }

    @Override
    protected NewsDynamicPresenter createPresenter() {
        return new NewsDynamicPresenter();
    }

    public void dynamicGive(int giveDynPosition, int giveDynState) {
        if (spUtils.getString("user_token", "").equals("123456")) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else {
            // Saved before the call because the result callback receives only the raw response,
            // not which row was liked.
            givePosition = giveDynPosition;
            giveState = giveDynState;

            if (params == null) {
                params = new HashMap<>();
            }

            params.clear();
            params.put("id", allDynamicList.get(giveDynPosition).getDynId() + "");
            // label carries the like state the caller asked for; dynamicGiveResult applies the
            // same state locally on success.
            params.put("label", giveDynState + "");
            params.put("uId", spUtils.getString("USER_ID", ""));
            presenter.dynamicGive("https://admin.newsapp.example/appMan/Comment/like", params);
        }
    }

    public void dynamicReport(int position) {
        // Read once up front so the dialog title and the report extras use the values from when
        // the dialog opened.
        String nickName = allDynamicList.get(position).getNickName();
        String dynContent = allDynamicList.get(position).getDynContent();

        new AlertDialog.Builder(getContext())
                .setTitle("用户：" + nickName)
                .setCancelable(true)
                .setItems(reportList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivityForResult(intent, 2000);
                            } else {
                                if (params == null) {
                                    params = new HashMap<>();
                                }

                                params.clear();
                                // byShieldUid is the post author and shieldUid the current user.
                                params.put("byShieldUid", allDynamicList.get(position).getDynUid() + "");
                                params.put("shieldUid", spUtils.getString("USER_ID", ""));

                                presenter.shieldUser("https://admin.newsapp.example/appMan/Comment/shieldUserDynamic", params);
                            }
                        } else if (which == 1) {
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivityForResult(intent, 2000);
                            } else {
                                Intent intent = new Intent(getContext(), ReportActivity.class);
                                intent.putExtra("nickName", nickName);
                                intent.putExtra("reportContent", "");
                                // Reporting the user sends type 3 with the author's uid and empty
                                // content. Reporting the post (which == 2) sends type 1 with the
                                // post id and its text.
                                intent.putExtra("type", "3");

                                intent.putExtra("id", allDynamicList.get(position).getDynUid() + "");

                                DynamicFragment.this.startActivity(intent);
                            }
                        } else if (which == 2) {
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivityForResult(intent, 2000);
                            } else {
                                Intent intent = new Intent(getContext(), ReportActivity.class);
                                intent.putExtra("nickName", nickName);
                                intent.putExtra("reportContent", dynContent);
                                intent.putExtra("type", "1");

                                intent.putExtra("id", allDynamicList.get(position).getDynId() + "");

                                DynamicFragment.this.startActivity(intent);
                            }
                        }
                    }
                })
                .create()
                .show();
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // Sets FLAG_DIM_BEHIND on the host window and writes bgAlpha as its alpha, e.g. 0.5f for
        // half transparency and 1f for fully opaque. Needs the fragment to be attached to an
        // activity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void newsDynamicResult(String result) {
        Log.e("新闻-动态数据", "" + result);

        // Both indicators are stopped before parsing, so neither spinner is left running whatever
        // the status.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        AllDynamicData allDynamicData = new Gson().fromJson(result, AllDynamicData.class);

        // Status "1" is success. Page one replaces the list with the server's and later pages
        // append to it; in both cases the full list goes to addData.
        if (allDynamicData.getStatus().equals("1")) {
            if (pageNo != 1) {
                allDynamicList.addAll(allDynamicData.getResult());
                newsDynamicAdapter.addData(allDynamicList);
            } else {
                allDynamicList = allDynamicData.getResult();
                newsDynamicAdapter.addData(allDynamicList);
            }
        } else {
            Toast.makeText(mContext, "" + allDynamicData.getMessage(), Toast.LENGTH_SHORT).show();
            if (pageNo != 1) {
                // A failed later page steps pageNo back so the next load-more asks for it again;
                // page one stays at 1.
                pageNo = pageNo - 1;
            }
        }
    }

    @Override
    public void dynamicGiveResult(String result) {
        Log.e("动态点赞返回数据", "" + result);

        NewsDynamicGiveData newsDynamicGiveData = new Gson().fromJson(result, NewsDynamicGiveData.class);

        if (newsDynamicGiveData.getStatus().equals("1")) {
            // On success the row is updated locally rather than re-fetched. With likeCount 5,
            // state 1 gives 6 and state 0 gives 4; any other state changes only likeState.
            allDynamicList.get(givePosition).setLikeState(giveState);
            if (giveState == 0) {
                allDynamicList.get(givePosition).setLikeCount(allDynamicList.get(givePosition).getLikeCount() - 1);
            } else if (giveState == 1) {
                allDynamicList.get(givePosition).setLikeCount(allDynamicList.get(givePosition).getLikeCount() + 1);
            }
            newsDynamicAdapter.notifyItemChanged(givePosition);
        } else {
            Toast.makeText(mContext, "" + newsDynamicGiveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shieldUserResult(String result) {
        Log.e("屏蔽此人动态数据", "" + result);

        SheildUserData sheildUserData = new Gson().fromJson(result, SheildUserData.class);

        // On success the feed is reloaded from page one so it reflects the server state after
        // shielding. Success and failure both show the server message.
        if (sheildUserData.getStatus().equals("1")) {
            Toast.makeText(mContext, "" + sheildUserData.getMessage(), Toast.LENGTH_SHORT).show();
            pageNo = 1;
            requestAllDynamic();
        } else {
            Toast.makeText(mContext, "" + sheildUserData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorMassage) {
        //加载更多失败时退回页码（点赞、屏蔽失败也到这里，不退）
        if (smartRefreshLayout.isLoading()) {
            pageNo = pageNo - 1;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        Toast.makeText(mContext, "" + errorMassage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int layoutID() {
        return R.layout.dynamic_fragment;
    }
}
