/*
 * Builds the Retrofit client for the settings server. Answers come back as plain strings through
 * the scalars converter, wrapped as RxJava 2 observables for ApiInterface's calls.
 */
package com.minovex.alltranskantoen.retrofit

import android.app.Activity
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiUtils {
    // The settings server; the "alltrans.settings_url" system property points it elsewhere (tests, local runs).
    private val BASE_URL: String
        get() = System.getProperty("alltrans.settings_url", "https://appmanager.example/AppsManager/settings/")!!

    /**
     * Builds a new client on each call and reads BASE_URL afresh, so a property set before the
     * call takes effect; Retrofit requires the base URL to end with "/", as the default does.
     */
    fun getAPIServiceSpl(activity: Activity): ApiInterface {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }
}
