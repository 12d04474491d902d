package com.minovex.alltranskantoen.country

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface INetworkAPI_detail {

    // The countries named exactly so when fullText is "true", under the base's name/ address.
    @GET("{name}")
    fun getAllCountryByName(
        @Path("name") name: String,
        @Query("fullText") fullText: String
    ): Observable<List<Country>>
}
