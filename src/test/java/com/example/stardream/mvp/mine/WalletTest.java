/*
 * Drives the wallet screen as a logged-in user, offline, and as a guest. The tests check the
 * star-money balance, the three recharge amounts, the choice of amount and payment method, and the
 * recharge agreement link. A recharge tap is judged by its side effects: log entries under fixed
 * tags, toasts, and an unchanged balance. Each test builds the activity directly and waits for the
 * loaded text before tapping.
 */
package com.example.stardream.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.stardream.AppTest;
import com.example.stardream.R;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.example.stardream.utils.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The wallet, started directly, as seed user 1 (200 star money, which no other test spends). */
public class WalletTest extends AppTest {

    /**
     * Reads a TextView's current text by id; inside waitFor conditions it is read again on each
     * check.
     */
    private static String text(MineWalletActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeHandsTheOrderToThePaySdkWhichAnswersUnpaid() {
        loginAs("1", "星梦测试号");
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        // Waits for the third price as well as the balance, because the two are loaded separately
        // and either could still be empty.
        waitFor(() -> text(wallet, R.id.text_start_currency_wallet).equals("200")
                && text(wallet, R.id.text_specifications_three_rmb_number).equals("98 ￥"));
        // Joins five amount fields into one string for a single assertion; the sixth, the third
        // price, was already checked by the wait above.
        assertEquals("60 星币|6 ￥|300 星币|30 ￥|980 星币", text(wallet, R.id.text_specifications_one_start_currency)
                + "|" + text(wallet, R.id.text_specifications_one_rmb_number) + "|" + text(wallet, R.id.text_specifications_two_start_currency)
                + "|" + text(wallet, R.id.text_specifications_two_rmb_number) + "|" + text(wallet, R.id.text_specifications_three_start_currency));

        // WeChat (the default method): the pre-pay order goes to the SDK, which has no WeChat app to hand it to
        wallet.findViewById(R.id.relative_recharge_number_two_mine_wallet).performClick();
        // Selecting the second amount turns its price red.
        assertEquals(wallet.getColor(R.color.red_a12e33), ((TextView) wallet.findViewById(R.id.text_specifications_two_rmb_number)).getCurrentTextColor());
        wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        // The hand-off to the SDK is detected by a log entry under this tag.
        waitFor(() -> !ShadowLog.getLogsForTag("开启微信支付").isEmpty());

        // Switches to the second payment method, whose SDK answers that the order is unpaid; the
        // screen shows this as a failure toast.
        wallet.findViewById(R.id.relative_AliPay_payment_mine_wallet).performClick();
        wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid order leaves the balance at 200.
        assertEquals("200", text(wallet, R.id.text_start_currency_wallet));

        // The agreement link starts WebViewActivity with its title in the "title" extra.
        wallet.findViewById(R.id.text_recharge_protocol).performClick();
        Intent protocol = shadowOf(wallet).getNextStartedActivity();
        assertEquals("充值服务协议", protocol.getStringExtra("title"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, protocol).setup().get();
        // X5WebView wraps a platform WebView; getView returns the inner one, whose shadow records
        // the last URL loaded.
        WebView inner = (WebView) ((X5WebView) web.findViewById(R.id.webView_activity)).getView();
        // Waits until a URL has been recorded before comparing it.
        waitFor(() -> shadowOf(inner).getLastLoadedUrl() != null);
        assertEquals("https://server.example/upload/protocol/2.html", shadowOf(inner).getLastLoadedUrl());
    }

    @Test
    public void aRechargeTapWithNoAmountsLoadedIsIgnored() {
        loginAs("1", "星梦测试号");
        offline(() -> {
            MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
            // Two toasts, one for each failed load, show both requests have ended before the tap.
            waitFor(() -> ShadowToast.shownToastCount() == 2); // the star money and the amounts both failed
            wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        });
        // No entry under the pre-pay order tag means the tap returned without requesting an order,
        // because no amount had loaded.
        assertTrue(ShadowLog.getLogsForTag("请求预支付订单").isEmpty());
    }

    @Test
    public void aGuestsRechargeIsRefused() {
        // No loginAs here: a guest still sees the amounts.
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        waitFor(() -> text(wallet, R.id.text_specifications_one_rmb_number).equals("6 ￥"));
        wallet.findViewById(R.id.btn_recharger_mine_wallet).performClick();
        // The refusal is shown as a toast.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
