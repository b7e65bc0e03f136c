/* Stand-in for the Kakao SDK's AuthErrorResponse; a() = getError(), b() = getErrorDescription(). */
package com.kakao.sdk.common.model;

public class AuthErrorResponse {
    private final String error, errorDescription;

    public AuthErrorResponse(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String a() {
        return error;
    }

    public String b() {
        return errorDescription;
    }
}
