/* Stand-in for the Kakao SDK's AuthErrorResponse: the error and its description. */
package com.kakao.sdk.common.model;

public class AuthErrorResponse {
    private final String error, errorDescription;

    public AuthErrorResponse(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
