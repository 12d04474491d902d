package com.minovex.alltranskantoen.retrofit

import io.reactivex.Observable
import retrofit2.http.GET

interface ApiInterface {
    // The settings JSON for this app (see model.Settings), as plain text.
    @GET("getSettings")
    fun settingDP(): Observable<String>
}
