/*
 * Shows another user's profile page and lets the viewer follow or unfollow them or move on to
 * gifting. A header view is inflated once and attached as the head of the outer RecyclerView's
 * adapter, so the header scrolls with the page. The header holds the user info, a vote list, a
 * works list and a three-tab pager of fragments. initData reads the target userId, sets button
 * visibility, builds the tabs and asks the presenter for profile data. The presenter's string
 * callbacks are parsed with Gson and fill the header, which keeps the follow state in isFollow.
 * This relies on initView having inflated the header before initData and setOnClickListener touch
 * its buttons, and on setAdapter having built the adapters before userPagesInfoResult arrives.
 */
package com.example.stardream.mvp.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.adapter.GiftViewPageAdapter;
import com.example.stardream.adapter.NewsViewPagerAdapter;
import com.example.stardream.adapter.UserPagesAdapter;
import com.example.stardream.adapter.UserPagesMoviesWorksAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.mine.MineWalletActivity;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.example.stardream.mvp.user.adapter.GiftAdapter;
import com.example.stardream.mvp.user.adapter.UserVoteListAdapter;
import com.example.stardream.mvp.user.data.FollowUserData;
import com.example.stardream.mvp.user.data.GiftData;
import com.example.stardream.mvp.user.data.UserPagesInfoData;
import com.example.stardream.mvp.user.presenter.UserPagesPresenter;
import com.example.stardream.weight.image.NiceImageView;
import com.example.stardream.weight.image.RoundImageView;
import com.example.stardream.weight.viewpage.ViewPagerForScrollView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the gift listener for CampaignForWorksFragment, which reports which campaign item
 * was picked so the header gift button can be shown and carry that item's ids.
 */
public class UserPagesActivity extends BaseMvpActivity<UserPagesPresenter> implements Contract.UserPagesInfoIView, View.OnClickListener, CampaignForWorksFragment.OnGiftClickListener {
    private RecyclerView recyclerUserPages;

    private View headView;
    private RoundImageView roundImageHead;
    private NiceImageView imageBackgroundPhoto;
    private TextView textUserName, textUserLabel, textUserAddress, textUserFollow, textUserFans;
    private Button btnGift, btnFollow;
    private TabLayout tabLayoutUserInfo;
    private ViewPagerForScrollView viewPagerUserInfo;
    private UserPagesAdapter userPagesAdapter;
    private UserVoteListAdapter userVoteListAdapter;
    private UserPagesMoviesWorksAdapter userPagesMoviesWorksAdapter;
    /**
     * Parameter maps kept as fields and cleared before each request, so repeated requests reuse
     * one map instead of allocating.
     */
    private Map<String, String> requestUserInfoParams, requestDynamicParams;
    private RecyclerView recyclerVoteList, recyclerMoviesWorks;
    private TextView textOpenMoviesWorks;
    private View viewBack;

    private PopupWindow popupWindowGiftList;
    private View viewPopupGift, viewGiftOneList, viewGiftTwoList, viewGiftThreeList;
    private RecyclerView recyclerGift;
    private ViewPager viewPagerGift;
    private GiftViewPageAdapter giftViewPageAdapter;
    private ArrayList<View> giftViewList;
    private TextView textGiftNumber;
    private Button btnGiftOutGift;
    private ImageView imageAdd, imageReduce;
    /**
     * Quantity shown in the gift popup; it starts at 1, can never be lowered below 1, and as a
     * field it keeps its value between popup showings.
     */
    private int giftNumber = 1;
    private float alpha = 1.0f;

    private String userId;
    private AlertDialog alertDialog;

    /**
     * isFollow mirrors the server's follow state and decides which request the follow button
     * sends; moviesWorkType is true while the works list is expanded.
     */
    private boolean isFollow, moviesWorkType = false;

    /**
     * Ids of the campaign item last reported by CampaignForWorksFragment with type 1; they stay
     * null until that happens and are forwarded by the gift button.
     */
    private String campaignUid, campaignEid, campaignPid;

    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabs;
    private NewsViewPagerAdapter newsViewPagerAdapter;
    private int currentPage = 1;

