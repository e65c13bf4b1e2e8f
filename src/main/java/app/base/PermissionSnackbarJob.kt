/*
 * Shows the settings snackbar for the activity held by the state's permission manager, on the main
 * thread because view work must run there.
 */
package app.base

import com.effectivegamesb.kingofthenight.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionSnackbarJob(
    val state: PermissionManagerOnCreate,
) {

    suspend fun run() {
        val activity = state.manager.activity

        withContext(Dispatchers.Main) {
            SnackbarShowJob(
                activity,
                R.string.settings_snackbar,
                this@PermissionSnackbarJob,
            ).run()
        }
    }
}
