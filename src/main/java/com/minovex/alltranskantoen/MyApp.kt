/*
 * Application class that, at process start, stores itself as the companion instance, creates an
 * AppOpenManager bound to itself and opens a private preferences file named after the package into
 * the static sharedPreferences field.
 */
package com.minovex.alltranskantoen

import android.app.Application
import android.content.SharedPreferences
import kotlin.jvm.JvmField

class MyApp : Application() {
    private var appOpenManager: AppOpenManager? = null



    override fun onCreate() {
        super.onCreate()
        instance = this
        appOpenManager = AppOpenManager(this)
        sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE)
    }

    companion object {
        private lateinit var instance: MyApp

        @JvmField
        var sharedPreferences: SharedPreferences? = null

        private fun setInstance(instance: MyApp) {
            this.instance = instance
        }

        /**
         * Because instance is lateinit, calling this before onCreate has run throws
         * UninitializedPropertyAccessException; sharedPreferences is likewise null until then.
         */
        fun getInstance(): MyApp {
            return instance
        }
    }
}
