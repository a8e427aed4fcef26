// Stand-in for the Kakao SDK v2's OAuthToken (com.kakao.sdk.auth.model; the sign-in service is not served here): the tokens of a sign-in.
package com.kakao.sdk.auth.model;

public class OAuthToken {
    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
