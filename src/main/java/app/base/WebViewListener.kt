package app.base

import android.net.Uri

interface WebViewListener {
    fun onRedirect(uri: Uri)
}
