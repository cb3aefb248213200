/*
 * Stand-in for the GeTui push SDK's pass-through message (com.igexin.sdk.message), which Maven
 * Central does not serve: carries the payload that the app's server pushed.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
