/*
 * Stand-in for Cloud Firestore, which is not served here: only the type, as the app only declares
 * a field of it.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {
}
