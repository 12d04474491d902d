/*
 * Tests the online translator screens against StubServer: text is entered, a target language
 * chosen, and the translation parsed out of the served page into the output view, with swap, copy,
 * paste, share, clear, speech output and voice input around it. open starts a screen with string
 * extras and waits until the languages are in the target spinner, since every later step relies on
 * them; shows then polls until the output holds the expected text. AsyncTasks are set to run
 * inline in start, so only the main looper needs idling for results to appear. The failure test
 * points TranslationParser at other addresses through a system property and checks that the last
 * translation stays on screen.
 */
package com.minovex.alltranskantoen

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.minovex.alltranskantoen.activity.All_Language_Translator
import com.minovex.alltranskantoen.activity.All_Language_Translator_image
import com.minovex.alltranskantoen.other.TranslationParser
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.TranslateStub

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {

    @Before
    fun start() {
        StubServer.start()
        // Serves the default marker JSON, which markersFallBackWhenTheJsonIsMissing changes case
        // by case.
        TranslateStub.markers = TranslateStub.MARKERS
        // The screens' AsyncTasks run at once on the calling thread; their results still come back through the looper.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    @After
    fun stop() = StubServer.stop()

    /**
     * Advances the looper clock by 50 ms, so delayed work due in that window also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Waits up to 10 s of real time and returns false on timeout, so the caller's assertTrue
     * fails.
     */
    private fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle()
            if (check()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T {
        // ACTION_MAIN only carries the extras, which decide what the screen starts with.
        val intent = Intent(Intent.ACTION_MAIN)
        extras.forEach { intent.putExtra(it.first, it.second) }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // The target spinner gets its adapter once the language list is ready, and tests must not
        // select or type before that.
        assertTrue(until { activity.findViewById<Spinner>(R.id.to_spinner).adapter != null })
        idle()
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(text: String) = findViewById<EditText>(R.id.from_text_to_translate).setText(text)
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }
    private fun Activity.select(id: Int, position: Int) = findViewById<Spinner>(id).setSelection(position)
    /**
     * The polling gives the result time to arrive, and the assertEquals that follows reports the
     * actual text if it never did.
     */
    private fun Activity.shows(expected: String) = assertTrue(until { text(R.id.translated_text) == expected })
        .also { assertEquals(expected, text(R.id.translated_text)) }
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun translatesSwapsCopiesAndPastes() {
        val a = open(All_Language_Translator::class.java)
        // Translating an empty input must neither toast nor fill the output.
        a.click(R.id.translateButton)
        assertNull(toast())
        assertEquals("", a.text(R.id.translated_text))
        // Paste with an empty clipboard must toast instead of changing the input.
        a.click(R.id.to_lang_paste)
        assertEquals(a.getString(R.string.msg_please_copy_text_clipboard), toast())

        // The page holds "bonjour monde</div>\+hello world</div>": only the translation shows.
        a.type("hello world")
        // Selecting a target language alone starts a translation, with no button press.
        a.select(R.id.to_spinner, 25)
        a.shows("bonjour monde")
        a.type("good night")
        a.click(R.id.translateButton)
        a.shows("bon nuit")

        // Swap moves the translation into the input, translates it back, and moves the old target
        // language at position 25 into the source spinner.
        a.click(R.id.iv_swap_languages)
        assertEquals("bon nuit", a.text(R.id.from_text_to_translate))
        a.shows("good night")
        assertEquals(25, a.findViewById<Spinner>(R.id.from_spinner).selectedItemPosition)

        // Copy takes the translated text, not the input.
        a.click(R.id.to_lang_copy)
        assertEquals("Copied", toast())
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("good night", clipboard.primaryClip!!.getItemAt(0).text.toString())
        a.click(R.id.to_lang_paste)
        // Paste appends the clipboard to the input with no separator: "bon nuit" plus "good night"
        // gives "bon nuitgood night".
        assertEquals("bon nuitgood night", a.text(R.id.from_text_to_translate))
        a.click(R.id.to_lang_share)
        // Share wraps a text intent in a chooser, with the translated text as its EXTRA_TEXT.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("good night", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        a.click(R.id.lang_clear)
        assertEquals("", a.text(R.id.from_text_to_translate) + a.text(R.id.translated_text))
    }

    @Test
    fun imageScreenTranslatesTheRecognisedText() {
        // Both "copiedLink" and "val" are given, and the field must hold the "val" text, which is
        // then translated without any tap.
        val a = open(All_Language_Translator_image::class.java, "copiedLink" to "dog", "val" to "hello world")
        assertEquals("hello world", a.text(R.id.from_text_to_translate))
        a.shows("नमस्ते दुनिया")
        // This screen's swap control has its own id, swap_layout.
        a.click(R.id.swap_layout)
        a.shows("hello world")
        assertEquals("नमस्ते दुनिया", a.text(R.id.from_text_to_translate))
    }

    @Test
    fun cameraTextAloneStaysInTheField() {
        for (screen in listOf(All_Language_Translator::class.java, All_Language_Translator_image::class.java)) {
            // Only the field is checked: both screens must put the "camer_text" extra there.
            assertEquals("hello world", open(screen, "camer_text" to "hello world").text(R.id.from_text_to_translate))
        }
    }

    @Test
    fun sslAndUnknownHostFailuresLeaveTheLastTranslation() {
        // Port 0 binds a free loopback port, and this server speaks plain HTTP, so a TLS client
        // fails its handshake.
        val notTls = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (!notTls.isClosed) try {
                notTls.accept().use {
                    // Reads the client's first bytes, answers with a plain HTTP 400, then drains
                    // until the client closes. The 5 s timeout ends a stalled read, and exceptions
                    // are swallowed so that closing notTls ends the loop.
                    it.soTimeout = 5000
                    it.getInputStream().read(ByteArray(16384))
                    it.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".toByteArray())
                    while (it.getInputStream().read() >= 0) {}
                }
            } catch (e: Exception) {
            }
        }
        val a = open(All_Language_Translator::class.java, "copiedLink" to "hello world")
        // A first translation through the default address gives the text that must survive the
        // failures below.
        a.shows("नमस्ते दुनिया")

        System.setProperty("alltrans.translate_url", "https://127.0.0.1:${notTls.localPort}/translate")
        // translationget returns the failure's text rather than throwing, so the prefix names the
        // exception class.
        assertTrue(TranslationParser().translationget("en", "hi", "dog", "", "").startsWith("javax.net.ssl"))
        a.type("dog")
        a.click(R.id.translateButton)
        // An SSL failure must leave the previous translation in place; no toast is checked here.
        assertEquals("नमस्ते दुनिया", a.text(R.id.translated_text))

        // Names under .invalid never resolve, so this request gives UnknownHostException.
        System.setProperty("alltrans.translate_url", "http://nohost.invalid/translate")
        assertTrue(TranslationParser().translationget("en", "hi", "dog", "", "").startsWith("java.net.UnknownHostException"))
        a.click(R.id.translateButton)
        // The unknown-host failure must show the check-connection toast, and the old translation
        // must still stay.
        assertEquals(a.getString(R.string.check_internet_connection), toast())
        assertEquals("नमस्ते दुनिया", a.text(R.id.translated_text))
        notTls.close()
    }

    @Test
    fun markersFallBackWhenTheJsonIsMissing() {
        // null or "{}" leaves textNative at the class="t0"> marker; otherwise lang1 is used. The
        // third Kotlin literal decodes to {"lang1":"dir=\"ltr\" class=\"t0\">","lang2":"x"}, whose
        // lang1 value is dir="ltr" class="t0">.
        for ((served, expected) in listOf(null to "class=\"t0\">", "{}" to "class=\"t0\">",
                "{\"lang1\":\"dir=\\\"ltr\\\" class=\\\"t0\\\">\",\"lang2\":\"x\"}" to "dir=\"ltr\" class=\"t0\">")) {
            TranslateStub.markers = served
            val a = open(All_Language_Translator::class.java, "copiedLink" to "good morning")
            assertEquals(expected, a.textNative)
            // Each marker case must still yield the same translation.
            a.shows("अच्छा सुबह")
        }
    }

    @Test
    fun speaksWhereALanguageHasSpeechAndListensToTheMic() {
        val a = open(All_Language_Translator::class.java, "copiedLink" to "hello")
        // The speak tap creates a TextToSpeech; its init is sent by hand before the spoken text
        // and language are read.
        a.click(R.id.from_lang_speak)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("hello", tts.lastSpokenText)
        assertEquals("en", tts.currentLanguage.language)

        a.select(R.id.from_spinner, 3) // Albanian: no speech
        idle()
        a.click(R.id.from_lang_speak)
        assertEquals(a.getString(R.string.msg_this_function_not_support_speak_function), toast())

        // Selecting 0 again restores a language with speech before the mic is tried.
        a.select(R.id.from_spinner, 0)
        idle()
        a.click(R.id.from_voice_translation)
        val asked = shadowOf(a).nextStartedActivityForResult
        // The recognizer request must carry request code 111 and the source locale en-US.
        assertEquals(111, asked.requestCode)
        assertEquals("en-US", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Of the two results, "good morning" must land in the input.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good morning", "good mourning")))
        assertEquals("good morning", a.text(R.id.from_text_to_translate))
    }
}
