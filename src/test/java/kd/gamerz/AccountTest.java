/*
 * Account tests built on AppTest's fresh app: signing up, signing back in, refused logins and
 * signing out. Each test checks what the database and the main screen hold afterwards. The tests
 * drive the real screens through the intents each screen started and idle the main looper so
 * database callbacks run.
 */
package kd.gamerz;

import android.view.Menu;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void signUpGivesTheDefaultGamesAnd3000CoinsAndShowsTheAccount() {
        MainActivity main = signUp("new@mail.example");

        // A new account starts with 3000 coins and two entries under its unlocked games in the
        // database. The drawer swaps Log in for Sign out.
        assertEquals(3000, (int) coins());
        assertEquals(2, read(Map.class, "Users", Utils.getCurrentUser().getUid(), "user_unlocked_games").size());
        assertEquals("new@mail.example", ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.nav_id)).getText());
        Menu menu = main.navigationView.getMenu();
        assertFalse(menu.findItem(R.id.nav_log_in).isVisible());
        assertTrue(menu.findItem(R.id.sign_out).isVisible());
    }

    @Test
    public void signInLoadsThePlayersUnlockedAndRecentlyPlayedGames() {
        MainActivity main = signUp("back@mail.example");
        // Unlocking Ninja Run and then opening Snake records one unlocked game and one recently
        // played game before signing out.
        click(main.materialLeanBack, "Ninja Run");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unlock_game_text_view_button).performClick();
        click(main.materialLeanBack, "Snake");
        idle(1);
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = login(null, "back@mail.example", "secret", R.id.login_sign_in);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, next(login)).setup().get();
        // The splash loads the catalogue and then, once the Unlocked Games row exists, the user's
        // rows. Two seconds covers its 300 ms polling delays.
        idle(2);

        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals("Ninja Run", MainActivity.ALL_GAMES.get(MainActivity.typeOfGames.indexOf("Unlocked Games")).get(0).getName());
        assertEquals("Snake", MainActivity.ALL_GAMES.get(MainActivity.typeOfGames.indexOf("Recently Played Games")).get(0).getName());

        main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        idle(3);
        // Topping the coins up to 2000 pays for exactly one more unlock, because an unlock costs
        // 2000.
        FirebaseDatabase.getInstance().getReference().child("gold_of_users/" + Utils.getCurrentUser().getUid() + "/coins").setValue(2000);
        idle(3);
        click(main.materialLeanBack, "Sudoku");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unlock_game_text_view_button).performClick();
        click(main.materialLeanBack, "Tic Tac Toe");
        idle(1);
        // Sudoku joins the unlocked row and Tic Tac Toe joins the recently played row, which gives
        // the expected six and two.
        assertEquals(6, MainActivity.ALL_GAMES.get(MainActivity.typeOfGames.indexOf("Unlocked Games")).size());
        assertEquals(2, MainActivity.ALL_GAMES.get(MainActivity.typeOfGames.indexOf("Recently Played Games")).size());
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        signUp("known@mail.example");
        FirebaseAuth.getInstance().signOut();

        // A wrong password shows the auth error as a toast, keeps the login screen open and leaves
        // no user signed in.
        LoginActivity login = login(null, "known@mail.example", "wrong", R.id.login_sign_in);
        assertEquals("The password is invalid.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(Utils.getCurrentUser());

        // An empty email on sign-up is refused with a toast, and the screen stays open.
        login = login(null, "", "secret", R.id.login_sign_up);
        assertEquals("Enter an email and a password.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signOutGoesBackToTheSplashAndAFreshCatalogue() {
        MainActivity main = signUp("leaving@mail.example");
        // Signing out finishes the main screen, and the intent it started leads through the splash
        // again. The signed-out main screen then shows 0000 coins, and its first row holds only
        // two games.
        drawer(main, R.id.sign_out);

        assertNull(Utils.getCurrentUser());
        assertTrue(main.isFinishing());
        main = throughSplash(next(main));
        assertEquals("0000", ((TextView) main.findViewById(R.id.title_bar_coins)).getText().toString());
        assertEquals(2, MainActivity.ALL_GAMES.get(0).size());
    }
}
