/*
 * Tests the voice calculator, its help screen and voice typing, all fed by answering the speech
 * recognizer's request with chosen results. say taps a mic, checks that a recognize-speech intent
 * was started for a result, replies RESULT_OK with the heard strings, then idles so that the
 * screen's handling runs. The calculator turns the spoken words into a sum, shows it, evaluates it
 * with the companion eval and speaks a rounded result through TextToSpeech, while parserRules
 * checks eval directly. spoken reads the last TextToSpeech instance that Robolectric created, so
 * it reflects whichever screen spoke last.
 */
package com.minovex.alltranskantoen

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import com.minovex.alltranskantoen.activity.HowToUseActivity
import com.minovex.alltranskantoen.activity.MainActivity
import com.minovex.alltranskantoen.activity.VoiceCalculatorActivity
import com.minovex.alltranskantoen.activity.VoiceTypeingActivityNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VoiceTest {

    // Taps the mic, then answers the speech recognizer's request with what was "heard".
    private fun say(a: Activity, mic: Int, vararg heard: String) {
        a.findViewById<View>(mic).performClick()
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(*heard)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    private fun calculator(): VoiceCalculatorActivity {
        // mu is reached through the class, so it is set to 0 before every build rather than left
        // at a value from an earlier calculator.
        VoiceCalculatorActivity.mu = 0
        return Robolectric.buildActivity(VoiceCalculatorActivity::class.java).setup().get()
    }

    @Test
    fun spokenSumsAreShownAndSpokenRounded() {
        val a = calculator()
        // The shortest of the recognizer's results is the one worked out.
        say(a, R.id.speakButton, "twelve plus five please", "12 plus 5")
        assertEquals("12 + 5", text(a, R.id.editText))
        // The shown result is Double.toString of the value, and the result layout replaces the
        // tap-to-calculate one.
        assertEquals("17.0", text(a, R.id.test))
        assertEquals("17.0", spoken())
        assertTrue(shown(a, R.id.llMainCal) && !shown(a, R.id.llMainTapToCal))
        say(a, R.id.speakButton, "7 into 6")
        assertEquals("7 x 6", text(a, R.id.editText))
        assertEquals("42.0", text(a, R.id.test))
        assertEquals("42.0", spoken())
        // 10/3 shows in full as 3.3333333333333335 but is spoken rounded to two places as "3.33".
        say(a, R.id.speakButton, "10 divided by 3")
        assertEquals("10 ÷ 3", text(a, R.id.editText))
        assertEquals((10.0 / 3).toString(), text(a, R.id.test))
        assertEquals("3.33", spoken())
        say(a, R.id.speakButton, "6 multiplied by 7")
        assertEquals("42.0", text(a, R.id.test))
        // 30000001.0 is at least 10^7, so Double.toString gives the exponent form 3.0000001E7, and
        // that is what gets spoken.
        say(a, R.id.speakButton, "30000000 plus 1")
        assertEquals("3.0000001E7", spoken())

        // Back leaves the result first, then goes home; "how to use" opens its screen.
        a.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(shown(a, R.id.llMainTapToCal) && !shown(a, R.id.llMainCal))
        a.findViewById<View>(R.id.btn_use).performClick()
        assertEquals(HowToUseActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Back from the tap-to-calculate layout must go to MainActivity and finish.
        a.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun muteMalformedNumberAndUnparsableSpeech() {
        val a = calculator()
        val sound = a.findViewById<View>(R.id.sound)
        // One tap must set mu to 1 and the voldown background; the next sum is still shown, but
        // the spoken text stays empty.
        sound.performClick()
        assertEquals(1, VoiceCalculatorActivity.mu)
        assertEquals(R.drawable.voldown, shadowOf(sound.background).createdFromResId)
        say(a, R.id.speakButton, "2 plus 2")
        assertEquals("4.0", text(a, R.id.test))
        assertEquals("", spoken())
        // A second tap must restore 0 and volup.
        sound.performClick()
        assertEquals(0, VoiceCalculatorActivity.mu)
        assertEquals(R.drawable.volup, shadowOf(sound.background).createdFromResId)

        // "1.2.3" is no number: an error, as for speech that is no sum.
        say(a, R.id.speakButton, "1 point 2 point 3")
        // The exception's text reaches a toast, and the screen falls back to the tap-to-calculate
        // layout.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"))
        assertTrue(shown(a, R.id.llMainTapToCal) && !shown(a, R.id.llMainCal))

        // Words that make no sum must give an error whose text contains "Unexpected".
        say(a, R.id.speakButton, "what is the weather")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Unexpected"))
        assertTrue(shown(a, R.id.llMainTapToCal) && !shown(a, R.id.llMainCal))
    }

    @Test
    fun parserRules() {
        val eval = VoiceCalculatorActivity.Companion::eval
        // * binds tighter than +, so 2+3*4 is 2+12.
        assertEquals(14.0, eval("2+3*4"), 0.0)
        assertEquals(20.0, eval("(2+3)*4"), 0.0)
        // - and / group from the left: (10-4)-3 = 3 and (10/2)/2 = 2.5.
        assertEquals(3.0, eval("10-4-3"), 0.0)
        assertEquals(2.5, eval("10/2/2"), 0.0)
        // ^ groups from the right, so 2^(3^2) = 2^9 = 512. A leading minus applies after the
        // power, so -2^2 is -(4).
        assertEquals(512.0, eval("2^3^2"), 0.0)
        assertEquals(-4.0, eval("-2^2"), 0.0)
        // A number followed by ( multiplies, a missing closing parenthesis is accepted, and spaces
        // are skipped.
        assertEquals(14.0, eval("2(3+4)"), 0.0)
        assertEquals(5.0, eval("(2+3"), 0.0)
        assertEquals(6.0, eval(" 2 * 3 "), 0.0)
        // A second decimal point fails in number parsing. Trailing letters, a dangling operator
        // and an extra ) must throw RuntimeException; NumberFormatException is also a
        // RuntimeException, so only this first check pins the exact type.
        assertThrows(NumberFormatException::class.java) { eval("1.2.3") }
        assertThrows(RuntimeException::class.java) { eval("2+3a") }
        assertThrows(RuntimeException::class.java) { eval("2+") }
        assertThrows(RuntimeException::class.java) { eval("(2+3))") }
    }

    @Test
    fun howToUseGoesBackToTheCalculator() {
        // Both the back icon and the back key must return to the calculator and finish.
        for (useIcon in listOf(true, false)) {
            val a = Robolectric.buildActivity(HowToUseActivity::class.java).setup().get()
            if (useIcon) a.findViewById<View>(R.id.ivBack).performClick() else a.onBackPressed()
            assertEquals(VoiceCalculatorActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun recognizedSpeechIsAddedToTheText() {
        val a = Robolectric.buildActivity(VoiceTypeingActivityNew::class.java).setup().get()
        // Each recognized result is appended after a space, and of the second pair, "good morning"
        // is the one kept.
        say(a, R.id.ivMic, "hello world")
        say(a, R.id.ivMic, "good morning", "good mourning")
        assertEquals("hello world good morning", text(a, R.id.etSpeech))

        // Copy puts the whole text on the clipboard, and share wraps it in a chooser whose inner
        // intent carries it as EXTRA_TEXT.
        a.findViewById<View>(R.id.btnCopy).performClick()
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hello world good morning", clipboard.primaryClip!!.getItemAt(0).text.toString())
        a.findViewById<View>(R.id.btnShare).performClick()
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("hello world good morning", share.getStringExtra(Intent.EXTRA_TEXT))
        // Clear must empty the field.
        a.findViewById<View>(R.id.btnClear).performClick()
        assertEquals("", text(a, R.id.etSpeech))
    }
}
