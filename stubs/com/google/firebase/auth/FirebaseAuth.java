/*
 * Stand-in for Firebase Auth: a plain in-memory sign-in service. It keeps accounts by email and no
 * passwords: the app signs in here only after its backend has accepted the password.
 */
package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    /** email → account */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return run(() -> {
            FirebaseUser user = accounts.get(email);
            if (user == null) throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for " + email);
            return user;
        });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(password);
        return run(() -> {
            if (accounts.containsKey(email)) throw new Exception("The email address is already in use");
            FirebaseUser user = new FirebaseUser(email);
            accounts.put(email, user);
            return user;
        });
    }

    /** Runs the request; its user becomes the current one, and the task holds the AuthResult or the failure. */
    private Task<AuthResult> run(Callable<FirebaseUser> request) {
        TaskCompletionSource<AuthResult> task = new TaskCompletionSource<>();
        try {
            FirebaseUser user = request.call();
            currentUser = user;
            task.setResult(() -> user);
        } catch (Exception e) {
            task.setException(e);
        }
        return task.getTask();
    }
}
