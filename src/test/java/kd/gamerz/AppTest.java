package kd.gamerz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test from a fresh app: empty rows, a database as the server holds it, no accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp")
public abstract class AppTest {

    @Before
    public void freshApp() throws Exception {
        MainActivity.ALL_GAMES.clear();
        MainActivity.typeOfGames.clear();
        setStatic(MainActivity.class, "unlockedGameViewHolder", new SparseArray<GamesViewHolder>());
        setStatic(Utils.class, "mDatabase", null);
        setStatic(FirebaseDatabase.class, "instance", null);
        setStatic(FirebaseAuth.class, "instance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The app from its launcher to the main screen. */
    static MainActivity startApp() {
        return throughSplash(null);
    }

    /** The splash that the intent starts, then the main screen that it opens. */
    static MainActivity throughSplash(Intent intent) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        idle(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        idle(3);
        return main;
    }

    /** Signs a new account up through the drawer's Log in, and comes back to the main screen. */
    static MainActivity signUp(String email) {
        MainActivity main = startApp();
        drawer(main, R.id.nav_log_in);
        LoginActivity login = login(next(main), email, "secret", R.id.login_sign_up);
        return throughSplash(next(login));
    }

    /** Fills in the login screen started by the intent, and presses the button. */
    static LoginActivity login(Intent intent, String email, String password, int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.login_email)).setText(email);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(button).performClick();
        idle(1);
        return login;
    }

    static void drawer(MainActivity main, int itemId) {
        main.navigationView.getMenu().performIdentifierAction(itemId, 0);
    }

    /** What the database holds at the path, read as the app reads it. */
    static <T> T read(final Class<T> type, String... path) {
        final List<T> value = new ArrayList<>();
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        for (String name : path) {
            reference = reference.child(name);
        }
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value.add(0, dataSnapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value.get(0);
    }

    static Integer coins() {
        return read(Integer.class, "gold_of_users", Utils.getCurrentUser().getUid(), "coins");
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view that shows the text, or the nearest of its parents that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
