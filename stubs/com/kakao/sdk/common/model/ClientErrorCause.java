// Stand-in for the Kakao SDK v2's ClientErrorCause (com.kakao.sdk.common.model; the sign-in service is not served here).
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled,
    NotSupported
}
