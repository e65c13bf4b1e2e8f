/*
 * Collects the AppsFlyer UID, package name, push token and session ID, then posts them as one
 * push-log record through PushesRestService. It suspends until the request finishes.
 */
package app.base

import com.android.common.MessagingService
import com.android.common.PushesRestService
import com.appsflyer.AppsFlyerLib
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.tasks.await

class LogPushUserCoroutine(
    private val service: MessagingService,
    private val token: String
) {
    suspend fun logPushUser() {
        val afId = AppsFlyerLib
            .getInstance()
            .getAppsFlyerUID(service.applicationContext)
        val packageName = service.packageName
        val platform = "Android"
        // An empty token passed in falls back to the current Firebase messaging token, suspending
        // until it arrives.
        val pushToken = token.ifEmpty {
            Firebase.messaging.token.await()
        }
        // The session ID is sent in the record's locale field.
        val sessionId = service
            .sessionManagerLazy
            .value
            .getSessionId()
        // The AppsFlyer UID fills both appsFlyerId and afId.
        PushesRestService.await(
            PushesRestService.logPushData(
                data = PushesRestService.PushLogPostData(
                    appBundle = packageName,
                    locale = sessionId,
                    deviceToken = pushToken,
                    appsFlyerId = afId,
                    afId = afId,
                    os = platform
                )
            )
        )
    }
}
