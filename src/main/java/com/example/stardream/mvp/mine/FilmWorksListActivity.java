/*
 * Shows the signed-in user's film works in a swipeable list, loading them through
 * FilmWorksPresenter and receiving replies in filmWorksListResult and filmWorksDeleteItemResult.
 * Tapping a row or the add button opens CreateModifyFilmWorksActivity with request code 1000 and a
 * createModifyType of "1" or "0". When that screen returns result code 1001, the list is requested
 * again. Swiping a row reveals a delete button that sends the work's id and the user id to the
 * delete endpoint, and a successful delete also reloads the list. The list request and the delete
 * request share one params map.
 */
package com.example.stardream.mvp.mine;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.stardream.R;
import com.example.stardream.adapter.FilmWorksListAdapter;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.DeleteItemData;
import com.example.stardream.mvp.mine.data.FilmWorksListData;
import com.example.stardream.mvp.mine.presenter.FilmWorksPresenter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  功能描述:我的影视作品列表
 */
public class FilmWorksListActivity extends BaseMvpActivity<FilmWorksPresenter> implements View.OnClickListener, Contract.FilmWorksIView {
    private SwipeRecyclerView recyclerFilmWorks;
    private FilmWorksListAdapter filmWorksListAdapter;
    /**
     * Holds the rows from the latest successful list reply; filmWorksListResult replaces this
     * reference, so the click and delete handlers index into that latest result by position.
     */
    private List<FilmWorksListData.ResultBean> filmWorksListDataResult;
    private Button btnFilmWorks;
    /**
     * Shared by the list and delete requests and created lazily on first use; it is never cleared
     * in this class, so each put overwrites only the keys that request sets.
     */
    private Map<String, String> params;
    /**
     * pageNo and pageSize are sent with each list request; nothing here changes them, so every
     * request asks for page 1 with 10 rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的影视作品", "", "", "", R.mipmap.back, 0);
        recyclerFilmWorks = findViewById(R.id.recycler_film_works);
        LinearLayoutManager manager  = new LinearLayoutManager(this);
        recyclerFilmWorks.setLayoutManager(manager);
        btnFilmWorks = findViewById(R.id.btn_add_film_works);
    }

    @Override
    protected void initData() {
        // Long-press drag is turned on for the rows, alongside the swipe menu set up below.
        recyclerFilmWorks.setLongPressDragEnabled(true);
        //创建右侧删除菜单
        recyclerFilmWorks.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The button width comes from the dp_90 dimension resource, already converted to
                // pixels.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_90);
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem deleteItem = new SwipeMenuItem(FilmWorksListActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.red_a12e33)) // 背景
                        .setTextColor(Color.WHITE) // 文字颜色
                        .setText("删除") // 文字
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // Only the right menu gets an item, so the delete button appears on the right side
                // only.
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        });
        recyclerFilmWorks.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //修改
                Intent intent = new Intent(FilmWorksListActivity.this, CreateModifyFilmWorksActivity.class);
                // Type "1" marks an edit, versus "0" from the add button; the row's name, role
                // name, time, user id and work id are passed as extras.
                intent.putExtra("createModifyType", "1");
                intent.putExtra("moviesName", filmWorksListDataResult.get(position).getPhoName());
                intent.putExtra("moviesPlayer", filmWorksListDataResult.get(position).getPhoRoleName());
                intent.putExtra("moviesTime", filmWorksListDataResult.get(position).getCerationTime());
                intent.putExtra("userId", filmWorksListDataResult.get(position).getUserId());
                intent.putExtra("phoId",filmWorksListDataResult.get(position).getPhoId());
                // Request code 1000 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 1000);
            }
        });
        recyclerFilmWorks.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the request, so the row slides back whether or not the
                // delete succeeds.
                menuBridge.closeMenu();
                int adapterPosition = position;//RecyclerView的Item的position。
                //adapterPosition : 点击Item的位置。
                if(params == null){
                    params = new HashMap<>();
                }
                // The id becomes a string through + "" because params holds only strings; uid is
                // the stored USER_ID, or an empty string if none is saved.
                params.put("pid", filmWorksListDataResult.get(adapterPosition).getPhoId() + "");  //作品的Id
                params.put("uid", spUtils.getString("USER_ID", ""));
                presenter.filmWorksDeleteItem("https://admin.app-host.example/appMan/appUser/deleteTvProduc", params);
            }
        });
        // The first list request is sent once the listeners are set.
        requestFilmWorksList();
    }

    /*
      请求影视作品列表
     */
    private void requestFilmWorksList(){
        if(params == null){
            params = new HashMap<>();
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("uid", spUtils.getString("USER_ID", ""));
        // The reply arrives in filmWorksListResult.
        presenter.filmWorksList("https://admin.app-host.example/appMan/appUser/getByIdTvProduc", params);
    }

    @Override
    protected void setAdapter() {
        // The adapter starts over an empty list; rows reach it later through addData.
        filmWorksListDataResult = new ArrayList<>();
        filmWorksListAdapter = new FilmWorksListAdapter(this, filmWorksListDataResult);
        recyclerFilmWorks.setAdapter(filmWorksListAdapter);
    }

    @Override
    protected void setOnClickListener() {
        btnFilmWorks.setOnClickListener(this);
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
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_film_works:    //增加影视作品
                Intent intent = new Intent(FilmWorksListActivity.this, CreateModifyFilmWorksActivity.class);
                intent.putExtra("createModifyType", "0");
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.film_works_activity;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected FilmWorksPresenter createPresenter() {
        return new FilmWorksPresenter();
    }

    @Override
    public void filmWorksListResult(String json) {
        Log.e("影视作品数据", "" + json);
        FilmWorksListData filmWorksListData = new Gson().fromJson(json, FilmWorksListData.class);
        // Status "1" is treated as success; any other status shows the server message as a toast
        // instead.
        if(filmWorksListData.getStatus().equals("1")){
            filmWorksListDataResult = filmWorksListData.getResult();
            // The field now points at this reply's rows as they go to the adapter, so positions
            // used by the click and menu handlers refer to this response.
            filmWorksListAdapter.addData(filmWorksListDataResult);
        }else {
            Toast.makeText(this, filmWorksListData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void filmWorksDeleteItemResult(String json) {
        Log.e("删除影视作品数据", "" + json);
        DeleteItemData deleteItemData = new Gson().fromJson(json, DeleteItemData.class);
        if(deleteItemData.getStatus().equals("1")){
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            // After a successful delete the whole list is requested again, rather than the row
            // being removed locally.
            requestFilmWorksList();
        }else {
            Toast.makeText(this, "" + deleteItemData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 on request 1000 triggers a reload; a return with any other code
        // leaves the list as it is.
        if(requestCode == 1000 && resultCode == 1001){
            requestFilmWorksList();
        }
    }
}
