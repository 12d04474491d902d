// Stand-in for the web translation page (the mobile translate page) and its marker JSON, neither of which can
// be had here. /translate?sl=&tl=&q= gives a page in the mobile page's form: the translation of q by the
// stand-ins' word table after class="t0">, the romanised reading (here q as given) after class="o1">.
// /markers gives the marker JSON {"lang1","lang2"}.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder
import stubs.WordTable

object TranslateStub : HttpHandler {
    const val MARKERS = "{\"lang1\":\"class=\\\"t0\\\">\",\"lang2\":\"class=\\\"o1\\\">\"}"

    // What /markers serves; null: no marker JSON (404).
    var markers: String? = MARKERS

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith("/markers")) {
            val json = markers
            if (json == null) StubServer.reply(exchange, 404, "") else StubServer.reply(exchange, 200, json)
            return
        }
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = query["q"] ?: ""
        val translation = WordTable.translate(text, query["sl"] ?: "", query["tl"] ?: "")
        val page = "<html><body><div class=\"result\"><div dir=\"ltr\" class=\"t0\">" + escape(translation) +
            "</div><div dir=\"ltr\" class=\"o1\">" + escape(text) + "</div></div></body></html>"
        StubServer.reply(exchange, 200, page, "text/html")
    }

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
