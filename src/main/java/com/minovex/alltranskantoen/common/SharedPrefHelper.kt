package com.minovex.alltranskantoen.common

import com.minovex.alltranskantoen.MyApp

/**
 * The app's stored choices, kept in MyApp's shared preferences; a value reads back with the type
 * of the default it is asked with.
 */
class SharedPrefHelper private constructor() {
    private val prefs get() = MyApp.sharedPreferences!!

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = when (default) {
        is Int -> prefs.getInt(key, default)
        else -> prefs.getString(key, default as String?)
    } as T

    fun save(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        @JvmField
        val instance = SharedPrefHelper()

        fun getInstance(): SharedPrefHelper = instance
    }
}
