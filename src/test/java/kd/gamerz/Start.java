package kd.gamerz;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as its host does it: the launcher activity, then the activity it opens;
 * prints each row of the main screen with its games.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int row = 0; row < MainActivity.typeOfGames.size(); row++) {
            StringBuilder line = new StringBuilder(MainActivity.typeOfGames.get(row).toUpperCase() + ":");
            for (GameObject game : MainActivity.ALL_GAMES.get(row)) {
                line.append(" [").append(game.getName()).append(']');
            }
            System.out.println(line);
        }
    }
}
