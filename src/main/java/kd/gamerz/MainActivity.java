/*
 * Hosts the main game catalogue: a MaterialLeanBack grid whose rows come from the static ALL_GAMES
 * lists and whose titles come from the parallel typeOfGames names, with a navigation drawer, a
 * coin balance and a rewarded video ad. Tapping a cell opens the game in an ad-blocking web view
 * if it is unlocked. Otherwise it shows a dialog that either sends the user to sign in or spends
 * 2000 coins to unlock the game. The coin TextView doubles as the working balance: unlocks, ad
 * rewards and web view results parse its text, animate it to the new value and upload that value,
 * while a database listener keeps it in step with the stored count. Bound cells that still show a
 * lock are cached in unlockedGameViewHolder, so an unlock can hide their icons at once.
 */
package kd.gamerz;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordano.adblockwebview.ui.AdBlocksWebViewActivity;
import com.balysv.materialripple.MaterialRippleLayout;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.crashlytics.android.Crashlytics;
import com.github.florent37.materialleanback.MaterialLeanBack;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "MainActivity";

    /**
     * Rows of games shown by the grid. Row i pairs with the title typeOfGames.get(i), and the row
     * titled "Unlocked Games" holds the user's unlocked games, which are matched to cells in other
     * rows by key.
     */
    public static List<List<GameObject>> ALL_GAMES = new ArrayList<>();
    /**
     * Row titles, indexed the same way as ALL_GAMES; cleared on sign-out.
     */
    public static List<String> typeOfGames = new ArrayList<>();
    private static final int REQUEST_INVITE = 10;
    private static final int REQUEST_CODE_FOR_WEBVIEW = 1;
    /**
     * Set by the first back press and reset by a timer 2000 ms later; a second press while it is
     * true finishes the activity.
     */
    boolean close = false;
    ActionBarDrawerToggle mDrawerToggle;
    NavigationView navigationView;
    private FirebaseAuth mAuth;
    MaterialLeanBack materialLeanBack;
    private TextView coins;
    /**
     * Database location and listener for the signed-in user's coin count. Both are kept so
     * setCoinsFromDatabase and onDestroy can detach the listener before it is replaced or the
     * activity goes away.
     */
    private DatabaseReference coinsReference;
    private ValueEventListener coinsListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Length in milliseconds of every coin counter animation.
     */
    private static final int COINS_ANIMATE_TIME = 2000;
    /**
     * Bound cells whose lock icon is still visible, keyed by the row digits followed by the cell
     * digits, so an unlock can hide that cell's icons without rebinding it.
     */
    private static SparseArray<GamesViewHolder> unlockedGameViewHolder = new SparseArray<>();
    /**
     * Orientation codes passed to the web view when a game opens.
     */
    private static final int LANDSCAPE = 0;
    private static final int PORTRAIT = 1;
    private static final int UNSPECIFIED = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Fabric.with(this, new Crashlytics());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The coin view must be found before setCoinsFromDatabase, which reads and writes its
        // text.
        coins = findViewById(R.id.title_bar_coins);
        setCoinsFromDatabase(coins);
        // An empty catalogue launches SplashScreen on top, and setup here still goes on with
        // whatever rows exist.
        if (ALL_GAMES.size() == 0) {
            Log.d(TAG, "ALL_GAMES.size() is 0  i.e empty!");
            startActivity(new Intent(this, SplashScreen.class));
        }

        // Called with session 13 here and with session 1 from the Rate Us drawer item.
        openRateDialog(13, 3);

        // onStart reads mAuth, so it has to be set here.
        mAuth = FirebaseAuth.getInstance();
        Utils.organizeRows(this);

        MobileAds.initialize(this, getResources().getString(R.string.adMob_app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load so its callbacks cover that load too.
        setRewardedGoogleVideoAdListener(mRewardedVideoAd);
        loadRewardedVideoAd();


        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                0, 0);
        drawerLayout.addDrawerListener(mDrawerToggle);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Sign out stays hidden until onStart finds a signed-in user and updateUI shows it.
        navigationView.getMenu().findItem(R.id.sign_out).setVisible(false);

        materialLeanBack = findViewById(R.id.materialLeanBack);

        materialLeanBack.setCustomizer(new MaterialLeanBack.Customizer() {

            @Override
            public void customizeTitle(TextView label) {
                label.setTypeface(null, Typeface.BOLD);
            }
        });

        materialLeanBack.setAdapter(new MaterialLeanBack.Adapter<GamesViewHolder>() {


            // One grid line per entry in ALL_GAMES.
            @Override
            public int getLineCount() {

                return ALL_GAMES.size();
            }

            @Override
            public int getCellsCount(int lineIndex) {
                return ALL_GAMES.get(lineIndex).size();
            }


            @Override
            public GamesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.cell_test, parent, false);


                return new GamesViewHolder(view);
            }


            // Reads the game from holder.row and holder.cell rather than from position. Lock and
            // hover icons start visible. They are then hidden for every cell of the Unlocked Games
            // row and for any cell whose key matches a game in that row.
            @Override
            public void onBindViewHolder(GamesViewHolder holder, int position) {

                holder.textView.setText(ALL_GAMES.get(holder.row).get(holder.cell).getName());

                holder.hoverImageView.setVisibility(View.VISIBLE);
                holder.lockImageView.setVisibility(View.VISIBLE);

                if (typeOfGames.contains("Unlocked Games")) {
                    int indexOfUnlockedGames = typeOfGames.indexOf("Unlocked Games");

                    if (holder.row == indexOfUnlockedGames) {
                        holder.lockImageView.setVisibility(View.INVISIBLE);

                        holder.hoverImageView.setVisibility(View.INVISIBLE);
                    }
                }

                String imageUrl = ALL_GAMES.get(holder.row).get(holder.cell).getImageUrl();
                int indexOfUnlockedGames = typeOfGames.indexOf("Unlocked Games");
                if (indexOfUnlockedGames == -1) {
                    Log.d(TAG, "Index of unlocked games is: " + indexOfUnlockedGames);

                } else {
                    for (int i = 0; i < ALL_GAMES.get(indexOfUnlockedGames).size(); i++) {
                        if (ALL_GAMES.get(holder.row).get(holder.cell).getKey().
                                contentEquals(ALL_GAMES.get(indexOfUnlockedGames).get(i).getKey())) {
                            holder.hoverImageView.setVisibility(View.INVISIBLE);
                            holder.lockImageView.setVisibility(View.INVISIBLE);
                        }
                    }
                }


                // A cell left locked is recorded so unlockGameButtonIsPressed can find it; for
                // example, row 2, cell 5 gives "25", stored under 25.
                if (holder.lockImageView.getVisibility() == View.VISIBLE) {
                    // key is the row digits followed by the cell digits
                    String keyForUnlockedGame = String.valueOf(holder.row) + String.valueOf(holder.cell);
                    int keyOfUnlockedGame = Integer.parseInt(keyForUnlockedGame);
                    unlockedGameViewHolder.append(keyOfUnlockedGame, holder);
                }


                // A game with no image URL shows an error toast naming the game instead of loading
                // an image.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    Toast.makeText(MainActivity.this, "ERROR " +
                            ALL_GAMES.get(holder.row).get(holder.cell).getName(), Toast.LENGTH_LONG).show();

                } else {
                    Picasso.with(holder.imageView.getContext()).load(imageUrl).into(holder.imageView);
                }


            }

            @Override
            public boolean hasRowTitle(int position) {
                return true;
            }

            @Override
            public String getTitleForRow(int position) {
                // Titles come from typeOfGames at the same index as the grid line and are shown in
                // upper case.
                return typeOfGames.get(position).toUpperCase();
            }

            @Override
            public boolean isCustomView(int position) {
                return false;
            }

            @Override
            public RecyclerView.ViewHolder getCustomViewForRow(ViewGroup parent, int row) {
                return null;
            }

            @Override
            public void onBindCustomView(RecyclerView.ViewHolder holder, int position) {
                super.onBindCustomView(holder, position);
            }
        });


        // Every lookup here treats the reported cell as one past the list index and subtracts 1.
        // The analytics event is sent whether the game opens or a dialog appears.
        materialLeanBack.setOnItemClickListener(new MaterialLeanBack.OnItemClickListener() {
            @Override
            public void onItemClicked(int row, final int cell) {
                //when clicked on the cell of a row

                if (gameIsOpen(row, cell - 1)) {
                    // check if user have unlocked the games.
                    openGame(row, cell - 1);
                } else {
                    // check if user is logged in.
                    if (Utils.getCurrentUser() == null) {
                        // Show login to unlock dialog
                        showLoginDialog(MainActivity.this, false, row, cell - 1);

                    } else {
                        // user is logged in. Show unlock game dialog box
                        showLoginDialog(MainActivity.this, true, row, cell - 1);

                    }

                }

                sendClickedDataToFirebase(ALL_GAMES.get(row).get(cell - 1).getName(),
                        row, cell - 1);
            }

            @Override
            public void onTitleClicked(int row, String title) {
                //when clicked on the title of the row
            }
        });


        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialLeanBack.smoothScrollTo(5, 6);

            }
        });


    }


    /**
     * Syncing the toggle after the activity is set up makes the toolbar icon match the drawer's
     * open or closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * A press with the drawer open closes the drawer and still counts toward the two-press exit
     * below.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        if (close)
            finish();
        else if (!close) {
            close = true;
            Toast.makeText(this, "Press back again to exit!", Toast.LENGTH_SHORT).show();
            // The timer thread clears close after 2000 ms, so the second press must land within
            // that window to exit.
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    close = false;
                }
            };
            timer.schedule(timerTask, 2000);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Rows are reorganized before super.onStart. The drawer menu switches to signed-in mode when a
     * user exists, and the coin listener is rebuilt for the current user.
     */
    @Override
    protected void onStart() {
        Utils.organizeRows(this);
        super.onStart();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null)
            updateUI(currentUser);
        setCoinsFromDatabase(coins);

    }

    @Override
    protected void onResume() {
        // Rows are reorganized on every resume, as well as in onCreate and onStart.
        Utils.organizeRows(this);
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.resume(this);
        super.onResume();

    }

    @Override
    protected void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Detaching the coin listener stops database updates from writing into this activity's views
     * after it is gone.
     */
    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        if (coinsListener != null)
            coinsReference.removeEventListener(coinsListener);
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    /**
     * The drawer toggle handles the home button first. The rewarded-ad item shows the ad only when
     * one has loaded, and every other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.rewarded_ad) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                Toast.makeText(this, "Earn Rewards after some time!", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Each menu choice runs its action and then closes the drawer, and returning true marks the
     * item as handled. Opening the login screen also finishes this activity.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutGamerz.class));

        } else if (id == R.id.nav_rate_us) {
            openRateDialog(1, 3);

        } else if (id == R.id.nav_share) {
            openShareIntent();
        } else if (id == R.id.nav_feedback) {
            openFeedbackDialog(this);
        } else if (id == R.id.nav_log_in) {
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();

        } else if (id == R.id.sign_out) {
            signOut();
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Only a finished web view game adds coins. A missing extra defaults to 10, and a reported 0
     * is also raised to 10. For example, a balance of 120 plus 10 animates to 130 and uploads 130.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_CODE_FOR_WEBVIEW) && (resultCode == RESULT_OK)) {
            int coinsEarnedInThisGame = data.getIntExtra("coins_earned_in_this_game", 10);
            if (coinsEarnedInThisGame == 0) {
                coinsEarnedInThisGame = 10;
            }
            Log.d(TAG, "coins : " + String.valueOf(coinsEarnedInThisGame));

            int oldCoinValue = Integer.parseInt(coins.getText().toString().trim());
            int coinsToAddInThisGame = coinsEarnedInThisGame + oldCoinValue;
            if (coins.getText().toString().trim().isEmpty()) {

            } else {

                animateTextView(oldCoinValue, coinsToAddInThisGame, coins);
                Utils.uploadCoinsToDatabase(coinsToAddInThisGame);
            }

        }
    }

    /**
     * Shares the share_intent text followed by this app's store page address, built from the
     * package name, as plain text.
     */
    private void openShareIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_intent) + " " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");

        startActivity(intent);
    }

    /**
     * session and rating go to the builder's session and threshold settings, and any feedback text
     * submitted through the dialog's form is sent on to mailIntent.
     */
    private void openRateDialog(int session, int rating) {
        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(rating)
                .session(session)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        mailIntent(feedback);
                    }
                }).build();
        ratingDialog.show();
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject is fixed and
     * the body is the feedback text.
     */
    private void mailIntent(String feedback) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@mail.example", null));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "GamerZ Feedback");
        mailIntent.putExtra(Intent.EXTRA_TEXT, feedback);
        startActivity(Intent.createChooser(mailIntent, "Send email..."));
    }

    /**
     * Logs a SELECT_CONTENT analytics event with item id "Game", the game's name, and the game's
     * type as content type. row and cell must already be list indexes.
     */
    private void sendClickedDataToFirebase(String gameName, int row, int cell) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Game");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, gameName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ALL_GAMES.get(row).get(cell).getType());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


    }

    /**
     * Switches the drawer to signed-in mode and fills the header with the user's name and email. A
     * null display name leaves the header name unchanged.
     */
    public void updateUI(FirebaseUser firebaseUser) {
        // Hide Sign in and sign up button
        // show sign out button
        navigationView = findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        MenuItem loginScreen = menu.findItem(R.id.nav_log_in);
        MenuItem logOut = menu.findItem(R.id.sign_out);
        if (loginScreen != null) {
            loginScreen.setVisible(false);
        }
        if (logOut != null) {
            logOut.setVisible(true);
        }

        View header = navigationView.getHeaderView(0);
        TextView userName = header.findViewById(R.id.nav_name);

        if (firebaseUser.getDisplayName() != null)
            userName.setText(firebaseUser.getDisplayName());
        final TextView emailId = header.findViewById(R.id.nav_id);
        emailId.setText(firebaseUser.getEmail());

    }

    /**
     * The dialog is shown before its buttons get listeners. Submitting blank or whitespace-only
     * text shakes the field instead of sending, and sending a message leaves the dialog open.
     */
    private void openFeedbackDialog(final Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.feedback_dialog, null);
        final EditText feedback = dialogView.findViewById(R.id.feedback);
        TextView cancel = dialogView.findViewById(R.id.feedback_cancel);
        TextView submit = dialogView.findViewById(R.id.feedback_submit);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.cancel();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = feedback.getText().toString().trim();

                if (TextUtils.isEmpty(text)) {
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    feedback.startAnimation(shake);
                } else
                    mailIntent(text);
            }
        });
    }


    /**
     * isSignedIn picks one of two groups of views: the sign-up prompt and button, or the game
     * image, unlock prompt, coin cost and unlock button. row and cell are list indexes, already
     * adjusted by the caller.
     */
    private void showLoginDialog(Context context, boolean isSignedIn, final int row, final int cell) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.unlock_game_dialog, null);
        final TextView doYouWantToUnlockGame = dialogView.findViewById(R.id.unlock_game_dialog_text_view_do_you_want);
        final TextView signUpToUnlockGame = dialogView.findViewById(R.id.unlock_game_dialog_sign_up_to_unlock);
        final ImageView gameImage = dialogView.findViewById(R.id.unlock_game_imageView);
        final Button signUp = dialogView.findViewById(R.id.unlock_game_sign_up_button);
        final TextView unlockGame = dialogView.findViewById(R.id.unlock_game_text_view_button);
        final TextView coinsNeededToUnlock = dialogView.findViewById(R.id.unlock_game_coins_text_view);
        final MaterialRippleLayout rippleEffect = dialogView.findViewById(R.id.linear_layout_unlock_game_button);


        if (isSignedIn) {
            signUpToUnlockGame.setVisibility(View.GONE);
            signUp.setVisibility(View.GONE);

            doYouWantToUnlockGame.setVisibility(View.VISIBLE);
            gameImage.setVisibility(View.VISIBLE);

            Picasso.with(gameImage.getContext()).load(ALL_GAMES.get(row).get(cell).getImageUrl()).into(gameImage);

            unlockGame.setVisibility(View.VISIBLE);
            rippleEffect.setVisibility(View.VISIBLE);
            coinsNeededToUnlock.setVisibility(View.VISIBLE);

        } else {
            signUpToUnlockGame.setVisibility(View.VISIBLE);
            signUp.setVisibility(View.VISIBLE);
            doYouWantToUnlockGame.setVisibility(View.GONE);
            gameImage.setVisibility(View.GONE);

            unlockGame.setVisibility(View.GONE);
            coinsNeededToUnlock.setVisibility(View.GONE);
            rippleEffect.setVisibility(View.GONE);

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.PauseDialog);

        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Tapping outside the dialog closes it.
        alertDialog.setCanceledOnTouchOutside(true);
        // Signing up opens LoginActivity and also finishes this activity.
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                alertDialog.cancel();
                finish();
            }
        });

        // The ripple layout acts as the unlock button and passes the dialog on so the unlock step
        // can close it.
        rippleEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockGameButtonIsPressed(row, cell, alertDialog);


            }
        });


    }


    /**
     * Unlocking costs 2000 coins, taken from the balance parsed from the coin view. With 2500
     * coins the result is 500, so the counter animates down and 500 is uploaded. With 1500 coins
     * the result is -500, so an Insufficient Coins toast shows and the dialog closes.
     */
    private void unlockGameButtonIsPressed(int row, int cell, AlertDialog alertDialog) {
        int coinsOfUser = Integer.valueOf(coins.getText().toString().trim());


        final int coinsReduction = 2000;

        int newCoins = coinsOfUser - coinsReduction;
        if (newCoins >= 0) {
            animateTextView(coinsOfUser, newCoins, coins);
            Utils.uploadCoinsToDatabase(newCoins);

            // Uses the same row-then-cell digit key that onBindViewHolder registered. A cached
            // holder gets its icons hidden; without one, the game opens straight away.
            String keyForUnlockedGame = String.valueOf(row) + String.valueOf(cell);
            int key = Integer.parseInt(keyForUnlockedGame);
            GamesViewHolder gamesViewHolder = unlockedGameViewHolder.get(key);
            if (gamesViewHolder != null) {
                gamesViewHolder.lockImageView.setVisibility(View.GONE);
                gamesViewHolder.hoverImageView.setVisibility(View.GONE);

            } else {
                Log.d(TAG, "GameViewHolder is NULL");
                openGame(row, cell);
            }


            alertDialog.cancel();
            Utils.uploadUnlockedGameToFirebase(ALL_GAMES.get(row).get(cell));

            Log.d("mainActivity", "checking mainAcitivity.ALL_GAMES.get(0).size()  , size:" + ALL_GAMES.get(0).size());
            Toast.makeText(this, "Congratulation! Game Unlocked", Toast.LENGTH_LONG).show();


        } else {
            Toast.makeText(this, "Insufficient Coins", Toast.LENGTH_LONG).show();
            alertDialog.cancel();
        }
    }


    /**
     * Schedules one retry after milliSeconds on a Timer thread, then switches to the UI thread to
     * run it. Attempt 10 shows a Loading toast and attempt 22 ends the chain. Every other attempt
     * calls checkDataIsLoaded with whether ALL_GAMES has at least sizeOfUnlockedGames rows.
     */
    private void createDelayOfMilliSeconds(long milliSeconds, final int attempt, final int sizeOfUnlockedGames) {

        Timer timer = new Timer();


        TimerTask timerTask = new TimerTask() {
            final int nextAttempt = attempt + 1;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (nextAttempt == 10) {
                            Toast.makeText(MainActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
                        }

                        // stop retrying after 22 attempts
                        if (nextAttempt == 22) {

                        } else {

                            checkDataIsLoaded((ALL_GAMES.size()) >= sizeOfUnlockedGames, nextAttempt, sizeOfUnlockedGames);
                            Log.d(TAG, "Data is not loaded yet :550ms " + nextAttempt);


                        }

                    }
                });
            }
        };
        timer.schedule(timerTask, milliSeconds);


    }

    /**
     * Shows the unlock toast once the data test passes. Otherwise it waits 550 ms and tries again,
     * with the count rising by one per retry until createDelayOfMilliSeconds stops at 22.
     */
    private void checkDataIsLoaded(boolean isDataLoaded, int attempt, int sizeOfUnlockedGames) {
        Log.d(TAG, "checkDataIsLoaded called to load unlocked games: is loaded: " + isDataLoaded);
        if (isDataLoaded) {
            Toast.makeText(this, "Congratulation! Game Unlocked", Toast.LENGTH_LONG).show();


        } else {
            createDelayOfMilliSeconds(550, attempt, sizeOfUnlockedGames);
        }
    }


    /**
     * Records the game as recently played, then opens its URL in the ad-blocking web view with the
     * accent color and the game's orientation. The result comes back to onActivityResult under
     * REQUEST_CODE_FOR_WEBVIEW.
     */
    private void openGame(int row, int cell) {
        GameObject gameObject = ALL_GAMES.get(row).get(cell);

        Utils.uploadRecentlyPlayedGame(gameObject);
        // Portrait unless the game reports that it is not portrait.
        int orientation = PORTRAIT;

        if (!gameObject.isPortrait()) {
            orientation = LANDSCAPE;
        }


        int color = getResources().getColor(R.color.colorAccent);
        AdBlocksWebViewActivity.init(this);
        AdBlocksWebViewActivity.startWebViewForResult(this, gameObject.getUrl(), color, REQUEST_CODE_FOR_WEBVIEW, orientation);


    }

    /**
     * A game counts as open when it sits in the Unlocked Games row or its key matches any game in
     * that row; with no such row, every game is locked. The row test runs inside the loop, so an
     * empty Unlocked Games row opens nothing.
     */
    private boolean gameIsOpen(int row, int cell) {
        int indexOfUnlockedGames = typeOfGames.indexOf("Unlocked Games");
        if (indexOfUnlockedGames == -1)
            return false;

        for (int i = 0; i < ALL_GAMES.get(indexOfUnlockedGames).size(); i++) {
            if (row == indexOfUnlockedGames)
                return true;
            else if (ALL_GAMES.get(row).get(cell).getKey().
                    contentEquals(ALL_GAMES.get(indexOfUnlockedGames).get(i).getKey())) {
                return true;

            }
        }

        return false;
    }


    /**
     * Counts from initialValue to finalValue over COINS_ANIMATE_TIME ms, writing each step into
     * the view and setting text size 30. Other methods parse this text as the current balance, so
     * it must hold a plain integer.
     */
    public void animateTextView(int initialValue, int finalValue, final TextView textview) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(COINS_ANIMATE_TIME);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                textview.setText(animation.getAnimatedValue().toString());
                textview.setTextSize(30);
            }
        });
        valueAnimator.start();
    }

    /**
     * Any earlier listener is removed first, so repeated calls from onCreate and onStart keep only
     * one. When signed in, it watches gold_of_users/<uid>/coins and animates from the displayed
     * number to each stored value, skipping null values. When signed out, it shows 0000, which
     * later parses as 0.
     */
    private void setCoinsFromDatabase(final TextView textview) {
        if (coinsListener != null)
            coinsReference.removeEventListener(coinsListener);
        if (Utils.getCurrentUser() != null) {
            coinsReference = Utils.getDatabase().getReference().child("gold_of_users").child(Utils.getCurrentUser().getUid()).
                    child("coins");
            coinsListener = coinsReference
                    .addValueEventListener(new ValueEventListener() {
                                               @Override
                                               public void onDataChange(DataSnapshot dataSnapshot) {


                                                   Integer oldCoins = Integer.parseInt(textview.getText().toString().trim());
                                                   Integer coins = dataSnapshot.getValue(Integer.class);
                                                   if (coins != null) {


                                                       animateTextView(oldCoins, coins, textview);
                                                   }
                                               }

                                               @Override
                                               public void onCancelled(DatabaseError databaseError) {
                                                   Log.d(TAG, "onCancelled in getCoinsFromDatabase");

                                               }
                                           }
                    );

        } else
            textview.setText("0000");

    }

    /**
     * Once sign-out has taken effect, the first row of games and all row titles are cleared, and
     * SplashScreen starts in place of this activity.
     */
    private void signOut() {
        FirebaseAuth.getInstance().signOut();
        if (Utils.getCurrentUser() == null) {
            ALL_GAMES.get(0).clear();
            typeOfGames.clear();
            startActivity(new Intent(this, SplashScreen.class));
            finish();

        }
    }

    /**
     * Requests an ad for the unit id stored in resources, using a default request.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad), new AdRequest.Builder().build());
    }

    /**
     * A new ad is requested as soon as one opens and again when it closes, so one can be ready for
     * the next menu tap. The reward adds 2000 to the displayed balance, animates it and uploads
     * the total; for example, 300 becomes 2300.
     */
    private void setRewardedGoogleVideoAdListener(RewardedVideoAd rewardedVideoAd) {
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {
                loadRewardedVideoAd();

            }

            @Override
            public void onRewardedVideoStarted() {
                Toast.makeText(MainActivity.this, "Watch this ad to unlock game.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                int oldCoins = Integer.valueOf(coins.getText().toString().trim());
                Toast.makeText(MainActivity.this, "Congratulations! You got 2000 Bonus coins.", Toast.LENGTH_SHORT).show();
                int updatedCoins = oldCoins + 2000;
                animateTextView(oldCoins, updatedCoins, coins);
                Utils.uploadCoinsToDatabase(updatedCoins);

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });
    }

}
