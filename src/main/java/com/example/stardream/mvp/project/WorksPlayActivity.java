/*
 * Shows one contest entry's video together with the performer's details, a comment list, follow,
 * voting by gifts and reporting, with WorksPlayPresenter doing the network work. The base
 * activity's hooks inflate the head view and find the views, and initData then reads the uId, eId
 * and pId extras and fires the entry-details request and the gift-list request. The presenter
 * answers through the *Result callbacks, which parse the JSON with Gson and update the views. One
 * shared params map is cleared and refilled before every request, so it only ever holds one
 * request's parameters. Follow, comment, like, gift and report actions first compare the stored
 * token with the guest value and send guests to LoginActivity with request code 2000; a 2001
 * result reloads the entry. The player is configured only after the details arrive, and the
 * lifecycle methods pause, resume and release it.
 */
package com.example.stardream.mvp.project;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.adapter.GiftViewPageAdapter;
import com.example.stardream.adapter.WorkPlayCommentAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.data.UploadCallBackData;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.project.adapter.GiftWorksPlayAdapter;
import com.example.stardream.mvp.project.data.GiftListData;
import com.example.stardream.mvp.project.data.VoteResultData;
import com.example.stardream.mvp.project.data.WorksPlayData;
import com.example.stardream.mvp.project.data.WorksPlayFollowData;
import com.example.stardream.mvp.project.data.WorksPlayGiveData;
import com.example.stardream.mvp.project.presenter.WorksPlayPresenter;
import com.example.stardream.mvp.report.ReportActivity;
import com.example.stardream.utils.StatusBarUtil;
import com.example.stardream.weight.image.RoundImageView;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 视频播放
 */

public class WorksPlayActivity extends BaseMvpActivity<WorksPlayPresenter> implements Contract.WorksPlayIView, View.OnClickListener {

    //评论数据集合
    private List<WorksPlayData.ResultBean.EleComDatasBean> videoCommentList;
    //顶部区域
    private View headView;

    /**
     * Shows the head view as its first item and the comments after it, in a vertical
     * LinearLayoutManager.
     */
    private RecyclerView recyclerWorksPlay;
    //关注按钮
    private Button btnFollow;
    //投票按钮
    private Button btnVote;
    //表演者头像
    private RoundImageView imageHead;
    /**
     * This text view and the others below live inside headView and are filled by setData from the
     * entry's vote data.
     */
    private TextView textPerformer;
    private TextView textFansNumber;
    private TextView textFollowNumber;
    private TextView textCampaignForRole;
    private TextView textGetVotes;
    private TextView textMoviesName;
    private TextView textDirectorName;
    private TextView textMoviesCompany;
    private TextView textUserBridgeSectionContent;
    private TextView textBridgeSectionTitleContent;
    private TextView textBridgeSectionContent;
    /**
     * Configured in initGSYVideoPlayer only once the entry details arrive, but onPause and
     * onResume reach it through getCurrentPlayer before that as well.
     */
    private StandardGSYVideoPlayer standardGSYVideoPlayer;
    private ImageView imageCover;
    /**
     * Null until initGSYVideoPlayer runs, which is why onBackPressed and onDestroy check it; it
     * stays disabled until onPrepared, so rotation cannot act before playback starts.
     */
    private OrientationUtils orientationUtils;
    //评论
    private EditText editComment;
    /**
     * Goes through onClick, which sends guests to login and everyone else to submitComment.
     */
    private Button btnSubmitComment;
    //评论适配器
    private WorkPlayCommentAdapter workPlayCommentAdapter;

    /**
     * Sent as pageNo; initData sets it to 1 and nothing here advances it, so every reload asks for
     * the first page.
     */
    private int pageNo;
    /**
     * Fixed at 20 comments per request.
     */
    private int pageSize;

    /**
     * Taken from the launching intent's extras; uId is also compared with the stored USER_ID to
     * hide follow and vote on one's own entry.
     */
    private String uId;
    private String eId;
    private String pId;

    /**
     * Single-item menus for the two report dialogs; index 0 is the only choice their click
     * handlers act on.
     */
    private final String[] reportVideoList = {"举报视频"};
    private final String[] reportCommentList = {"举报该条回复"};

