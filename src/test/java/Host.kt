import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import app.base.BaseActivity2
import com.effectivegamesb.kingofthenight.GameActivity
import com.android.common.PushesRestService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part, as a device and the servers would play it: the SIM, Remote Config, the pushes
 * server on this machine, and what the media in assets is.
 */
object Host {
    val app get() = RuntimeEnvironment.getApplication()

    fun pushesServer() = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
        start()
        PushesRestService.baseUrl = url("/").toString()
    }

    fun setUp(country: String, link: String, param2: String?) {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(country)
        val param1 = Base64.encodeToString(link.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(listOfNotNull("param1" to param1, param2?.let { "param2" to it }).toMap())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** Launches the app as Android does from the launcher, and waits until it shows web content or starts the game. */
    fun launch(extra: String? = null): BaseActivity2 {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extra?.let { intent.putExtra(it, "1") }
        val launcher = Robolectric.buildActivity(BaseActivity2::class.java, intent).setup().get()
        idleUntil { launcher.isFinishing || shadowOf(webView(launcher)).lastLoadedUrl != null }
        return launcher
    }

    fun webView(activity: BaseActivity2) =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    /** Runs the main looper until the condition holds, while the other threads work. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** The intent that started GameActivity, or null when the launcher started no game. */
    fun gameIntent(launcher: BaseActivity2) =
        startedActivities(launcher).firstOrNull { it.component?.className == GameActivity::class.java.name }

    /** The activities started so far, in order; each is returned once. */
    fun startedActivities(activity: BaseActivity2): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()
}
