package com.minovex.alltranskantoen.other

import androidx.core.text.HtmlCompat
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Reads a translation off the web translation page (the mobile translate page). Its address is
 * the setting "alltrans.translate_url".
 */
class TranslationParser {

    /**
     * Returns the page's text after nativeMarker up to and including its closing "</div>"; when the
     * page also holds alphaMarker (the romanised reading), that part follows after "\+". Callers keep
     * what precedes the first "\+" and drop the closing "</div>". A page without nativeMarker gives "".
     * Empty markers (the screens' markers before their lookup has answered) mean the page's usual ones.
     * An SSL or unknown-host failure comes back as the exception's text, which the callers recognise
     * and leave the last translation on screen; any other failure gives "".
     */
    fun translationget(from: String?, to: String?, text: String?, nativeMarker: String?, alphaMarker: String?): String {
        try {
            val query = "sl=" + encode(from) + "&tl=" + encode(to) + "&hl=en&q=" + encode(text)
            val connection = URL(translateUrl() + "?" + query).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) Mobile")
            val page = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val translation = partAfter(page, if (nativeMarker.isNullOrEmpty()) "class=\"t0\">" else nativeMarker) ?: return ""
            val reading = partAfter(page, if (alphaMarker.isNullOrEmpty()) "class=\"o1\">" else alphaMarker)
            return if (reading == null) translation else translation + "\\+" + reading
        } catch (e: SSLException) {
            return e.toString()
        } catch (e: UnknownHostException) {
            return e.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    // The text after marker up to its "</div>", entities decoded, the closing tag kept.
    private fun partAfter(page: String, marker: String): String? {
        val start = page.indexOf(marker)
        if (start < 0) return null
        val end = page.indexOf("</div>", start + marker.length)
        if (end < 0) return null
        val inner = page.substring(start + marker.length, end)
        return HtmlCompat.fromHtml(inner, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() + "</div>"
    }

    private fun encode(value: String?) = URLEncoder.encode(value ?: "", "UTF-8")

    companion object {
        fun translateUrl(): String = System.getProperty("alltrans.translate_url", "https://translate.google.com/m")!!
    }
}
