/*
 * Shows the user's star-currency balance and three recharge tiers loaded from the server, lets the
 * user pick a tier and WeChat or Alipay, and starts the payment. initData sends the balance and
 * tier requests through the presenter, and the JSON replies come back to walletStarNumberResult
 * and rechargeSpecificationsResult, which parse them with Gson. Taps on rows store the chosen tier
 * in typeClickRecharge and the payment method in rechargeType. The recharge button builds an order
 * from the tier list and copies the method into orderRechargeType, and rechargerStarMoneyResult
 * uses that copy to read the reply as WeChat or Alipay prepay data. WeChat payments go to the
 * WeChat SDK, while Alipay runs PayTask on a worker thread and posts its result map to mHandler,
 * which reloads the balance on success.
 */
package com.example.stardream.mvp.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.AliPayPrePayOrderData;
import com.example.stardream.mvp.mine.data.AliPayResultData;
import com.example.stardream.mvp.mine.data.MineWalletStarNumebrData;
import com.example.stardream.mvp.mine.data.RechargerSpecificationsData;
import com.example.stardream.mvp.mine.data.RechargerStarMoneyPrePayOrderData;
import com.example.stardream.mvp.mine.presenter.RechargerStarMoneyPresenter;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包页面
 */

public class MineWalletActivity extends BaseMvpActivity<RechargerStarMoneyPresenter>
        implements Contract.RechargerStarMoneyIView, View.OnClickListener {

    /**
     * Tier list filled by rechargeSpecificationsResult; it stays empty until that reply arrives,
     * which rechargerStarMoney checks before building an order. Entries 0, 1 and 2 back the three
     * tier rows.
     */
    private List<RechargerSpecificationsData.ResultBean> resultBeanList;

    private RelativeLayout relativeOneNumber, relativeTwoNumber, relativeThreeNumber,
            relativeWeChat, relativeAliPay;
    private Button btnRecharge;
    private ImageView imageWeChat, imageAliPay;
    private TextView textStarCurrencyNumber, textRechargeProtocol;
    private TextView textSpecificationsOneStarCurrency, textSpecificationsOneRMB,
            textSpecificationsTwoStarCurrency, textSpecificationsTwoRMB,
            textSpecificationsThreeStarCurrency, textSpecificationsThreeRMB;

    /**
     * One map shared by the balance and tier requests; each request clears it before filling it,
     * so keys from one request do not carry into the other.
     */
    private Map<String, String> params;

    /**
     * Selected tier, only ever set to 1, 2 or 3; the tier's list index is this value minus one.
     */
    private int typeClickRecharge = 1;  //1、2、3
    /**
     * Current payment method, sent to the server as payType; initView resets it to 0 together with
     * the filled WeChat marker.
     */
    private int rechargeType = 0;       //1-支付宝 0-微信
    /**
     * Method captured when the order is sent, so switching the method before the reply arrives
     * does not change how that reply is parsed.
     */
    private int orderRechargeType;      //下单时的支付方式

    @Override
    protected void initView() {

        textStarCurrencyNumber = findViewById(R.id.text_start_currency_wallet);

        relativeOneNumber = findViewById(R.id.relative_recharge_number_one_mine_wallet);
        relativeTwoNumber = findViewById(R.id.relative_recharge_number_two_mine_wallet);
        relativeThreeNumber = findViewById(R.id.relative_recharge_number_three_mine_wallet);
        relativeWeChat = findViewById(R.id.relative_weChat_payment_mine_wallet);
        relativeAliPay = findViewById(R.id.relative_AliPay_payment_mine_wallet);
        btnRecharge = findViewById(R.id.btn_recharger_mine_wallet);
        imageWeChat = findViewById(R.id.image_weChat_mine_wallet);
        imageAliPay = findViewById(R.id.image_AliPay_mine_wallet);
        textRechargeProtocol = findViewById(R.id.text_recharge_protocol);

        textSpecificationsOneStarCurrency = findViewById(R.id.text_specifications_one_start_currency);
        textSpecificationsTwoStarCurrency = findViewById(R.id.text_specifications_two_start_currency);
        textSpecificationsThreeStarCurrency = findViewById(R.id.text_specifications_three_start_currency);
        textSpecificationsOneRMB = findViewById(R.id.text_specifications_one_rmb_number);
        textSpecificationsTwoRMB = findViewById(R.id.text_specifications_two_rmb_number);
        textSpecificationsThreeRMB = findViewById(R.id.text_specifications_three_rmb_number);

        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("我的钱包", "",
                "", "", R.mipmap.back, 0);

        // Same marker state and value as the WeChat branch of onClick, so the screen and
        // rechargeType agree from the start.
        imageWeChat.setBackgroundResource(R.drawable.red_round_full_two);
        imageAliPay.setBackgroundResource(R.drawable.red_round_line);
        rechargeType = 0;
    }

    @Override
    protected int layoutId() {
        return R.layout.mine_wallet_activity;
    }

    @Override
    protected void initData() {

        // Created before the requests go out so the isEmpty check in rechargerStarMoney works if
        // the button is tapped before tiers arrive.
        resultBeanList = new ArrayList<>();
        requestMineWalletStarCurrencyNumber();  //请求我的钱包星币数量
        requestRechargeSpecifications();        //请求充值规格
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        relativeOneNumber.setOnClickListener(this);
        relativeTwoNumber.setOnClickListener(this);
        relativeThreeNumber.setOnClickListener(this);
        relativeWeChat.setOnClickListener(this);
        relativeAliPay.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        textRechargeProtocol.setOnClickListener(this);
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
        // Tier rows colour their own two labels red and the other four black, then record the
        // tier; for example, tapping row two sets typeClickRecharge to 2, so the order later uses
        // resultBeanList.get(1). Payment rows swap the filled and outlined markers and set
        // rechargeType.
        switch (v.getId()) {
            case R.id.relative_recharge_number_one_mine_wallet:

                textSpecificationsOneStarCurrency.setTextColor(getResources().getColor(R.color.red_a12e33));
                textSpecificationsOneRMB.setTextColor(getResources().getColor(R.color.red_a12e33));
                textSpecificationsTwoStarCurrency.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsTwoRMB.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsThreeStarCurrency.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsThreeRMB.setTextColor(getResources().getColor(R.color.black_333333));

                typeClickRecharge = 1;
                break;
            case R.id.relative_recharge_number_two_mine_wallet:

                textSpecificationsOneStarCurrency.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsOneRMB.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsTwoStarCurrency.setTextColor(getResources().getColor(R.color.red_a12e33));
                textSpecificationsTwoRMB.setTextColor(getResources().getColor(R.color.red_a12e33));
                textSpecificationsThreeStarCurrency.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsThreeRMB.setTextColor(getResources().getColor(R.color.black_333333));

                typeClickRecharge = 2;
                break;
            case R.id.relative_recharge_number_three_mine_wallet:

                textSpecificationsOneStarCurrency.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsOneRMB.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsTwoStarCurrency.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsTwoRMB.setTextColor(getResources().getColor(R.color.black_333333));
                textSpecificationsThreeStarCurrency.setTextColor(getResources().getColor(R.color.red_a12e33));
                textSpecificationsThreeRMB.setTextColor(getResources().getColor(R.color.red_a12e33));

                typeClickRecharge = 3;
                break;
            case R.id.relative_weChat_payment_mine_wallet:
                imageWeChat.setBackgroundResource(R.drawable.red_round_full_two);
                imageAliPay.setBackgroundResource(R.drawable.red_round_line);
                rechargeType = 0;
                break;
            case R.id.relative_AliPay_payment_mine_wallet:
                imageWeChat.setBackgroundResource(R.drawable.red_round_line);
                imageAliPay.setBackgroundResource(R.drawable.red_round_full_two);
                rechargeType = 1;
                break;
            case R.id.btn_recharger_mine_wallet:
                rechargerStarMoney();
                break;
            case R.id.text_recharge_protocol:

                // Opens WebViewActivity with its settings passed as string extras.
                Intent intent = new Intent(MineWalletActivity.this, WebViewActivity.class);
                intent.putExtra("isRequestUrl","1");
                intent.putExtra("title","充值服务协议");
                intent.putExtra("url","https://admin.server.example/appMan/appUser/getProtocols");
                intent.putExtra("params","2");
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * 充值星币
     */
    private void rechargerStarMoney() {
        // Without tiers there is no amount to send, so the tap is ignored.
        if (resultBeanList.isEmpty()) {  //充值规格未取到
            return;
        }
        Map<String, String> rechargerMap = new HashMap<>();
        // typeClickRecharge only ever holds 1, 2 or 3, so exactly one branch adds payMoney and
        // starNoteNum; the "" + turns the values into strings.
        if (typeClickRecharge == 1) {
            rechargerMap.put("payMoney", "" + resultBeanList.get(0).getMoney());
            rechargerMap.put("starNoteNum", "" + resultBeanList.get(0).getStarNote());
        }else if (typeClickRecharge == 2){
            rechargerMap.put("payMoney", "" + resultBeanList.get(1).getMoney());
            rechargerMap.put("starNoteNum", "" + resultBeanList.get(1).getStarNote());
        } else if (typeClickRecharge == 3) {
            rechargerMap.put("payMoney", "" + resultBeanList.get(2).getMoney());
            rechargerMap.put("starNoteNum", "" + resultBeanList.get(2).getStarNote());
        }
        // "0" for WeChat, "1" for Alipay.
        rechargerMap.put("payType", "" + rechargeType);
        rechargerMap.put("uid", spUtils.getString("USER_ID", ""));
        // Captured here, at send time, for rechargerStarMoneyResult to read.
        orderRechargeType = rechargeType;

        presenter.rechargerStarMoney("https://admin.server.example/appMan/payCon/pay", rechargerMap);
    }

    @Override
    protected RechargerStarMoneyPresenter createPresenter() {
        return new RechargerStarMoneyPresenter();
    }

    /**
     * 请求我的钱包星币
     */
    private void requestMineWalletStarCurrencyNumber() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("uId", spUtils.getString("USER_ID",""));
        presenter.walletStarNumber("https://admin.server.example/appMan/appCommon/wallet", params);
    }

    @Override
    public void walletStarNumberResult(String walletStarNumber) {
        Log.e("我的钱包星币数据", "" + walletStarNumber);
        Gson gson = new Gson();
        MineWalletStarNumebrData mineWalletStarNumebrData = gson.fromJson(walletStarNumber, MineWalletStarNumebrData.class);
        if (mineWalletStarNumebrData.getStatus().equals("1")) {
            textStarCurrencyNumber.setText("" + mineWalletStarNumebrData.getResult().getStarMoney());
        }
    }

    /**
     * 请求充值规格
     */
    private void requestRechargeSpecifications() {
        if (params == null) {
            params = new HashMap<>();
        }
        // Clearing drops the "uId" key that the balance request may have left in the shared map.
        params.clear();
        params.put("type", "0");
        presenter.rechargeSpecifications("https://admin.server.example/appMan/appCommon/getPayListInfo", params);
    }

    @Override
    public void rechargeSpecificationsResult(String rechargeSpecifications) {
        Log.e("请求充值规格数据", "" + rechargeSpecifications);
        Gson gson = new Gson();
        RechargerSpecificationsData rechargerSpecificationsData = gson.fromJson(rechargeSpecifications, RechargerSpecificationsData.class);
        if (rechargerSpecificationsData.getStatus().equals("1")) {
            resultBeanList = rechargerSpecificationsData.getResult();
            readRechargeNumber(resultBeanList);
        } else {
            Toast.makeText(this, "" + rechargerSpecificationsData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析充值规格数据
     *
     * @param resultBeanList 充值规格data
     */
    private void readRechargeNumber(List<RechargerSpecificationsData.ResultBean> resultBeanList) {
        textSpecificationsOneStarCurrency.setText(resultBeanList.get(0).getStarNote() + " 星币");
        textSpecificationsOneRMB.setText(resultBeanList.get(0).getMoney() + " ￥");

        textSpecificationsTwoStarCurrency.setText(resultBeanList.get(1).getStarNote() + " 星币");
        textSpecificationsTwoRMB.setText(resultBeanList.get(1).getMoney() + " ￥");

        textSpecificationsThreeStarCurrency.setText(resultBeanList.get(2).getStarNote() + " 星币");
        textSpecificationsThreeRMB.setText(resultBeanList.get(2).getMoney() + " ￥");
    }

    @Override
    public void rechargerStarMoneyResult(String rechargeStarMoneyPrePayOrder) {
        Log.e("请求预支付订单", "" + rechargeStarMoneyPrePayOrder);
        Gson gson = new Gson();
        if (orderRechargeType == 0) {
            RechargerStarMoneyPrePayOrderData rechargerStarMoneyPrePayOrderData = gson.fromJson(rechargeStarMoneyPrePayOrder, RechargerStarMoneyPrePayOrderData.class);
            if (rechargerStarMoneyPrePayOrderData.getStatus().equals("1")) {
                // The API object is created without an app id and registered right after, before
                // any request is sent.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
                wxapi.registerApp("YOUR_WECHAT_APP_ID"); //微信分配的AppID
                PayReq payRequest = new PayReq();
                // The server-signed fields are copied into PayReq unchanged; sendReq hands the
                // request to WeChat, and this class handles no WeChat result.
                payRequest.appId = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getAppid(); //appId;
                payRequest.partnerId = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getPartnerid(); //partnerId;
                payRequest.prepayId = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getPrepayid(); //prepayId;
                payRequest.nonceStr = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getNoncestr(); //nonceStr;
                payRequest.timeStamp = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getTimestamp(); //timeStamp;
                payRequest.packageValue = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getPackageX(); //packageValue;
                payRequest.sign = rechargerStarMoneyPrePayOrderData.getResult().getWxAppparameters().getSign(); //sign;
                wxapi.sendReq(payRequest);
                Log.e("开启微信支付", "---------");
            } else {
                Toast.makeText(this, "" + rechargerStarMoneyPrePayOrderData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (orderRechargeType == 1) {

            // The result field is the order string passed to payV2.
            AliPayPrePayOrderData aliPayPrePayOrderData = gson.fromJson(rechargeStarMoneyPrePayOrder, AliPayPrePayOrderData.class);
            if (aliPayPrePayOrderData.getStatus().equals("1")) {
                AliPayPayment(aliPayPrePayOrderData);

            } else {
                Toast.makeText(this, "" + aliPayPrePayOrderData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Built with the no-argument Handler constructor on the activity's creating thread, so
     * handleMessage runs on that thread's looper, where toasts and new requests can run. msg.what
     * is set to 1 by the sender but never checked here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // obj is always the map returned by payV2 in AliPayPayment.
            Map<String, String> result = (Map<String, String>) msg.obj;
            AliPayResultData aliPayResultData = new AliPayResultData(result);
            Log.e("支付宝支付结果", "" + aliPayResultData.getResult());
            String resultStatus = aliPayResultData.getResultStatus();
            // Only "9000" counts as success; any other status, including a missing one, shows
            // failure.
            if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                Toast.makeText(MineWalletActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                requestMineWalletStarCurrencyNumber();  //支付成功后再次请求我的钱包星币数量
            } else {
                Toast.makeText(MineWalletActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 阿里支付
     *
     * @param aliPayPrePayOrderData 支付宝预支付订单
     */
    private void AliPayPayment(AliPayPrePayOrderData aliPayPrePayOrderData) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and hands its
        // result back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MineWalletActivity.this);
                Map<String, String> result = alipay.payV2(aliPayPrePayOrderData.getResult(), true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showError(String errorMsg) {
        Toast.makeText(this, "" + errorMsg, Toast.LENGTH_SHORT).show();
    }
}
