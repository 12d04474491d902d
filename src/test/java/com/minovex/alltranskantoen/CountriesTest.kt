/*
 * Robolectric tests for the country screens against StubServer, which is started before and
 * stopped after each test. They cover the searchable country list and the country detail with its
 * capital, currency, calling code and flag. They also cover the currency converter with its swap,
 * the progress bar hiding when requests fail, and DetailViewAdaptor's formatting of one, several
 * and missing values. CountryMainActivity acts as the list without extras and as the detail when
 * started with a name and currency. waitFor and idle pump the main looper in short steps so that
 * background answers reach the views.
 */
package com.minovex.alltranskantoen

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovex.alltranskantoen.country.Country
import com.minovex.alltranskantoen.country.CountryMainActivity
import com.minovex.alltranskantoen.country.adapter.CountryNameAdapter.CustomViewHolder
import com.minovex.alltranskantoen.country.adapter.DetailViewAdaptor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CountriesTest {

    @Before fun up() {
        StubServer.start()
    }
    @After fun down() = StubServer.stop()

    /**
     * idleFor moves the looper clock on 20 ms, which also runs tasks posted with delays up to
     * that.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    // Lets the background requests finish and their answers reach the main thread (at most 10 s).
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Fails the test with "timed out" once 10 s pass while done is still false.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Reads only the rows currently laid out, so the list test's h800dp qualifier leaves room for
     * all six rows.
     */
    private fun names(rv: RecyclerView) = (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }

    // The activity as a tapped country starts it.
    private fun open(name: String, currency: String): Activity {
        // These are the same extras a tapped list row puts on its intent, as the list test checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), CountryMainActivity::class.java)
            .putExtra(CustomViewHolder.country_name, name).putExtra(CustomViewHolder.currency_code, currency)
        return Robolectric.buildActivity(CountryMainActivity::class.java, intent).setup().get()
    }

    @Test @Config(qualifiers = "h800dp")
    fun listFiltersByNameAndOpensTheTappedCountry() {
        val a = Robolectric.buildActivity(CountryMainActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv__list_name)
        // Six countries come from the stub server; the count is reached once the answer is bound
        // and laid out.
        waitFor { rv.childCount == 6 }
        val search = a.findViewById<EditText>(R.id.et_input)
        // Filtering matches anywhere in the name: "an" keeps Canada, France, Germany and Japan.
        search.setText("an"); idle()
        assertEquals(listOf("Canada", "France", "Germany", "Japan"), names(rv))
        // Matching ignores case, so "FR" still finds France.
        search.setText("FR"); idle()
        assertEquals(listOf("France"), names(rv))
        // An empty query restores the full list in its original order.
        search.setText(""); idle()
        assertEquals(listOf("Canada", "France", "Germany", "India", "Italy", "Japan"), names(rv))
        search.setText("fr"); idle()
        // After filtering on "fr", row 0 is France, so the click must start the detail screen for
        // France with EUR.
        rv.getChildAt(0).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CountryMainActivity::class.java.name, next.component!!.className)
        assertEquals("France", next.getStringExtra(CustomViewHolder.country_name))
        assertEquals("EUR", next.getStringExtra(CustomViewHolder.currency_code))
    }

    @Test
    fun detailShowsTheCountryAndItsFlag() {
        val a = open("France", "EUR")
        val rv = a.findViewById<RecyclerView>(R.id.detail_view)
        waitFor { rv.childCount == 1 }
        val pager = a.findViewById<View>(R.id.viewPager)
        // The pager's bottom equals its parent's height, so the pager reaches the bottom of its
        // container.
        assertEquals((pager.parent as View).height, pager.bottom)
        assertEquals("France", text(a.window.decorView, R.id.tvTitle))
        assertEquals("Paris", text(rv, R.id.tvCapital))
        assertEquals("Euro(€)", text(rv, R.id.tvCurrency))
        assertEquals("+33", text(rv, R.id.tvCallCode))
        // The flag arrives after the text, as a PictureDrawable, so it gets a wait of its own.
        waitFor { rv.findViewById<ImageView>(R.id.flagimageView).drawable is PictureDrawable }
    }

    @Test
    fun converterConvertsAndSwaps() {
        val a = open("India", "INR")
        idle()
        val s1 = a.findViewById<Spinner>(R.id.spinner1)
        val s2 = a.findViewById<Spinner>(R.id.spinner2)
        val amount = a.findViewById<EditText>(R.id.edtAmount)
        val convert = a.findViewById<View>(R.id.btnConvert)
        val result = a.findViewById<TextView>(R.id.tvConvertedAmount)
        // The converter starts with the country's own currency against USD.
        assertEquals("INR", s1.selectedItem.toString())
        assertEquals("USD", s2.selectedItem.toString())
        convert.performClick()
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast())
        // A lone "." counts as no amount and gives the same toast as an empty field.
        amount.setText("."); convert.performClick()
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast())
        amount.setText("166"); convert.performClick()
        // 166 INR giving $2.00 means the stub's rate is 83 INR per USD; after the swap, 166 USD
        // gives 166 × 83 = 13,778 INR, shown without pressing convert again.
        assertEquals("$2.00", result.text.toString())
        a.findViewById<View>(R.id.ivConvert).performClick(); idle()
        assertEquals("USD", s1.selectedItem.toString())
        assertEquals("INR", s2.selectedItem.toString())
        assertEquals("₹13,778.00", result.text.toString())
    }

    @Test
    fun failedRequestsHideTheProgress() {
        // Atlantis fails the detail request, and the progress bar must still hide.
        val detail = open("Atlantis", "EUR")
        waitFor { detail.findViewById<View>(R.id.mProgressBar).visibility == View.GONE }
        // With the server stopped, the list request cannot connect, which covers the second
        // failure path.
        StubServer.stop()
        val list = Robolectric.buildActivity(CountryMainActivity::class.java).setup().get()
        waitFor { list.findViewById<View>(R.id.mProgressBar).visibility == View.GONE }
    }

    private fun bind(c: Country): View {
        // A bare Activity only supplies a context, so the adaptor is tested without its own
        // screen.
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The third argument is the name shown in tvContryName, regardless of the Country's own
        // name.
        val adaptor = DetailViewAdaptor(a, listOf(c), "Shown name")
        // Calling onCreateViewHolder and onBindViewHolder directly binds one row without any
        // RecyclerView.
        val holder = adaptor.onCreateViewHolder(FrameLayout(a), 0)
        adaptor.onBindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun detailFormatsOneSeveralAndMissingValues() {
        val one = bind(Country(name = "France", timezones = listOf("UTC+01:00"), callingCodes = listOf("33"),
            currencies = listOf(Country.Currency("EUR", "Euro", "€")), languages = listOf(Country.Language("French")),
            latlng = listOf(46.0, 2.0)))
        assertEquals("Shown name", text(one, R.id.tvContryName))
        // A single value shows without a bullet, calling codes get a "+" prefix, and coordinates
        // print as doubles.
        assertEquals(listOf("UTC+01:00", "Euro(€)", "French", "+33", "46.0", "2.0"),
            listOf(R.id.tvTimeZone, R.id.tvCurrency, R.id.tvLanguage, R.id.tvCallCode, R.id.tvLat, R.id.tvLong).map { text(one, it) })

        val several = bind(Country(timezones = listOf("UTC-05:00", "UTC-04:00"), callingCodes = listOf("1", "44"),
            currencies = listOf(Country.Currency("CAD", "Canadian dollar", "$"), Country.Currency("USD", "US dollar", "$")),
            languages = listOf(Country.Language("English"), Country.Language("French"))))
        // Several values become bulleted lines joined by newlines, except calling codes, which
        // become "+"-prefixed lines without bullets.
        assertEquals(listOf("• UTC-05:00\n• UTC-04:00", "• Canadian dollar($)\n• US dollar($)", "• English\n• French", "+1\n+44"),
            listOf(R.id.tvTimeZone, R.id.tvCurrency, R.id.tvLanguage, R.id.tvCallCode).map { text(several, it) })

        val none = bind(Country())
        // Missing values show a not-available text for timezone, calling codes, latitude and
        // longitude, but an empty string for currency and language.
        assertEquals(listOf("Timezone Not Available", "", "", "Calling Codes Not Available", "Not Available", "Not Available"),
            listOf(R.id.tvTimeZone, R.id.tvCurrency, R.id.tvLanguage, R.id.tvCallCode, R.id.tvLat, R.id.tvLong).map { text(none, it) })
    }
}
