package app.util

import android.app.Activity

/**
 * Tells the system that start-up is done and the first screen is fully drawn.
 */
fun Activity.completeStartup() = reportFullyDrawn()

fun String.Companion.empty() = ""
