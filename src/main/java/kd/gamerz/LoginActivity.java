/*
 * Signs in, or creates an account, by email and password through FirebaseAuth. Both buttons share
 * one completion listener that differs only in whether the user is new. On failure the error
 * message is shown and the screen stays open. On success a new user first gets the default
 * unlocked games; then the splash screen is started and this one finished.
 */
package kd.gamerz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Sign in, or sign up with the default unlocked games and coins.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.login_email);
        password = findViewById(R.id.login_password);

        findViewById(R.id.login_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAuth.getInstance().signInWithEmailAndPassword(text(email), text(password))
                        .addOnCompleteListener(LoginActivity.this, onSignedIn(false));
            }
        });
        findViewById(R.id.login_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAuth.getInstance().createUserWithEmailAndPassword(text(email), text(password))
                        .addOnCompleteListener(LoginActivity.this, onSignedIn(true));
            }
        });
    }

    /**
     * Both fields are trimmed, so spaces around the email or password are not sent.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private OnCompleteListener<AuthResult> onSignedIn(final boolean isNewUser) {
        return new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (!task.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Only sign-up uploads the defaults; signing in uploads nothing.
                if (isNewUser) {
                    Utils.uploadDefaultUnlockedGamesOfUser(task.getResult().getUser());
                }
                // The splash reloads the catalogue and the user's games. Finishing here keeps back
                // from returning to the login form.
                startActivity(new Intent(LoginActivity.this, SplashScreen.class));
                finish();
            }
        };
    }
}