    private List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteListData;
    private List<UserPagesInfoData.ResultBean.ListBean> moviesWorksList;

    @Override
    protected int layoutId() {
        // requestWindowFeature has to run before the content view is set, which is why it sits
        // here rather than in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later the layout is drawn behind the status and navigation bars, and
        // both bars are made transparent so the header image shows through them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        return R.layout.user_pages_activity;
    }

    @Override
    protected void initView() {
        isImmerse(true);
        viewBack = findViewById(R.id.view_back_user_pages_head);
        // The outer list holds only the header view, which contains every other section of the
        // page.
        recyclerUserPages = findViewById(R.id.recycler_user_page);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerUserPages.setLayoutManager(linearLayoutManager);

        initLayoutView();
    }

    //初始化头部局部布局
    private void initLayoutView() {
        headView = LayoutInflater.from(this).inflate(R.layout.user_pages_head, null);
        roundImageHead = headView.findViewById(R.id.image_head_photo_user_pages_head);
        imageBackgroundPhoto = headView.findViewById(R.id.image_user_background_user_pages);
        textUserName = headView.findViewById(R.id.text_user_name_user_pages);
        btnGift = headView.findViewById(R.id.btn_gift_user_pages);
        textUserLabel = headView.findViewById(R.id.text_user_autograph_user_pages);
        textUserAddress = headView.findViewById(R.id.text_address_user_pages_head);
        textUserFollow = headView.findViewById(R.id.text_follow_user_pages_head);
        textUserFans = headView.findViewById(R.id.text_fans_user_pages_head);
        textOpenMoviesWorks = headView.findViewById(R.id.text_open_movies_works_user_pages);
        btnFollow = headView.findViewById(R.id.btn_follow_user_pages_head);
        tabLayoutUserInfo = headView.findViewById(R.id.tab_user_pages_head);
        viewPagerUserInfo = headView.findViewById(R.id.viewPager_user_pages_head);
        recyclerVoteList = headView.findViewById(R.id.recycler_vote_list_user_pages_head);
        // Each inner list gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerVoteList.setLayoutManager(layoutManager);

        recyclerMoviesWorks = headView.findViewById(R.id.recycler_movies_works_user_pages);
        LinearLayoutManager moviesWorksLayoutManager = new LinearLayoutManager(this);
        recyclerMoviesWorks.setLayoutManager(moviesWorksLayoutManager);
    }

