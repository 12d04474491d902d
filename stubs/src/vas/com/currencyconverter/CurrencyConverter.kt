// Stand-in for vas.com.currencyconverter.CurrencyConverter (a currency converter library, not served):
// converts with a small table of rates it holds and formats with the currency's symbol.
package vas.com.currencyconverter

import java.util.Locale

object CurrencyConverter {

    // A currency the converter knows; shown in lists by its code.
    class Currency(val currencyCode: String, internal val symbol: String, internal val perDollar: Double) {
        override fun toString(): String = currencyCode
    }

    interface Callback {
        fun onValueCalculated(value: Double?, e: Exception?)
    }

    // Units of each currency one US dollar buys.
    private val currencies = listOf(
        Currency("USD", "$", 1.0),
        Currency("EUR", "€", 0.9),
        Currency("GBP", "£", 0.8),
        Currency("INR", "₹", 83.0),
        Currency("JPY", "¥", 150.0),
        Currency("CAD", "CA$", 1.35),
        Currency("AUD", "A$", 1.5),
        Currency("CHF", "CHF", 0.88),
        Currency("CNY", "CN¥", 7.2)
    )

    private fun find(code: String) = currencies.firstOrNull { it.currencyCode == code }

    @JvmStatic
    fun getCurrencyList(): List<Currency> = currencies

    // Converts through the dollar; an unknown currency is reported through the callback.
    @JvmStatic
    fun calculate(amount: Double, from: String, to: String, callback: Callback) {
        val source = find(from)
        val target = find(to)
        if (source == null || target == null) {
            callback.onValueCalculated(null, IllegalArgumentException("Unknown currency: " + (if (source == null) from else to)))
            return
        }
        callback.onValueCalculated(amount / source.perDollar * target.perDollar, null)
    }

    @JvmStatic
    fun formatCurrencyValue(code: String, value: Double): String =
        (find(code)?.symbol ?: code) + String.format(Locale.US, "%,.2f", value)
}
