/* Stand-in for Firebase Auth's FirebaseUser: an account of the in-memory FirebaseAuth. */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Always null; Firebase returns the display name once set.
     */
    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    boolean hasPassword(String candidate) {
        return password.equals(candidate);
    }
}
