/*
 * Shows one posted dynamic with its photos, like count, comments and report options, and lets the
 * viewer like it, comment on it, like or report single comments, and report or block its author.
 * The "dynamicId" intent extra drives a detail request. The presenter answers through the
 * Contract.DynamicDetailIView callbacks, which parse the JSON with Gson and, on status "1", fill a
 * header view that scrolls on top of the comment list. The loaded DynamicDetailData, the shared
 * params map and the remembered comment-like position and state are all written by click handlers
 * and read later by the response callbacks. Every action that needs an account first checks the
 * stored user_token and may open LoginActivity instead.
 */
package com.example.stardream.mvp.dynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.PhotoBrowseActivity;
import com.example.stardream.R;
import com.example.stardream.adapter.DynamicDetailCommentAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.dynamic.adapter.DynamicPhotoAdapter;
import com.example.stardream.mvp.dynamic.data.DynamicDetailCommentGiveData;
import com.example.stardream.mvp.dynamic.data.DynamicDetailData;
import com.example.stardream.mvp.dynamic.data.DynamicDetailGiveData;
import com.example.stardream.mvp.dynamic.presenter.DynamicDetailPresenter;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.news.data.SheildUserData;
import com.example.stardream.mvp.report.ReportActivity;
import com.example.stardream.weight.image.RoundImageView;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:动态详情
 */
