/*
 * Decodes the link as URL-safe Base64 into a string, and returns an empty string if decoding
 * throws.
 */
package app.base

import android.util.Base64
import app.util.empty

class LinkDecodeCoroutine(
    private val link: String
) {

    suspend fun decode(): String {
        return try {
            val decoded = Base64.decode(link.toByteArray(), Base64.URL_SAFE)
            String(decoded)
        } catch (e: Throwable) {
            String.empty()
        }
    }

}
