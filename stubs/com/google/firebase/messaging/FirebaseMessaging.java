// Stand-in for Firebase Cloud Messaging; no notification comes through it.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    /**
     * The topic is ignored; Firebase would register this device for it.
     */
    public void subscribeToTopic(String topic) {
    }
}
