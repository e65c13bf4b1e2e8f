package com.android.common

import app.base.LogPushUserCoroutine
import com.google.firebase.messaging.FirebaseMessagingService
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessagingService : FirebaseMessagingService() {

    val sessionManagerLazy = lazy { SessionManager() }

    /**
     * Logs the new push token off the main thread.
     */
    override fun onNewToken(token: String) {
        CoroutineScope(Dispatchers.IO).launch {
            LogPushUserCoroutine(this@MessagingService, token).logPushUser()
        }
    }

    class SessionManager {
        private val sessionId = UUID.randomUUID().toString()

        fun getSessionId() = sessionId
    }
}
