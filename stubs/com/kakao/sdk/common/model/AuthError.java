/* Stand-in for the Kakao SDK's AuthError (an OAuth server error); a() = getResponse(). */
package com.kakao.sdk.common.model;

public class AuthError extends RuntimeException {
    private final AuthErrorResponse response;

    public AuthError(AuthErrorResponse response) {
        super(response.b());
        this.response = response;
    }

    public AuthErrorResponse a() {
        return response;
    }
}
