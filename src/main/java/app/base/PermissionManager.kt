package app.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionManager(val activity: Activity) {
    val requestCode = 1001

    /**
     * Asks for the notification permission with the given request code unless it is granted.
     */
    fun applyPermissionState(requestCode: Int) {
        if (!isGranted()) {
            ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), requestCode)
        }
    }
}

private const val PERMISSION = Manifest.permission.POST_NOTIFICATIONS

private fun PermissionManager.isGranted() =
    ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED

/**
 * Runs the callback when the permission is still not granted after the request.
 */
fun handlePermissionRequest(manager: PermissionManager, callback: () -> Unit) {
    if (!manager.isGranted()) callback()
}

/**
 * Opens the system's details screen for this app, where notifications can be turned on.
 */
fun openSettingsScreen(manager: PermissionManager, activity: Activity) {
    val uri = Uri.fromParts("package", activity.packageName, null)
    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
}