public class DynamicDetailActivity extends BaseMvpActivity<DynamicDetailPresenter>
        implements Contract.DynamicDetailIView, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerDynamicDetail;
    private RoundImageView roundHeadPhoto;
    private TextView textDynamicContent, textDynamicName;
    private TextView textPublishTime, textLikeNum, textCommentNum;
    private ImageView imageGiveFabulous;
    private Button btnPublishComment;
    private EditText editComment;
    private RelativeLayout relativeGive;
    private LinearLayout linearReportDynamic;//举报动态
    /**
     * Header inflated in addHeadView and handed to the comment adapter, so the post text, photo
     * grid and like and report controls scroll together with the comments.
     */
    private View viewHead;

    private DynamicDetailCommentAdapter dynamicDetailCommentAdapter;
    /**
     * Replaced by the server's comment list on each successful detail load; the comment-like and
     * comment-report handlers index into it by position.
     */
    private List<DynamicDetailData.ResultBean.DataBean> dynamicDetailCommentList;
    private RecyclerView recyclerHeadPhoto;
    private DynamicPhotoAdapter dynamicPhotoAdapter;
    private List<String> dynamicPhotoList;
    /**
     * Full photo URLs rebuilt on every photo click and passed to PhotoBrowseActivity; the same
     * list is cleared and refilled rather than reallocated.
     */
    private ArrayList<String> bigPhotoPreviewList;

    private String dynamicId;
    /**
     * One map shared by every request builder in this activity; each builder clears it before
     * filling it, so keys from an earlier request are not sent with the next one.
     */
    private Map<String, String> params;
    /**
     * Null until the first successful response; onClick returns early while it or its result is
     * null, and the like handlers read and update its like state in place.
     */
    private DynamicDetailData dynamicDetailData;//动态详情数据
    /**
     * Extras returned by the photo browser, set in onActivityReenter and consumed once by the exit
     * shared-element callback.
     */
    private Bundle mReenterState;//图片浏览后数据

    //动态评论点赞点击的position和状态
    private int dynamicCommentGiveClickPosition;
    /**
     * Saved by dynamicCommentGive because the like response carries no position;
     * dynamicCommentResult applies this state to the comment at the saved position.
     */
    private int dynamicCommentGiveClickState;

    /**
     * The reportDynamic dialog handler switches on the index of each option: 0 blocks the author,
     * 1 reports the user, 2 reports the dynamic.
     */
    private final String[] reportList = new String[]{"屏蔽该用户", "举报用户","举报该动态"};//举报选项
    /**
     * Single option, handled as index 0 in dynamicCommentReport.
     */
    private final String[] reportCommentList = new String[]{"举报该条回复"};//举报评论

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("动态详情", "", "", "", R.mipmap.back, 0);

        smartRefreshLayout = findViewById(R.id.smart_refresh_dynamic_detail);
        recyclerDynamicDetail = findViewById(R.id.recycler_dynamic_detail);
        btnPublishComment = findViewById(R.id.btn_publish_comment_dynamic_detail);
        editComment = findViewById(R.id.edit_comment_dynamic_detail);

        LinearLayoutManager recyclerManager = new LinearLayoutManager(this);
        recyclerDynamicDetail.setLayoutManager(recyclerManager);
        // The cast assumes the list still uses its default animator; turning off change animations
        // keeps rows that are rebound in place from cross-fading.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerDynamicDetail.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        // Runs here because setAdapter and setOnClickListener use the header's views
        // (recyclerHeadPhoto, relativeGive, linearReportDynamic) and viewHead itself.
        addHeadView();
    }

    private void addHeadView() {
        // Inflated with no parent because the comment adapter, not a layout, places it in the
        // list.
        viewHead = LayoutInflater.from(this).inflate(R.layout.dynamic_detail_head, null);
        textDynamicContent = viewHead.findViewById(R.id.text_publish_title_dynamic_detail);
        roundHeadPhoto = viewHead.findViewById(R.id.image_publish_head_dynamic_detail_head);
        textDynamicName = viewHead.findViewById(R.id.image_publish_name_dynamic_detail_head);
        textPublishTime = viewHead.findViewById(R.id.text_publish_time_dynamic_detail_head);
        textLikeNum = viewHead.findViewById(R.id.text_like_num_dynamic_detail_head);
        textCommentNum = viewHead.findViewById(R.id.text_comment_num_dynamic_detail_head);
        linearReportDynamic = viewHead.findViewById(R.id.linear_report_dynamic_detail);//举报动态
        
        relativeGive = viewHead.findViewById(R.id.relative_give_dynamic_detail_head);
        imageGiveFabulous = viewHead.findViewById(R.id.image_give_fabulous_type);
        recyclerHeadPhoto = viewHead.findViewById(R.id.recycler_publish_photo_dynamic_detail);
        // Three columns, matching the three-photo item decoration whose spacing comes from the
        // dp_5 dimension.
        GridLayoutManager photoManager = new GridLayoutManager(this, 3);
        recyclerHeadPhoto.setLayoutManager(photoManager);
        recyclerHeadPhoto.addItemDecoration(new ThreePhotoItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.dp_5)));
    }

    @Override
    protected void initData() {
        // The id is sent as "did" with every detail request, including pull-to-refresh reloads.
        dynamicId = getIntent().getStringExtra("dynamicId");
        // Both lists are created before setAdapter builds adapters from them.
        dynamicDetailCommentList = new ArrayList<>();
        dynamicPhotoList = new ArrayList<>();

        setSmartRefresh();//设置刷新监听
        requestDynamicDetail();//请求动态详情
    }

    /**
     * 描述:设置刷新监听
     *
     */
    private void setSmartRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh re-runs the full detail request; either dynamicDetailResult or
                // showError ends the refresh animation.
                requestDynamicDetail();//请求动态详情
            }
        });
    }

    /**
     * 描述:请求动态详情
     *
     */
    private void requestDynamicDetail() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Cleared because the same map may still hold keys from a like, comment or block request.
        params.clear();
        params.put("did", dynamicId);
        // The viewer's id from preferences is sent with the dynamic id; an empty string is sent
        // when none is stored.
        params.put("uid", spUtils.getString("USER_ID", ""));
        presenter.dynamicDetail("https://admin.app.example/appMan/Comment/getByIdComment", params);
    }

    @Override
    protected void setAdapter() {
        // The photo adapter must exist before setDynamicDetailContent calls addData on it, and the
        // comment adapter carries the header view.
        setHeadPhotoAdapter();
        setDynamicDetailCommentAdapter();
    }

    /**
     * 描述:设置头部内容图片适配器
     *
     */
    private void setHeadPhotoAdapter() {
        dynamicPhotoAdapter = new DynamicPhotoAdapter(this, dynamicPhotoList);
        recyclerHeadPhoto.setAdapter(dynamicPhotoAdapter);
        dynamicPhotoAdapter.setOnItemDynamicPhotoClickListener(new DynamicPhotoAdapter.OnItemDynamicPhotoClickListener() {
            @Override
            public void onClick(View view, int position, ArrayList<String> photoList) {
                if (bigPhotoPreviewList == null) {
                    bigPhotoPreviewList = new ArrayList<>();
                }
                bigPhotoPreviewList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    // Each entry is a path relative to the upload directory, so the upload base
                    // URL is prefixed; a path "/a.jpg" becomes the base followed by "/a.jpg".
                    bigPhotoPreviewList.add("https://admin.app.example/upload" + photoList.get(i));
                }
                //图片共享动画的使用(跳转到图片预览页面等价的)
                PhotoBrowseActivity.startWithElement(DynamicDetailActivity.this, bigPhotoPreviewList, position,
                        recyclerHeadPhoto.getLayoutManager().findViewByPosition(position));
            }
        });
        // Registered with the grid in place so the return transition can be remapped to whichever
        // photo the browser ended on.
        setSharedElementCallback(this);

    }

    /**
     * 描述:共享元素接收后续
     *
     */
    private void setSharedElementCallback(DynamicDetailActivity dynamicDetailActivity) {
        ActivityCompat.setExitSharedElementCallback(dynamicDetailActivity, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Only a return from the photo browser sets mReenterState; otherwise the default
                // shared-element mapping is kept.
                if (mReenterState != null) {
                    // Position read from "index", 0 if absent; if it holds 2, the grid cell at
                    // position 2 becomes the view for "tansition_view" on return.
                    int startingPosition = mReenterState.getInt("index", 0);
                    sharedElements.clear();
                    sharedElements.put("tansition_view", recyclerHeadPhoto
                            .getLayoutManager().findViewByPosition(startingPosition));
                    // Cleared so a later ordinary exit from this activity does not reuse a stale
                    // position.
                    mReenterState = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.e("执行方法OnActivityReenter", "---------");
        // Copies the returned extras so onMapSharedElements, which runs afterwards during the
        // return transition, can read the position.
        mReenterState = new Bundle(data.getExtras());
    }

    /**
     * 描述:设置动态详情评论更多适配器
     *
     */
    private void setDynamicDetailCommentAdapter() {
        dynamicDetailCommentAdapter = new DynamicDetailCommentAdapter(this, this, dynamicDetailCommentList);
        // The header is attached before the adapter is set on the RecyclerView, so it is present
        // from the first layout.
        dynamicDetailCommentAdapter.addHeadView(viewHead);
        recyclerDynamicDetail.setAdapter(dynamicDetailCommentAdapter);
    }

    @Override
    protected void setOnClickListener() {
        btnPublishComment.setOnClickListener(this);
        relativeGive.setOnClickListener(this);
        linearReportDynamic.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left back icon closes this screen.
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // No action for the right side of the title bar.
        return null;
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    @Override
    public void dynamicDetailResult(String result) {
        Log.e("动态详情数据", "" + result);
        // Stops the refresh indicator before parsing, so it ends whatever status the server
        // returns.
        smartRefreshLayout.finishRefresh();
        // Stored in the field so later clicks and the like response can read and change it.
        dynamicDetailData = new Gson().fromJson(result, DynamicDetailData.class);
        // Status "1" means success; any other value shows the server's message and leaves the
        // screen as it was.
        if (dynamicDetailData.getStatus().equals("1")) {
            //查看动态详情成功
            setDynamicDetailContent(dynamicDetailData);
        } else {
            Toast.makeText(this, dynamicDetailData.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 描述:设置动态详情内容
     *
     */
    private void setDynamicDetailContent(DynamicDetailData dynamicDetailData) {
        //动态内容
        textDynamicContent.setText(dynamicDetailData.getResult().getDynData().getDynContent());
        //设置头像
        Glide.with(this)
                .load("https://admin.app.example/upload" + dynamicDetailData.getResult().getDynData().getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                .into(roundHeadPhoto);
        //设置用户名
        textDynamicName.setText(dynamicDetailData.getResult().getDynData().getNickName());
        textPublishTime.setText(dynamicDetailData.getResult().getDynData().getDynCreateTime());
        //设置图片
        dynamicPhotoList = dynamicDetailData.getResult().getDynData().getDynImgUrls();
        // dynamicPhotoList is repointed to the server's image list, which is then passed to the
        // photo adapter through addData.
        dynamicPhotoAdapter.addData(dynamicPhotoList);

        //设置点赞，未点赞灰色 点赞红色
        textLikeNum.setText("" + dynamicDetailData.getResult().getDynData().getLikeCount());
        textCommentNum.setText("" + dynamicDetailData.getResult().getDynData().getCommentCount());
        // likeState 0 shows the grey icon with dark count text and 1 shows the red icon with red
        // text; any other value leaves the icon and color untouched.
        if (dynamicDetailData.getResult().getDynData().getLikeState() == 0) {
            //灰色点赞
            Glide.with(this).load(R.mipmap.give_fabulous_no_click).into(imageGiveFabulous);
            textLikeNum.setTextColor(getResources().getColor(R.color.black_333333));
        } else if (dynamicDetailData.getResult().getDynData().getLikeState() == 1) {
            //红色点赞
            Glide.with(this).load(R.mipmap.give_fabulous_click).into(imageGiveFabulous);
            textLikeNum.setTextColor(getResources().getColor(R.color.red_a12e33));
        }

        //动态发布者 无法举报动态
        //1.获取动态发布者id
        if (dynamicDetailData.getResult().getDynData().getDynUid().equals(spUtils.getString("USER_ID",""))){
            // The author cannot report their own dynamic, so the report control is hidden when the
            // dynamic's uid equals the stored USER_ID.
            linearReportDynamic.setVisibility(View.GONE);
        }else {
            linearReportDynamic.setVisibility(View.VISIBLE);
        }


        // The field is repointed to the new list so the comment handlers index into the same items
        // the adapter was just given.
        dynamicDetailCommentList = dynamicDetailData.getResult().getData();
        dynamicDetailCommentAdapter.addData(dynamicDetailCommentList);

    }

    /**
     * 描述:点击动态评论点赞
     *
     */
    public void dynamicCommentGive(int position, int state, String dynamicCommentId) {
        // The stored user_token is compared with a fixed value; on a match the login screen opens
        // with request code 2000 and no like is sent.
        if (spUtils.getString("user_token", "").equals("123456")) {
            //没有登录 请登录
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 2000);
        } else {
            //登录了 可点赞
            dynamicCommentGiveClickPosition = position;
            dynamicCommentGiveClickState = state;

            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();
            params.put("id", dynamicCommentId);
            // The state passed by the caller goes out as label, so it must be the state the
            // comment should have after the tap.
            params.put("label", "" + state);
            params.put("uId", spUtils.getString("USER_ID", ""));

            // Same like endpoint as dynamicGive, but the id sent here is the comment's id.
            presenter.dynamicCommentGive("https://admin.app.example/appMan/Comment/like", params);

        }
    }

    /**
     * 描述:评论举报
     *
     */
    public void dynamicCommentReport(int position) {

        // position indexes dynamicDetailCommentList directly, so callers must pass a position
        // within that list.
        String nickName = dynamicDetailCommentList.get(position).getComPerName();//被举报的用户
        String reportContent = dynamicDetailCommentList.get(position).getComContent();//举报的内容
        //弹出选项
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("用户：" + nickName)
                .setCancelable(true)
                .setItems(reportCommentList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has only one item, so this branch covers every tap on it.
                        if (which == 0) {
                            //判断是否登录
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                //没有登录 请登录
                                Intent loginIntent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
                                startActivityForResult(loginIntent, 2000);
                            } else {
                                //登录了 跳转到举报界面
                                Intent reportIntent = new Intent(DynamicDetailActivity.this, ReportActivity.class);
                                reportIntent.putExtra("nickName", nickName);//被举报人
                                reportIntent.putExtra("reportContent", reportContent);//被举报内容
                                // Type "2" with the comment id; reportDynamic uses "3" for a user
                                // and "1" for a dynamic.
                                reportIntent.putExtra("type", "2");
                                reportIntent.putExtra("id", "" + dynamicDetailCommentList.get(position).getComId());//被举报评论id
                                startActivity(reportIntent);

                            }

                        }
                    }
                })
                .create();
        alertDialog.show();

    }

    @Override
    public void dynamicDetailPublishComment(String result) {
        Log.e("发表评论数据", "" + result);
        // Parsed with the detail model only to read its status and message.
        DynamicDetailData dynamicPublishComment = new Gson().fromJson(result, DynamicDetailData.class);
        if (dynamicPublishComment.getStatus().equals("1")) {
            //评论评论成功
            Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
            // On success the input is emptied, focus and keyboard are dropped, and the detail is
            // requested again, so the new comment comes from the server instead of being inserted
            // locally.
            editComment.setText("");
            editComment.clearFocus();
            hideKeyboard(this);
            requestDynamicDetail();//请求最新数据

        } else {
            Toast.makeText(this, "" + dynamicPublishComment.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dynamicGiveResult(String result) {
        Log.e("动态点赞数据", "" + result);
        DynamicDetailGiveData dynamicGiveData = new Gson().fromJson(result, DynamicDetailGiveData.class);
        // The local toggle happens only after the server confirms, and it branches on the state
        // from before the tap.
        if (dynamicGiveData.getStatus().equals("1")) {
            //动态点赞成功
            if (dynamicDetailData.getResult().getDynData().getLikeState() == 0) {
                // 点击点赞，点赞数加1 ，点赞状态变为1
                Glide.with(this).load(R.mipmap.give_fabulous_click).into(imageGiveFabulous);
                textLikeNum.setTextColor(getResources().getColor(R.color.red_a12e33));

                // For example, likeState 0 with likeCount 7 becomes likeState 1 with 8; a second
                // successful tap brings it back to 0 with 7.
                dynamicDetailData.getResult().getDynData().setLikeState(1);
                dynamicDetailData.getResult().getDynData().setLikeCount(dynamicDetailData.getResult().getDynData().getLikeCount() + 1);
                textLikeNum.setText("" + dynamicDetailData.getResult().getDynData().getLikeCount());

            } else if (dynamicDetailData.getResult().getDynData().getLikeState() == 1) {
                //取消点赞 点赞数减1 点赞状态变为0
                Glide.with(this).load(R.mipmap.give_fabulous_no_click).into(imageGiveFabulous);
                textLikeNum.setTextColor(getResources().getColor(R.color.black_333333));

                // Mirror of the branch above: the state returns to 0 and one like is removed.
                dynamicDetailData.getResult().getDynData().setLikeState(0);
                dynamicDetailData.getResult().getDynData().setLikeCount(dynamicDetailData.getResult().getDynData().getLikeCount() - 1);
                textLikeNum.setText("" + dynamicDetailData.getResult().getDynData().getLikeCount());
            }

        } else {
            Toast.makeText(this, "" + dynamicGiveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dynamicCommentResult(String result) {
        Log.e("动态评论点赞数据", "" + result);
        DynamicDetailCommentGiveData dynamicCommentGiveData = new Gson().fromJson(result, DynamicDetailCommentGiveData.class);
        // The saved state is written first and the count follows it: state 1 adds one and state 0
        // removes one, so a comment with 4 likes that is liked shows 5.
        if (dynamicCommentGiveData.getStatus().equals("1")) {
            //评论点赞成功
            //不能改变 其他条目的点赞数量
            dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).setLikeState(dynamicCommentGiveClickState);
            if (dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeState() == 0) {
                dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).setLikeCount(dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeCount() - 1);
            } else if (dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeState() == 1) {
                Log.e("执行此行代码", "------------");
                dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).setLikeCount(dynamicDetailCommentList.get(dynamicCommentGiveClickPosition).getLikeCount() + 1);
            }
            // The whole list is rebound so the changed row shows its new count, though only that
            // one item was modified.
            dynamicDetailCommentAdapter.notifyDataSetChanged();

        } else {
            Toast.makeText(this, "" + dynamicCommentGiveData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shieldUserResult(String result) {
        // Closes the loading dialog that reportDynamic opened when it sent the block request.
        dismissLoading();
        Log.e("屏蔽该人动态数据", "" + result);
        SheildUserData sheildUserData = new Gson().fromJson(result, SheildUserData.class);
        if (sheildUserData.getStatus().equals("1")) {
            //屏蔽用户动态成功 关闭当前页面
            Toast.makeText(this, "" + sheildUserData.getMessage(), Toast.LENGTH_SHORT).show();
            // After a successful block the screen closes, since all of its content belongs to the
            // blocked author.
            finish();
        } else {
            Toast.makeText(this, "" + sheildUserData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        // Any failed request ends both the loading dialog and the refresh indicator, whichever of
        // them was active.
        dismissLoading();
        smartRefreshLayout.finishRefresh();
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        //动态详情还没有成功返回时，没有可点赞、举报或评论的动态
        if (dynamicDetailData == null || dynamicDetailData.getResult() == null) {
            return;
        }
        // Only the three views registered in setOnClickListener reach this switch.
        switch (v.getId()) {
            case R.id.btn_publish_comment_dynamic_detail:
                //发表评论
                publishComment();
                break;

            case R.id.relative_give_dynamic_detail_head:
                //点赞
                dynamicGive();
                break;
            case R.id.linear_report_dynamic_detail:
                //举报动态或用户
                reportDynamic();
                break;
            default:
                break;
        }
    }

    /**
     * 描述:举报动态或举报用户
     *
     */
    private void reportDynamic() {
        // Read when the dialog is built; the option handler uses these captured values later.
        String nickName = dynamicDetailData.getResult().getDynData().getNickName();//被举报的用户
        String reportContent = dynamicDetailData.getResult().getDynData().getDynContent();//举报的内容
        //弹出选项
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("用户：" + nickName)
                .setCancelable(true)
                .setItems(reportList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Option 0 blocks the author: after the login check it sends the author's
                        // uid as byShieldUid and the viewer's id as shieldUid.
                        if (which == 0) {
                            //判断是否登录
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                //没有登录 请登录
                                Intent loginIntent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
                                startActivityForResult(loginIntent, 2000);
                            }else {
                                //登录了 屏蔽该人信息
                                if (params == null) {
                                    params = new HashMap<>();
                                }
                                params.clear();
                                params.put("byShieldUid", "" + dynamicDetailData.getResult().getDynData().getDynUid());
                                params.put("shieldUid", spUtils.getString("USER_ID", ""));
                                presenter.shieldUser("https://admin.app.example/appMan/Comment/shieldUserDynamic", params);
                                // The loading dialog stays up until shieldUserResult or showError
                                // dismisses it.
                                showLoading();
                            }

                        } else if (which == 1) {
                            //判断是否登录 举报用户
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                //没有登录 请登录
                                Intent loginIntent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
                                startActivityForResult(loginIntent, 2000);
                            }else {
                                //登录了 跳转到举报用户界面
                                Intent reportIntent = new Intent(DynamicDetailActivity.this, ReportActivity.class);
                                reportIntent.putExtra("nickName", nickName);//被举报人
                                reportIntent.putExtra("reportContent", "");//被举报内容
                                // Type "3" reports the user by uid, with empty report content.
                                reportIntent.putExtra("type", "3");
                                reportIntent.putExtra("id", "" + dynamicDetailData.getResult().getDynData().getDynUid());//被举报人id
                                startActivity(reportIntent);
                            }
                        }else if (which==2){
                            //举报该动态
                            if (spUtils.getString("user_token", "").equals("123456")) {
                                //没有登录 请登录
                                Intent loginIntent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
                                startActivityForResult(loginIntent, 2000);
                            }else {
                                //登录了 跳转到举报动态界面
                                Intent reportIntent = new Intent(DynamicDetailActivity.this, ReportActivity.class);
                                reportIntent.putExtra("nickName", nickName);//被举报人
                                reportIntent.putExtra("reportContent", reportContent);//被举报内容
                                // Type "1" reports the dynamic itself by its id, with its text as
                                // the report content.
                                reportIntent.putExtra("type", "1");
                                reportIntent.putExtra("id", "" + dynamicDetailData.getResult().getDynData().getDynId());//被举报动态id
                                startActivity(reportIntent);
                            }
                        }
                    }
                })
                .create();
        alertDialog.show();

    }

    /**
     * 描述:动态点赞
     *
     */
    private void dynamicGive() {
        //判断是否登录
        if (spUtils.getString("user_token", "").equals("123456")) {
            //没有登录 请登录
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 2000);
        } else {
            //已经登录 请求动态点赞或取消点赞
            //判断点赞状态，0未点赞则点赞 1已点赞则取消点赞
            if (dynamicDetailData.getResult().getDynData().getLikeState() == 0) {
                //点赞与取消点赞报文字段一致  表示点赞  label=1
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("id", "" + dynamicDetailData.getResult().getDynData().getDynId());
                // The label is the state after the tap, so 1 is sent when the dynamic is currently
                // unliked; the UI changes only in dynamicGiveResult.
                params.put("label", "1");
                params.put("uId", spUtils.getString("USER_ID", ""));
                presenter.dynamicGive("https://admin.app.example/appMan/Comment/like", params);
            } else if (dynamicDetailData.getResult().getDynData().getLikeState() == 1) {
                //表示取消点赞   label=0
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("id", "" + dynamicDetailData.getResult().getDynData().getDynId());
                // 0 removes an existing like; a likeState other than 0 or 1 sends no request at
                // all.
                params.put("label", "0");
                params.put("uId", spUtils.getString("USER_ID", ""));
                presenter.dynamicGive("https://admin.app.example/appMan/Comment/like", params);
            }
        }
    }

    /**
     * 描述:点击发表评论
     *
     */
    private void publishComment() {
        //评论信息
        String commentContent = editComment.getText().toString().trim();
        // The login check runs before the empty check, so a logged-out user goes to login even
        // when the box is empty.
        if (spUtils.getString("user_token", "").equals("123456")) {
            //没有登录 请登录
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 2000);
        } else {
            //已经登录 可以请求发布评论
            if (commentContent.equals("")) {
                // Text that is empty after trimming, including input made only of spaces, is
                // rejected here without a request.
                Toast.makeText(this, "评论的内容不能为空哟", Toast.LENGTH_SHORT).show();
            } else {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();
                params.put("comContent", commentContent);//评论内容
                params.put("comUid", spUtils.getString("USER_ID", ""));//评论人id
                params.put("dynId", "" + dynamicDetailData.getResult().getDynData().getDynId());//发布动态的id
                // The commenter's nickname and head image come from stored preferences and are
                // sent along with the comment.
                params.put("comPerName", spUtils.getString("user_nick_name", ""));//评论时的用户昵称
                params.put("comPerUrl", spUtils.getString("user_head_img", ""));//评论时的用户头像
                presenter.dynamicDetailPublishComment("https://admin.app.example/appMan/Comment/saveComment", params);

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the result to the base class; no request code, including the login request
        // 2000, is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int layoutId() {
        // Layout holding the refresh layout, the comment list and the comment input bar.
        return R.layout.dynamic_detail_activity;
    }
}
