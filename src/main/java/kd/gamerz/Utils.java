/*
 * Loads the game catalogue from the Firebase Realtime Database into MainActivity's static lists,
 * keeps the signed-in user's unlocked and recently played rows in those lists current through
 * child listeners, writes per-user data under the user's uid, and shows incoming push messages as
 * notifications. typeOfGames and ALL_GAMES are parallel lists: the name at index i labels the row
 * of games at index i, so every add or swap here touches both. uploadDefaultUnlockedGamesOfUser
 * reads row 0, so the catalogue must already be loaded when it runs.
 */
package kd.gamerz;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Members are static apart from the messaging callback, so the helpers share one database handle
 * and one pair of live listeners across the whole app.
 */
public class Utils extends FirebaseMessagingService {

    private static final String TAG = "Utils";

    private static FirebaseDatabase mDatabase;
    private static FirebaseAuth mAuth;
    /**
     * Each query is kept with its listener so the next load call can detach the old listener
     * first; otherwise every child event would be inserted once per attached listener.
     */
    private static Query userUnlockedGames;
    private static ChildEventListener userUnlockedGamesListener;
    private static Query userRecentlyPlayedGames;
    private static ChildEventListener userRecentlyPlayedGamesListener;

    /**
     * Creates the instance lazily and turns on disk persistence once. Persistence has to be set
     * before the instance is first used, which is why all database access in this class goes
     * through this getter.
     */
    public static FirebaseDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
            mDatabase.setPersistenceEnabled(true);
        }
        return mDatabase;
    }


    public static void loadAllGamesDataFromFirebase() {
        DatabaseReference myRefTypeOfGames = getDatabase().getReference().child("GAMES");

        // Both lists are emptied here, but they are refilled later in callbacks, so for a while
        // they stay empty and then grow one category at a time.
        MainActivity.typeOfGames.clear();
        MainActivity.ALL_GAMES.clear();

        ValueEventListener getGameValueEventListenerTypeOfGames = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d(TAG, "onDataChanged called in databaseReferenceGames");
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    // For each top-level category a second single read is made, so rows are
                    // appended in the order these reads complete, not in the order of the keys.
                    DatabaseReference myRef = getDatabase().getReference().child("GAMES").child(ds.getKey());
                    ValueEventListener getGameValueEventListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Main activity's static variables storing all games data and types
                            MainActivity.typeOfGames.add(dataSnapshot.getKey());

                            List<GameObject> currentGameList = new ArrayList<>();

                            for (DataSnapshot dds : dataSnapshot.getChildren()) {
                                GameObject gameObject = dds.getValue(GameObject.class);
                                currentGameList.add(gameObject);
                            }
                            MainActivity.ALL_GAMES.add(currentGameList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    };
                    // Ordering by "priority" makes the children arrive in ascending priority, and
                    // the loop keeps that order within the row.
                    myRef.orderByChild("priority").addListenerForSingleValueEvent(getGameValueEventListener);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };
        myRefTypeOfGames.addListenerForSingleValueEvent(getGameValueEventListenerTypeOfGames);
    }

    /**
     * Copies each game of row 0 into the user's user_unlocked_games under new push keys. ALL_GAMES
     * must hold at least one row or get(0) throws IndexOutOfBoundsException.
     */
    public static void uploadDefaultUnlockedGamesOfUser(FirebaseUser user) {
        for (int i = 0; i < MainActivity.ALL_GAMES.get(0).size(); i++) {
            String key = MainActivity.ALL_GAMES.get(0).get(i).getKey();
            String time = Long.toString(System.currentTimeMillis());

            GameObject gameObject = MainActivity.ALL_GAMES.get(0).get(i);
            // This sets the timestamp on the cached object in ALL_GAMES itself, not on a copy.
            gameObject.setTimeStamp(time);
            Utils.getDatabase().getReference().child("Users").child(user.getUid())
                    .child("user_unlocked_games").push().setValue(gameObject);
            // setValue overwrites, so the coin count ends at 3000 whether row 0 has one game or
            // ten. With an empty row 0 nothing is written at all.
            Utils.uploadCoinsToDatabase(3000);
        }
    }

    public static void loadUserUnlockedGames(final Context context) {

        // Drops the previous listener even when no user is signed in, in which case nothing new is
        // attached.
        if (userUnlockedGamesListener != null)
            userUnlockedGames.removeEventListener(userUnlockedGamesListener);
        if (Utils.getCurrentUser() != null) {
            userUnlockedGames = Utils.getDatabase().getReference().child("Users").child(Utils.getCurrentUser().getUid())
                    .child("user_unlocked_games");
            userUnlockedGamesListener = userUnlockedGames
                    .addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            // If the catalogue has no "Unlocked Games" category, the game is only
                            // logged and never cached.
                            int currentIndex = MainActivity.typeOfGames.indexOf("Unlocked Games");

                            // Main activity's static variables storing all games data and types
                            if (currentIndex != -1) {
                                // Push keys sort by creation time, so the first replay runs oldest
                                // first and inserting at 0 leaves the newest unlock at the front.
                                MainActivity.ALL_GAMES.get(currentIndex).add(0, dataSnapshot.getValue(GameObject.class));
                            }
                            Log.d(TAG, "onChildAdded unlocked games: " + currentIndex + " game name" +
                                    dataSnapshot.getValue(GameObject.class).getName());
                        }

                        @Override
                        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot) {
                            // Only a toast is shown; the removed game stays in the cached row.
                            Toast.makeText(context, "Sorry! " + dataSnapshot.getValue(GameObject.class).getName() + " is Removed from the App.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }
    }

    public static void loadUserRecentlyPlayedGames(final Context context) {

        if (userRecentlyPlayedGamesListener != null)
            userRecentlyPlayedGames.removeEventListener(userRecentlyPlayedGamesListener);
        if (Utils.getCurrentUser() != null) {
            // timeStamp is stored as a string, so the ordering is lexicographic, which matches
            // numeric order while the millisecond values have the same number of digits.
            userRecentlyPlayedGames = Utils.getDatabase().getReference().child("Users").child(Utils.getCurrentUser().getUid())
                    .child("Recently Played Games")
                    .orderByChild("timeStamp");
            userRecentlyPlayedGamesListener = userRecentlyPlayedGames
                    .addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            // Main activity's static variables storing all games data and types
                            if (MainActivity.typeOfGames.contains("Recently Played Games")) {
                                int currentIndex = MainActivity.typeOfGames.indexOf("Recently Played Games");
                                MainActivity.ALL_GAMES.get(currentIndex).add(0, dataSnapshot.getValue(GameObject.class));
                                Log.d(TAG, "onChildAdded RecentlyPlayedGames: " + dataSnapshot.getValue(GameObject.class).getName());

                            } else {
                                MainActivity.typeOfGames.add("Recently Played Games");
                                int currentIndex = MainActivity.typeOfGames.indexOf("Recently Played Games");
                                MainActivity.ALL_GAMES.add(new ArrayList<GameObject>());
                                MainActivity.ALL_GAMES.get(currentIndex).add(0, dataSnapshot.getValue(GameObject.class));
                                Log.d(TAG, "onChildAdded RecentlyPlayedGamest " + currentIndex + " : added for first time : " + dataSnapshot.getValue(GameObject.class).getName());
                            }
                        }

                        // This fires when uploadRecentlyPlayedGame rewrites a child that already
                        // exists, because the child is keyed by the game's key. It relies on
                        // onChildAdded having already created the row.
                        @Override
                        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                            // When same game is played again
                            // already in the list so remove it and replace it on top
                            int currentIndex = MainActivity.typeOfGames.indexOf("Recently Played Games");
                            int finalindex = -1;

                            // This is a linear search by game key for the cached copy. The first
                            // match is removed, and then the new value is put at index 0, so a
                            // replayed game moves to the front instead of appearing twice.
                            for (int i = 0; i < MainActivity.ALL_GAMES.get(currentIndex).size(); i++) {
                                String keyOfTheNewGame = dataSnapshot.getValue(GameObject.class).getKey();
                                String keyOfTheCachedGame = MainActivity.ALL_GAMES.get(currentIndex).get(i).getKey();

                                if (keyOfTheNewGame.contentEquals(keyOfTheCachedGame)) {
                                    finalindex = i;
                                    break;
                                }
                            }
                            if (finalindex != -1)
                                MainActivity.ALL_GAMES.get(currentIndex).remove(finalindex);
                            MainActivity.ALL_GAMES.get(currentIndex).add(0, dataSnapshot.getValue(GameObject.class));
                            Log.d(TAG, "onChildChnanged RecentlyPlayedGames: " + dataSnapshot.getValue(GameObject.class).getName());
                        }

                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot) {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }
    }


    /**
     * Puts the "Unlocked Games" row first by swapping the same two positions in both lists. For
     * example, [Action, Puzzle, Unlocked Games] becomes [Unlocked Games, Puzzle, Action]. The lock
     * is on the given context object.
     */
    public static void organizeRows(Context context) {

        synchronized (context) {
            if (MainActivity.ALL_GAMES.size() != 0) {
                if (MainActivity.typeOfGames.contains("Unlocked Games")) {
                    int indexOfUnlocked = MainActivity.typeOfGames.indexOf("Unlocked Games");

                    Collections.swap(MainActivity.typeOfGames, 0, indexOfUnlocked);
                    Collections.swap(MainActivity.ALL_GAMES, 0, indexOfUnlocked);
                }
            }
        }
    }

    /**
     * Returns null when nobody is signed in, and callers test for that before using the uid.
     */
    public static FirebaseUser getCurrentUser() {
        mAuth = FirebaseAuth.getInstance();
        return mAuth.getCurrentUser();
    }

    /**
     * There is no sign-in check here, so the caller must make sure a user is signed in or getUid
     * is called on null.
     */
    public static void uploadUnlockedGameToFirebase(GameObject gameObject) {
        if (gameObject != null) {
            Utils.getDatabase().getReference().child("Users").child(Utils.getCurrentUser().getUid())
                    .child("user_unlocked_games").push().setValue(gameObject);
        }
    }

    /**
     * Coins go under gold_of_users/uid/coins, outside the Users tree. The value replaces the
     * stored count rather than adding to it.
     */
    public static void uploadCoinsToDatabase(int coins) {
        if (Utils.getCurrentUser() != null)
            Utils.getDatabase().getReference().child("gold_of_users")
                    .child(Utils.getCurrentUser().getUid()).child("coins")
                    .setValue(coins);
    }

    /**
     * Writes a copy with the current time as its timeStamp, so the passed object is left
     * unchanged. Storing it under the game's own key means a replay overwrites the same child and
     * raises onChildChanged, not onChildAdded.
     */
    public static void uploadRecentlyPlayedGame(GameObject gameObject) {

        if (gameObject != null) {
            if (Utils.getCurrentUser() != null) {
                Long timeStamp = System.currentTimeMillis();
                GameObject recentlyPlayedGame = new GameObject(gameObject.getName(), gameObject.getUrl(),
                        gameObject.getImageUrl(), gameObject.isPortrait(), gameObject.getType(),
                        timeStamp.toString(), gameObject.getKey(), gameObject.getPriority());

                Utils.getDatabase().getReference().child("Users").child(Utils.getCurrentUser().getUid())
                        .child("Recently Played Games").child(gameObject.getKey()).setValue(recentlyPlayedGame);
            }
        }
    }


    /**
     * Takes the title and body from the message's notification payload.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setContentTitle(remoteMessage.getNotification().getTitle());
        builder.setSmallIcon(R.mipmap.logo);
        builder.setContentText(remoteMessage.getNotification().getBody());

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The notification id is always 0, so each new message replaces the one shown before.
        notificationManagerCompat.notify(0, builder.build());

    }
}
