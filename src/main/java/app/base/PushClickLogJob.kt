/*
 * Builds a push-click record from the package name and the AppsFlyer UID, then posts it on the IO
 * dispatcher.
 */
package app.base

import com.android.common.PushesRestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushClickLogJob(
    private val base: BaseActivity2,
) {

    suspend fun run() {
        val appsFlyer = base.appsFlyer.value.getAppsFlyerUID(base.applicationContext)
        // The same AppsFlyer UID is passed for two separate fields.
        val data = PushesRestService.PushClickPostData(
            base.packageName,
            appsFlyer,
            appsFlyer,
            "Android",
        )
        val managerFactory = PushesRestService.RestPushesManagerFactory(PushesRestService.baseUrl)

        withContext(Dispatchers.IO) {
            postPushClick(managerFactory, data)
        }
    }
}
