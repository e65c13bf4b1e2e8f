import app.base.AttributeFilterCollector
import com.android.common.MessagingService
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import model.Attribute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val server = Host.pushesServer()

    @After
    fun stop() = server.shutdown()

    /** Hands the token to the service as FCM would, and returns what reached the pushes server. */
    private fun logToken(token: String): Pair<MessagingService, Map<*, *>> {
        val service = Robolectric.setupService(MessagingService::class.java)
        service.onNewToken(token)
        Host.idleUntil { server.requestCount > 0 }
        val request = server.takeRequest()
        assertEquals("/loguser", request.path)
        return service to Gson().fromJson(request.body.readUtf8(), Map::class.java)
    }

    @Test
    fun newTokenIsLogged() {
        val (service, body) = logToken("token-1")
        val afId = AppsFlyerLib.getInstance().getAppsFlyerUID(service)
        assertEquals(mapOf("appBundle" to service.packageName, "locale" to service.sessionManagerLazy.value.getSessionId(),
            "deviceToken" to "token-1", "af_id" to afId, "afId" to afId, "os" to "Android"), body)
    }

    @Test
    fun emptyTokenIsReplacedByTheMessagingToken() {
        assertEquals(FirebaseMessaging.getInstance().token.result, logToken("").second["deviceToken"])
    }

    @Test
    fun attributeFilterPassesOnlyNonNullsInOrder() = runBlocking {
        val first = Attribute()
        val second = Attribute()
        val passed = mutableListOf<Attribute?>()
        flowOf(null, first, null, second).collect(AttributeFilterCollector(FlowCollector { passed.add(it) }))
        assertEquals(listOf(first, second), passed)
    }
}
