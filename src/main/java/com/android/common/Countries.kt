package com.android.common

/**
 * The country codes in Remote Config's "param2", e.g. {"codes":["US","DE"]}.
 */
data class Countries(val codes: List<String>)
