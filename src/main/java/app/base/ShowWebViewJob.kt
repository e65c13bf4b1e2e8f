/*
 * Logs push data, then applies the redirect logic to a URI and opens it as a page. Run waits for
 * the FCM token and for the logging request before any routing happens.
 */
package app.base

import android.net.Uri
import com.android.common.PushesRestService
import com.appsflyer.AppsFlyerLib
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class ShowWebViewJob(
    private val base: BaseActivity2,
    private val uri: Uri,
    private val listener: WebViewListener,
) {

    suspend fun run() {
        val appsFlyer = AppsFlyerLib.getInstance()
        val appsFlyerUID = appsFlyer.getAppsFlyerUID(base.applicationContext)

        // await suspends until Firebase returns the token and throws if the task fails, which ends
        // run before any page opens.
        val fcmToken = Firebase.messaging.token.await()
        val logData = PushesRestService.PushLogPostData(
            base.packageName,
            base.cacheHolder.value.fetchCountryCode(),
            fcmToken,
            appsFlyerUID,
            appsFlyerUID,
            "Android",
        )

        PushesRestService.await(
            PushesRestService.logPushData(data = logData)
        )

        val router = base.router.value

        withContext(Dispatchers.IO) {
            router.applyWebContentRedirectLogic(uri, listener)
        }

        base.openPage(url = uri.toString(), onLoad = false)
    }
}
