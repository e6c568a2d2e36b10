package kd.gamerz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: loads the catalogue, then the signed-in user's games, then opens the main screen.
 */
public class SplashScreen extends AppCompatActivity {

    private static final int CHECK_DELAY = 300;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Utils.loadAllGamesDataFromFirebase();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the user's unlocked games only go into an "Unlocked Games" row that is already there
                if (!MainActivity.typeOfGames.contains("Unlocked Games")) {
                    handler.postDelayed(this, CHECK_DELAY);
                    return;
                }
                Utils.loadUserUnlockedGames(SplashScreen.this);
                Utils.loadUserRecentlyPlayedGames(SplashScreen.this);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashScreen.this, MainActivity.class));
                        finish();
                    }
                }, CHECK_DELAY);
            }
        }, CHECK_DELAY);
    }
}
