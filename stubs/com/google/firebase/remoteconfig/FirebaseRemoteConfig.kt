// Stand-in for Firebase Remote Config, which no registry here serves. It keeps the values that
// setDefaultsAsync sets: a run or test plays the Remote Config server through it.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(values) {
            values.clear()
            defaults.forEach { (key, value) -> values[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    fun getValue(key: String) = FirebaseRemoteConfigValue(synchronized(values) { values[key] } ?: "")

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
