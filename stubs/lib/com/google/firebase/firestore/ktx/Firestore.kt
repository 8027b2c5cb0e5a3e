// Stand-in for Cloud Firestore's Kotlin entry point (com.google.firebase:firebase-firestore-ktx),
// which Maven Central does not serve.
@file:JvmName("FirestoreKt")

package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
