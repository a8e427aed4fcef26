// Stand-in for the Kakao SDK v2's UserApiClient (com.kakao.sdk.user; the sign-in service is not served here): signing in with KakaoTalk answers as when KakaoTalk isn't installed, unless a test has given it a token (setTokenForTest).
package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    private static final UserApiClient instance = new UserApiClient();
    private static OAuthToken testToken;

    public static UserApiClient getInstance() {
        return instance;
    }

    // Tests only: the token the next sign-ins hand back (null: none).
    public static void setTokenForTest(OAuthToken token) {
        testToken = token;
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        if (testToken != null) {
            callback.invoke(testToken, null);
        } else {
            callback.invoke(null, new ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"));
        }
    }
}
