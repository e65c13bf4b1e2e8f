import android.os.Looper
import android.widget.TextView
import com.effectivegamesb.kingofthenight.GameActivity
import com.effectivegamesb.kingofthenight.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric and prints what the launcher showed. Not a test:
 * mvn -q test -Dtest=Start [-Dcountry=us] [-Dlink=https://example.com/] [-Dparam2='{"codes":["US"]}']
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val server = Host.pushesServer()
        Host.setUp(
            System.getProperty("country", "us"),
            System.getProperty("link", "https://example.com/"),
            System.getProperty("param2", """{"codes":["US","DE"]}"""),
        )
        val launcher = Host.launch()
        val game = Host.gameIntent(launcher)
        if (game == null) {
            println("The launcher showed web content: ${shadowOf(Host.webView(launcher)).lastLoadedUrl}")
        } else {
            val screen = Robolectric.buildActivity(GameActivity::class.java, game).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val bet = screen.findViewById<TextView>(R.id.tv_p).text
            val points = screen.findViewById<TextView>(R.id.tv_points).text
            println("The launcher started GameActivity: bet $bet, $points")
        }
        server.shutdown()
    }
}
