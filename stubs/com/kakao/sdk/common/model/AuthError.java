/* Stand-in for the Kakao SDK's AuthError (an OAuth server error) and its response. */
package com.kakao.sdk.common.model;

public class AuthError extends RuntimeException {
    private final AuthErrorResponse response;

    public AuthError(AuthErrorResponse response) {
        super(response.getErrorDescription());
        this.response = response;
    }

    public AuthErrorResponse getResponse() {
        return response;
    }
}
