/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens a tapped item in
 * WebViewActivity. requestNewsData sends pageNo, pageSize and the stored user id to
 * NewsNewsPresenter, which answers in newsNewsResult or showError. Page one replaces newsNewsList
 * and decides whether load-more stays enabled. Later pages append, and failures on them step
 * pageNo back.
 */
package com.example.stardream.mvp.news;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.R;
import com.example.stardream.adapter.NewsNewsAdapter;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.news.data.NewsNewsData;
import com.example.stardream.mvp.news.presenter.NewsNewsPresenter;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsNewsFragment extends BaseMvpFragment<NewsNewsPresenter> implements Contract.NewsNewsIView {
    private RecyclerView recyclerNews;

    private NewsNewsAdapter newsNewsAdapter;

    private SmartRefreshLayout smartRefresh;

    private List<NewsNewsData.ResultBean> newsNewsList;

    /**
     * Starts at 1, so the first request from initData asks for page one.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private Map<String, String> params;

    @Override
    protected void initView(View view) {
        recyclerNews = view.findViewById(R.id.recycler_news_news);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerNews.setLayoutManager(linearLayoutManager);

        smartRefresh = view.findViewById(R.id.smart_news_news_fragment);

        setSmartRefresh();
    }

    private void setSmartRefresh() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page one, which also lets newsNewsResult re-decide
                // whether load-more is allowed.
                pageNo = 1;
                requestNewsData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented first; a failure in newsNewsResult or showError subtracts it again,
                // e.g. 4 goes back to 3.
                pageNo = pageNo +1;
                requestNewsData();
            }
        });
    }

    @Override
    protected void initData(View view) {
        requestNewsData();
    }

    private void requestNewsData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.newsNews("https://admin.newsapp.example/appMan/appUser/getNews", params);
    }

    @Override
    protected void setAdapter() {
        // Created here, then replaced by the server's list on each page-one result.
        newsNewsList = new ArrayList<>();

        newsNewsAdapter = new NewsNewsAdapter(getContext(), newsNewsList);
        recyclerNews.setAdapter(newsNewsAdapter);
    }

    @Override
    protected void setOnClickListener() {
        setAdapterOnClick();
    }

    private void setAdapterOnClick() {
        newsNewsAdapter.setOnItemNewsNewsClickListener(new NewsNewsAdapter.OnItemNewsNewsClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", newsNewsList.get(position).getTitle());
                intent.putExtra("isRequestUrl", "0");
                // The item's newsUrl is used as a path and prefixed with the server address;
                // isRequestUrl is passed as "0".
                intent.putExtra("url", "https://admin.newsapp.example" + newsNewsList.get(position).getNewsUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected NewsNewsPresenter createPresenter() {
        return new NewsNewsPresenter();
    }

    @Override
    public void newsNewsResult(String result) {
        Log.e("新闻-新闻数据", "" + result);
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

        NewsNewsData newsNewsData = new Gson().fromJson(result, NewsNewsData.class);

        if (newsNewsData.getStatus().equals("1")) {
            if (pageNo == 1) {
                // A first page with fewer than 10 items is treated as the end of the list. For
                // example, 7 items disable load-more, while exactly 10 re-enable it after an
                // earlier short page.
                if (newsNewsData.getResult().size() < 10) {
                    smartRefresh.setNoMoreData(true);
                    smartRefresh.setEnableLoadMore(false);
                } else {
                    smartRefresh.setEnableLoadMore(true);
                    smartRefresh.setNoMoreData(false);
                }

                newsNewsList = newsNewsData.getResult();
            } else {
                newsNewsList.addAll(newsNewsData.getResult());
            }
            // The whole list is passed to addData after either branch.
            newsNewsAdapter.addData(newsNewsList);
        } else if (pageNo != 1) {
            pageNo = pageNo - 1;
        }
    }

    @Override
    public void showError(String errorMassage) {
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        // Any failure on a later page rolls pageNo back so the same page is retried. This method
        // shows no message to the user.
        if (pageNo != 1) {
            pageNo = pageNo - 1;
        }
    }

    @Override
    protected int layoutID() {
        return R.layout.news_news_fragment;
    }
}
