// Stand-in for Firebase Remote Config's Kotlin extension (see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

operator fun FirebaseRemoteConfig.get(key: String) = getValue(key)
