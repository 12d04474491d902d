package com.minovex.alltranskantoen.country

/**
 * One country as the countries service (REST Countries v2) sends it; only the fields the screens
 * show. Every field has a default so Gson keeps it when the answer leaves it out.
 */
data class Country(
    val name: String = "",
    val capital: String = "",
    val region: String = "",
    val subregion: String = "",
    val population: Long = 0,
    val area: Double? = null,
    val timezones: List<String> = listOf(),
    val currencies: List<Currency> = listOf(),
    val callingCodes: List<String> = listOf(),
    val latlng: List<Double> = listOf(),
    val languages: List<Language> = listOf(),
    val flag: String = ""
) {
    data class Currency(val code: String? = null, val name: String? = null, val symbol: String? = null)

    data class Language(val name: String = "")
}
