/*
 * Stand-in for the Kakao login SDK's UserApiClient: KakaoTalk login needs the KakaoTalk app installed,
 * account login always signs in; each sign-in hands out a new access token.
 */
package com.kakao.sdk.user;

import android.content.Context;
import android.content.pm.PackageManager;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    private static final UserApiClient instance = new UserApiClient();

    public static UserApiClient getInstance() {
        return instance;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginWithKakaoTalk(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        if (isKakaoTalkLoginAvailable(context)) {
            loginWithKakaoAccount(context, callback);
        } else {
            callback.invoke(null, new ClientError(ClientErrorCause.NotSupported, "KakaoTalk is not installed"));
        }
    }

    public void loginWithKakaoAccount(Context context, Function2<OAuthToken, Throwable, Unit> callback) {
        // Always succeeds at once with a random UUID as the token in this stub, unlike Kakao,
        // which shows a login page that can fail or be cancelled.
        callback.invoke(new OAuthToken(UUID.randomUUID().toString()), null);
    }
}
