/*
 * Stand-in for Getui's GTTransmitMessage: a pass-through message; its payload is the bytes that
 * were delivered.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
