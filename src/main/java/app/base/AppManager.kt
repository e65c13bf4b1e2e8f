package app.base

import android.content.Context

/**
 * Holds the application context for the activity that created it.
 */
class AppManager(val context: Context)
