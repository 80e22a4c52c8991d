// Stand-in for Firebase Messaging's FirebaseMessaging. No messaging server is reachable and no
// token is ever issued, so deleting the token has nothing to do.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void deleteToken() {
    }
}
