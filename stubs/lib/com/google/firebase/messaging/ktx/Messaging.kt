// Stand-in for Firebase Cloud Messaging's Kotlin entry point
// (com.google.firebase:firebase-messaging-ktx), which Maven Central does not serve.
@file:JvmName("MessagingKt")

package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
