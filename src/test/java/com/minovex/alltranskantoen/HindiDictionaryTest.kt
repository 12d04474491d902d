/*
 * Exercises the bundled English–Hindi word dictionary: the home screen's routes, the two list
 * screens with their search, the word screens that show a meaning and speak it, and the database
 * lookups behind them. pick is shared by both list tests: it opens a list, waits for the word list
 * to load, filters it to one entry, taps it and returns the intent that tap starts, which the test
 * then uses to build the word screen. until polls with real sleeps because loading and filtering
 * finish off the main thread. Each word screen's TextToSpeech field is checked through
 * Robolectric's shadow for what was spoken and for shutdown on destroy.
 */
package com.minovex.alltranskantoen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.minovex.alltranskantoen.activity.MainActivity
import com.minovex.alltranskantoen.dictionary.DbHelper
import com.minovex.alltranskantoen.dictionary.DictionaryActivity
import com.minovex.alltranskantoen.dictionary.HindiListActivity
import com.minovex.alltranskantoen.dictionary.HindiWordActivity
import com.minovex.alltranskantoen.dictionary.HomeActivity
import com.minovex.alltranskantoen.dictionary.WordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class HindiDictionaryTest {

    // The word list loads in an AsyncTask and the search filters on a worker thread: wait for both.
    private fun until(done: () -> Boolean) {
        // The ten-second limit makes check throw IllegalStateException "timed out", so a hung load
        // fails the test instead of spinning forever.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    // Opens a list screen, searches, taps the one match and returns what the tap starts.
    private fun pick(screen: Class<out Activity>, query: String, match: String): Intent {
        val a = Robolectric.buildActivity(screen).setup().get()
        val list = a.findViewById<ListView>(R.id.listView)
        // The adapter is only set once the word list has loaded, and the list must then hold 30
        // words.
        until { list.adapter != null }
        assertEquals(30, list.adapter.count)
        // false sets the query without submitting it, so only the filter-as-you-type path runs.
        a.findViewById<SearchView>(R.id.searchView).setQuery(query, false)
        until { list.adapter.count == 1 }
        assertEquals(match, list.getItemAtPosition(0))
        // Taps row 0 with a view made by the adapter itself; the list screen must finish as it
        // opens the word.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertTrue(a.isFinishing)
        return started(a)
    }

    @Test
    fun homeOpensBothDictionariesAndGoesBack() {
        // A fresh home screen is built for each button because each tap finishes the screen it
        // came from.
        for ((button, screen) in listOf(R.id.btnEngHin to DictionaryActivity::class.java,
                R.id.btnHinEng to HindiListActivity::class.java, R.id.ivBack to MainActivity::class.java)) {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<View>(button).performClick()
            assertEquals(screen.name, started(home).component!!.className)
            assertTrue(home.isFinishing)
        }
        // Back on home must lead to MainActivity rather than just closing.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.onBackPressed()
        assertEquals(MainActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun englishWordsShowTheirHindiMeaningAndAreSpoken() {
        val intent = pick(DictionaryActivity::class.java, "app", "apple")
        assertEquals(WordActivity::class.java.name, intent.component!!.className)
        val c = Robolectric.buildActivity(WordActivity::class.java, intent).setup()
        val a = c.get()
        assertEquals("apple", text(a, R.id.word))
        assertEquals("सेब", text(a, R.id.meaning))
        // Robolectric's shadow does not report init by itself, so success is sent by hand before
        // the speak icon is tapped.
        shadowOf(a.speakword).onInitListener.onInit(TextToSpeech.SUCCESS)
        a.findViewById<View>(R.id.imageView).performClick()
        assertEquals("apple", shadowOf(a.speakword).lastSpokenText)
        a.onBackPressed()
        // Back on the word screen reopens the English list.
        assertEquals(DictionaryActivity::class.java.name, started(a).component!!.className)
        c.pause().stop().destroy()
        // Destroying the screen must shut its TextToSpeech down.
        assertTrue(shadowOf(a.speakword).isShutdown)
    }

    @Test
    fun hindiEntriesShowTheirEnglishWordAndSpeakIt() {
        val intent = pick(HindiListActivity::class.java, "पा", "पानी")
        assertEquals(HindiWordActivity::class.java.name, intent.component!!.className)
        val c = Robolectric.buildActivity(HindiWordActivity::class.java, intent).setup()
        val a = c.get()
        assertEquals("पानी", text(a, R.id.meaning))
        assertEquals("water", text(a, R.id.word))
        // No init is sent here before the tap, yet the English word must still be the spoken text.
        a.findViewById<View>(R.id.imageView).performClick()
        assertEquals("water", shadowOf(a.speakword).lastSpokenText)
        // This screen's back icon reopens the Hindi list.
        a.findViewById<View>(R.id.ivBack).performClick()
        assertEquals(HindiListActivity::class.java.name, started(a).component!!.className)
        c.pause().stop().destroy()
        assertTrue(shadowOf(a.speakword).isShutdown)
    }

    @Test
    fun searchingOrLeavingWhileTheListLoads() {
        for (screen in listOf(DictionaryActivity::class.java, HindiListActivity::class.java)) {
            val held = mutableListOf<Runnable>()
            // Each AsyncTask is held instead of run, so the word list never finishes loading while
            // the screen is searched and torn down.
            ShadowPausedAsyncTask.overrideExecutor { held.add(it) }
            val c = Robolectric.buildActivity(screen).setup()
            // The query is set while the list has no adapter yet.
            c.get().findViewById<SearchView>(R.id.searchView).setQuery("a", false)
            c.pause().stop().destroy()
            // After destroy, the latest dialog must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            // The held load then finishes after the screen is gone, and the test passes only if
            // its result does not throw on the destroyed screen.
            held.forEach { it.run() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun missingWordsHaveNoEntry() {
        val db = DbHelper(RuntimeEnvironment.getApplication())
        db.opendb()
        // Lookups with no entry, null included, give an empty string rather than null or an error.
        assertEquals("", db.getmeaning("spaceship"))
        assertEquals("", db.getmeaning(null))
        assertEquals("", db.getword("अंतरिक्ष"))
        // getword finds nothing for an English word while getmeaning does, so the two look up in
        // opposite directions.
        assertEquals("", db.getword("water"))
        assertEquals("पानी", db.getmeaning("water"))
        db.closedb()
    }
}
