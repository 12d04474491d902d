/*
 * Runs a translation screen where the user picks source and target languages from two spinners
 * that share one adapter, enters text by typing, pasting, dictation or intent extras, and a
 * background task sends it to TranslationParser and shows the trimmed result. onCreate hides the
 * content behind a progress bar, then init wires views and listeners, and setAdapter fills the
 * spinners and reveals the content. When the network is reachable at start, LanguageGetClassText
 * fetches two marker strings into textNative and textAlplha, and each translation passes their
 * current values along; offline, fixed defaults are used. A spinner position indexes several
 * parallel arrays (display names, recognizer codes, speech codes), so their order must match.
 * Choosing a target language starts a translation at once.
 */
package com.minovex.alltranskantoen.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils
import com.minovex.alltranskantoen.other.InternetConnectivity
import com.minovex.alltranskantoen.other.JsonTextParser
import com.minovex.alltranskantoen.other.TranslationParser
import com.minovex.alltranskantoen.other.beGone
import com.minovex.alltranskantoen.other.beInvisible
import com.minovex.alltranskantoen.other.beVisible

import java.util.Locale

import org.apache.http.NameValuePair
import org.json.JSONException
import org.json.JSONObject

/**
 * Every clickable control registered in init routes to onClick, which switches on the view id.
 */
class All_Language_Translator : AppCompatActivity(), View.OnClickListener {

    private lateinit var to_lang_paste: ImageView
    /**
     * Both spinners report positions, not items, and each position indexes languagesList,
     * languageCode and speakSupportedLanguage in parallel.
     */
    var toSpinner: Spinner? = null
    var FromSpinner: Spinner? = null

    @SuppressLint("StaticFieldLeak")
    var EditTextTranslation: EditText? = null
    /**
     * Holds the translated output and is the source for copy, share, target speech and swap.
     */
    var translateTextinfo: TextView? = null
    /**
     * Maps a display name from languagesList to the code passed to the translator and to
     * AppUtils.SpeakText; a name missing from the map makes the `!!` lookups throw.
     */
    var LanguageList: HashMap<String, String>? = null
    /**
     * Assigned at the end of init; until then CopyTextinfo does nothing.
     */
    private var mclipboardManager: ClipboardManager? = null
    var value: String? = null
    /**
     * Text handed over in the "camer_text" extra, used to prefill the input in init.
     */
    private var Camer_Textinfo: String? = ""

    var mcontext: Context? = null
    private var InterstetialCount = 1

    /**
     * Loaded in init from the same resource array as languageNameList, so both have the same
     * length.
     */
    lateinit var languagesList: Array<String>
    /**
     * Loaded in onCreate before init runs, because SpinnerAdapter.getCount reads it.
     */
    lateinit var languageNameList: Array<String>
    /**
     * Speech recognizer locale for each source position; an empty entry blocks voice input for
     * that language.
     */
    private lateinit var languageCode: Array<String>
    /**
     * Used only as a gate for the speak buttons: an empty entry at the spinner position means
     * speech is refused, while the code actually spoken comes from LanguageList.
     */
    private val speakSupportedLanguage = arrayOf(
        "en-US", "hi-IN", "af-ZA", "", "ar-SA",
        "hy-AM", "", "", "", "bn",
        "bs", "", "ca-ES", "", "",
        "zh-CN", "zh-TW", "hr-HR", "cs-CZ", "da-DK",
        "nl-NL", "eo", "et", "tl", "fi-FI",
        "fr-FR", "", "", "de-DE", "el-GR",
        "gu", "", "", "", "",
        "hu-HU", "is-IS", "", "id-ID", "", "it-IT",
        "ja-JP", "", "kn", "", "km-KH",
        "ko-KR", "", "la", "lv-LV", "",
        "mk", "", "", "ml", "", "",
        "mr", "", "my", "ne-NP", "nb-NO",
        "", "pl-PL", "pt-PT", "", "ro-RO",
        "ru-RU", "sr-RS", "", "si-LK", "sk-SK",
        "", "", "es-ES", "su-ID", "sw",
        "sv-SE", "", "te", "ta", "th-TH",
        "tr-TR", "uk-UK", "ur-UR", "", "vi-VN",
        "cy", "", "", ""
    )
    /**
     * Marker strings passed with every translation request; they keep their initial values until
     * LanguageGetClassText finishes or init sets the offline defaults.
     */
    var textAlplha: String = ""
    var textNative: String = ""
    /**
     * Created here and passed unchanged to JsonTextParser.
     */
    var params = ArrayList<NameValuePair>(1)


