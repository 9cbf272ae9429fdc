/*
 * Lets a user sign in with account and password, and links to registration, password recovery and
 * a privacy-protocol web page. A tap on the login button checks the trimmed fields, fills a
 * userName/password map and hands it to LoginPresenter, which posts it and calls back loginResult
 * or showError; both dismiss the loading indicator that login starts. On status "1" the returned
 * profile fields are written to spUtils and the screen finishes with result code 2001 for its
 * caller.
 */
package com.example.stardream.mvp.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.forget_password.ForGetPasswordActivity;
import com.example.stardream.mvp.login.data.LoginData;
import com.example.stardream.mvp.login.presenter.LoginPresenter;
import com.example.stardream.mvp.register.RegisterActivity;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页
 */

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements Contract.LoginIView, View.OnClickListener{
    private ImageView imageDeleteAccount, imageDeletePassword;
    private EditText editAccount, editPassword;
    private TextView textRegisterAccount, textForgetPassword, textPrivacyProtocol;
    private Button btnLogin;
    /**
     * Trimmed copies of the two inputs, refreshed on every login attempt.
     */
    private String stringAccount, stringPassword;
    /**
     * Request map reused across attempts; created lazily and cleared before each fill.
     */
    private Map<String, String> params;

    @Override
    protected int layoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isSetNavigationBarColor(false);
        // No title bar is shown here, and both title-bar listener methods below return null.
        isShowTitleBar(false);

        imageDeleteAccount = findViewById(R.id.image_delete_account_login);
        imageDeletePassword = findViewById(R.id.image_delete_password_login);
        editAccount = findViewById(R.id.edit_account_login);
        editPassword = findViewById(R.id.edit_password_login);

        textRegisterAccount = findViewById(R.id.text_register_account_login);
        textForgetPassword = findViewById(R.id.text_forget_password_login);
        textPrivacyProtocol = findViewById(R.id.text_privacy_protocol);
        btnLogin = findViewById(R.id.btn_login);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void setOnClickListener() {
        imageDeleteAccount.setOnClickListener(this);
        imageDeletePassword.setOnClickListener(this);
        textRegisterAccount.setOnClickListener(this);
        textForgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        textPrivacyProtocol.setOnClickListener(this);
    }

    @Override
    public void loginResult(String result) {
       dismissLoading();
        // Gson maps the raw JSON onto LoginData; only the status field picks the branch, and "1"
        // means success.
        LoginData loginData = new Gson().fromJson(result,LoginData.class);
        if (loginData.getStatus().equals("1")){
            // Every profile value is stored as a string; values joined with "" become text, so a
            // value of 42 is stored as "42" and a null String as "null".
            spUtils.putString("user_token", loginData.getResult().getAccessToken());
            spUtils.putString("USER_ID", loginData.getResult().getUserId()+"");
            spUtils.putString("user_nick_name", loginData.getResult().getNickName());
            spUtils.putString("user_fan", loginData.getResult().getFansNum()+"");
            spUtils.putString("user_follow", loginData.getResult().getFollowNum()+"");
            spUtils.putString("user_head_img", loginData.getResult().getHeadUrl());
            spUtils.putString("user_label", loginData.getResult().getLabelContent());
            spUtils.putString("0",  loginData.getResult().getRealname()+"");
            spUtils.putString("user_real_name",  loginData.getResult().getRealnameUname()+"");
            spUtils.putString("user_place",  loginData.getResult().getRealnameNativePlace()+"");
            spUtils.putString("user_Identity_number",  loginData.getResult().getIdcard()+"");
            spUtils.putString("user_nation",  loginData.getResult().getNation()+"");


            // Result code 2001 with an empty intent tells the launching activity that login
            // completed, before this screen closes.
            setResult(2001,new Intent());
            finish();
        }else{
            // On failure the screen stays open and shows the server message; the "" prefix makes a
            // null message print as "null".
            Toast.makeText(this, ""+loginData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        // Dismissing here as well means a failed request also clears the indicator started by
        // login.
        Toast.makeText(this, error+"", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Each view registered in setOnClickListener is routed here by its id.
        switch (view.getId()){
            case R.id.btn_login:
                login();
                break;
            case R.id.image_delete_account_login:
                editAccount.setText("");
                break;
            case R.id.image_delete_password_login:
                editPassword.setText("");
                break;
            case R.id.text_register_account_login:
               startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.text_forget_password_login:
                startActivity(new Intent(LoginActivity.this, ForGetPasswordActivity.class));
                break;
            case R.id.text_privacy_protocol:
                // Opens the privacy protocol in WebViewActivity; the extras isRequestUrl "1" and
                // params "3" are read there and not interpreted here.
                Intent intentPrivacyProtocol = new Intent(LoginActivity.this, WebViewActivity.class);
                intentPrivacyProtocol.putExtra("isRequestUrl", "1");
                intentPrivacyProtocol.putExtra("title", "隐私协议");
                intentPrivacyProtocol.putExtra("url", "https://admin.app-host.example/appMan/appUser/getProtocols");
                intentPrivacyProtocol.putExtra("params", "3");
                startActivity(intentPrivacyProtocol);
                break;
            default:
                break;
        }
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    private void login(){
        stringAccount = editAccount.getText().toString().trim();
        stringPassword = editPassword.getText().toString().trim();
        // The account check comes first, so with both fields empty only the account message
        // appears, and neither empty case sends a request.
        if (stringAccount.equals("")){
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
        }else if (stringPassword.equals("")){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
            if (params == null){
                params = new HashMap<>();
            }
            params.clear();
            params.put("userName", stringAccount);
            params.put("password", stringPassword);
            // showLoading follows the hand-off to the presenter; loginResult and showError are the
            // places that dismiss it.
            presenter.login("https://admin.app-host.example/appMan/appRegister/login", params);
            showLoading();

        }
    }
}
