/*
 * Report screen that shows who or what is being reported, collects a reason and submits it to one
 * of five endpoints chosen by the type extra. initData reads the intent extras and fills
 * textReportContent, so that view must already be bound by initView. submitReport builds the
 * request from the stored id, the current user id and the typed reason. reportResult then shows a
 * dialog that either finishes the screen or offers a retry, which calls submitReport again with
 * the field's current text.
 */
package com.example.stardream.mvp.report;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.report.data.ReportData;
import com.example.stardream.mvp.report.presenter.ReportPresenter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ReportActivity extends BaseMvpActivity<ReportPresenter> implements View.OnClickListener, Contract.ReportIView {

    private TextView textReportContent;
    private EditText editReportReason;
    private Button btnSubmitReport;
    /**
     * Read from intent extras in initData and reused on every submit, including retries.
     */
    private String reportType, id;
    private AlertDialog alertDialog;
    private Map<String, String> params;


    @Override
    protected void initData() {
        String user_name = getIntent().getStringExtra("nickName");
        String comment = getIntent().getStringExtra("reportContent");
        reportType = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // The reportContent extra must be present because equals is called on it directly. An
        // empty string means a user is being reported, so only the nick name is shown; otherwise
        // the line shows the name followed by the comment.
        if (comment.equals("")) {
            textReportContent.setText("用户：" + user_name);
        } else {
            textReportContent.setText(user_name + "：" + comment);
        }
    }

    @Override
    protected void initView() {
        isSetNavigationBarColor(true);
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("举报", "", "", "", R.mipmap.back, 0);
        textReportContent = findViewById(R.id.text_report_content);
        editReportReason = findViewById(R.id.edit_report_reason);
        btnSubmitReport = findViewById(R.id.btn_submit_report);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        btnSubmitReport.setOnClickListener(this);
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
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.report_activity;
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    public void reportResult(String data) {
        Log.e("举报返回数据", "" + data);
        dismissLoading();
        ReportData reportData = new Gson().fromJson(data, ReportData.class);
        // Only the status string "1" counts as success. Any other value opens the failure dialog
        // with the server's message.
        if (reportData.getStatus().equals("1")) {
            // setCancelable(false) means back presses and outside taps do not close the dialog, so
            // the confirm button, which finishes the screen, is the only way out.
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("举报成功")
                    .setMessage(reportData.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create();
            alertDialog.show();

        } else {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("举报失败")
                    .setMessage(reportData.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A retry rebuilds params from the edit field's current text, so an
                            // edited reason is what gets resent.
                            submitReport();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();

                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    @Override
    public void showError(String error) {
        // A network failure only shows a toast and no dialog, so the user retries by pressing
        // submit again.
        Log.e("举报失败返回数据", "" + error);
        dismissLoading();
        Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_report:
                submitReport();
                break;
            default:
                break;
        }
    }

    private void submitReport() {
        // params is reused and cleared first. The id and repUid are written before the reason is
        // checked, but nothing is sent unless a branch below calls the presenter. Prefixing ""
        // turns a null id into the text "null".
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("id", "" + id);
        params.put("repUid", "" + spUtils.getString("USER_ID", ""));
        String content = editReportReason.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(this, "请填写举报理由", Toast.LENGTH_SHORT).show();
        } else if (reportType.equals("1")) {
            params.put("repContent", content);
            presenter.report("https://admin.sample.example/appMan/Comment/reportDynamic", params);
            showLoading();

        } else if (reportType.equals("2")) {
            params.put("repContent", content);
            presenter.report("https://admin.sample.example/appMan/Comment/reportDyanComment", params);
            showLoading();
        } else if (reportType.equals("3")) {
            params.put("repContent", content);
            presenter.report("https://admin.sample.example/appMan/Comment/reportUser", params);
            showLoading();
        } else if (reportType.equals("4")) {
            params.put("repContent", content);
            presenter.report("https://admin.sample.example/appMan/Comment/reportElectVideo", params);
            showLoading();
        } else if (reportType.equals("5")) {
            params.put("repContent", content);
            presenter.report("https://admin.sample.example/appMan/Comment/reportElectComment", params);
            showLoading();
        }
    }
}
