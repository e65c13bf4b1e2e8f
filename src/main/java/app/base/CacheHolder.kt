package app.base

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

class CacheHolder(private val context: Context) {
    private val prefs = context.getSharedPreferences("cache", Context.MODE_PRIVATE)

    /**
     * The SIM's country code in lower case, kept once it is known; "" when there is none.
     */
    fun fetchCountryCode(): String {
        prefs.getString(COUNTRY_CODE, null)?.let { return it }
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val countryCode = telephony.simCountryIso.orEmpty().lowercase(Locale.ROOT)
        if (countryCode.isNotEmpty()) prefs.edit().putString(COUNTRY_CODE, countryCode).apply()
        return countryCode
    }

    private companion object {
        const val COUNTRY_CODE = "country_code"
    }
}