    //当前视频界面返回的投票数据
    private WorksPlayData worksPlayCommentData;

    /**
     * Set in onPrepared; gates player release in onDestroy and fullscreen-on-rotate in
     * onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume, so a configuration change while paused does not push the
     * player into fullscreen.
     */
    private boolean isPause;

    /**
     * Shared by every request method; each clears it before filling it, so keys from the previous
     * request are never sent along.
     */
    private Map<String, String> params;

    /**
     * Report-video row; setData hides it when the performer is the logged-in user.
     */
    private LinearLayout linearReportVideo;

    //礼物页面
    private View viewPopupGift;
    //礼物弹窗
    private PopupWindow popupWindowGiftList;
    //弹出礼物列表
    private ViewPager viewPagerGift;
    //礼物列表
    private List<GiftListData.ResultBean> giftLists;
    //每页显示的个数
    private int popupGiftPageSize = 8;
    //总页数
    private int popupGiftPageCount;
    //页面集合
    private ArrayList<View> giftPageList;
    //点的容器
    private LinearLayout linearIdo;
    //点的布局加载器
    private LayoutInflater mInflater;
    //送得礼物数量
    private TextView textGiftNumberPopupGift;
    /**
     * Gift multiplier shown in the popup; the reduce button never takes it below 1, and sendGift
     * multiplies the gift's coin and vote values by it.
     */
    private int giftNumber = 1;
    //减
    private ImageView imageReducePopupGift;
    //加
    private ImageView imageAddPopupGift;
    //赠送
    private Button btnGiftOutGift;

    /**
     * Page currently shown in the gift pager, set in onPageSelected and used to turn an in-page
     * click position into an index of giftLists.
     */
    private int viewPagerPosition;
    //当前页卡编号
    private int curIndex = 0;

    /**
     * Page adapters indexed by page number, filled in loadGiftPage so a drag can refresh every
     * page's selection marks.
     */
    private GiftWorksPlayAdapter[] arr = new GiftWorksPlayAdapter[3];
    /**
     * Performer's uId as a string, set in setData and sent as byConPerId when following or
     * unfollowing.
     */
    private String userId;
    //是否关注用户
    private boolean isFollow = false;

    /**
     * Holds the vote-failure dialog built in sendGiftResult.
     */
    private AlertDialog alertDialog;

    @Override
    protected WorksPlayPresenter createPresenter() {
        return new WorksPlayPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.works_play_activity;
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected void initView() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.black);

        // Hides the base activity's title bar for this screen.
        isShowTitleBar(false);
        standardGSYVideoPlayer = findViewById(R.id.gsy_video_works_play_player);
        recyclerWorksPlay = findViewById(R.id.recycler_works_play);
        editComment = findViewById(R.id.edit_comment_works_play);
        btnSubmitComment = findViewById(R.id.btn_publish_comment_works_play);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerWorksPlay.setLayoutManager(linearLayoutManager);

