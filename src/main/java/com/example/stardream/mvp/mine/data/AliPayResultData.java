package com.example.stardream.mvp.mine.data;

import java.util.Map;

/**
 * The map that Alipay's PayTask.payV2 returns, read by its keys.
 */
public class AliPayResultData {

    /**
     * "9000" means paid; any other code (6001 cancelled, 8000 pending, 4000 failed, ...) does not.
     */
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResultData(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
