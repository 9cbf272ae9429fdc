/*
 * Creates or edits one film or TV work entry, chosen by the createModifyType intent extra: "0" for
 * a new entry, "1" for editing one whose name, role, release time, userId and phoId arrive as
 * extras. The release date comes from a year-month-day picker and is written into textReleaseTime
 * as yyyy-MM-dd. The right title-bar button builds the request map and calls createFilmWorks or
 * modifyFilmWorks on the presenter. The matching result callback checks the status, and on "1"
 * returns result code 1001 after a one-second delay.
 */
package com.example.stardream.mvp.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.CreateModifyFilmWorksData;
import com.example.stardream.mvp.mine.presenter.CreateModifyFilmWorksPresenter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 新建编辑影视作品
 */

public class CreateModifyFilmWorksActivity extends BaseMvpActivity<CreateModifyFilmWorksPresenter> implements Contract.CreateModifyFilmWorksIView,
        View.OnClickListener{
    private EditText editMoviesName, editRoleName;
    private TextView textReleaseTime;
    private Map<String, String> params;
    /**
     * Values from the launching intent; userId and phoId are read only in edit mode, so in create
     * mode they stay null.
     */
    private String createModifyType, moviesName, moviesPlayer, moviesTime, userId, phoId;
    /**
     * Used to delay finish by 1000 ms after a success toast.
     */
    private Handler handler = new Handler();

    @Override
    protected int layoutId() {
        return R.layout.create_modify_film_works_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        // The title text is set later in initData, because it depends on the mode extra.
        isShowTitleBar(true);

        editMoviesName = findViewById(R.id.edit_movies_name_create_modify);
        editRoleName = findViewById(R.id.edit_role_name_create_modify);
        textReleaseTime = findViewById(R.id.text_release_time_create_modify);
    }

    @Override
    protected void initData() {
        // A value other than "0" or "1" sets no title text and leaves the save button doing
        // nothing.
        createModifyType = getIntent().getStringExtra("createModifyType");

        if (createModifyType.equals("0")){
            setTitleBar("新建影视作品","保存", "", "", R.mipmap.back, 0);
        }else if (createModifyType.equals("1")){
            setTitleBar("编辑影视作品","保存", "", "", R.mipmap.back, 0);

            moviesName = getIntent().getStringExtra("moviesName");
            moviesPlayer = getIntent().getStringExtra("moviesPlayer");
            moviesTime = getIntent().getStringExtra("moviesTime");
            userId = getIntent().getStringExtra("userId");
            phoId = getIntent().getStringExtra("phoId");

            // Prefills the form, so saving without edits sends the original values back.
            editMoviesName.setText(moviesName);
            editRoleName.setText(moviesPlayer);
            textReleaseTime.setText(moviesTime);
        }
    }

    @Override
    protected void setOnClickListener() {
        textReleaseTime.setOnClickListener(this);
    }

    @Override
    protected void setAdapter() {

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
    protected View.OnClickListener setRightOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createModifyType.equals("0")){
                    if (params == null){
                        params = new HashMap<>();
                    }
                    params.clear();
                    // Fields are not validated, so empty inputs go out as empty strings; in create
                    // mode userId comes from preferences under "USER_ID", the key LoginActivity
                    // writes, and a missing key gives "".
                    params.put("cerationTime", ""+textReleaseTime.getText().toString().trim());
                    params.put("phoName", ""+editMoviesName.getText().toString().trim());
                    params.put("phoRoleName", ""+editRoleName.getText().toString().trim());
                    params.put("userId", ""+spUtils.getString("USER_ID",""));
                    presenter.createFilmWorks("https://admin.app-host.example/appMan/appUser/savePhoto",params);
                }else if (createModifyType.equals("1")){
                    if (params== null){
                        params = new HashMap<>();
                    }
                    params.clear();
                    params.put("cerationTime", ""+textReleaseTime.getText().toString().trim());
                    // Edit mode sends the phoId and userId received from the intent rather than
                    // the stored user id; the "" prefix turns a missing extra into the text
                    // "null".
                    params.put("phoId", ""+phoId);
                    params.put("phoName", ""+editMoviesName.getText().toString().trim());
                    params.put("phoRoleName", ""+editRoleName.getText().toString().trim());
                    params.put("userId", ""+userId);

                    presenter.modifyFilmWorks("https://admin.app-host.example/appMan/appUser/updateTvProdu",params);
                }
            }
        };
    }

    /**
     *  点击时间
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_release_time_create_modify:
                // A new picker is built on every tap, with only the year, month and day columns
                // enabled, and the chosen Date is formatted through getDateStr.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        textReleaseTime.setText(getDateStr(date,"yyyy-MM-dd"));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setTitleText("选择上映时间")
                        .setTitleSize(13)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(getResources().getColor(R.color.black_999999))//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .setTitleBgColor(Color.WHITE)
                        .setBgColor(Color.WHITE)
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();

                // The picker opens on the current date, not on the date already shown in
                // textReleaseTime.
                Calendar calendar = Calendar.getInstance();
                pvTime.setDate(calendar);
                pvTime.show();

                break;
        }
    }

    /**
     * A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss, which adds a 24-hour time to the
     * date; formatting uses the device's default locale.
     */
    public static String getDateStr(Date d, String dateFormat) {
        if (dateFormat == null || dateFormat.isEmpty()) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat per call avoids sharing a formatter, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(d);
    }

    @Override
    protected CreateModifyFilmWorksPresenter createPresenter() {
        return new CreateModifyFilmWorksPresenter();
    }

    @Override
    public void createFilmWorksResult(String result) {
        Log.e("添加影视作品数据", ""+result);
        // Status "1" means success; anything else shows the server message and keeps the form open
        // for another try.
        CreateModifyFilmWorksData createFilmWorksData = new Gson().fromJson(result, CreateModifyFilmWorksData.class);
        if (createFilmWorksData.getStatus().equals("1")){
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // Code 1001 with an empty intent signals the launching screen that the list
                    // changed.
                    setResult(1001,intent);
                    finish();
                }
            },1000);

        }else{
            Toast.makeText(this, createFilmWorksData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void modifyFilmWorksResult(String result) {
        // Follows the same flow as createFilmWorksResult, differing only in log tag and toast
        // text; both return 1001, so the caller cannot tell create from edit by the code.
        Log.e("修改影视作品数据", ""+result);
        CreateModifyFilmWorksData modifyFilmWorksData = new Gson().fromJson(result, CreateModifyFilmWorksData.class);
        if (modifyFilmWorksData.getStatus().equals("1")){
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(1001,intent);
                    finish();
                }
            },1000);

        }else{
            Toast.makeText(this, modifyFilmWorksData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        // Save starts no loading indicator, so only the message needs showing.
        Toast.makeText(this, ""+error, Toast.LENGTH_SHORT).show();
    }
}