        // The head view must be inflated here, because initData changes its button visibility and
        // setAdapter attaches it to the list.
        addRecyclerHeadView();
    }

    //添加Recycler顶部
    private void addRecyclerHeadView() {
        // Inflated without a parent, so it reaches the screen only through the comment adapter's
        // addHeadView.
        headView = LayoutInflater.from(this).inflate(R.layout.works_play_head_view, null);

        btnFollow = headView.findViewById(R.id.btn_follow_works_play_head);
        btnVote = headView.findViewById(R.id.btn_vote_works_play_head);
        imageHead = headView.findViewById(R.id.image_performer_head_works_play_head);
        textPerformer = headView.findViewById(R.id.text_performer_works_play_head);
        textFansNumber = headView.findViewById(R.id.text_fans_num_works_play_head);
        textFollowNumber = headView.findViewById(R.id.text_follow_num_works_play_head);
        linearReportVideo = headView.findViewById(R.id.linear_video_report_works_play_head);
        textCampaignForRole = headView.findViewById(R.id.text_campaign_for_role_works_play_head);
        textGetVotes = headView.findViewById(R.id.text_get_votes_works_play_head);
        textMoviesName = headView.findViewById(R.id.text_movies_name_works_play_head);
        textDirectorName = headView.findViewById(R.id.text_director_name_works_play_head);
        textMoviesCompany = headView.findViewById(R.id.text_movies_company_works_play_head);
        textUserBridgeSectionContent = headView.findViewById(R.id.text_user_bridge_section_content_works_play_head);
        textBridgeSectionTitleContent = headView.findViewById(R.id.text_bridge_section_title_content_works_play_head);
        textBridgeSectionContent = headView.findViewById(R.id.text_bridge_section_content_works_play_head);
        imageCover = headView.findViewById(R.id.image_project_cover_works_play_head);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing key, and that null is then put into the
        // request params as it is.
        uId = getIntent().getStringExtra("uId");
        eId = getIntent().getStringExtra("eId");
        pId = getIntent().getStringExtra("pId");
        // When the stored user id matches the entry's uId, follow and vote become INVISIBLE but
        // keep their space; a missing stored id reads as an empty string.
        if (spUtils.getString("USER_ID", "").equals(uId)) {
            btnFollow.setVisibility(View.INVISIBLE);
            btnVote.setVisibility(View.INVISIBLE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
            btnVote.setVisibility(View.VISIBLE);
        }

        // requestVideoComment reads these two values when it builds its params.
        pageNo = 1;
        pageSize = 20;

        videoCommentList = new ArrayList<>();
        giftLists = new ArrayList<>();

        //网络请求数据
        requestVideoComment();
        // Fetched up front so the vote popup can open; showGiftListPopupWindow does nothing while
        // giftLists is still empty.
        requestGiftList();
    }

    //网络请求视频评论数据
    private void requestVideoComment() {
        // Created lazily and cleared because the follow, comment, like and gift requests share the
        // same map.
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();

        params.put("uId", uId);
        params.put("eId", eId);
        params.put("pId", pId);
        params.put("loginId", spUtils.getString("USER_ID", ""));
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        // The reply arrives in worksPlayCommentResult, which fills the head view, starts the
        // player and adds the comments.
        presenter.worksPlayComment("https://admin.server.example/appMan/appUser/getVotePersonInfo", params);
    }

    //网络请求获取礼物
    private void requestGiftList() {
        // The reply is handled by getGiftListResult, which replaces giftLists and preselects its
        // first gift.
        presenter.getGiftList("https://admin.server.example/appMan/appCommon/getGiftListOne");
    }

    @Override
    protected void setAdapter() {
        // Starts out on the empty list made in initData; later results pass their comments in
        // through addData.
        workPlayCommentAdapter = new WorkPlayCommentAdapter(this, this, videoCommentList);
        workPlayCommentAdapter.addHeadView(headView);
        recyclerWorksPlay.setAdapter(workPlayCommentAdapter);
    }

    @Override
    protected void setOnClickListener() {
        // All four clicks go to onClick below, which dispatches on the view id.
        btnFollow.setOnClickListener(this);
        btnVote.setOnClickListener(this);
        btnSubmitComment.setOnClickListener(this);
        linearReportVideo.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first; if the player was in window fullscreen, leaving it uses up
        // the back press instead of closing the screen.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground and records that for
        // onConfigurationChanged.
        standardGSYVideoPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback and clears isPause so a rotation may enter fullscreen again.
        standardGSYVideoPlayer.getCurrentPlayer().onVideoResume(false);
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player only if it reached onPrepared, which is the only place isPlay is
        // set.
        if (isPlay) {
            standardGSYVideoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关注
            case R.id.btn_follow_works_play_head:
                // isFollow starts from the server's ifConcern in setData and is flipped in
                // followAndCleanFollowResult, so the same button toggles between follow and
                // unfollow.
                if (isFollow) {
                    cleanFollowUser();

                } else {
                    followUser();
                }
                break;

            //投票
            case R.id.btn_vote_works_play_head:
                // Voting is done by sending gifts from this popup.
                showGiftListPopupWindow();
                break;

            //举报视频
            case R.id.linear_video_report_works_play_head:
                worksPlayVideoReport();
                break;

            //发布评论
            case R.id.btn_publish_comment_works_play:
                //判断是否登陆
                if (spUtils.getString("user_token", "").equals("123456")) {
                    // A guest goes to login; a 2001 result for request code 2000 reloads the entry
                    // in onActivityResult.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    submitComment();
                }
                break;
            default:
                break;
        }
    }

    //显示礼物列表
    private void showGiftListPopupWindow() {
        // Returns early when the popup is already open or when no gifts are loaded, so no second
        // window opens and no empty pager is built.
        if (popupWindowGiftList != null && popupWindowGiftList.isShowing()) {
            return;
        }
        if (giftLists.isEmpty()) {
            return;
        }

        // The content view, pages and dots are built once from giftLists as it stands on the first
        // open; later opens wrap the same view in a new PopupWindow.
        if (viewPopupGift == null) {
            viewPopupGift = LayoutInflater.from(this).inflate(R.layout.window_popup_gift_list, null);
            viewPagerGift = viewPopupGift.findViewById(R.id.viewpager_gift_list_user_pages);
            linearIdo = viewPopupGift.findViewById(R.id.ll_dot);

            loadGiftPage();

            textGiftNumberPopupGift = viewPopupGift.findViewById(R.id.text_gift_number_user_pages);
            imageAddPopupGift = viewPopupGift.findViewById(R.id.image_add_gift_user_pages);
            imageReducePopupGift = viewPopupGift.findViewById(R.id.image_reduce_gift_user_pages);
            btnGiftOutGift = viewPopupGift.findViewById(R.id.btn_send_out_gift);
        }

        // Focusable and given a transparent background drawable, so a tap outside or the back key
        // dismisses it.
        popupWindowGiftList = new PopupWindow(viewPopupGift, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowGiftList.setFocusable(true);
        popupWindowGiftList.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowGiftList.setAnimationStyle(R.style.PopupWindowGift);

        int[] location = new int[2];
        // location stays {0, 0}, so the y offset is 0 and the window sits flush against the
        // bottom.
        popupWindowGiftList.showAtLocation(recyclerWorksPlay, Gravity.BOTTOM, 0, -location[1]);
        // Dims the activity to half alpha; the dismiss listener set next restores 1.0.
        setBackgroundAlpha(0.5f);
        // Called on every open because each open creates a new PopupWindow that needs its own
        // dismiss listener; the button listeners are simply replaced.
        setPopupWindowListener();
    }

    //设置弹出微窗口的监听
    private void setPopupWindowListener() {
        popupWindowGiftList.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        imageReducePopupGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count at 1 or more; adding has no upper bound.
                if (giftNumber == 1) {
                    return;
                } else {
                    giftNumber = giftNumber - 1;
                    textGiftNumberPopupGift.setText(giftNumber + "");
                }
            }
        });

        imageAddPopupGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftNumber = giftNumber + 1;
                textGiftNumberPopupGift.setText(giftNumber + "");
            }
        });

        btnGiftOutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login with the same request code 2000 as the other actions.
                if (spUtils.getString("user_token", "").equals("123456")) {
                    Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    sendGift();
                }
            }
        });
    }

    //赠送礼物
    private void sendGift() {
        // The recipient ids come from the entry details, so nothing is sent before
        // worksPlayCommentResult has stored them.
        if (worksPlayCommentData == null) {
            return;
        }
        // Sends one vote request for each gift whose isSelection is 1; the click handler and
        // getGiftListResult leave at most one selected, so one request normally goes out.
        for (int i = 0; i < giftLists.size(); i++) {
            if (giftLists.get(i).getIsSelection() == 1) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.clear();

                params.put("byVoteUid", worksPlayCommentData.getResult().getVoteData().getUId() + "");
                params.put("eid", worksPlayCommentData.getResult().getVoteData().getEId() + "");
                params.put("gType", giftLists.get(i).getGType() + "");
                params.put("pid", worksPlayCommentData.getResult().getVoteData().getPId() + "");
                // Cost and votes scale with the count: a gift with gBallot 10 and moods 5 sent 3
                // times gives starCoinsNum 30 and voteNum 15.
                params.put("starCoinsNum", giftLists.get(i).getGBallot() * giftNumber + "");
                params.put("voteNum", giftLists.get(i).getMoods() * giftNumber + "");
                params.put("voteUid", spUtils.getString("USER_ID", "") + "");

                presenter.sendGiftResult("https://admin.server.example/appMan/appCommon/vote", params);
                // The loading indicator is dismissed again in sendGiftResult or showError.
                showLoading();
            }
        }
    }

    //设置背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Sets alpha on the whole activity window with FLAG_DIM_BEHIND on; 0.5 while the popup
        // shows and 1.0 after it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //加载礼物页
    private void loadGiftPage() {
        mInflater = LayoutInflater.from(this);
        // Pages of 8 gifts, rounded up: 19 gifts give ceil(19 / 8.0) = 3 pages.
        popupGiftPageCount = (int) Math.ceil(giftLists.size() * 1.0 / popupGiftPageSize);
        giftPageList = new ArrayList<>();

        for (int i = 0; i < popupGiftPageCount; i++) {
            // Each page gets its own 4-column grid, and its adapter receives the full gift list
            // plus the page index i.
            View view = LayoutInflater.from(this).inflate(R.layout.gift_list_works_play, null);

            RecyclerView giftRecycler = view.findViewById(R.id.recycler_gift_works_play);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            giftRecycler.setLayoutManager(gridLayoutManager);

            final GiftWorksPlayAdapter workPlayGiftAdapter = new GiftWorksPlayAdapter(this, giftLists, i);

            giftRecycler.setAdapter(workPlayGiftAdapter);

            // Kept so that onPageScrollStateChanged can refresh every page, because a selection on
            // one page has to clear the mark on the others.
            arr[i] = workPlayGiftAdapter;

            workPlayGiftAdapter.setOnItemClickListener(new GiftWorksPlayAdapter.OnItemGiftClickListener() {
                @Override
                public void onClick(View view, int position, List<GiftListData.ResultBean> dataList) {
                    // Marks one gift selected across the whole list. On page 0 the index is
                    // position, otherwise page * 8 + position; for example, page 1 and position 2
                    // select index 10 of giftLists.
                    for (int j = 0; j < dataList.size(); j++) {
                        GiftListData.ResultBean resultBeans = dataList.get(j);
                        if (viewPagerPosition == 0) {
                            if (j == position) {
                                resultBeans.setIsSelection(1);
                            } else {
                                resultBeans.setIsSelection(0);
                            }
                        } else {
                            if (j == (viewPagerPosition * popupGiftPageSize) + position) {
                                resultBeans.setIsSelection(1);
                            } else {
                                resultBeans.setIsSelection(0);
                            }
                        }
                    }

                    // Only this page's adapter redraws now; the other pages catch up when the
                    // pager is next dragged.
                    workPlayGiftAdapter.notifyDataSetChanged();
                }
            });

            giftPageList.add(view);
        }

        viewPagerGift.setAdapter(new GiftViewPageAdapter(giftPageList));

        setViewPagerOnClick();

        // Runs after the pages exist and needs at least one page, since it marks child 0 as the
        // selected dot.
        setOvalLayout();
    }

    //设置小圆点
    private void setOvalLayout() {
        // Adds one dot view per page to the container.
        for (int i = 0; i < popupGiftPageCount; i++) {
            linearIdo.addView(mInflater.inflate(R.layout.dot_popup_gift, null));
        }

        //默认显示
        linearIdo.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
    }

    //滑动设置页面小圆点
    private void setViewPagerOnClick() {
        viewPagerGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            //页面滑动时调用
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            //state状态
            public void onPageScrollStateChanged(int state) {
                // At the start of a drag every existing page adapter redraws, so the page coming
                // into view shows the current selection.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {   //刷新UI
                    if (arr[0] != null) {
                        arr[0].notifyDataSetChanged();
                    }
                    if (arr[1] != null) {
                        arr[1].notifyDataSetChanged();
                    }
                    if (arr[2] != null) {
                        arr[2].notifyDataSetChanged();
                    }
                }
            }

            @Override
            //当新的页面被选中时调用
            public void onPageSelected(int position) {
                // Moves the selected dot from curIndex to the new page, and viewPagerPosition
                // feeds the index used by gift clicks.
                viewPagerPosition = position;
                //取消圆点选中
                linearIdo.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                //圆点选中
                linearIdo.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);

                //更新当前页卡编号
                curIndex = position;
            }
        });
    }

    //取消关注
    private void cleanFollowUser() {
        // Sends conState 0 from the logged-in user for the performer; the reply lands in
        // followAndCleanFollowResult, which flips isFollow.
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();

        // userId stays null until setData runs, and null + "" sends the string "null".
        params.put("byConPerId", userId + "");
        params.put("conPerId", spUtils.getString("USER_ID", ""));
        //关注状态 :0取消关注，1关注
        params.put("conState", "0");

        presenter.followAndCleanFollow("https://admin.server.example/appMan/Comment/concern", params);
    }

    //关注用户
    private void followUser() {
        //判断是否登陆
        //游客 123456
        if (spUtils.getString("user_token", "").equals("123456")) {
            Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else {
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();

            params.put("byConPerId", userId + "");
            params.put("conPerId", spUtils.getString("USER_ID", ""));
            //关注状态 :0取消关注，1关注
            params.put("conState", "1");

            presenter.followAndCleanFollow("https://admin.server.example/appMan/Comment/concern", params);
        }
    }

    private void submitComment() {
        // Trimmed, so input made only of whitespace counts as empty and just shows the toast.
        String strComment = editComment.getText().toString().trim();
        if (strComment.equals("")) {
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();

            params.put("comContent", strComment);
            params.put("comUserId", spUtils.getString("USER_ID", ""));
            params.put("eleId", eId);

            // Handled by worksPlaySubmitCommentResult, which clears the box and reloads the entry
            // on success.
            presenter.worksPlaySubmitComment("https://admin.server.example/appMan/appUser/saveEelectCommInfo", params);
        }
    }

    /**
     * Called from the comment adapter for the comment at position, which must be a valid index
     * into videoCommentList; label is sent unchanged to the like request.
     */
    public void giveFabulous(int position, int label) {
        //判断是否登陆
        //游客 123456
        if (spUtils.getString("user_token", "").equals("123456")) {
            Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else {
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();

            // The comment's eId is sent as id.
            params.put("id", videoCommentList.get(position).getEId() + "");
            params.put("label", label + "");
            params.put("uId", spUtils.getString("USER_ID", ""));

            // A successful reply triggers a full reload in worksPlayCommentGiveResult.
            presenter.workPlayCommentGive("https://admin.server.example/appMan/Comment/like", params);
        }
    }

    /**
     * Offers one menu item that either sends a guest to login or opens ReportActivity with type 4
     * and the entry's eId; it does nothing until the details are loaded.
     */
    public void worksPlayVideoReport() {
        if (worksPlayCommentData == null) {
            return;
        }
        // Read once and held in final locals so the dialog's click handler can use them.
        final String nickName = worksPlayCommentData.getResult().getVoteData().getNickName();
        final String eleContent = worksPlayCommentData.getResult().getVoteData().getEleContent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialogs = builder.setTitle("用户：" + nickName).setItems(reportVideoList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //判断是否登陆
                    //游客 123456
                    if (spUtils.getString("user_token", "").equals("123456")) {
                        Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 2000);
                    } else {
                        Intent intent = new Intent(WorksPlayActivity.this, ReportActivity.class);
                        intent.putExtra("nickName", nickName);
                        intent.putExtra("reportContent", eleContent);
                        intent.putExtra("type", "4");
                        intent.putExtra("id", worksPlayCommentData.getResult().getVoteData().getEId() + "");
                        startActivity(intent);
                    }
                }
            }
        }).create();
        alertDialogs.show();

    }

    /**
     * Same flow as the video report, but for the comment at position, with type 5 and that
     * comment's eId.
     */
    public void worksPlayCommentReport(final int position) {
        String nickName = videoCommentList.get(position).getNickName();
        String dynContent = videoCommentList.get(position).getComContent();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialogs = builder.setTitle("用户：" + nickName).setItems(reportCommentList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //判断是否登陆
                    //游客 123456
                    if (spUtils.getString("user_token", "").equals("123456")) {
                        Intent intent = new Intent(WorksPlayActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 2000);
                    } else {
                        Intent intent = new Intent(WorksPlayActivity.this, ReportActivity.class);
                        intent.putExtra("nickName", nickName);
                        intent.putExtra("reportContent", dynContent);
                        intent.putExtra("type", "5");
                        intent.putExtra("id", videoCommentList.get(position).getEId() + "");
                        startActivity(intent);
                    }
                }
            }
        }).create();
        alertDialogs.show();
    }

    @Override
    public void worksPlayCommentResult(String result) {
        Log.e("投票详细信息数据", result + "");
        Gson gson = new Gson();
        worksPlayCommentData = gson.fromJson(result, WorksPlayData.class);
        if (worksPlayCommentData.getStatus().equals("1")) {
            setData(worksPlayCommentData);
            // videoCommentList now refers to the server's list, which giveFabulous and
            // worksPlayCommentReport index by position; every reload also runs setData again and
            // rebuilds the player.
            videoCommentList = worksPlayCommentData.getResult().getEleComDatas();
            workPlayCommentAdapter.addData(videoCommentList);
        }
    }

    //设置数据
    @SuppressLint("SetTextI18n")
    private void setData(WorksPlayData worksPlayData) {
        //用户头像
        Glide.with(this)
                .load("https://admin.server.example/upload" + worksPlayData.getResult().getVoteData().getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                .into(imageHead);
        //用户昵称
        textPerformer.setText("表演者 : " + worksPlayData.getResult().getVoteData().getNickName());
        //用户粉丝数量
        textFansNumber.setText(worksPlayData.getResult().getVoteData().getFansNum() + "");
        //用户关注数量
        textFollowNumber.setText(worksPlayData.getResult().getVoteData().getFollowNum() + "");
        //角色
        textCampaignForRole.setText(worksPlayData.getResult().getVoteData().getRecFigName());
        //获得票数
        textGetVotes.setText(worksPlayData.getResult().getVoteData().getGetVotes() + " 票");

        // Kept as a string for the follow requests and for the own-entry check that follows.
        userId = worksPlayData.getResult().getVoteData().getUId() + "";
        if (userId.equals(spUtils.getString("USER_ID", ""))) {
            linearReportVideo.setVisibility(View.GONE);
        } else {
            linearReportVideo.setVisibility(View.VISIBLE);
        }

        // Only ifConcern values 1 and 0 change the button; any other value leaves isFollow and the
        // button as they were.
        if (worksPlayData.getResult().getVoteData().getIfConcern() == 1) {
            isFollow = true;
            btnFollow.setBackgroundResource(R.drawable.black_round_full_two);
            btnFollow.setText("已关注");
        } else if (worksPlayData.getResult().getVoteData().getIfConcern() == 0) {
            isFollow = false;
            btnFollow.setBackgroundResource(R.drawable.red_round_full);
            btnFollow.setText("关注");
        }

        //影片名字
        textMoviesName.setText(worksPlayData.getResult().getVoteData().getColName());
        //导演名字
        textDirectorName.setText(worksPlayData.getResult().getVoteData().getColDirname());
        //影片公司
        textMoviesCompany.setText(worksPlayData.getResult().getVoteData().getColFilmCompany());
        //说说
        textUserBridgeSectionContent.setText(worksPlayData.getResult().getVoteData().getEleContent());
        //桥段标题
        textBridgeSectionTitleContent.setText(worksPlayData.getResult().getVoteData().getPloName());
        //桥段内容
        textBridgeSectionContent.setText(worksPlayData.getResult().getVoteData().getPloContent());
        //封面
        Glide.with(this)
                .load("https://admin.server.example/upload" + worksPlayData.getResult().getVoteData().getCollogo())
                .apply(new RequestOptions().placeholder(R.mipmap.default_three_long_bg).error(R.mipmap.default_three_long_bg))
                .into(imageCover);

        //播放视频
        initGSYVideoPlayer(worksPlayData.getResult().getVoteData().getElePlotVideoUrl());
    }

    //初始化视频播放
    private void initGSYVideoPlayer(String videoUrl) {
        // Thumbnail shown in the player until playback starts.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_two_wide_bg);

        //隐藏title
        standardGSYVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, standardGSYVideoPlayer);
        // Rotation stays off until onPrepared turns it on.
        orientationUtils.setEnable(false);


        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Turns touch gestures on, auto-rotation and landscape lock off, and caching during
        // playback off; setUrl puts the upload base in front of the relative path the server
        // returned.
        gsyVideoOptionBuilder.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("https://admin.server.example/upload" + videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Returns to portrait when the player leaves fullscreen.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the player turns rotation off, and unlocking turns it back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(standardGSYVideoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates through orientationUtils and opens the player in window fullscreen with
                // the action bar and status bar hidden.
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                standardGSYVideoPlayer.startWindowFullscreen(WorksPlayActivity.this, true, true);
            }
        });
    }

    @Override
    public void followAndCleanFollowResult(String result) {
        Log.e("关注、取消关注数据", result + "");
        Gson gson = new Gson();
        WorksPlayFollowData worksPlayFollowData = gson.fromJson(result, WorksPlayFollowData.class);
        // On status 1 the local follow state is flipped rather than read back from the server; any
        // other status shows the server's message and leaves the state alone.
        if (worksPlayFollowData.getStatus().equals("1")) {
            if (isFollow) {
                isFollow = false;
                btnFollow.setText("关注");
                btnFollow.setBackgroundResource(R.drawable.red_round_full);
                Toast.makeText(WorksPlayActivity.this, "取消关注", Toast.LENGTH_SHORT).show();

            } else {
                isFollow = true;
                btnFollow.setText("已关注");
                btnFollow.setBackgroundResource(R.drawable.black_round_full_two);
                Toast.makeText(WorksPlayActivity.this, "关注成功", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(WorksPlayActivity.this, worksPlayFollowData.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void worksPlaySubmitCommentResult(String result) {
        Log.e("视频提交评论数据", result + "");
        Gson gson = new Gson();
        UploadCallBackData uploadCallBackData = gson.fromJson(result, UploadCallBackData.class);
        // On success the box is cleared and unfocused, the keyboard is hidden and the entry
        // reloads so the new comment shows.
        if (uploadCallBackData.getStatus().equals("1")) {
            Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
            editComment.setText("");
            editComment.clearFocus();
            hideKeyboard(this);
            requestVideoComment();
        } else {
            Toast.makeText(this, "" + uploadCallBackData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void worksPlayCommentGiveResult(String result) {
        Log.e("视频评论点赞、取消点赞数据", result + "");
        Gson gson = new Gson();
        WorksPlayGiveData worksPlayGiveData = gson.fromJson(result, WorksPlayGiveData.class);

        // A successful like reloads the whole entry; a failure changes nothing on screen.
        if (worksPlayGiveData.getStatus().equals("1")) {
            requestVideoComment();
        }
    }

    @Override
    public void getGiftListResult(String result) {
        Log.e("获取礼物信息", result + "");
        Gson gson = new Gson();

        GiftListData giftListData = gson.fromJson(result, GiftListData.class);

        if (giftListData.getStatus().equals("1")) {
            // The server's list replaces the empty one from initData, and the first gift starts
            // selected so the popup always has a choice.
            giftLists = giftListData.getResult();

            for (int i = 0; i < giftLists.size(); i++) {
                GiftListData.ResultBean resultBeans = giftLists.get(i);
                if (i == 0) {
                    resultBeans.setIsSelection(1);
                } else {
                    resultBeans.setIsSelection(0);
                }
            }

        }
    }

    @Override
    public void sendGiftResult(String result) {
        Log.e("送出礼物数据", result + "");
        // Clears the loading indicator shown in sendGift before the reply is parsed.
        dismissLoading();
        Gson gson = new Gson();
        VoteResultData voteResultData = gson.fromJson(result, VoteResultData.class);
        // Success shows a toast and reloads the entry to refresh the vote count; failure shows a
        // dialog that cannot be cancelled, with the server's message and a button that only closes
        // it.
        if (voteResultData.getStatus().equals("1")) {
            Toast.makeText(this, "投票成功", Toast.LENGTH_SHORT).show();
            requestVideoComment();
        } else {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("投票失败")
                    .setMessage(voteResultData.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            alertDialog.show();
        }

    }

    @Override
    public void showError(String error) {
        // Any presenter error clears a pending loading indicator and shows the message.
        dismissLoading();
        Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Only once playback has begun and while the screen is not paused does a rotation
            // switch the player into or out of fullscreen, with both bars hidden.
            standardGSYVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code every guest check uses to start LoginActivity; a 2001 result
        // reloads the entry, which refreshes follow state, comments and the player.
        if (requestCode == 2000 && resultCode == 2001) {
            requestVideoComment();
        }
    }
}
