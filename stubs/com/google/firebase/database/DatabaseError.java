/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError (see FirebaseDatabase). The
 * in-memory tree refuses no read, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
