// Stand-in for the app's servers (settings server, web translation page and its marker JSON, countries
// service), none of which can be had here: one small HTTP server on loopback that tests and the start bring
// up and down, and that points the app's address settings at itself.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object StubServer {
    private var server: HttpServer? = null

    fun start(): String {
        stop()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/settings/", SettingsStub)
        s.createContext("/translate", TranslateStub)
        s.createContext("/markers", TranslateStub)
        s.createContext("/countries/", CountriesStub)
        s.start()
        server = s
        val base = "http://127.0.0.1:${s.address.port}"
        System.setProperty("alltrans.settings_url", "$base/settings/")
        System.setProperty("alltrans.translate_url", "$base/translate")
        System.setProperty("alltrans.markers_url", "$base/markers")
        System.setProperty("alltrans.countries_url", "$base/countries/")
        return base
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun reply(exchange: HttpExchange, status: Int, body: String, type: String = "application/json") {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
