/*
 * Builds the home tab: a refreshable, paged list of project columns whose header holds an image
 * banner and two grids of stars. initData creates the backing lists, sets up the refresh layout,
 * banner and layout managers, then sends the first request. setAdapter attaches the adapters to
 * those lists, and setOnClickListener wires the item clicks and "more" clicks. Every reply arrives
 * in showHomeResult, which on page 1 replaces the banner and all three lists, and on later pages
 * appends project columns. pageNo is shared by the refresh and load-more listeners and is rolled
 * back when a later page is empty or fails.
 */
package com.example.stardream.mvp.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.adapter.HomeItemAdapter;
import com.example.stardream.adapter.HomePopularStarAdapter;
import com.example.stardream.adapter.HomeTomorrowStarAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.data.HomeData;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.home.presenter.HomePresenter;
import com.example.stardream.mvp.project.ProjectDetailActivity;
import com.example.stardream.mvp.user.UserPagesActivity;
import com.example.stardream.utils.Utils;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements Contract.HomeIView {
    private RecyclerView recyclerHome, recyclerPopularStar, recyclerTomorrowStar;
    private SmartRefreshLayout smartRefreshLayout;//刷新和加载更多控件

    private Map<String, String> params;//请求需要的参数
    /**
     * Current page. Refresh sets it to 1, load-more raises it, and it is lowered again when that
     * page is empty or fails.
     */
    private int pageNo = 1;//默认请求第一页
    /**
     * Sent with every request, but only the project column list is paged in showHomeResult.
     */
    private int pageSize = 2;//默认每页显示2条

    private HomeItemAdapter homeProjectSpecialAdapter;
    private HomePopularStarAdapter homePopularStarAdapter;
    private HomeTomorrowStarAdapter homeTomorrowStarAdapter;

    //参数集合
    private List<String> banners;//轮播的图片地址
    private List<HomeData.ResultBean.NextBigDataBean> risingStarBeanList;//明日之星
    private List<HomeData.ResultBean.HotStarDatasBean> popularStarsBeanList;//大众之星
    /**
     * Backs the main list. It is replaced by the page-1 reply and extended by later pages. The
     * click handlers read this field at click time, so they index into whatever list it holds
     * then.
     */
    private List<HomeData.ResultBean.ProColumDataBean> projectColumnBeanList;//项目列表
    /**
     * Header added to the project adapter as its head view; the banner and both star grids live
     * inside it.
     */
    private View headView;
    private TextView textPopularStarMore, textTomorrowStarMore;//更多按钮

    //顶部header的head轮播
    private ViewPager viewPagerHead;
    private LinearLayout linearDot;
    private List<ImageView> imageBannerView;
    private Banner bannerHeader;
    private int viewPagerBannerPosition = 0;

    //顶部状态栏占位布局
    private LinearLayout linearTop;

    @Override
    protected int layoutID() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(View view) {
        isShowTitleBar(false);
        Log.e("状态栏高度", "" + Utils.getStatusBarHeight(getContext()));

        recyclerHome = view.findViewById(R.id.recycler_home);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_home);
        linearTop = view.findViewById(R.id.linear_top);
        //设置高度，使和状态栏一样高
        ViewGroup.LayoutParams linearTopLayoutParams = linearTop.getLayoutParams();
        // Gives the placeholder the status bar's height, so the content below starts under the
        // bar.
        linearTopLayoutParams.height = Utils.getStatusBarHeight(getContext());
        linearTop.setLayoutParams(linearTopLayoutParams);


        // Inflated with a null parent, because the project adapter, not this fragment, places it
        // in the list.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.home_banner_item_adapter, null);
        bannerHeader = headView.findViewById(R.id.banner_home);
        recyclerPopularStar = headView.findViewById(R.id.recycler_popular_star_home);
        recyclerTomorrowStar = headView.findViewById(R.id.recycler_tomorrow_star_home);
        textPopularStarMore = headView.findViewById(R.id.text_popular_star_more);
        textTomorrowStarMore = headView.findViewById(R.id.text_tomorrow_star_more);

        viewPagerHead = headView.findViewById(R.id.viewpager_home_head);
        linearDot = headView.findViewById(R.id.dot_group);
    }

    @Override
    protected void initData(View view) {
        // The lists are created here because setAdapter passes them to the adapter constructors
        // and showHomeResult works on them.
        banners = new ArrayList<>();
        risingStarBeanList = new ArrayList<>();
        popularStarsBeanList = new ArrayList<>();
        projectColumnBeanList = new ArrayList<>();
        setSmartRefresh();
        setBanner();
        setRecyclerLayoutManager();
        requestHomeData();
    }

    private void setSmartRefresh() {
        // Load-more stays enabled; running out of data is handled by rolling pageNo back in
        // showHomeResult.
        smartRefreshLayout.setNoMoreData(false);
        //刷新加载数据
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes showHomeResult replace all data instead of appending
                // to it.
                pageNo = 1;
                requestHomeData();

            }
        });
        //加载更多加载数据
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; showHomeResult or showError lowers it again if the
                // page is empty or fails.
                pageNo++;
                requestHomeData();
            }
        });
    }

    @Override
    protected void setAdapter() {
        // The project adapter carries headView, so the banner and both grids scroll as part of the
        // main list.
        homeProjectSpecialAdapter = new HomeItemAdapter(getContext(), projectColumnBeanList);
        homeProjectSpecialAdapter.addHeadView(headView);
        recyclerHome.setAdapter(homeProjectSpecialAdapter);

        homePopularStarAdapter = new HomePopularStarAdapter(getContext(), popularStarsBeanList);
        recyclerPopularStar.setAdapter(homePopularStarAdapter);

        homeTomorrowStarAdapter = new HomeTomorrowStarAdapter(getContext(), risingStarBeanList);
        recyclerTomorrowStar.setAdapter(homeTomorrowStarAdapter);
    }


    @Override
    protected void setOnClickListener() {
        // Needs the adapters created in setAdapter, because the listeners are set on them.
        setRecyclerItemOnClick();//设置Recycler需要点击的item
        textPopularStarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MorePopularStarActivity.class);
                startActivity(intent);
            }
        });
        textTomorrowStarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MoreTomorrowStarActivity.class);
                startActivity(intent);
            }
        });
    }


    private void setBanner() {
        //设置Banner样式
        bannerHeader.setBannerStyle(1);
        //设置图片加载器
        bannerHeader.setImageLoader(new BannerGlideLoader());
        //设置Banner动画效果
        bannerHeader.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        bannerHeader.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        bannerHeader.setIndicatorGravity(6);
        //设置自动轮播
        bannerHeader.isAutoPlay(true);
    }


    private void setRecyclerLayoutManager() {
        recyclerHome.setLayoutManager(new LinearLayoutManager(getContext()));

        // Popular stars use 4 columns with dp_15 spacing, and tomorrow's stars use 3 columns with
        // dp_10 spacing; both use ThreePhotoItemDecoration.
        recyclerPopularStar.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerPopularStar.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_15)));
        recyclerTomorrowStar.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerTomorrowStar.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10)));
    }

    /**
     * Reuses one params map, and put overwrites both keys each time. For example, after two
     * load-mores the map holds pageNo "3" and pageSize "2".
     */
    private void requestHomeData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        presenter.home("https://admin.app-server.example/appMan/proColumMan/getReleaFilmAll", params);
    }

    private void setRecyclerItemOnClick() {

        homeProjectSpecialAdapter.setOnItemClickListener(new HomeItemAdapter.OnItemHomeClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                // Passes the column id as the movieId extra, turned into a String by
                // concatenation.
                intent.putExtra("movieId", "" + projectColumnBeanList.get(position).getColId());
                startActivity(intent);
            }
        });

        homePopularStarAdapter.setOnItemClickListener(new HomePopularStarAdapter.OnItemPopularClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), UserPagesActivity.class);
                // Both star grids open the same user page, keyed by the star's uid.
                intent.putExtra("userId", "" + popularStarsBeanList.get(position).getUId());
                startActivity(intent);
            }
        });

        homeTomorrowStarAdapter.setOnItemClickListener(new HomeTomorrowStarAdapter.OnItemTomorrowStarClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), UserPagesActivity.class);
                intent.putExtra("userId", "" + risingStarBeanList.get(position).getUId());
                startActivity(intent);

            }
        });
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showHomeResult(String result) {
        Log.e("首页请求成功数据", "" + result);
        Gson gson = new Gson();
        HomeData homeData = gson.fromJson(result, HomeData.class);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (homeData.getStatus().equals("1")) {
            // Page 1 (the first load or a refresh) replaces the banner images and all three lists.
            if (pageNo == 1) {
                //获取头
                List<HomeData.ResultBean.HomePageDataBean> bannersBeanList = homeData.getResult().getHomePageData();
                banners.clear();
                for (int i = 0; i < bannersBeanList.size(); i++) {
                    // Each banner address is the server upload prefix followed by that item's
                    // picUrl.
                    banners.add("https://admin.app-server.example/upload" + bannersBeanList.get(i).getPicUrl());
                }
                bannerHeader.setImages(banners).start();

                //获取项目列表，明日之星，大众之星数据
                projectColumnBeanList = homeData.getResult().getProColumData();
                homeProjectSpecialAdapter.addProjectColumnData(projectColumnBeanList);

                risingStarBeanList = homeData.getResult().getNextBigData();
                homeTomorrowStarAdapter.addData(risingStarBeanList);

                popularStarsBeanList = homeData.getResult().getHotStarDatas();
                homePopularStarAdapter.addData(popularStarsBeanList);

            } else {//不是第一页时候
                // An empty later page undoes the increment, so the next load-more asks for the
                // same page again. For example, if page 3 is empty pageNo returns to 2, and the
                // next load-more requests 3 again.
                if (homeData.getResult().getProColumData().size() == 0) {//没数据了
                    pageNo--;
                } else {
                    // Appends to the accumulated list, then hands the whole list to the adapter
                    // again.
                    projectColumnBeanList.addAll(homeData.getResult().getProColumData());
                    homeProjectSpecialAdapter.addProjectColumnData(projectColumnBeanList);
                }

            }
        }
    }


    @Override
    public void showError(String error) {
        Log.e("首页请求失败数据", "" + error);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (pageNo > 1) {
            pageNo--;
        }
    }


    /**
     * 自定义banner的图片下载工具
     */
    private class BannerGlideLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the application context, so the request is not tied to the fragment's
            // lifecycle. The same wide default image shows while loading and on failure.
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_two_wide_bg)
                            .error(R.mipmap.default_two_wide_bg)
                    )//初始占位图（加载中和加载失败）
                    .into(imageView);
        }
    }

    private class HomeViewPagerHeadBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            position = position % imageBannerView.size();
            Log.e("imageBannerView索引值", "" + imageBannerView.size());
            ImageView imageView = imageBannerView.get(position);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Converts dp to whole pixels using the screen density, rounded to the nearest value. For
     * example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPagerHead.setCurrentItem(viewPagerHead.getCurrentItem() + 1);

        }
    };
}
