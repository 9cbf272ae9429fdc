/*
 * Registration screen that checks a phone number, asks the presenter to send a verification code,
 * and submits the phone, the code and both password entries for registration. Every clickable view
 * shares one onClick switch. The send-code branch starts a countdown on mHandler that keeps the
 * send link unclickable until the countdown ends. Results arrive through registerResult,
 * sendCodeResult and showError. A registration with status "1" closes the screen one second later
 * through the same handler, and onDestroy clears that handler's queue so neither the countdown nor
 * the delayed finish runs afterwards.
 */
package com.example.stardream.mvp.register;

import android.content.Intent;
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
import com.example.stardream.mvp.register.data.RegisterData;
import com.example.stardream.mvp.register.presenter.RegisterPresenter;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements Contract.RegisterIView, View.OnClickListener {

    private EditText editPhone;
    private EditText editVerificationCode;
    private EditText editPassword;
    private EditText editTwoPassword;
    private TextView textPrivacyProtocol;
    private TextView textRegisterProtoclo;
    private TextView textSendVerificationCode;
    private ImageView imageDeleteVerificationCode;
    private ImageView imageDeletePassword;
    private ImageView imageDeleteTwoPassword;
    private Button btnRegister;
    /**
     * Request parameters shared by both network calls. The map is created lazily and cleared
     * before each fill, so keys from a code request never carry into a registration request, or
     * the other way round.
     */
    private Map<String, String> params;
    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed alternations followed by
     * \d{8}. The ^ and $ anchors plus matches() reject any extra characters, and the input is
     * trimmed before matching.
     */
    private static final String REGULAR_PHONE_NUM = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";
    /**
     * Seconds left in the code countdown. It is reset to 60 on each send and lowered only by the
     * handler.
     */
    private int limitTime = 60;
    private static final int MSG_CODE = 0;
    // Verification code countdown: ticks once a second until limitTime runs out
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_CODE) {
                // Trace: a send sets the value to 60 and posts one message, so the first tick
                // shows 59s. Ticks repeat every 1000 ms. When the value reaches 0, the link text
                // and clickability are restored and no further tick is scheduled.
                limitTime -= 1;
                if (limitTime > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_CODE, 1000);
                    textSendVerificationCode.setText("倒计时：" + limitTime + "s");
                } else {
                    textSendVerificationCode.setText("获取验证码");
                    textSendVerificationCode.setClickable(true);
                }
            }
            // Returning false lets the Handler also run its own handleMessage. The countdown does
            // not rely on that.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, both the countdown tick and the
        // delayed finish posted by registerResult, so none of them touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isSetNavigationBarColor(true);
        isShowTitleBar(true);
        setTitleBar("注册", "", "", "", R.mipmap.back, 0);
        editPhone = findViewById(R.id.edit_phone_register);
        editVerificationCode = findViewById(R.id.edit_verification_code_register);
        editPassword = findViewById(R.id.edit_password_register);
        editTwoPassword = findViewById(R.id.edit_two_password_register);
        textPrivacyProtocol = findViewById(R.id.text_privacy_protocol_register);
        textRegisterProtoclo = findViewById(R.id.text_register_protocol_register);
        textSendVerificationCode = findViewById(R.id.text_send_verification_code_register);
        textSendVerificationCode.setText("获取验证码");
        textSendVerificationCode.setClickable(true);
        imageDeleteVerificationCode = findViewById(R.id.image_delete_verification_code_register);
        imageDeletePassword = findViewById(R.id.image_delete_password_register);
        imageDeleteTwoPassword = findViewById(R.id.image_delete_two_password_register);
        btnRegister = findViewById(R.id.btn_register);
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
        btnRegister.setOnClickListener(this);
        textPrivacyProtocol.setOnClickListener(this);
        textRegisterProtoclo.setOnClickListener(this);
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
    protected int layoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void registerResult(String data) {
        Log.e("注册数据", "" + data);
        dismissLoading();
        // The reply must be JSON with a status field. Only the exact string "1" counts as success;
        // any other value shows the server's message.
        RegisterData registerData = new Gson().fromJson(data, RegisterData.class);
        if (registerData.getStatus().equals("1")) {
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            // Finishing is delayed by one second through mHandler so the success toast can be
            // seen. onDestroy drops this runnable if the screen is already gone.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);

        } else {
            // Concatenating "" turns a null message into the text "null" instead of passing null
            // to makeText.
            Toast.makeText(this, registerData.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendCodeResult(String data) {
        // The send-code reply is only logged. The countdown and the sent toast were already
        // started when the request went out in onClick.
        Log.e("获取验证码", "" + data);

    }

    @Override
    public void showError(String error) {
        // This pairs with showLoading from the register branch. A failed code request also ends up
        // here, and it only toasts.
        dismissLoading();
        Toast.makeText(this, error + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_send_verification_code_register:
                String phone = editPhone.getText().toString().trim();
                // The phone is checked before any code request is made, so an invalid number never
                // starts the countdown.
                Pattern compile = Pattern.compile(REGULAR_PHONE_NUM);
                Matcher matcher = compile.matcher(phone);
                boolean isMatch = matcher.matches();
                if (!isMatch) {
                    Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.clear();
                    params.put("mobile", phone);
                    presenter.codeGet("https://admin.sample.example/appMan/appRegister/sendCode", params);
                    mHandler.obtainMessage();
                    limitTime = 60;
                    mHandler.sendEmptyMessage(MSG_CODE);
                    // Making the link unclickable right after the countdown starts blocks another
                    // request until the handler restores clickability at zero.
                    textSendVerificationCode.setClickable(false);
                    Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_delete_verification_code_register:
                editVerificationCode.setText("");
                break;
            case R.id.image_delete_password_register:
                editPassword.setText("");
                break;
            case R.id.image_delete_two_password_register:
                editTwoPassword.setText("");
                break;
            case R.id.btn_register:
                String phoneNumber = editPhone.getText().toString().trim();
                Pattern phonePattern = Pattern.compile(REGULAR_PHONE_NUM);
                Matcher phoneMatcher = phonePattern.matcher(phoneNumber);
                boolean isPhoneMatch = phoneMatcher.matches();
                String code = editVerificationCode.getText().toString().trim();
                String password = editPassword.getText().toString().trim();
                String towPassword = editTwoPassword.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty phone, pattern
                // mismatch, empty code, then password mismatch. Only equality of the two passwords
                // is checked, so any length, including empty, passes as long as both fields agree.
                if (phoneNumber.equals("")) {
                    Toast.makeText(RegisterActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else if (!isPhoneMatch) {
                    Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (code.equals("")) {
                    Toast.makeText(RegisterActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else if (!towPassword.equals(password)) {
                    Toast.makeText(RegisterActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.clear();
                    params.put("code", code);
                    params.put("mobile", phoneNumber);
                    params.put("password", password);
                    params.put("confirmPass", towPassword);
                    presenter.register("https://admin.sample.example/appMan/appRegister/register", params);
                    // The loading indicator is dismissed by registerResult or showError, whichever
                    // callback the presenter delivers.
                    showLoading();
                }
                break;
            case R.id.text_privacy_protocol_register:
                // Both protocol links open WebViewActivity with isRequestUrl "1" and the same
                // endpoint. They differ only in the title and the params extra: "3" here, "1" for
                // the registration protocol.
                Intent intentPrivacyProtocol=new Intent(RegisterActivity.this,WebViewActivity.class);
                intentPrivacyProtocol.putExtra("isRequestUrl","1");
                intentPrivacyProtocol.putExtra("title","隐私协议");
                intentPrivacyProtocol.putExtra("url","https://admin.sample.example/appMan/appUser/getProtocols");
                intentPrivacyProtocol.putExtra("params","3");
                startActivity(intentPrivacyProtocol);
                break;
            case R.id.text_register_protocol_register:
                Intent intent=new Intent(RegisterActivity.this,WebViewActivity.class);
                intent.putExtra("isRequestUrl","1");
                intent.putExtra("title","注册协议");
                intent.putExtra("url","https://admin.sample.example/appMan/appUser/getProtocols");
                intent.putExtra("params","1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
