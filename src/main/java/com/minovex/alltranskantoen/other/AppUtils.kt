/*
 * Holds no state except the latest TextToSpeech engine. The parmas sizing functions read the
 * screen width and edit the view's own layout params in place, then return that same object. tile
 * and dp carry the shared arithmetic for the four tile variants. SpeakText replaces its engine on
 * every call, so only one utterance plays at a time.
 */
package com.minovex.alltranskantoen.other

import android.app.Activity
import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.minovex.alltranskantoen.R
import java.util.Locale

object AppUtils {

    // Every screen colours its status bar the same way.
    fun backGroundColor(activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
    }

    /**
     * Converts dp to pixels, truncating: 6 dp at density 2.75 is 16.5, so 16 px.
     */
    private fun dp(ctx: Context, value: Int) = (value * ctx.resources.displayMetrics.density).toInt()

    // The home tiles stand two to a row: each takes half the screen width less its margins.
    private fun tile(ctx: Context, view: View, left: Int, right: Int, top: Int): ViewGroup.LayoutParams {
        // The cast throws ClassCastException when the parent gives the view plain LayoutParams
        // without margins.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Example: 1080 px wide at density 2.75 with left 12 and right 6 gives 540 - dp(18) = 540
        // - 49 = 491 px.
        params.width = ctx.resources.displayMetrics.widthPixels / 2 - dp(ctx, left + right)
        // The bottom margin is always 0, so rows are spaced only by each tile's top margin.
        params.setMargins(dp(ctx, left), dp(ctx, top), dp(ctx, right), 0)
        return params
    }

    fun parmasMainLayout(ctx: Context, view: View): ViewGroup.LayoutParams {
        val params = view.layoutParams
        params.width = ctx.resources.displayMetrics.widthPixels
        return params
    }

    /**
     * The Right variants get 12 dp on the left and 6 on the right, and the Left variants the
     * reverse. The FirstTwo variants use a 12 dp top margin, the others 8.
     */
    fun parmasFirstTwoRight(ctx: Context, view: View) = tile(ctx, view, 12, 6, 12)

    fun parmasFirstTwoLeft(ctx: Context, view: View) = tile(ctx, view, 6, 12, 12)

    fun parmasRight(ctx: Context, view: View) = tile(ctx, view, 12, 6, 8)

    fun parmasLeft(ctx: Context, view: View) = tile(ctx, view, 6, 12, 8)

    // Display name (every LanguageNameList entry) -> the web translation page's language code.
    fun getLanguageListWithAbbr(): HashMap<String, String> = hashMapOf(
        "English" to "en", "Hindi" to "hi", "Afrikaans" to "af", "Albanian" to "sq", "Arabic" to "ar",
        "Armenian" to "hy", "Azerbaijani" to "az", "Basque" to "eu", "Belarusian" to "be", "Bengali" to "bn",
        "Bosnian" to "bs", "Bulgarian" to "bg", "Catalan" to "ca", "Cebuano" to "ceb", "Chichewa" to "ny",
        "Chinese (Simplified)" to "zh-CN", "Chinese (Traditional)" to "zh-TW", "Croatian" to "hr",
        "Czech" to "cs", "Danish" to "da", "Dutch" to "nl", "Esperanto" to "eo", "Estonian" to "et",
        "Filipino" to "tl", "Finnish" to "fi", "French" to "fr", "Galician" to "gl", "Georgian" to "ka",
        "German" to "de", "Greek" to "el", "Gujarati" to "gu", "Haitian Creole" to "ht", "Hausa" to "ha",
        "Hebrew" to "iw", "Hmong" to "hmn", "Hungarian" to "hu", "Icelandic" to "is", "Igbo" to "ig",
        "Indonesian" to "id", "Irish" to "ga", "Italian" to "it", "Japanese" to "ja", "Javanese" to "jw",
        "Kannada" to "kn", "Kazakh" to "kk", "Khmer" to "km", "Korean" to "ko", "Lao" to "lo", "Latin" to "la",
        "Latvian" to "lv", "Lithuanian" to "lt", "Macedonian" to "mk", "Malagasy" to "mg", "Malay" to "ms",
        "Malayalam" to "ml", "Maltese" to "mt", "Maori" to "mi", "Marathi" to "mr", "Mongolian" to "mn",
        "Myanmar (Burmese)" to "my", "Nepali" to "ne", "Norwegian" to "no", "Persian" to "fa", "Polish" to "pl",
        "Portuguese" to "pt", "Punjabi" to "pa", "Romanian" to "ro", "Russian" to "ru", "Serbian" to "sr",
        "Sesotho" to "st", "Sinhala" to "si", "Slovak" to "sk", "Slovenian" to "sl", "Somali" to "so",
        "Spanish" to "es", "Sundanese" to "su", "Swahili" to "sw", "Swedish" to "sv", "Tajik" to "tg",
        "Telugu" to "te", "Tamil" to "ta", "Thai" to "th", "Turkish" to "tr", "Ukrainian" to "uk",
        "Urdu" to "ur", "Uzbek" to "uz", "Vietnamese" to "vi", "Welsh" to "cy", "Yiddish" to "yi",
        "Yoruba" to "yo", "Zulu" to "zu"
    )

    /**
     * Holds the engine of the latest SpeakText call so that the next call can shut it down.
     */
    private var textToSpeech: TextToSpeech? = null

    // Speaks text in the language of code once the text-to-speech engine is ready; a new call ends the last one.
    fun SpeakText(context: Context?, text: String, code: String) {
        // Shutting down stops any speech still playing before a new engine is built.
        textToSpeech?.shutdown()
        var tts: TextToSpeech? = null
        // The init listener runs later, asynchronously, so tts is already assigned when it reads
        // it. A failed init speaks nothing and reports nothing.
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // A code such as "zh-CN" becomes the Chinese (China) locale.
                tts?.language = Locale.forLanguageTag(code)
                tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SpeakText")
            }
        }
        // Stored at once, before the engine is ready, so a quick second call still shuts this one
        // down.
        textToSpeech = tts
    }
}
