import android.content.Intent
import app.base.BaseActivity2
import app.base.LinkDecodeCoroutine
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val server: MockWebServer = Host.pushesServer()
    private val listed = """{"codes":["US","DE"]}"""

    @After
    fun stop() = server.shutdown()

    private fun startedGame(launcher: BaseActivity2) = launcher.isFinishing && Host.gameIntent(launcher) != null

    private fun body(path: String): Map<*, *> {
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals(path, request.path)
        return Gson().fromJson(request.body.readUtf8(), Map::class.java)
    }

    private val afId get() = AppsFlyerLib.getInstance().getAppsFlyerUID(Host.app)

    @Test
    fun listedCountryShowsTheWebContentAndLogsTheUser() {
        Host.setUp("us", "https://example.com/page", listed)
        val launcher = Host.launch()
        assertEquals("https://example.com/page", shadowOf(Host.webView(launcher)).lastLoadedUrl)
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(mapOf("appBundle" to Host.app.packageName, "locale" to "us", "deviceToken" to token,
            "af_id" to afId, "afId" to afId, "os" to "Android"), body("/loguser"))
    }

    @Test
    fun unlistedCountryStartsTheGame() {
        Host.setUp("fr", "https://example.com/page", listed)
        assertTrue(startedGame(Host.launch()))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun openedFromAPushTheClickIsLoggedFirst() {
        Host.setUp("fr", "https://example.com/page", listed)
        Host.launch("google.message_id")
        assertEquals(mapOf("appBundle" to Host.app.packageName, "af_id" to afId, "afId" to afId, "os" to "Android"),
            body("/logPushClick"))
    }

    @Test
    fun gateBranches() {
        // no SIM country: the check counts as disabled
        Host.setUp("", "https://example.com/a", listed)
        assertEquals("https://example.com/a", shadowOf(Host.webView(Host.launch())).lastLoadedUrl)
        // the SIM country is lower-cased, and so are the listed codes
        Host.setUp("DE", "https://example.com/b", """{"codes":["de"]}""")
        assertEquals("https://example.com/b", shadowOf(Host.webView(Host.launch())).lastLoadedUrl)
        // no param2: nothing is listed
        Host.setUp("de", "https://example.com/c", null)
        assertTrue(startedGame(Host.launch()))
    }

    @Test
    fun linkThatAWebViewCannotShowIsOpenedByTheSystem() {
        Host.setUp("us", "market://details?id=x", listed)
        val opened = Host.startedActivities(Host.launch()).single { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=x", opened.dataString)
    }

    @Test
    fun badLinkDecodesToEmpty() = runBlocking {
        assertEquals("", LinkDecodeCoroutine("not base64!").decode())
    }
}
