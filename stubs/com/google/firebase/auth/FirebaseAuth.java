/*
 * Stand-in for Firebase Auth as the code reaches into it: e_3 is the auth backend (a plain
 * in-memory sign-in service), a the FirebaseApp, i the tenant id, f the signed-in user.
 */
package com.google.firebase.auth;

import e.h.a.f.i.h.wf;
import com.google.firebase.FirebaseApp;
import e.h.d.p.h0.j0;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    public final wf e_3 = new wf();
    public final FirebaseApp a = FirebaseApp.getInstance();
    public String i;
    public j0 f;

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
