/*
 * Opens the settings screen for the given manager and activity, after switching to the main
 * thread.
 */
package app.base

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsActionJob(
    private val manager: PermissionManager,
    private val activity: Activity,
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            openSettingsScreen(manager, activity)
        }
    }
}