    @Override
    protected void initData() {
        // When the profile is the logged-in user's own, both buttons are INVISIBLE so they keep
        // their space. For anyone else follow is shown and gift stays GONE until
        // CampaignForWorksFragment reports a type 1 item. A missing stored id compares as an empty
        // string.
        userId = getIntent().getStringExtra("userId");
        if (spUtils.getString("USER_ID", "").equals(userId)) {
            btnFollow.setVisibility(View.INVISIBLE);
            btnGift.setVisibility(View.INVISIBLE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
            btnGift.setVisibility(View.GONE);
        }

        initTabFragmentViewPager();
        // Tabs are built before the request so the pager exists when data arrives; requestUserInfo
        // runs again from onActivityResult after a login.
        requestUserInfo();
    }

    //初始化后面的fragment和viewpager
    private void initTabFragmentViewPager() {
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        tabs.add("参演作品");
        tabs.add("竞选影视");
        tabs.add("动态");

        //系统重建时恢复的旧页面没有ViewPager，先去掉，适配器再用下面新建的页面
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.viewPager_user_pages_head) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        // Each fragment gets the pager and its own index, 0 to 2, in the same order as the tab
        // titles, so index n matches tab n.
        fragments.add(new JoinPerformWorksFragment(viewPagerUserInfo, 0));
        CampaignForWorksFragment campaignForWorksFragment = new CampaignForWorksFragment(viewPagerUserInfo, 1);
        campaignForWorksFragment.setOnGiftClickListener(this);
        fragments.add(campaignForWorksFragment);
        fragments.add(new UserInfoDynamicFragment(viewPagerUserInfo, 2));

        // setupWithViewPager takes the tab titles from this adapter, so tabs and fragments must
        // stay the same length and order.
        newsViewPagerAdapter = new NewsViewPagerAdapter(getSupportFragmentManager(), tabs, fragments);
        viewPagerUserInfo.setAdapter(newsViewPagerAdapter);
        tabLayoutUserInfo.setupWithViewPager(viewPagerUserInfo);
        viewPagerUserInfo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is passed to the pager so its height follows the page now
                // shown inside the scrolling header.
                viewPagerUserInfo.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestUserInfo() {
        if (requestUserInfoParams == null) {
            requestUserInfoParams = new HashMap<>();
        }
        requestUserInfoParams.clear();
        // uId is the profile being viewed and loginId is the viewer; the server uses both to
        // report ifConcern, which is read in addUserPagesInfo.
        requestUserInfoParams.put("uId", userId);
        requestUserInfoParams.put("loginId", spUtils.getString("USER_ID", ""));

        presenter.userPagesInfo("https://admin.app.example/appMan/appUser/getElectInfo", requestUserInfoParams);
    }

    /**
     * Builds a page request for this user's dynamic posts from the page number num; the result
     * arrives in userDynamicResult.
     */
    private void requestUserDynamic(int num) {
        if (requestDynamicParams == null) {
            requestDynamicParams = new HashMap<>();
        }
        requestDynamicParams.clear();
        requestDynamicParams.put("currentPage", "" + num);
        requestDynamicParams.put("pageSize", "" + num + "5");
        requestDynamicParams.put("userUid", userId);
        presenter.userDynamic("https://admin.app.example/dynaController/selectDynaByUid", requestDynamicParams);
    }

    /**
     * Returns the profile id read in initData, or null if it is called before initData.
     */
    public String getUserInfoUid() {
        return userId;
    }

    @Override
    protected void setAdapter() {
        userPagesAdapter = new UserPagesAdapter(this);
        // Attaching headView as the adapter's head is what makes the whole header appear inside
        // the outer list.
        userPagesAdapter.addHeadView(headView);//添加头布局
        recyclerUserPages.setAdapter(userPagesAdapter);

        // The inner adapters start on empty lists; addGiftList and addMoviesWorks later hand them
        // the server lists through addData.
        voteListData = new ArrayList<>();
        userVoteListAdapter = new UserVoteListAdapter(this, voteListData);
        recyclerVoteList.setAdapter(userVoteListAdapter);

        moviesWorksList = new ArrayList<>();
        userPagesMoviesWorksAdapter = new UserPagesMoviesWorksAdapter(this, moviesWorksList);
        recyclerMoviesWorks.setAdapter(userPagesMoviesWorksAdapter);

    }

    @Override
    protected void setOnClickListener() {
        // All four views route into onClick(View), which tells them apart by id.
        btnFollow.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        textOpenMoviesWorks.setOnClickListener(this);
        viewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow_user_pages_head:
                // The request sent depends on isFollow, which changes only after a successful
                // response, so two quick taps before a reply both send the same request.
                if (isFollow) {
                    cleanFollowUser();
                } else {
                    followUser();
                }
                break;
            case R.id.btn_gift_user_pages:
                //送礼物
                Intent jumpIntent = new Intent(this, WorksPlayActivity.class);
                jumpIntent.putExtra("uId",campaignUid);
                jumpIntent.putExtra("eId",campaignEid);
                jumpIntent.putExtra("pId",campaignPid);
                startActivity(jumpIntent);
                break;
            case R.id.text_open_movies_works_user_pages:
                // The toggle only acts when there are more than three works. For example, with 5
                // works the first tap expands the list and shows the collapse text, and the next
                // tap collapses it again. With 3 or fewer works the link is hidden.
                if (moviesWorksList.size() > 3) {
                    textOpenMoviesWorks.setVisibility(View.VISIBLE);
                    if (moviesWorkType) {
                        //是已经展开的需要收起
                        moviesWorkType = false;
                        userPagesMoviesWorksAdapter.closeMoviesWorks();
                        textOpenMoviesWorks.setText("展开↓");

                    } else {
                        moviesWorkType = true;
                        userPagesMoviesWorksAdapter.openMoviesWorks();
                        textOpenMoviesWorks.setText("收起↑");
                    }
                } else {
                    textOpenMoviesWorks.setVisibility(View.GONE);
                }

                break;
            case R.id.view_back_user_pages_head:
                finish();
                break;
            default:
                break;
        }
    }

