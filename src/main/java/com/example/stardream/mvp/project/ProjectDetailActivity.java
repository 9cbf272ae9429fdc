/*
 * Shows one film project's details. It requests the detail using the film id from the intent and
 * the stored user id. On a status-1 reply it fills a header view and the title bar with film info,
 * then hands the role list, film name and election flag to a RecyclerView adapter. The header is
 * inflated in initView and attached in setAdapter, so both steps precede the reply that fills it.
 * A returned result with request code 2000 and result code 2001 triggers a fresh fetch.
 */
package com.example.stardream.mvp.project;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.adapter.ProjectDetailAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.data.ProjectDetailData;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.presenter.ProjectDetailPresenter;
import com.example.stardream.weight.image.NiceImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailActivity extends BaseMvpActivity<ProjectDetailPresenter> implements Contract.ProjectDetailIView {
    private RecyclerView recyclerProjectDetail;
    private View headView;
    private ProjectDetailAdapter projectDetailAdapter;
    /**
     * Starts empty for the adapter and is replaced by the server's role list on each status-1
     * reply.
     */
    private List<ProjectDetailData.ResultBean.DatasBean> roleInfoList;
    private String movieId;
    private NiceImageView imageMoviesCover;
    private TextView textStartTime, textDirector, textScreenwriter, textMoviesType;
    private TextView textShotAddress, textRecruitCompany, textMoviesSketch;

    @Override
    protected int layoutId() {
        return R.layout.project_detail_activity;
    }

    @Override
    protected void initView() {
        recyclerProjectDetail = findViewById(R.id.recycler_project_detail);
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("", "", "", "", R.mipmap.back, 0);
        //头布局
        headView = LayoutInflater.from(this).inflate(R.layout.project_detail_head, null);
        imageMoviesCover = headView.findViewById(R.id.image_cover_project_detail_head);
        textStartTime = headView.findViewById(R.id.text_start_time_project_detail_head);
        textDirector = headView.findViewById(R.id.text_director_project_detail_head);
        textScreenwriter = headView.findViewById(R.id.text_screenwriter_project_detail_head);
        textMoviesType = headView.findViewById(R.id.text_movies_type_project_detail_head);
        textShotAddress = headView.findViewById(R.id.text_shot_address_project_detail_head);
        textRecruitCompany = headView.findViewById(R.id.text_recruit_company_project_detail_head);
        textMoviesSketch = headView.findViewById(R.id.text_movies_sketch_project_detail_head);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerProjectDetail.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    protected void initData() {
        movieId = getIntent().getStringExtra("movieId");
        roleInfoList = new ArrayList<>();
        requestProjectDetail();
    }

    /*
     *
     * 请求电影详情页面数据
     *
     * */
    private void requestProjectDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("colId", movieId);
        // Sends the current user's stored id, empty if absent, alongside the film id colId.
        params.put("uId", spUtils.getString("USER_ID", ""));
        presenter.projectDetail("https://admin.backend.example/appMan/proColumMan/getFilmByIdDetails", params);
    }


    @Override
    protected void setAdapter() {
        // The activity is passed twice: once as context and again as a third argument to the
        // adapter.
        projectDetailAdapter = new ProjectDetailAdapter(this, roleInfoList, this);
        projectDetailAdapter.addHeadView(headView);
        recyclerProjectDetail.setAdapter(projectDetailAdapter);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    protected ProjectDetailPresenter createPresenter() {
        return new ProjectDetailPresenter();
    }

    @Override
    public void showProjectDetailResult(String result) {
        Log.e("电影详情页面数据", result + "");
        ProjectDetailData projectDetailData = new Gson().fromJson(result, ProjectDetailData.class);
        // Status 1 updates both the header and the list. Otherwise the server's message is toasted
        // and the screen keeps its current contents.
        if (projectDetailData.getStatus().equals("1")) {
            //电影详情数据、顶部刷新电影详情
            ProjectDetailData.ResultBean.DataBean moviesInfo = projectDetailData.getResult().getData();
            //角色参选数据
            roleInfoList = projectDetailData.getResult().getDatas();
            addMoviesInfo(moviesInfo);
            // Passes the film name and the reply's ifElection value along with the roles.
            projectDetailAdapter.addData(roleInfoList, projectDetailData.getResult().getData().getColName(),
                    projectDetailData.getResult().getIfElection());
        } else {
            Toast.makeText(this, projectDetailData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void addMoviesInfo(ProjectDetailData.ResultBean.DataBean projectDetailData) {
        // Replaces the empty title set in initView with the film name.
        setTitleBar(projectDetailData.getColName(), "", "", "", R.mipmap.back, 0);
        // The logo path from the reply is appended to the server's upload base address. Loading
        // and failure both show the default long background.
        Glide.with(this).load("https://admin.backend.example/upload" + projectDetailData.getCollogo())
                .apply(new RequestOptions().placeholder(R.mipmap.default_four_long_bg)
                        .error(R.mipmap.default_four_long_bg)).into(imageMoviesCover);
        // Shows the period as start 至 stop. For example, start X and stop Y display as X至Y.
        textStartTime.setText(projectDetailData.getColStartTime() + "至" + projectDetailData.getColStopTime());
        textDirector.setText(projectDetailData.getColDirname());
        textScreenwriter.setText(projectDetailData.getColWriname());
        textMoviesType.setText(projectDetailData.getColType());
        textShotAddress.setText(projectDetailData.getColTakAddress());
        textRecruitCompany.setText(projectDetailData.getColExecutCompany());
        textMoviesSketch.setText(projectDetailData.getColMovieIntro());
    }

    @Override
    public void showError(String message) {
        Log.e("电影详情页面错误数据", message + "");
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2001 under request code 2000 reloads. The reload rewrites the header
        // and passes the new role list to addData.
        switch (requestCode) {
            case 2000:
                switch (resultCode) {
                    case 2001:
                        //重新请求详情数据
                        requestProjectDetail();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
