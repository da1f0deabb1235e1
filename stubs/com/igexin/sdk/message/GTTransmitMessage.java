// Stand-in for the Getui push SDK, written for this project.
package com.igexin.sdk.message;

/** A pass-through message. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
