/*
 * Implements the forgot-password screen: the user enters a phone number, requests a verification
 * code, types a new password twice and submits. Every click goes through onClick, which checks the
 * input, fills the shared params map and calls the presenter. The presenter later reports back
 * through sendCodeResult, forGetPasswordResult or showError, and each of these parses the JSON
 * reply with Gson or toasts the outcome. Asking for a code starts a countdown driven by mHandler,
 * and onDestroy clears any pending countdown messages.
 */
package com.example.stardream.mvp.forget_password;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.forget_password.data.ForGetPasswordData;
import com.example.stardream.mvp.forget_password.presenter.ForGetPasswordPresenter;
import com.example.stardream.mvp.register.data.RegisterCodeData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForGetPasswordActivity extends BaseMvpActivity<ForGetPasswordPresenter> implements Contract.ForGetPasswordIView, View.OnClickListener {
    private static final int MSG_CODE = 0;
    /**
     * Accepts an 11-digit number made of a listed three-digit prefix and exactly eight more
     * digits. For example, "13800000000" matches 13[0-9] followed by 00000000. A country code,
     * inner spaces or only ten digits fail, while outer spaces are already removed by trim()
     * before matching.
     */
    private static final String REGULAR_PHONE_NUM = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";//手机号码
    private EditText editPhone, editVerificationCode;//手机号，验证码
    private EditText editPassword, editTwoPassword;//密码，二次密码
    private ImageView imageDeleteVerificationCode, imageDeletePassword,
            imageDeleteTwoPassword;//验证码、密码，二次密码后面的叉叉图标
    private TextView textSendVerificationCode;//获取验证码
    private Button btnSubmit;//提交按钮
    /**
     * Request parameters shared by the send-code and submit requests. The map is created lazily
     * and cleared before each use, so the four submit keys never leak into the send-code request
     * and the reverse.
     */
    private Map<String, String> params;
    /**
     * Seconds left in the send-code countdown. It is reset to 60 on each code request and lowered
     * by one on each MSG_CODE handled by mHandler.
     */
    private int limitTime = 60;

    @Override
    protected ForGetPasswordPresenter createPresenter() {
        return new ForGetPasswordPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.forget_password_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);//状态栏背景改成白色并字体黑色
        isSetNavigationBarColor(true);
        isShowTitleBar(true);
        setTitleBar("忘记密码", "", "", "", R.mipmap.back, 0);
        editPhone = findViewById(R.id.edit_phone_forget_password);
        editVerificationCode = findViewById(R.id.edit_verification_code_forget_password);
        editPassword = findViewById(R.id.edit_password_forget_password);
        editTwoPassword = findViewById(R.id.edit_two_password_forget_password);
        textSendVerificationCode = findViewById(R.id.text_send_verification_code_forget_password);
        textSendVerificationCode.setText("获取验证码");
        textSendVerificationCode.setClickable(false);
        imageDeleteVerificationCode = findViewById(R.id.image_delete_verification_code_forget_password);
        imageDeletePassword = findViewById(R.id.image_delete_password_forget_password);
        imageDeleteTwoPassword = findViewById(R.id.image_delete_two_password_forget_password);
        btnSubmit = findViewById(R.id.btn_forget_password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        textSendVerificationCode.setOnClickListener(this);
        imageDeleteVerificationCode.setOnClickListener(this);
        imageDeletePassword.setOnClickListener(this);
        imageDeleteTwoPassword.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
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

    /**
     * Receives the raw reply to the forgetPassword POST and first dismisses the loading shown on
     * submit. Status "1" counts as success; any other status toasts the server message, and the ""
     * prefix turns a null message into the text "null".
     */
    @Override
    public void forGetPasswordResult(String result) {
        Log.e("修改密码返回数据", "" + result);
        dismissLoading();
        Gson gson = new Gson();
        ForGetPasswordData forGetPasswordData = gson.fromJson(result, ForGetPasswordData.class);
        if (forGetPasswordData.getStatus().equals("1")) {//请求成功
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        } else {//请求失败
            Toast.makeText(this, "" + forGetPasswordData.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Receives the raw reply to the sendCode GET; no loading was shown for this request. On
     * failure the send-code text becomes clickable again, so the user can retry without waiting
     * for the countdown to end.
     */
    @Override
    public void sendCodeResult(String result) {//发送验证码
        Log.e("发送验证码回调数据", "" + result);
        Gson gson = new Gson();
        RegisterCodeData registerCodeData = gson.fromJson(result, RegisterCodeData.class);
        if (registerCodeData.getStatus().equals("1")) {//请求成功
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {//请求失败
            Toast.makeText(this, registerCodeData.getMessage(), Toast.LENGTH_SHORT).show();
            textSendVerificationCode.setClickable(true);
        }
    }

    /**
     * Shared failure path for both requests. dismissLoading is called here even when the failed
     * request was the send-code one.
     */
    @Override
    public void showError(String error) {
        dismissLoading();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; each of the three delete icons only empties its own field.
        switch (view.getId()) {
            case R.id.image_delete_verification_code_forget_password://删除验证码按钮
                editVerificationCode.setText("");
                break;
            case R.id.image_delete_password_forget_password://删除密码按钮
                editPassword.setText("");
                break;
            case R.id.image_delete_two_password_forget_password://删除二次密码按钮
                editTwoPassword.setText("");
                break;
            case R.id.text_send_verification_code_forget_password://发送验证码按钮

                String phone = editPhone.getText().toString().trim();

                Pattern p = Pattern.compile(REGULAR_PHONE_NUM);
                Matcher m = p.matcher(phone);
                boolean isMatch = m.matches();
                // An invalid number only shows a toast, so no request is sent and no countdown
                // starts.
                if (!isMatch) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.clear();
                    params.put("mobile", phone);
                    // Sends only the mobile key, because params was cleared just above.
                    presenter.codeGet("https://admin.app-server.example/appMan/appRegister/sendCode", params);
                    //重新开始倒计时
                    limitTime = 60;
                    mHandler.obtainMessage();
                    // Dropping any pending MSG_CODE first keeps a single countdown chain; a second
                    // chain would lower limitTime twice per second.
                    mHandler.removeMessages(MSG_CODE);
                    // Sent with no delay, so the first tick turns 60 into 59 and shows "59s" at
                    // once. Later ticks come every 1000 ms.
                    mHandler.sendEmptyMessage(MSG_CODE);
                    // Blocks repeat requests until the countdown ends or the send-code reply
                    // reports a failure.
                    textSendVerificationCode.setClickable(false);
                }
                break;
            case R.id.btn_forget_password://忘记密码按钮
                String phoneNumber = editPhone.getText().toString().trim();
                Pattern phonePattern = Pattern.compile(REGULAR_PHONE_NUM);//判断手机号是否合法
                Matcher phoneMatcher = phonePattern.matcher(phoneNumber);
                boolean isPhoneMatch = phoneMatcher.matches();

                String code = editVerificationCode.getText().toString().trim();
                String password = editPassword.getText().toString().trim();
                String twoPassword = editTwoPassword.getText().toString().trim();

                // Checks run in this order and stop at the first failure, each with its own toast:
                // empty phone, invalid phone, empty code, then passwords that differ.
                if (phoneNumber.equals("")) {
                    Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else if (!isPhoneMatch) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (code.equals("")) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else if (!twoPassword.equals(password)) {
                    Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.clear();
                    params.put("code", code);
                    params.put("mobile", phoneNumber);
                    params.put("password", password);
                    // confirmPass carries the second entry, which was already checked equal to
                    // password.
                    params.put("confirmPass", twoPassword);
                    presenter.forGetPassword("https://admin.app-server.example/appMan/appRegister/forgetPassword", params);
                    // The loading is dismissed later by forGetPasswordResult or showError.
                    showLoading();
                }
                break;
        }
    }

    /**
     * Countdown driver bound to the looper of the thread that builds the activity. Each MSG_CODE
     * lowers limitTime; while it stays above zero, the text shows the seconds left and the next
     * tick is queued 1000 ms later. For example, 3 becomes 2, shows "2s" and reschedules. At 1 it
     * becomes 0, which restores the label and makes the text clickable again.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CODE:
                    limitTime--;
                    if (limitTime > 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE, 1000);
                        textSendVerificationCode.setText("倒计时：" + limitTime + "s");
                    } else {
                        textSendVerificationCode.setText("获取验证码");
                        textSendVerificationCode.setClickable(true);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending message, so no countdown tick touches the views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


}
