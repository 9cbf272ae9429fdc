package com.example.stardream.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.stardream.AppTest;
import com.example.stardream.R;
import com.example.stardream.mvp.forget_password.ForGetPasswordActivity;
import com.example.stardream.mvp.register.RegisterActivity;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.example.stardream.utils.SPUtils;
import com.example.stardream.utils.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view on the login screen and opens the screen it starts. */
    private static <T extends Activity> T openFromLogin(int id, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(id).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account_login, account);
        type(login, R.id.edit_password_login, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void registerWithSmsCode() {
        RegisterActivity register = openFromLogin(R.id.text_register_account_login, RegisterActivity.class);
        type(register, R.id.edit_phone_register, "13912345678");
        register.findViewById(R.id.text_send_verification_code_register).performClick();
        waitFor(() -> server.lastCode("13912345678") != null);
        type(register, R.id.edit_verification_code_register, server.lastCode("13912345678"));
        type(register, R.id.edit_password_register, "abc123");
        type(register, R.id.edit_two_password_register, "abc124");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.edit_two_password_register, "abc123");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(register.isFinishing());
        logIn("13912345678", "abc123");
        assertEquals("13912345678", SPUtils.getInstance().getString("user_nick_name", ""));
    }

    @Test
    public void logInStoresUserAndReturns2001() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

        login = logIn("13800000001", "123456");
        assertEquals(2001, shadowOf(login).getResultCode());
        SPUtils sp = SPUtils.getInstance();
        assertEquals(32, sp.getString("user_token", "").length());
        assertEquals("1", sp.getString("USER_ID", ""));
        assertEquals("星梦测试号", sp.getString("user_nick_name", ""));
        assertEquals("热爱表演的追梦人", sp.getString("user_label", ""));
        assertEquals("2", sp.getString("user_follow", ""));
        // the nation must not land on the key "" that holds the background photo
        assertEquals("", sp.getString("", ""));
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        ForGetPasswordActivity reset = openFromLogin(R.id.text_forget_password_login, ForGetPasswordActivity.class);
        type(reset, R.id.edit_phone_forget_password, "13800000004");
        reset.findViewById(R.id.text_send_verification_code_forget_password).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.edit_verification_code_forget_password, server.lastCode("13800000004"));
        type(reset, R.id.edit_password_forget_password, "newpass");
        type(reset, R.id.edit_two_password_forget_password, "newpass");
        reset.findViewById(R.id.btn_forget_password).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        logIn("13800000004", "newpass");
        assertEquals("4", SPUtils.getInstance().getString("USER_ID", ""));
    }

    @Test
    public void protocolsOpenInWebView() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_privacy_protocol).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("1", privacy.getStringExtra("isRequestUrl"));
        assertEquals("3", privacy.getStringExtra("params"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.text_register_protocol_register).performClick();
        Intent protocol = shadowOf(register).getNextStartedActivity();
        assertEquals("1", protocol.getStringExtra("isRequestUrl"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, protocol).setup().get();
        // X5 has no core under Robolectric, so X5WebView wraps a system WebView
        WebView inner = (WebView) ((X5WebView) web.findViewById(R.id.webView_activity)).getView();
        waitFor(() -> shadowOf(inner).getLastLoadedUrl() != null);
        assertEquals("http://server.example/upload/protocol/1.html", shadowOf(inner).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("注册协议"));
    }

}
