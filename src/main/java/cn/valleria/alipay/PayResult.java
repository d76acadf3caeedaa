/*
 * Wraps the map returned by the payment call and keeps its resultStatus and result entries as
 * read-only strings; a missing key leaves that field null.
 */
package cn.valleria.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2: resultStatus 9000 means paid.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
