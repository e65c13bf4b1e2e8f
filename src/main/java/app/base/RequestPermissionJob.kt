/*
 * Runs the permission request for the given manager on the main thread and passes the callback
 * through to handlePermissionRequest.
 */
package app.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestPermissionJob(
    private val manager: PermissionManager,
    private val callback: () -> Unit,
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            handlePermissionRequest(manager, callback)
        }
    }
}
