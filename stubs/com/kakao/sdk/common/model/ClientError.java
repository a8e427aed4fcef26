// Stand-in for the Kakao SDK v2's ClientError (com.kakao.sdk.common.model; the sign-in service is not served here): a sign-in that failed on the device.
package com.kakao.sdk.common.model;

public class ClientError extends RuntimeException {
    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String msg) {
        super(msg);
        this.reason = reason;
    }

    public ClientErrorCause getReason() {
        return reason;
    }
}
