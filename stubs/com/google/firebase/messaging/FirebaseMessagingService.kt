// Stand-in for Firebase Cloud Messaging's service (see FirebaseMessaging): an Android Service that
// is told of a new push token.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}
}
