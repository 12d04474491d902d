// Stand-in for the countries service (REST Countries v2, gone): answers "all" and "name/{name}" from the
// small data file stubs/server/data/countries.json, and serves each flag as a small one-colour SVG made
// from the colour the data gives it.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.File

object CountriesStub : HttpHandler {

    private fun countries(base: String): List<JsonObject> {
        val text = File("stubs/server/data/countries.json").readText().replace("{base}", base)
        return Gson().fromJson(text, JsonArray::class.java).map { it.asJsonObject }
    }

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/countries/")
        val base = "http://" + exchange.requestHeaders.getFirst("Host")
        val all = countries(base)
        when {
            path == "all" -> StubServer.reply(exchange, 200, answer(all))
            path.startsWith("name/") -> {
                // fullText=true: the whole name, otherwise any part of it (case-insensitive as v2 did)
                val name = path.removePrefix("name/").lowercase()
                val fullText = exchange.requestURI.query?.contains("fullText=true") == true
                val found = all.filter {
                    val n = it.get("name").asString.lowercase()
                    if (fullText) n == name else n.contains(name)
                }
                if (found.isEmpty()) StubServer.reply(exchange, 404, "{\"status\":404,\"message\":\"Not Found\"}")
                else StubServer.reply(exchange, 200, answer(found))
            }
            path.startsWith("flags/") && path.endsWith(".svg") -> {
                val code = path.removePrefix("flags/").removeSuffix(".svg")
                val country = all.firstOrNull { it.get("alpha3Code").asString.equals(code, true) }
                if (country == null) StubServer.reply(exchange, 404, "")
                else StubServer.reply(exchange, 200, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"60\" " +
                        "height=\"40\" viewBox=\"0 0 60 40\"><rect width=\"60\" height=\"40\" fill=\"" +
                        country.get("flagColor").asString + "\"/></svg>", "image/svg+xml")
            }
            else -> StubServer.reply(exchange, 404, "")
        }
    }

    // The v2 shape: the flag colour is the stand-in's own and stays out of the answer.
    private fun answer(list: List<JsonObject>): String {
        val array = JsonArray()
        list.forEach { it.remove("flagColor"); array.add(it) }
        return array.toString()
    }
}