    /**
     * Copies only when the clipboard manager from init exists; any clipboard error becomes a toast
     * instead of a crash.
     */
    private fun CopyTextinfo(str: String) {
        try {
            if (mclipboardManager != null) {
                val clipdata = ClipData.newPlainText("Copied", str)
                mclipboardManager!!.setPrimaryClip(clipdata)
                Toast.makeText(mcontext!!.applicationContext, "Copied", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(mcontext!!.applicationContext, "can not copy text", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dictation uses the source spinner's entry in languageCode; an empty entry stops here with a
     * toast, and any other exception is swallowed without a message.
     */
    private fun FromVoiceTranslation() {
        try {
            val selSpeaLangViaVoiceTrans = languageCode[FromSpinner!!.selectedItemPosition]
            if (selSpeaLangViaVoiceTrans == "") {
                Toast.makeText(mcontext, "No Speech Recognition for this language.", Toast.LENGTH_SHORT).show()
                return
            }

            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, selSpeaLangViaVoiceTrans)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))

            try {
                // The recognizer's answer comes back through onActivityResult, which matches on
                // this same request code 111.
                startActivityForResult(intent, 111)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(applicationContext, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A chooser lets the user pick the receiving app each time; a missing handler ends in a toast.
     */
    private fun ShareTextinfo(str: String) {
        try {
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_SUBJECT, "")
            i.putExtra(Intent.EXTRA_TEXT, str)
            startActivity(Intent.createChooser(i, "Share Text via"))
        } catch (e: Exception) {
            Toast.makeText(mcontext, "can not share text", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Used by the translate button and by focus loss on the input, so the keyboard does not cover
     * the result.
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager!!.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }

    /**
     * Pairs with showUI, which setAdapter calls once the spinners are ready, so the progress bar
     * covers setup.
     */
    private fun hideUI() {
        val lnrLayout = findViewById<RelativeLayout>(R.id.mainRelative)
        lnrLayout.beInvisible()
        val progressBar = findViewById<ProgressBar>(R.id.progress_circular)
        progressBar.beVisible()
    }

    /**
     * Runs from onCreate after mcontext is set, since several lines here dereference it with `!!`.
     */
    private fun init() {
        EditTextTranslation = findViewById(R.id.from_text_to_translate)
        EditTextTranslation?.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        EditTextTranslation?.setHorizontallyScrolling(false)
        EditTextTranslation?.maxLines = Int.MAX_VALUE

        // Done closes the keyboard and returns true so the action is consumed; other actions
        // return false and keep default handling.
        EditTextTranslation?.setOnEditorActionListener { v, actionId, event ->
            var consumed = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.hideSoftInputFromWindow(EditTextTranslation?.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                consumed = true
            }
            consumed
        }
        EditTextTranslation?.setOnClickListener {

        }
        translateTextinfo = findViewById(R.id.translated_text)

        // Camera text prefills the input, but onCreate may overwrite it afterwards with
        // "copiedLink".
        val extras = intent.extras
        if (extras != null) {
            Camer_Textinfo = extras.getString("camer_text")
            if (Camer_Textinfo != null && Camer_Textinfo != "") {
                EditTextTranslation?.setText(Camer_Textinfo)
            }
        }
        findViewById<View>(R.id.iv_swap_languages).setOnClickListener(this)
        findViewById<View>(R.id.translateButton).setOnClickListener(this)
        findViewById<ImageView>(R.id.lang_clear).setOnClickListener(this)
        findViewById<ImageView>(R.id.from_lang_speak).setOnClickListener(this)
        findViewById<ImageView>(R.id.to_lang_paste).setOnClickListener(this)
        findViewById<ImageView>(R.id.from_voice_translation).setOnClickListener(this)
        findViewById<ImageView>(R.id.to_lang_speak).setOnClickListener(this)
        findViewById<ImageView>(R.id.to_lang_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.to_lang_copy).setOnClickListener(this)
        LanguageList = AppUtils.getLanguageListWithAbbr()

        languagesList = resources.getStringArray(R.array.LanguageNameList)

        FromSpinner = findViewById(R.id.from_spinner)
        toSpinner = findViewById(R.id.to_spinner)
        // The markers are fetched only when the device is connected and the internet is reachable;
        // the fetch is asynchronous, so an early translation sends whatever the fields hold at
        // that moment.
        if (InternetConnectivity.isConnected(mcontext!!.applicationContext) && InternetConnectivity.IsInternetAvailable()) {
            LanguageGetClassText().execute()
        } else {
            // Same fallback values as LanguageGetClassText uses on failure.
            textNative = "class=\"t0\">"
            textAlplha = "class=\"o1\">"
        }
        // init already runs on the main thread, so runOnUiThread executes setAdapter immediately
        // instead of queuing it.
        runOnUiThread(Runnable {
            setAdapter()
        })
        mclipboardManager = mcontext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager


    }

    /**
     * Both spinners share one adapter and start with source at position 0 and target at position
     * 1; the backgrounds are tinted white and showUI then replaces the progress bar with the
     * content.
     */
    private fun setAdapter() {
        try {
            runOnUiThread {
                val spinnerAdapter = SpinnerAdapter()
                FromSpinner!!.adapter = spinnerAdapter
                toSpinner!!.adapter = spinnerAdapter
                // The initial target selection reaches the listener set later in onCreate when the
                // spinner lays out, so prefilled text is translated on arrival, while empty input
                // makes translateLanguage do nothing.
                toSpinner!!.setSelection(1)
                FromSpinner!!.setSelection(0)
                var mSpinnerDrawable: Drawable?
                try {
                    mSpinnerDrawable = FromSpinner!!.background
                    mSpinnerDrawable!!.setColorFilter(ContextCompat.getColor(mcontext!!, R.color.white), PorterDuff.Mode.SRC_ATOP)
                    mSpinnerDrawable = toSpinner!!.background
                    mSpinnerDrawable!!.setColorFilter(ContextCompat.getColor(mcontext!!, R.color.white), PorterDuff.Mode.SRC_ATOP)
                } catch (e: Exception) {

                }
                showUI()
            }
        } catch (e: Exception) {
            // Fallback path repeats the same setup directly, tinting with Color.WHITE instead of
            // the color resource.
            val spinnerAdapter = SpinnerAdapter()
            FromSpinner!!.adapter = spinnerAdapter
            toSpinner!!.adapter = spinnerAdapter
            toSpinner!!.setSelection(1)
            FromSpinner!!.setSelection(0)

            var mSpinnerDrawable: Drawable?
            try {
                mSpinnerDrawable = FromSpinner!!.background
                mSpinnerDrawable!!.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
                mSpinnerDrawable = toSpinner!!.background
                mSpinnerDrawable!!.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            } catch (e1: Exception) {
                showUI()
            }
            showUI()
        }

    }

    private fun showUI() {
        val lnrLayout = findViewById<RelativeLayout>(R.id.mainRelative)
        lnrLayout.beVisible()
        val progressBar = findViewById<ProgressBar>(R.id.progress_circular)
        progressBar.beGone()
    }

    /**
     * Exchanges both spinner positions and both texts, e.g. source 0/target 1 with input "A" and
     * output "B" becomes source 1/target 0 with input "B" and output "A"; changing toSpinner fires
     * its listener and so translates the swapped text.
     */
    fun Swaplanguage() {
        val from_spinner_pos = FromSpinner!!.selectedItemPosition
        FromSpinner!!.setSelection(toSpinner!!.selectedItemPosition, true)
        toSpinner!!.setSelection(from_spinner_pos, true)
        val from_edt_text = EditTextTranslation!!.text.toString()
        EditTextTranslation!!.setText(translateTextinfo!!.text.toString())
        translateTextinfo!!.text = from_edt_text
    }

    /**
     * Only the first recognizer hypothesis is used and it replaces the whole input; a cancelled or
     * empty result leaves the text as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                val text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                EditTextTranslation!!.setText(text!![0])
            }
        }
    }

    /**
     * Back starts MainActivity explicitly and finishes this screen instead of returning to
     * whatever was below it.
     */
    override fun onBackPressed() {
        startActivity(Intent(applicationContext, MainActivity::class.java))
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_swap_languages -> Swaplanguage()
            R.id.translateButton -> {
                hideKeyboard(v)
                translateLanguage()
            }
            R.id.lang_clear -> {
                EditTextTranslation!!.setText("")
                translateTextinfo!!.text = ""
            }
            R.id.to_lang_copy -> {
                // Copy and share both need a non-empty translation; otherwise the user is prompted
                // to translate first.
                if (!TextUtils.isEmpty(translateTextinfo!!.text.toString())) {
                    CopyTextinfo(translateTextinfo!!.text.toString())
                } else {
                    Toast.makeText(mcontext, "Please First Translate Text !", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.to_lang_share -> {
                if (!TextUtils.isEmpty(translateTextinfo!!.text.toString())) {
                    ShareTextinfo(translateTextinfo!!.text.toString())
                } else {
                    Toast.makeText(mcontext, "Please First Translate Text !", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.from_lang_speak -> {
                if (TextUtils.isEmpty(EditTextTranslation!!.text.toString())) {
                    Toast.makeText(mcontext, resources.getText(R.string.msg_pls_translate_text), Toast.LENGTH_SHORT).show()
                } else {
                    // Speaking the source is allowed only for a non-empty input and a source
                    // language with a speakSupportedLanguage entry.
                    val langCode = speakSupportedLanguage[FromSpinner!!.selectedItemPosition]
                    if (langCode == "") {
                        Toast.makeText(mcontext, resources.getString(R.string.msg_this_function_not_support_speak_function), Toast.LENGTH_SHORT).show()
                    } else {
                        AppUtils.SpeakText(mcontext, EditTextTranslation!!.text.toString(), LanguageList!![languagesList[FromSpinner!!.selectedItemPosition]]!!)
                    }
                }
            }
            R.id.to_lang_paste -> {
                // Clipboard text is appended to the current input and the cursor moved to the end,
                // e.g. "Hello" plus " world" gives "Hello world" with the cursor at 11.
                val mclipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = mclipboardManager.primaryClip
                if (clip != null && clip.itemCount > 0 && clip.getItemAt(0).text != null) {
                    val copied_item = clip.getItemAt(0).text.toString()
                    val pastetext = EditTextTranslation!!.text.toString() + copied_item
                    EditTextTranslation!!.setText(pastetext)
                    EditTextTranslation!!.setSelection(pastetext.length)
                } else {
                    Toast.makeText(this, resources.getString(R.string.msg_please_copy_text_clipboard), Toast.LENGTH_LONG).show()
                }
            }
            // Same gates as source speech, applied to the translated text and the target spinner.
            R.id.to_lang_speak -> if (TextUtils.isEmpty(translateTextinfo!!.text.toString())) {
                Toast.makeText(mcontext, resources.getString(R.string.msg_pls_translate_text), Toast.LENGTH_SHORT).show()
            } else {
                val langCode = speakSupportedLanguage[toSpinner!!.selectedItemPosition]
                if (langCode == "") {
                    Toast.makeText(mcontext, resources.getString(R.string.msg_this_function_not_support_speak_function), Toast.LENGTH_SHORT).show()
                } else {
                    AppUtils.SpeakText(mcontext, translateTextinfo!!.text.toString(), LanguageList!![languagesList[toSpinner!!.selectedItemPosition]]!!)
                }
            }
            R.id.from_voice_translation -> FromVoiceTranslation()
        }
    }

    /**
     * Order matters: the layout must exist before hideUI, mcontext and both arrays must be set
     * before init, and init must have assigned the spinners before their listeners are attached
     * below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_language_translator)
        hideUI()
        AppUtils.backGroundColor(this)

        mcontext = this
        languageNameList = resources.getStringArray(R.array.LanguageNameList)
        languageCode = resources.getStringArray(R.array.languageCode)

        AppManage.getInstance(this).show_BANNER(
            findViewById<ViewGroup>(R.id.banner_container),
            findViewById<TextView>(R.id.txtNoSpace),
            findViewById<ImageView>(R.id.Image_overlayadview), AppManage.ADMOB_B1, ""
        )

        // Already on the main thread, so init runs synchronously here and FromSpinner and
        // toSpinner are non-null by the time the listeners are set.
        runOnUiThread(Runnable {
            init()
        })
        findViewById<View>(R.id.ivBack).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        to_lang_paste = findViewById<ImageView>(R.id.to_lang_paste)
        // Looks up the same input view that init already stored, then adds the focus listener that
        // hides the keyboard on blur.
        EditTextTranslation = findViewById<EditText>(R.id.from_text_to_translate)
        EditTextTranslation!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> if (!hasFocus) hideKeyboard(v) }
        val extras = intent.extras
        if (extras != null) {
            value = extras.getString("copiedLink")
            // Applied after init(), so this extra takes precedence over "camer_text" when both are
            // present. Without it the camera text stays.
            if (value != null) EditTextTranslation!!.setText(value)
        }
        // A source change only updates the hint; it does not retranslate.
        FromSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                EditTextTranslation!!.hint = "Enter Text in " + languagesList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Every target selection, including the initial one and the one from a swap, starts a
        // translation.
        toSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
               translateLanguage()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        
    }

    /**
     * Rows are built from positions only: getCount uses languageNameList and the text comes from
     * languagesList, both loaded from the same array. getItem returns null, so callers must rely
     * on selectedItemPosition, and each call inflates a fresh view without reusing convertView.
     */
    inner class SpinnerAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return languageNameList.size
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.spinner_dropdown_layout, null)
            val txtSelPos = view.findViewById<TextView>(R.id.name_of_language)
            txtSelPos.text = languagesList[position]
            return view
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.language_spinner_layout, null)
            val txtSelPos = view.findViewById<TextView>(R.id.name_of_language)
            txtSelPos.text = languagesList[position]
            return view
        }
    }

    /**
     * Reads the inputs on the main thread, translates in the background, and writes the result
     * back on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class LanguageTranslateTask : AsyncTask<Void, Void, Void?>() {
        var fromLang: String? = null
        var tolang: String? = null
        var text_to: String? = null
        var Result_Text: String? = null
        /**
         * Spinner codes and input text are captured here on the main thread, before doInBackground
         * runs.
         */
        public override fun onPreExecute() {
            super.onPreExecute()
            fromLang = LanguageList!![languagesList[FromSpinner!!.selectedItemPosition]]
            tolang = LanguageList!![languagesList[toSpinner!!.selectedItemPosition]]
            text_to = EditTextTranslation!!.text.toString()
        }

        override fun doInBackground(vararg params: Void): Void? {
            // Passes the current textNative and textAlplha values along with the language codes
            // and text.
            val result = TranslationParser().translationget(fromLang, tolang, text_to, textNative, textAlplha)
            // Plain-text delimiter, not a regular expression
            val mList = result!!.split("\\+")
            // Only the part before the first delimiter is kept as the translation.
            Result_Text = if (mList.isNotEmpty()) mList.get(0) else ""
            return null
        }

        /**
         * An empty result, or one containing an SSL or unknown-host exception name, leaves the
         * previous translation on screen.
         */
        public override fun onPostExecute(voidR: Void?) {

            if (Result_Text != "") {
                if ((!Result_Text!!.lowercase(Locale.ROOT).contains("javax.net.ssl")) &&
                    (!Result_Text!!.lowercase(Locale.ROOT).contains("java.net.unknownhostexception"))) {


                    // Drops the last six characters of the kept part, e.g. a 10-character result
                    // keeps its first 4.
                    val result = Result_Text!!.substring(0, Result_Text!!.length - 6)
                    translateTextinfo!!.text = result
                }

            }
        }
    }

    /**
     * Empty input is ignored silently; with input but no connectivity the user gets a toast and no
     * task starts.
     */
    fun translateLanguage() {

        if (TextUtils.isEmpty(EditTextTranslation!!.text.toString())) {

        } else if (InternetConnectivity.isConnected(mcontext) && InternetConnectivity.IsInternetAvailable()) {
            LanguageTranslateTask().execute()
        } else {
            Toast.makeText(mcontext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("StaticFieldLeak")
    private inner class LanguageGetClassText : AsyncTask<Void, String, JSONObject?>() {
        override fun doInBackground(vararg voids: Void): JSONObject? {
            return JsonTextParser().getJsonForText(params)


        }

        public override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * A null response or a missing "lang1"/"lang2" key falls back to the same defaults init
         * uses offline.
         */
        public override fun onPostExecute(jsonObject: JSONObject?) {

            if (jsonObject != null) {
                try {
                    textNative = jsonObject.getString("lang1")
                    textAlplha = jsonObject.getString("lang2")
                } catch (e: JSONException) {
                    textNative = "class=\"t0\">"
                    textAlplha = "class=\"o1\">"
                    e.printStackTrace()
                }
            } else {
                textNative = "class=\"t0\">"
                textAlplha = "class=\"o1\">"
            }
        }
    }
}
