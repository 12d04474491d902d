package com.minovex.alltranskantoen.other

import org.apache.http.NameValuePair
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Fetches the translation page's markers {"lang1", "lang2"} (the text before a translation and
 * before its romanised reading) from the setting "alltrans.markers_url", params as its query.
 */
class JsonTextParser {

    // null when the server gives no JSON object; the screens then use their built-in markers.
    fun getJsonForText(params: List<NameValuePair>): JSONObject? {
        return try {
            var address = System.getProperty("alltrans.markers_url", "https://appmanager.example/AppsManager/translate_markers.json")!!
            if (params.isNotEmpty()) {
                address += "?" + params.joinToString("&") { URLEncoder.encode(it.name, "UTF-8") + "=" + URLEncoder.encode(it.value ?: "", "UTF-8") }
            }
            val connection = URL(address).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            JSONObject(connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
        } catch (e: Exception) {
            null
        }
    }
}
