/*
 * Main-screen tests built on AppTest's fresh app and database. They cover the game rows and locks,
 * coins that follow the database, unlocking and its 2000-coin price, and playing through the web
 * view with the coins credited on return. They also cover recently played order, the rewarded
 * video, the drawer items, feedback and rating mails, the session-count rating prompt, push
 * notifications, analytics on a tap, and double-back exit.
 */
package kd.gamerz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.lordano.adblockwebview.ui.AdBlocksWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * The game's title text view sits directly inside its cell, so the cell is that view's parent.
     */
    private static View cell(MainActivity main, String game) {
        return (View) find(main.materialLeanBack, game).getParent();
    }

    /**
     * Feedback mails are wrapped in a chooser, so the mail intent is unwrapped from its
     * EXTRA_INTENT after both actions are checked.
     */
    private static Intent mailIn(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail;
    }

    @Test
    public void startShowsRowsWithUnlockedGamesFirstAndLocksTheOthers() {
        MainActivity main = startApp();

        // Unlocked Games is the first row, and the rows show their titles in capitals.
        assertEquals("Unlocked Games", MainActivity.typeOfGames.get(0));
        assertNotNull(find(main.materialLeanBack, "UNLOCKED GAMES"));
        assertNotNull(find(main.materialLeanBack, "ACTION"));
        // An unlocked game's lock is invisible, while a locked game shows both the lock and the
        // hover overlay.
        assertEquals(View.INVISIBLE, cell(main, "Tic Tac Toe").findViewById(R.id.lockImageView).getVisibility());
        assertEquals(View.VISIBLE, cell(main, "Ninja Run").findViewById(R.id.lockImageView).getVisibility());
        assertEquals(View.VISIBLE, cell(main, "Ninja Run").findViewById(R.id.hoverImageView).getVisibility());

        List<String> types = new ArrayList<>(MainActivity.typeOfGames);
        // Changing a game in the database after start must not add or duplicate rows, so the types
        // and the rows stay the same size.
        FirebaseDatabase.getInstance().getReference().child("GAMES/Puzzle/game9/name").setValue("Mahjong");
        idle(1);
        assertEquals(types, MainActivity.typeOfGames);
        assertEquals(types.size(), MainActivity.ALL_GAMES.size());
    }

    @Test
    public void withoutAnUnlockedGamesRowTheFirstRowStaysLocked() {
        // With the Unlocked Games branch removed, the catalogue is reloaded by hand. The first
        // row's first game must then stay locked, and tapping it asks to sign up.
        FirebaseDatabase.getInstance().getReference().child("GAMES/Unlocked Games").setValue(null);
        Utils.loadAllGamesDataFromFirebase();
        idle(1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle(1);
        String first = MainActivity.ALL_GAMES.get(0).get(0).getName();

        assertEquals(View.VISIBLE, cell(main, first).findViewById(R.id.lockImageView).getVisibility());
        click(main.materialLeanBack, first);
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unlock_game_sign_up_button).getVisibility());
    }

    @Test
    public void coinsFollowTheDatabase() {
        // Signed out, the coin counter shows 0000.
        assertEquals("0000", ((TextView) startApp().findViewById(R.id.title_bar_coins)).getText().toString());

        MainActivity main = signUp("coins@mail.example");
        FirebaseDatabase.getInstance().getReference().child("gold_of_users")
                .child(Utils.getCurrentUser().getUid()).child("coins").setValue(4321);
        idle(3);

        assertEquals("4321", ((TextView) main.findViewById(R.id.title_bar_coins)).getText().toString());

        // A second main screen is opened and then destroyed. Afterwards, only the live screen
        // follows the new coin value of 1234, and the destroyed one keeps 4321.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        idle(3);
        closed.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference().child("gold_of_users")
                .child(Utils.getCurrentUser().getUid()).child("coins").setValue(1234);
        idle(3);
        assertEquals("1234", ((TextView) main.findViewById(R.id.title_bar_coins)).getText().toString());
        assertEquals("4321", ((TextView) closed.get().findViewById(R.id.title_bar_coins)).getText().toString());
    }

    @Test
    public void unlockAsksASignedOutPlayerToSignUp() {
        MainActivity main = startApp();
        click(main.materialLeanBack, "Ninja Run");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Signed out, the unlock dialog hides its unlock button, and its sign-up button opens the
        // login screen.
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_layout_unlock_game_button).getVisibility());
        dialog.findViewById(R.id.unlock_game_sign_up_button).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void unlockTakes2000CoinsUntilTheyRunShort() {
        MainActivity main = signUp("unlock@mail.example");
        click(main.materialLeanBack, "Ninja Run");
        // The unlock spends 2000 of the new account's 3000 coins, which leaves 1000. It hides the
        // cell's lock and writes the game under the user's unlocked games.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unlock_game_text_view_button).performClick();
        idle(3);

        assertEquals("Congratulation! Game Unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, (int) coins());
        assertEquals(View.GONE, cell(main, "Ninja Run").findViewById(R.id.lockImageView).getVisibility());
        assertTrue(read(Object.class, "Users", Utils.getCurrentUser().getUid(), "user_unlocked_games").toString()
                .contains("name=Ninja Run"));

        // With only 1000 coins the next unlock is refused, and the balance is unchanged.
        click(main.materialLeanBack, "Sudoku");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unlock_game_text_view_button).performClick();
        assertEquals("Insufficient Coins", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, (int) coins());
    }

    @Test
    public void playingAGameOpensTheWebViewAndCreditsCoinsOnReturn() {
        MainActivity main = signUp("play@mail.example");
        click(main.materialLeanBack, "Snake");
        Intent game = next(main);

        // The game opens in the web view with its URL, the accent colour and orientation code 0,
        // which the web view reads as landscape.
        assertEquals(AdBlocksWebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://localhost:8080/games/snake/", game.getStringExtra("url"));
        assertEquals(main.getResources().getColor(R.color.colorAccent), game.getIntExtra("color", 0));
        assertEquals(0, game.getIntExtra("orientation", -1));
        idle(1);
        // Playing adds a Recently Played Games row at the end of the rows.
        assertEquals("Recently Played Games", MainActivity.typeOfGames.get(MainActivity.typeOfGames.size() - 1));

        // Returning with RESULT_OK credits 10 coins, so 3000 becomes 3010.
        shadowOf(main).receiveResult(game, Activity.RESULT_OK, new Intent());
        idle(3);
        assertEquals(3010, (int) coins());
    }

    @Test
    public void replayedGameMovesToTheFrontOfRecentlyPlayed() {
        MainActivity main = signUp("replay@mail.example");
        // Tic Tac Toe is played twice, but it is kept once and moved to the front, so two games
        // remain.
        for (String game : new String[]{"Tic Tac Toe", "Snake", "Tic Tac Toe"}) {
            click(main.materialLeanBack, game);
            idle(1);
        }

        List<GameObject> recent = MainActivity.ALL_GAMES.get(MainActivity.typeOfGames.indexOf("Recently Played Games"));
        assertEquals(2, recent.size());
        assertEquals("Tic Tac Toe", recent.get(0).getName());
    }

    @Test
    public void rewardedVideoGives2000CoinsOnceLoaded() {
        MainActivity main = signUp("reward@mail.example");
        // Two clicks on the rewarded ad credit 2000 once, so 3000 becomes 5000. The latest toast
        // is the message to wait.
        shadowOf(main).clickMenuItem(R.id.rewarded_ad);
        shadowOf(main).clickMenuItem(R.id.rewarded_ad);

        assertEquals("Earn Rewards after some time!", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, (int) coins());
    }

    @Test
    public void drawerOpensAboutAndShares() {
        MainActivity main = startApp();
        drawer(main, R.id.nav_about);
        assertEquals(AboutGamerz.class.getName(), next(main).getComponent().getClassName());

        drawer(main, R.id.nav_share);
        Intent share = next(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the share string, a space, then the store link for this app's package.
        assertEquals(main.getString(R.string.share_intent) + " https://play.google.com/store/apps/details?id=kd.gamerz",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackShakesWhenEmptyMailsWhenWrittenAndCancels() {
        MainActivity main = startApp();
        drawer(main, R.id.nav_feedback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText feedback = (EditText) dialog.findViewById(R.id.feedback);

        // An empty submit animates the field and starts no intent.
        dialog.findViewById(R.id.feedback_submit).performClick();
        assertNotNull(feedback.getAnimation());
        assertNull(next(main));

        // Written feedback becomes the body of the mail intent.
        feedback.setText("More puzzles please");
        dialog.findViewById(R.id.feedback_submit).performClick();
        assertEquals("More puzzles please", mailIn(next(main)).getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.feedback_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateUsMailsTheFeedbackOfALowRating() {
        MainActivity main = startApp();
        drawer(main, R.id.nav_rate_us);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A one-star rating with feedback text mails that text through the same chooser.
        dialog.getRatingBarView().setRating(1);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("Too slow");
        dialog.getFormSumbitTextView().performClick();
        assertEquals("Too slow", mailIn(next(main)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingPromptShowsOnThe13thSession() {
        // Each setup counts as a session, and only the 13th shows the rating dialog.
        for (int session = 1; session <= 13; session++) {
            Robolectric.setupActivity(MainActivity.class);
            assertEquals(session == 13, ShadowDialog.getLatestDialog() instanceof RatingDialog);
        }
    }

    @Test
    public void pushMessageBecomesANotification() {
        // The notification title and body are passed under the keys RemoteMessage reads, and the
        // service must post them as a notification.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New game");
        data.putString("gcm.n.body", "Try Tank Battle");
        Utils service = Robolectric.setupService(Utils.class);
        service.onMessageReceived(new RemoteMessage(data));

        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("New game", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try Tank Battle", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Records each analytics event as its name, item name and content type, so the tap can be
     * checked as one string.
     */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {

        static final List<String> EVENTS = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            EVENTS.add(name + ": " + params.getString(FirebaseAnalytics.Param.ITEM_NAME)
                    + ", " + params.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        }
    }

    @Test
    @Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
    public void tappingAGameLogsSelectContent() {
        // Tapping a locked game logs select_content with its name and type, Action here.
        click(startApp().materialLeanBack, "Ninja Run");
        assertEquals("[select_content: Ninja Run, Action]", ShadowFirebaseAnalytics.EVENTS.toString());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = startApp();
        // The first back press only shows the exit hint; the second press within the hint finishes
        // the screen.
        main.onBackPressed();
        assertEquals("Press back again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
