package com.minovex.alltranskantoen.country

import io.reactivex.Observable
import retrofit2.http.GET

interface INetworkAPI {

    // Every country, under the service's base address.
    @GET("all")
    fun getAllPosts(): Observable<List<Country>>
}