    private void showPopupWindowGiftList() {
        // A second call while the popup is showing does nothing.
        if (popupWindowGiftList != null && popupWindowGiftList.isShowing()) {
            return;
        }
        // The popup content is inflated and wired only once and reused; a new PopupWindow is built
        // around it on each showing.
        if (viewPopupGift == null) {
            viewPopupGift = LayoutInflater.from(this).inflate(R.layout.window_popup_gift_list, null);
            viewPagerGift = viewPopupGift.findViewById(R.id.viewpager_gift_list_user_pages);
            recyclerGift = viewPopupGift.findViewById(R.id.recycler_gift_user_pages);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerGift.setLayoutManager(gridLayoutManager);
            // addGiftMoNiData needs recyclerGift, so it must run after the find call above.
            addGiftMoNiData();
            //数量选择
            textGiftNumber = viewPopupGift.findViewById(R.id.text_gift_number_user_pages);
            imageAdd = viewPopupGift.findViewById(R.id.image_add_gift_user_pages);
            imageReduce = viewPopupGift.findViewById(R.id.image_reduce_gift_user_pages);
            btnGiftOutGift = viewPopupGift.findViewById(R.id.btn_send_out_gift);

            //为控件添加事件
            imageReduce.setOnClickListener(this);
            imageAdd.setOnClickListener(this);
            btnGiftOutGift.setOnClickListener(this);
        }
        popupWindowGiftList = new PopupWindow(viewPopupGift,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部可以消失
        popupWindowGiftList.setFocusable(true);
        // A background drawable is set together with focusability so that touches outside the
        // popup reach it and close it.
        popupWindowGiftList.setBackgroundDrawable(new BitmapDrawable());
        popupWindowGiftList.setAnimationStyle(R.style.PopupWindowGift);

        int[] location = new int[2];
        // The popup is anchored to the window bottom through recyclerUserPages, and the slide-in
        // animation comes from the PopupWindowGift style.
        popupWindowGiftList.showAtLocation(recyclerUserPages, Gravity.BOTTOM, 0, -location[1]);
        setPopupWindowListeners();
    }

    /**
     * Builds the gift grid adapter on a new list. Tapping an item passes its position back to the
     * adapter through setPositionClick, so the selection is kept inside the adapter.
     */
    private void addGiftMoNiData() {
        ArrayList<GiftData> giftDataList = new ArrayList<>();
        GiftAdapter giftAdapter = new GiftAdapter(this, giftDataList);
        recyclerGift.setAdapter(giftAdapter);

        giftAdapter.setOnItemClickListener((v, position) -> giftAdapter.setPositionClick(position));

    }

    //添加礼物到ViewPager中
    private void addViewPagerView() {
        // The three gift pages are inflated lazily and reused, and the pager adapter is created
        // once around giftViewList.
        if (giftViewList == null) {
            giftViewList = new ArrayList<>();
        }
        if (viewGiftOneList == null) {
            viewGiftOneList = LayoutInflater.from(this).inflate(R.layout.gift_list_one, null);
        }
        if (viewGiftTwoList == null) {
            viewGiftTwoList = LayoutInflater.from(this).inflate(R.layout.gift_list_two, null);
        }
        if (viewGiftThreeList == null) {
            viewGiftThreeList = LayoutInflater.from(this).inflate(R.layout.gift_list_three, null);
        }
        giftViewList.add(viewGiftOneList);
        giftViewList.add(viewGiftTwoList);
        giftViewList.add(viewGiftThreeList);
        if (giftViewPageAdapter == null) {
            giftViewPageAdapter = new GiftViewPageAdapter(giftViewList);
        }
        viewPagerGift.setAdapter(giftViewPageAdapter);
    }

    //PopupWindow事件监听
    private void setPopupWindowListeners() {
        //添加数量
        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity has no upper limit; each tap adds one and updates the label.
                giftNumber++;
                textGiftNumber.setText("" + giftNumber);
            }
        });

        //减少数量
        imageReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity floor is 1: at 1 a tap does nothing, and at 3 a tap gives 2.
                if (giftNumber != 1) {
                    giftNumber--;
                    textGiftNumber.setText("" + giftNumber);
                }
            }
        });

        //弹出支付框

        btnGiftOutGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending always opens this dialog, whatever quantity is chosen.
                // setCancelable(false) means it only closes through one of its two buttons. The
                // negative button dismisses it through the alertDialog field, which is set before
                // show is called.
                alertDialog = new AlertDialog.Builder(UserPagesActivity.this)
                        .setTitle("送出礼物提示")
                        .setMessage("您的星币不足,快去充值吧")
                        .setCancelable(false)
                        .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //充值钱
                                Intent payIntent = new Intent(UserPagesActivity.this, MineWalletActivity.class);
                                startActivity(payIntent);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }).create();
                alertDialog.show();
            }
        });
    }

    //取消用户关注
    private void cleanFollowUser() {
        // Unfollow uses the same endpoint and keys as followUser, with conState "0" in place of
        // "1"; byConPerId is the profile and conPerId is the viewer.
        Map<String, String> followMap = new HashMap<>();
        followMap.put("byConPerId", userId);
        followMap.put("conPerId", spUtils.getString("USER_ID", ""));
        followMap.put("conState", "0");
        presenter.cleanFollowUser("https://admin.app.example/appMan/Comment/concern", followMap);
    }

    //关注用户
    private void followUser() {

        // When the stored user_token equals this fixed string, login is opened with request code
        // 2000 instead of sending a follow. onActivityResult reloads the profile after a 2001
        // result.
        if (spUtils.getString("user_token","").equals("123456")) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 2000);
        }else {
            Map<String, String> followMap = new HashMap<>();
            followMap.put("byConPerId", userId);
            followMap.put("conPerId", spUtils.getString("USER_ID", ""));
            followMap.put("conState", "1");
            presenter.followUser("https://admin.app.example/appMan/Comment/concern", followMap);
        }
    }

    @Override
    protected UserPagesPresenter createPresenter() {
        return new UserPagesPresenter();
    }

    @Override
    public void userPagesInfoResult(String result) {
        Log.e("用户信息数据", "" + result);
        // Only status "1" fills the page. Any other status shows the server message as a toast and
        // leaves the header unchanged.
        UserPagesInfoData userPagesInfoData = new Gson().fromJson(result, UserPagesInfoData.class);
        if (userPagesInfoData.getStatus().equals("1")) {
            addUserPagesInfo(userPagesInfoData);
            // Despite its name, addGiftList fills the vote list from getVoteDataVOS; the works
            // list is filled from getList.
            addGiftList(userPagesInfoData.getResult().getVoteDataVOS());
            addMoviesWorks(userPagesInfoData.getResult().getList());
        } else {
            Toast.makeText(this, "" + userPagesInfoData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void addUserPagesInfo(UserPagesInfoData userPagesInfoData) {
        // Image paths from the server are appended to the upload base URL. The default images are
        // shown while loading and when loading fails.
        Glide.with(this).load("https://admin.app.example/upload" + userPagesInfoData.getResult().getHeadUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head))
                .into(roundImageHead);
        Glide.with(this).load("https://admin.app.example/upload" + userPagesInfoData.getResult().getBackPict())
                .apply(new RequestOptions().placeholder(R.mipmap.user_info_default_bg).error(R.mipmap.user_info_default_bg))
                .into(imageBackgroundPhoto);
        textUserName.setText(userPagesInfoData.getResult().getNickName());
        textUserLabel.setText(userPagesInfoData.getResult().getLabelContent());
        // Counts are prefixed with an empty string so setText gets text; an int passed alone would
        // be taken as a resource id.
        textUserFans.setText("" + userPagesInfoData.getResult().getFansNum());
        textUserFollow.setText("" + userPagesInfoData.getResult().getFollowNum());
        // Only 0 and 1 are handled. Any other ifConcern value leaves isFollow and the button as
        // they were, and isFollow is false by default.
        if (userPagesInfoData.getResult().getIfConcern() == 0) {
            isFollow = false;
            btnFollow.setText("关注");
            btnFollow.setBackgroundResource(R.drawable.red_round_full);
        } else if (userPagesInfoData.getResult().getIfConcern() == 1) {
            isFollow = true;
            btnFollow.setText("已关注");
            btnFollow.setBackgroundResource(R.drawable.black_round_full_two);
        }
    }

    private void addGiftList(List<UserPagesInfoData.ResultBean.VoteDataVOSBean> voteDataVOS) {
        // The field now points at the server list instead of the empty list made in setAdapter,
        // and the adapter receives it through addData.
        voteListData = voteDataVOS;
        userVoteListAdapter.addData(voteListData);
    }

    private void addMoviesWorks(List<UserPagesInfoData.ResultBean.ListBean> moviesWorks) {
        moviesWorksList = moviesWorks;
        // The same more-than-three rule as the click handler: 4 works show the expand link, 3 hide
        // it.
        if (moviesWorksList.size() > 3) {
            textOpenMoviesWorks.setVisibility(View.VISIBLE);
        } else {
            textOpenMoviesWorks.setVisibility(View.GONE);
        }
        userPagesMoviesWorksAdapter.addData(moviesWorksList);
    }

    //MVP特有方法
    @Override
    public void followUserResult(String result) {
        Log.e("关注用户返回数据", "" + result);
        FollowUserData followUserData = new Gson().fromJson(result, FollowUserData.class);
        // On success the state flips to followed, so the next tap sends cleanFollowUser. On
        // failure isFollow keeps its old value and the server message is shown.
        if (followUserData.getStatus().equals("1")) {
            isFollow = true;
            btnFollow.setText("已关注");
            btnFollow.setBackgroundResource(R.drawable.black_round_full_two);
        } else {
            Toast.makeText(this, followUserData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cleanFollowResult(String result) {
        Log.e("取消关注用户返回数据", "" + result);
        FollowUserData followUserData = new Gson().fromJson(result, FollowUserData.class);
        // Mirror of followUserResult: success flips to not followed, so the next tap sends
        // followUser.
        if (followUserData.getStatus().equals("1")) {
            isFollow = false;
            btnFollow.setText("关注");
            btnFollow.setBackgroundResource(R.drawable.red_round_full);
        } else {
            Toast.makeText(this, followUserData.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void userDynamicResult(String result) {

    }

    @Override
    public void showError(String msg) {
        // Prefixing an empty string lets a null message show as the text "null" rather than being
        // passed as null.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        // Both title-bar hooks return null, so no title-bar click listeners are supplied for this
        // screen.
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 matches the request code in followUser, and only result code 2001 reloads.
        // Reloading sends the new loginId so ifConcern reflects the user who just logged in.
        if (requestCode == 2000 && resultCode == 2001) {
            requestUserInfo();
        }
    }

    @Override
    public void onClick(int type, String uId, String eId, String pId) {
        // Type 0 always hides the gift button. Type 1 shows it and stores the ids only when
        // viewing someone else's profile. Any other type changes nothing.
        if (type == 0) {
            btnGift.setVisibility(View.GONE);
        } else if (type == 1) {
            if (spUtils.getString("USER_ID", "").equals(userId)) {
                btnGift.setVisibility(View.GONE);
            } else {
                btnGift.setVisibility(View.VISIBLE);
                campaignUid = uId;
                campaignEid = eId;
                campaignPid = pId;
            }
        }

    }
}
