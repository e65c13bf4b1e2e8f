package app.base

import android.net.Uri

class Router {
    /**
     * A link that a web view cannot show (a scheme other than http or https) goes to the listener;
     * http(s) links are left to the web view.
     */
    fun applyWebContentRedirectLogic(uri: Uri, listener: WebViewListener) {
        if (uri.scheme != "http" && uri.scheme != "https") {
            listener.onRedirect(uri)
        }
    }
}
