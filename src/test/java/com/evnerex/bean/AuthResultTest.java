package com.evnerex.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AuthResultTest {

    /** ReturnMoneyBaoOpenActivity accepts the sign-in only for status 9000 and result_code 200. */
    @Test
    public void takesResultCodeOutOfTheResult() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&result_code=\"200\"&user_id=\"2088\"");

        // With true the quotes around result_code are stripped; with false they are kept.
        assertEquals("200", new AuthResult(raw, true).getResultCode());
        assertEquals("\"200\"", new AuthResult(raw, false).getResultCode());
        assertEquals("9000", new AuthResult(raw, true).getResultStatus());

        raw.put("result", "");
        // An empty result gives a null code, and a null map gives a null status rather than an
        // exception.
        assertNull(new AuthResult(raw, true).getResultCode());
        assertNull(new AuthResult(null, true).getResultStatus());
    }
}
