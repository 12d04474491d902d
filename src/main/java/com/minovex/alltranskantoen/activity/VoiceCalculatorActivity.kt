/*
 * Listens to a spoken arithmetic phrase, evaluates it and shows the result, reading it aloud
 * unless speech is muted. The speak button starts the platform speech recognizer. onActivityResult
 * picks one candidate, rewrites its operator words as symbols and passes the expression to
 * mathexpr, which evaluates it through eval and the recursive-descent Parser. Two panels swap
 * visibility: the tap-to-calculate panel and the result panel. The back key and the back icon
 * return from the result panel before leaving for MainActivity. The TextToSpeech engine is created
 * in onCreate, configured in onInit and shut down in onDestroy.
 */
package com.minovex.alltranskantoen.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils
import java.util.Locale
import kotlin.math.floor
import kotlin.math.pow

class VoiceCalculatorActivity : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    private lateinit var edi: TextView
    private lateinit var editText2: TextView
    var context: Context = this
    var sharedpreferences: SharedPreferences? = null

    private lateinit var tts: TextToSpeech

    /**
     * Replaces the sound icon's listener set in onCreate and flips the shared flag mu between 0
     * (speak) and 1 (muted), swapping the icon to match.
     */
    private fun enabletexttospeach() {
        findViewById<ImageView>(R.id.sound).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (mu) {
                    0 -> {
                        mu = 1
                        findViewById<ImageView>(R.id.sound).setBackgroundResource(R.drawable.voldown)
                    }
                    1 -> {
                        mu = 0
                        findViewById<ImageView>(R.id.sound).setBackgroundResource(R.drawable.volup)
                    }
                }
            }

        })
    }

    /**
     * Expects the cleaned expression from onActivityResult, using '/' and '*' with spaces already
     * removed.
     */
    private fun mathexpr(voice: String) {
        val tvResult = findViewById<TextView>(R.id.test)
        // A malformed number throws, like any other error, to the catch in onActivityResult.
        val result = eval(voice)
        Log.e("result", result.toString())

        tvResult.text = result.toString()

        // Rounds to two decimals before speaking: 3.14159 becomes 314.159, then 314, then 3.14.
        // The full value is still shown. Large results and NaN are rounded without an Int.
        val round = floor(result * 100.0 + 0.5) / 100.0

        if(mu == 0) tts.speak(round.toString(), TextToSpeech.QUEUE_FLUSH, null)
        // When muted, an empty utterance with QUEUE_FLUSH drops anything still queued, so an
        // earlier result stops being spoken.
        if(mu == 1) tts.speak("", TextToSpeech.QUEUE_FLUSH, null)
    }

    /**
     * Recursive descent in three levels: parseExpression handles + and -, parseTerm handles / and
     * *, and parseFactor handles signs, parentheses, numbers and ^. For "2+3*4", the term 3*4 is
     * built first, giving 14. ch holds the current character code, or -1 past the end. pos starts
     * at -1 and is never reset, so each instance parses once.
     */
    class Parser(val str: String) {
        private var ch: Int = 0
        private var pos: Int = -1
        private fun eatChar() {
            // Advances one character and sets ch to -1 at the end, which every loop treats as a
            // non-match.
            ch = if (++pos < str.length) str[pos].code else -1
        }

        private fun eatSpace() {
            while (Character.isWhitespace(ch)) eatChar()
        }

        fun parse(): Double {
            eatChar()
            val x: Double = parseExpression()
            // Anything left unread fails here; for "2)", the ')' is never consumed and throws.
            if (ch != -1) throw RuntimeException("Unexpected: ${ch.toChar()}")
            return x
        }

        private fun parseExpression(): Double {
            var x = parseTerm()
            while (true) {
                eatSpace()
                // The loop folds left to right, so "8-3-2" is (8-3)-2 = 3.
                if (ch.toChar() == '+') { // addition
                    eatChar(); x += parseTerm()
                } else if (ch.toChar() == '-') { // subtraction
                    eatChar(); x -= parseTerm()
                } else return x
            }
        }

        private fun parseTerm(): Double {
            var x = parseFactor()
            while (true) {
                eatSpace()
                if (ch.toChar() == '/') { // division
                    eatChar(); x /= parseFactor()
                } else if (ch.toChar() == '*' || ch.toChar() == '(') { // multiplication, also implicit before '('
                    if (ch.toChar() == '*') eatChar();
                    x *= parseFactor()
                } else return x
            }
        }

        /**
         * The sign is read first but applied only after any power. For "-2^2", 2^2 = 4 is computed
         * and -4 returned.
         */
        private fun parseFactor(): Double {
            eatSpace()
            var minus = false
            if (ch.toChar() == '+' || ch.toChar() == '-') { // unary plus & minus
                minus = ch.toChar() == '-'
                eatChar()
                eatSpace()
            }
            var x: Double
            if (ch.toChar() == '(') { // parentheses
                eatChar()
                x = parseExpression()
                // A missing ')' is tolerated: "(1+2" gives 3 without an error.
                if (ch.toChar() == ')') eatChar()
            } else { // numbers
                val str = StringBuilder()
                // Only digits and '.' form a number, so a letter or a second operator leaves str
                // empty and throws below.
                while (ch in '0'.code..'9'.code || ch == '.'.code) {
                    str.append(ch.toChar())
                    eatChar()
                }
                if (str.isEmpty()) {
                    throw RuntimeException("Unexpected: ${ch.toChar()}")
                }
                // A run such as "1.2.3" gets past the digit loop and fails here with
                // NumberFormatException. Like any other RuntimeException from the parser, it reaches
                // the catch in onActivityResult.
                x = str.toString().toDouble()
            }
            eatSpace()
            if (ch.toChar() == '^') { // exponentiation
                eatChar()
                // Recursing into parseFactor makes "2^3^2" equal 2^9 = 512.
                x = x.pow(parseFactor()) // right associativity
            }
            if (minus) return -x
            return x
        }
    }

    companion object {
        /**
         * Kept in the companion object, so every instance and every later visit in the same
         * process shares the mute setting.
         */
        var mu = 0
        /**
         * Must match the code passed in startVoiceRecognitionActivity for the result to be
         * handled.
         */
        const val VOICE_RECOGNITION_REQUEST_CODE = 1234

        fun eval(str: String): Double {
            return Parser(str).parse()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed recognition is ignored, leaving the panels as they are.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // A missing extra throws here, and an empty list throws at resultList[index]
                // below; either way the catch shows a toast.
                val resultList = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                val resultCount = resultList.size
                val resultLengths = IntArray(resultCount)
                for (i in 0 until resultList.size) {
                    resultLengths[i] = resultList[i].length
                }
                // Pick the shortest recognition result.
                var index = 0
                var shortestLength = Int.MAX_VALUE
                for (i in 0 until resultCount) {
                    // The strict < keeps the first of equal lengths: lengths [5, 3, 3] pick index
                    // 1.
                    if (resultLengths[i] < shortestLength) {
                        shortestLength = resultLengths[i]
                        index = i
                    }
                }
                edi = findViewById(R.id.editText)
                var resultStr =
                    (resultList[index])

                // "divide by" is checked before the bare "divide", which would otherwise leave a
                // stray "by" to be turned into another '÷'.
                if (resultStr.contains("divide by")) {
                    resultStr = resultStr.replace("divide by", "÷")
                }
                if (resultStr.contains("divided by")) {
                    resultStr = resultStr.replace("divided by", "÷")
                }
                if (resultStr.contains("/")) {
                    resultStr = resultStr.replace("/", "÷")
                }
                if (resultStr.contains("divide")) {
                    resultStr = resultStr.replace("divide", "÷")
                }
                if (resultStr.contains("divid(ed)")) {
                    resultStr = resultStr.replace("divid(ed)", "÷")
                }
                // "into" and the longer divide and multiply phrases must be replaced before the
                // bare "by". Otherwise their "by" would be turned into '÷' on its own.
                resultStr = resultStr.replace("multiply by", "x")
                resultStr = resultStr.replace("multiplied by", "x")
                if (resultStr.contains("into")) {
                    resultStr = resultStr.replace("into", "x")
                }
                if (resultStr.contains("by")) {
                    resultStr = resultStr.replace("by", "÷")
                }
                if (resultStr.contains("plus")) {
                    resultStr = resultStr.replace("plus", "+")
                }
                if (resultStr.contains("minus")) {
                    resultStr = resultStr.replace("minus", "-")
                }
                if (resultStr.contains("point")) {
                    resultStr = resultStr.replace("point", ".")
                }

                // "multiplied" goes before "multi" because "multi" is its prefix and would
                // otherwise leave "plied" behind.
                resultStr = resultStr.replace("multiplied", "x")
                resultStr = resultStr.replace("multi", "x")
                resultStr = resultStr.replace("multiply", "x")
                resultStr = resultStr.replace("x", "*")
                resultStr = resultStr.replace("X", "*")
                resultStr = resultStr.replace("[a-zA-Z]".toRegex(), " ")
                    .replace("*", "x")

                val shownText = resultStr
                var expression = resultStr
                expression = expression.replace("x", "*")
                expression = expression.replace("÷", "/")

                expression = expression.replace("[ ]".toRegex(), "")
                // Evaluates before the screen is updated, so if parsing throws, the catch runs and
                // edi keeps its old text.
                mathexpr(expression)
                // The screen shows the version with '÷' and 'x'. Only the expression, which uses '/'
                // and '*', is evaluated.
                edi.text = shownText
                findViewById<LinearLayout>(R.id.llMainTapToCal).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llMainCal).visibility = View.VISIBLE
            } catch (e: Exception) {

                // On any failure, the tap panel is shown again and the exception text is toasted.
                findViewById<LinearLayout>(R.id.llMainTapToCal).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llMainCal).visibility = View.GONE
                Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Back first closes the result panel; only from the tap panel does it open MainActivity and
     * finish.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.llMainCal).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llMainTapToCal).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llMainCal).visibility = View.GONE
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onClick(v: View) {
        // Clicks are handled by the listeners set in onCreate and onInit.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_calculator)
        AppUtils.backGroundColor(this)
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE)
        AppManage.getInstance(this).show_BANNER(
            findViewById(R.id.banner_container),
            findViewById(R.id.txtNoSpace),
            findViewById(R.id.Image_overlayadview),
            AppManage.ADMOB_B1, ""
        )

        editText2 = findViewById<TextView>(R.id.editText2)
        // The activity's own onClick does nothing; these listeners are placeholders until the
        // anonymous ones below replace them.
        findViewById<ImageView>(R.id.speakButton)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.sound)!!.setOnClickListener(this)
        editText2.visibility = View.GONE
        // Passing this registers onInit, which the engine calls once it is ready.
        tts = TextToSpeech(getApplicationContext(), this)
        findViewById<LinearLayout>(R.id.llMainTapToCal).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llMainCal).visibility = View.GONE

        enabletexttospeach()
        findViewById<ImageView>(R.id.speakButton)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.speakButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startVoiceRecognitionActivity()

            }

        })

        // The destination is opened and this activity finished only inside the callback given to
        // show_INTERSTIAL.
        findViewById<TextView>(R.id.btn_use).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppManage.getInstance(this@VoiceCalculatorActivity).show_INTERSTIAL(object : AppManage.MyCallback {
                    override fun callbackCall() {
                        val intent1 = Intent(this@VoiceCalculatorActivity, HowToUseActivity::class.java)
                        startActivity(intent1)
                        finish()
                    }
                }, AppManage.app_mainClickCntSwAd)
            }
        })
        // Mirrors onBackPressed so the on-screen back icon behaves like the back key.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (findViewById<LinearLayout>(R.id.llMainCal).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.llMainTapToCal).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llMainCal).visibility = View.GONE
                } else {
                    val intent = Intent(this@VoiceCalculatorActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }


    override fun onDestroy() {
        // tts is always assigned in onCreate, so the lateinit is initialized by the time this
        // runs.
        tts.shutdown()
        super.onDestroy()
    }

    override fun onInit(status: Int) {

        // On a failed init or an unsupported language, the problem is only logged; mathexpr still
        // calls speak.
        if (status == TextToSpeech.SUCCESS) {

            // Set language
            val result = tts!!.setLanguage(Locale.getDefault())

            // Check language is available or not

            if (result == TextToSpeech.LANG_MISSING_DATA

                || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                Log.e("TTS", "This Language is not supported")

            }


        } else {

            Log.e("TTS", "Initilization Failed!")
        }

        // Sets the same recognizer-launching listener as onCreate, so the speak button works
        // whether or not TTS started.
        findViewById<ImageView>(R.id.speakButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startVoiceRecognitionActivity()

            }

        })
    }


    /**
     * Requests free-form recognition; the result arrives in onActivityResult under
     * VOICE_RECOGNITION_REQUEST_CODE. A device with no recognizer throws
     * ActivityNotFoundException, which shows a toast instead.
     */
    fun startVoiceRecognitionActivity() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Calculator at your service")
            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
        }
    }
}
