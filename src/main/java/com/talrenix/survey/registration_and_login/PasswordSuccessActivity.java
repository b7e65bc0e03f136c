/*
 * Shows the password-changed confirmation layout; onChangeLogin, which takes a View as click
 * handlers do, opens LoginActivity and finishes this screen after its transition so Back does not
 * come back here.
 */
package com.talrenix.survey.registration_and_login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenix.survey.R;

public final class PasswordSuccessActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_success);
    }

    public final void onChangeLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        this.finishAfterTransition();
    }

}
