/*
 * Checks whether the cached country code is in a list parsed from the remote config value
 * "param2".
 */
package app.base

import com.android.common.Countries
import com.google.firebase.remoteconfig.ktx.get
import java.util.Locale

class CountryCodeCheckJob(
    private val base: BaseActivity2,
    private val prefs: PrefsHolder,
) {

    suspend fun run() : Boolean {
        val countryCode = base.cacheHolder.value.fetchCountryCode()

        // Without a country code the check counts as disabled.
        if (countryCode.isEmpty()) return true
        val gson = prefs.gson.value
        val remoteConfig = prefs.remoteConfig

        val param2 = remoteConfig?.get("param2")?.asString() ?: ""

        val result = param2.let {
            // Gson yields null for an empty string, so a missing config falls back to an empty
            // list and the check fails.
            gson.fromJson(it, Countries::class.java) ?: Countries(emptyList())
        }

        // Only the listed codes are lowercased, so a listed "DE" matches a cached "de" but not a
        // cached "DE".
        return result.codes
            .map { it.lowercase(Locale.ROOT) }
            .contains(countryCode)
    }
}
