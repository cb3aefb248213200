package com.evnerex.bean;

import java.util.Map;

/**
 * 支付宝授权结果：AuthTask.authV2 返回的 Map 中的 resultStatus 和 result，
 * result 为 "key=value&key=value" 形式，其中 result_code 取出单独保存
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    /**
     * @param rawResult      the map that AuthTask.authV2 returns; null leaves every value null
     * @param removeBrackets strip the quotes or braces around the result_code value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // resultCode also stays null when result is missing or has no result_code= part.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");

        // The result is split on "&" and only a part starting with "result_code=" is kept. If that
        // part appears twice, the last one wins. For example, with removeBrackets,
        // a="1"&result_code="x" gives x.
        if (result != null) {
            for (String param : result.split("&")) {
                if (param.startsWith("result_code=")) {
                    resultCode = getValue(param.substring("result_code=".length()), removeBrackets);
                }
            }
        }
    }

    private static String getValue(String value, boolean removeBrackets) {
        // Only a matching pair is stripped. `"x"` and `{x}` lose their ends, while `"x}` and a
        // lone `"` are kept as they are. `""` becomes an empty string.
        if (removeBrackets && value.length() >= 2) {
            char first = value.charAt(0);
            char last = value.charAt(value.length() - 1);
            if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
