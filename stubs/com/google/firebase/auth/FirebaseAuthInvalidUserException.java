/* Stand-in for FirebaseAuthInvalidUserException: no such user (the error code is not kept). */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(message);
    }
}
