import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.BaseActivity2
import com.effectivegamesb.kingofthenight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val server = Host.pushesServer()
    private val permission = Manifest.permission.POST_NOTIFICATIONS

    @After
    fun stop() = server.shutdown()

    /** Launches the app and answers its permission request as the user would. */
    private fun launchAndAnswer(result: Int): BaseActivity2 {
        Host.setUp("us", "https://example.com/", """{"codes":["US"]}""")
        val launcher = Host.launch()
        launcher.onRequestPermissionsResult(launcher.manager.requestCode, arrayOf(permission), intArrayOf(result))
        Host.idleUntil { true }
        return launcher
    }

    @Test
    fun refusedShowsTheSettingsSnackbarWhoseActionOpensTheSettings() {
        val launcher = launchAndAnswer(PackageManager.PERMISSION_DENIED)
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(launcher.manager.requestCode, request.requestCode)
        assertEquals(listOf(permission), request.requestedPermissions.toList())

        val text = launcher.findViewById<TextView>(MaterialR.id.snackbar_text)
        assertEquals(launcher.getString(R.string.settings_snackbar), text.text.toString())
        val action = launcher.findViewById<Button>(MaterialR.id.snackbar_action)
        assertEquals(launcher.getString(R.string.settings), action.text.toString())
        assertEquals(launcher.getColor(android.R.color.holo_red_light), action.currentTextColor)

        Host.startedActivities(launcher)
        action.performClick()
        Host.idleUntil { launcher.findViewById<View>(MaterialR.id.snackbar_text) == null }
        val settings = Host.startedActivities(launcher).single()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${launcher.packageName}", settings.dataString)
    }

    @Test
    fun grantedAsksNothingAndShowsNoSnackbar() {
        shadowOf(Host.app).grantPermissions(permission)
        val launcher = launchAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertNull(shadowOf(launcher).lastRequestedPermission)
        assertNull(launcher.findViewById<View>(MaterialR.id.snackbar_text))
    }
}
