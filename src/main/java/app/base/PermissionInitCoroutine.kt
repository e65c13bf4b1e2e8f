/*
 * Reads the host's manager and its request code, then applies the permission state on the main
 * dispatcher.
 */
package app.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionInitCoroutine(
    private val owner: PermissionHost
) {
    suspend fun initPermissions() {
        val manager = owner.manager
        val requestCode = manager.requestCode
        withContext(Dispatchers.Main) {
            manager.applyPermissionState(requestCode)
        }
    }
}
