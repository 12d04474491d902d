/*
 * Drives the offline dictionary screen end to end under Robolectric: languages are chosen on a
 * separate list screen, models are downloaded or deleted from that list, and text typed into the
 * input is translated into the target view. pick opens the list from a label tap, optionally
 * downloads the model, taps the language name and returns, stepping both activities through the
 * lifecycle order a real return uses. row lays out the list's RecyclerView so that a given
 * language's row exists before its icons are tapped. Language lists and the chosen source language
 * are read from the activity's class-level viewModel, which must be set once the screen is up.
 */
package com.minovex.alltranskantoen

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovex.alltranskantoen.activity.AllDictonaryActivity
import com.minovex.alltranskantoen.activity.LanguageListActivity
import com.minovex.alltranskantoen.adapter.LanguageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DictionaryTranslateTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a freshly set-up dictionary
     * screen from this controller.
     */
    private val dict: ActivityController<AllDictonaryActivity> =
        Robolectric.buildActivity(AllDictonaryActivity::class.java).setup()

    /**
     * Runs the main looper's queued work, so posted translation results and list updates land
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = dict.get().findViewById<TextView>(id).text.toString()

    // The row of a language in the list, laid out so its views can be tapped.
    private fun row(list: LanguageListActivity, code: String): LanguageAdapter.ViewHolder {
        // indexOfFirst gives -1 when no language has this code, and the cast at the end then fails
        // because no holder exists at -1.
        val position = AllDictonaryActivity.viewModel!!.availableLanguages.indexOfFirst { it.code == code }
        val rcv = list.findViewById<RecyclerView>(R.id.rcvLanguage)
        // Robolectric does no layout pass by itself, so without the scroll, measure and layout at
        // a fixed 1080 by 1920 size no row would be bound and findViewHolderForAdapterPosition
        // would return null.
        rcv.scrollToPosition(position)
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rcv.layout(0, 0, 1080, 1920)
        return rcv.findViewHolderForAdapterPosition(position) as LanguageAdapter.ViewHolder
    }

    // Taps a language label, downloads the language's model when asked, picks it and comes back.
    private fun pick(label: Int, code: String, download: Boolean = true) {
        dict.get().findViewById<View>(label).performClick()
        // The tap must have started the list screen, and its intent is reused below so the list
        // gets the same extras the label tap put in.
        val intent = shadowOf(dict.get()).nextStartedActivity
        assertEquals(LanguageListActivity::class.java.name, intent.component!!.className)
        // Pausing and stopping the dictionary first mirrors leaving it for the list.
        dict.pause().stop()
        val list = Robolectric.buildActivity(LanguageListActivity::class.java, intent).setup()
        idle()
        if (download) {
            // After the download, the row must swap its download icon for the delete icon.
            row(list.get(), code).ivDownload.performClick()
            idle()
            assertEquals(View.VISIBLE, row(list.get(), code).ivDelete.visibility)
            assertEquals(View.INVISIBLE, row(list.get(), code).ivDownload.visibility)
        }
        // Tapping the name chooses the language and must finish the list screen.
        row(list.get(), code).tvLanguageName.performClick()
        assertTrue(list.get().isFinishing)
        // The list is paused before the dictionary resumes and is only stopped and destroyed after
        // it, which is the order Android uses when a finishing activity returns to the one below
        // it.
        list.pause()
        dict.start().resume()
        list.stop().destroy()
        idle()
    }

    private fun type(input: String) {
        // Setting the text fires the screen's text watcher, which must show the "Translating…"
        // placeholder at once, before the looper runs; idle then delivers the result.
        dict.get().findViewById<EditText>(R.id.edtInputText).setText(input)
        assertEquals("Translating…", text(R.id.targetText))
        idle()
    }

    @Test
    fun picksDownloadsAndTranslatesAsYouType() {
        assertEquals("Select", text(R.id.tvFirstLanguage))
        assertEquals("Select", text(R.id.tvSecondLanguage))
        pick(R.id.tvFirstLanguage, "en")
        assertEquals("English", text(R.id.tvFirstLanguage))
        assertEquals("Select", text(R.id.tvSecondLanguage))
        pick(R.id.tvSecondLanguage, "fr")
        assertEquals("French", text(R.id.tvSecondLanguage))

        type("hello world")
        assertEquals("bonjour monde", text(R.id.targetText))
        type("good night my friend")
        // The expected result keeps "my" unchanged between the translated words.
        assertEquals("bon nuit my ami", text(R.id.targetText))
    }

    @Test
    fun swapTwiceRestoresTheOrder() {
        pick(R.id.tvFirstLanguage, "en")
        pick(R.id.tvSecondLanguage, "fr")
        type("hello")
        assertEquals("bonjour", text(R.id.targetText))
        val input = dict.get().findViewById<EditText>(R.id.edtInputText)
        val swap = dict.get().findViewById<ImageView>(R.id.swap_language)

        // One swap exchanges both labels, the source language in the viewModel, and the texts: the
        // old translation becomes the input and is translated back.
        swap.performClick()
        idle()
        assertEquals("bonjour", input.text.toString())
        assertEquals("hello", text(R.id.targetText))
        assertEquals("French", text(R.id.tvFirstLanguage))
        assertEquals("English", text(R.id.tvSecondLanguage))
        assertEquals("fr", AllDictonaryActivity.viewModel!!.sourceLang.value!!.code)
        // A full stop and restart must keep the swapped languages.
        dict.pause().stop().start().resume()
        assertEquals("French", text(R.id.tvFirstLanguage))
        // The swap button hides while the spinner shows, then comes back.
        assertEquals(View.INVISIBLE, swap.visibility)
        // Polls at most 100 times, 50 ms apart, idling the looper each time, for about five
        // seconds in all; the real sleeps give work off the main thread time to finish.
        var waits = 0
        while (swap.visibility != View.VISIBLE && waits++ < 100) {
            Thread.sleep(50)
            idle()
        }
        // Fails here if the button did not return within the polling limit.
        assertEquals(View.VISIBLE, swap.visibility)

        // The second swap must restore the texts, labels and source language exactly as they were
        // before the first.
        swap.performClick()
        idle()
        assertEquals("hello", input.text.toString())
        assertEquals("bonjour", text(R.id.targetText))
        assertEquals("English", text(R.id.tvFirstLanguage))
        assertEquals("French", text(R.id.tvSecondLanguage))
        assertEquals("en", AllDictonaryActivity.viewModel!!.sourceLang.value!!.code)
    }

    @Test
    fun translatingWithoutAModelSetsTheErrorOnTheInput() {
        pick(R.id.tvFirstLanguage, "en")
        // download = false picks French without getting its model, so translating must fail.
        pick(R.id.tvSecondLanguage, "fr", download = false)
        type("hello")
        val error = dict.get().findViewById<EditText>(R.id.edtInputText).error.toString()
        // error is passed as the failure message, so a mismatch shows the actual error text.
        assertTrue(error, error.contains("fr translation model is not downloaded"))
    }

    @Test
    fun deletesAModelAfterAskingAreYouSure() {
        // Opens the list directly with the extra the first-language label would set, without going
        // through the dictionary screen.
        val intent = android.content.Intent(dict.get(), LanguageListActivity::class.java)
            .putExtra("come_from", "first_language")
        val list = Robolectric.buildActivity(LanguageListActivity::class.java, intent).setup().get()
        idle()
        // The model must be downloaded first so that the row offers the delete icon.
        row(list, "de").ivDownload.performClick()
        idle()
        row(list, "de").ivDelete.performClick()
        // The delete tap must ask for confirmation; only the positive button is pressed, after
        // which the row shows the download icon again.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure? You want to delete?", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, row(list, "de").ivDownload.visibility)
        assertEquals(View.INVISIBLE, row(list, "de").ivDelete.visibility)
    }
}
