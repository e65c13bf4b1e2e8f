import android.os.Looper
import android.widget.TextView
import com.effectivegamesb.kingofthenight.GameActivity
import com.effectivegamesb.kingofthenight.R
import com.slots.common.SlotView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCloseGuard
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SlotGameTest {
    private lateinit var game: GameActivity
    private val reels get() = listOf(R.id.slot_1, R.id.slot_2, R.id.slot_3).map { game.findViewById<SlotView>(it) }
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun click(id: Int, times: Int = 1) = repeat(times) { game.findViewById<android.view.View>(id).performClick() }

    @Before
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun betStaysBetweenOneAndEight() {
        assertEquals("2", text(R.id.tv_p))
        assertEquals("Points: 10", text(R.id.tv_points))
        click(R.id.plus, 10)
        assertEquals(8, game.bet)
        assertEquals("8", text(R.id.tv_p))
        click(R.id.minus, 10)
        assertEquals(1, game.bet)
        assertEquals("1", text(R.id.tv_p))
    }

    @Test
    fun spinIsScoredFromWhatTheReelsHold() {
        click(R.id.plus)
        click(R.id.btn)
        val symbols = game.symbols.sorted()
        reels.forEach { reel ->
            val items = SlotView.getSlotAdapter(reel).items
            assertEquals(12, items.size)
            assertEquals(symbols, items.take(6).sorted())
            assertEquals(symbols, items.drop(6).sorted())
        }
        val matches = reels.groupingBy { it.getLastButOneElement() }.eachCount().values.max()
        val change = when (matches) { 3 -> 9; 2 -> 3; else -> -3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(10 + change, game.points)
        assertEquals("Points: ${10 + change}", text(R.id.tv_points))
    }

    @Test
    fun threeAlikeWinTheBetSquaredAPairTheBetAndNoMatchLosesIt() {
        click(R.id.plus, 6)
        val (a, b, c) = game.symbols
        // the reels' stops are set while they spin; the score reads them a second later;
        // nothing keeps the points from going below zero
        val spins = listOf(listOf(a, a, a) to 74, listOf(a, b, a) to 82) + List(11) { listOf(a, b, c) to 74 - 8 * it }
        spins.forEach { (stops, points) ->
            click(R.id.btn)
            reels.zip(stops).forEach { (reel, stop) -> reel.setItems(listOf(stop, 0)) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            assertEquals("Points: $points", text(R.id.tv_points))
        }
    }

    @Test
    fun playedSoundsLeaveNoFileOpen() {
        // an asset descriptor that is never closed keeps its close guard open
        val before = ShadowCloseGuard.getErrors().size
        game.playSound("choose1.wav")
        assertEquals(before, ShadowCloseGuard.getErrors().size)
    }

    @Test
    fun spinButtonIsDisabledUntilTheSpinIsScored() {
        assertTrue(game.findViewById<TextView>(R.id.btn).isEnabled)
        click(R.id.btn)
        assertFalse(game.findViewById<TextView>(R.id.btn).isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertFalse(game.findViewById<TextView>(R.id.btn).isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(game.findViewById<TextView>(R.id.btn).isEnabled)
    }
}
