/*
 * Hosts a translation screen. Text comes from intent extras, typing, the clipboard or speech
 * recognition, and is sent with the two languages chosen in the spinners to TranslationParser on a
 * background task, whose result fills the output view. onCreate hides the layout and runs init to
 * bind views and load the language arrays. A coroutine then hands adapter setup back to the UI
 * thread, which reveals the layout. A separate AsyncTask fetches TextNative and TextAlplha through
 * JsonTextParser, falls back to fixed strings when that fails, and every translation passes both
 * along. Both spinners, languageCode, SpeakSupportedLanguage and the two name arrays are all read
 * by the same spinner position.
 */
package com.minovex.alltranskantoen.activity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.AsyncTask
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.InputType
import android.text.TextUtils
import android.util.Log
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

import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.http.NameValuePair
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener so that init can register this activity for all nine buttons and
 * route them through the single when in onClick.
 */
class All_Language_Translator_image : AppCompatActivity(), View.OnClickListener {

    /**
     * Language names from R.array.LanguageNameList, filled in init. The name at a spinner position
     * is the key looked up in LanguageList to get the code used for translation and speech.
     */
    lateinit var languagesList: Array<String>
    /**
     * Set to this activity in onCreate before init runs, and every !! on it relies on that order.
     */
    var mcontext: Context? = null
    var FromSpinner: Spinner? = null
    var ToSpinner: Spinner? = null
    var EditTextTranslation: EditText? = null
    var TranslateTextinfo: TextView? = null
    /**
     * Text passed in under the "camer_text" extra. init puts it in the input only when it is
     * neither null nor empty.
     */
    private var Camer_Textinfo: String? = ""
    /**
     * Speech-recognition locales per spinner position, from R.array.languageCode. An empty entry
     * makes FromVoiceTranslation show a toast instead of starting recognition.
     */
    private lateinit var languageCode: Array<String>
    private lateinit var to_lang_paste: ImageView
    private var mclipboardManager: ClipboardManager? = null
    /**
     * Text-to-speech support per spinner position, parallel to the language name arrays. onClick
     * treats an empty entry as unsupported and shows a toast. These strings are only tested for
     * emptiness; the code handed to AppUtils.SpeakText comes from LanguageList instead.
     */
    private val SpeakSupportedLanguage = arrayOf(
            "en-US",
            "hi-IN",
            "af-ZA",
            "",
            "ar-SA",
            "hy-AM",
            "",
            "",
            "",
            "bn",
            "bs",
            "",
            "ca-ES",
            "",
            "",
            "zh-CN",
            "zh-TW",
            "hr-HR",
            "cs-CZ",
            "da-DK",
            "nl-NL",
            "eo",
            "et",
            "tl",
            "fi-FI",
            "fr-FR",
            "",
            "",
            "de-DE",
            "el-GR",
            "gu",
            "",
            "",
            "",
            "",
            "hu-HU",
            "is-IS",
            "",
            "id-ID",
            "",
            "it-IT",
            "ja-JP",
            "",
            "kn",
            "",
            "km-KH",
            "ko-KR",
            "",
            "la",
            "lv-LV",
            "",
            "mk",
            "",
            "",
            "ml",
            "",
            "",
            "mr",
            "",
            "my",
            "ne-NP",
            "nb-NO",
            "",
            "pl-PL",
            "pt-PT",
            "",
            "ro-RO",
            "ru-RU",
            "sr-RS",
            "",
            "si-LK",
            "sk-SK",
            "",
            "",
            "es-ES",
            "su-ID",
            "sw",
            "sv-SE",
            "",
            "te",
            "ta",
            "th-TH",
            "tr-TR",
            "uk-UK",
            "ur-UR",
            "",
            "vi-VN",
            "cy",
            "",
            "",
            ""
    )
    /**
     * Map from language name to language code, filled from AppUtils.getLanguageListWithAbbr in
     * init.
     */
    var LanguageList: HashMap<String, String>? = null
    /**
     * Loaded in onCreate from the same resource as languagesList, so SpinnerAdapter's count
     * matches the names it displays.
     */
    lateinit var LanguageNameList: Array<String>
    /**
     * Holds the last intent extra read in onCreate.
     */
    var value: String? = null
    private var InterstetialCount = 1
    /**
     * Two strings passed unchanged to every TranslationParser call. LanguageGetClassText or init
     * sets them, and the fixed fallback is used whenever the fetch is skipped, returns null or
     * lacks a key.
     */
    var TextNative: String = ""
    var TextAlplha: String = ""
    /**
     * Argument list for JsonTextParser.getJsonForText; this class never adds entries to it.
     */
    var params = ArrayList<NameValuePair>(1)

    /**
     * Puts the text on the clipboard as plain text labelled "Copied". While the clipboard manager
     * is still null nothing happens and no toast appears. Any exception turns into a failure
     * toast.
     */
    private fun CopyTextinfo(copy_text: String) {
        try {
            if (mclipboardManager != null) {
                val clip = ClipData.newPlainText("Copied", copy_text)
                mclipboardManager!!.setPrimaryClip(clip)
                Toast.makeText(mcontext!!.applicationContext, "Copied", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(mcontext!!.applicationContext, "can not copy text", Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * Starts free-form speech recognition in the source language, and the result comes back
     * through onActivityResult under request code 111. An exception outside the inner
     * ActivityNotFoundException handler is swallowed with no feedback.
     */
    private fun FromVoiceTranslation() {
        try {
            // The From spinner position picks the recognition locale; for example, position 0
            // gives the first entry of R.array.languageCode.
            val FromLanguageID = languageCode[FromSpinner!!.selectedItemPosition]
            if (FromLanguageID == "") {
                Toast.makeText(
                        mcontext,
                        resources.getString(R.string.msg_no_speech_recognition_for_this_language),
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE, FromLanguageID
                )
                intent.putExtra(
                        RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt)
                )
                try {
                    // Throws ActivityNotFoundException when no recognizer is installed, which is
                    // answered with a toast.
                    startActivityForResult(intent, 111)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                            applicationContext,
                            getString(R.string.speech_not_supported),
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows only the progress bar while the layout is being prepared; showUI reverses this.
     */
    private fun hideUI() {
        findViewById<RelativeLayout>(R.id.mainRelative).beInvisible()
        findViewById<ProgressBar>(R.id.progress_circular).beVisible()
    }

    /**
     * Binds the views, loads intent text and language data, starts the fetch of TextNative and
     * TextAlplha, and queues adapter setup. It runs from onCreate before the spinner listeners are
     * attached.
     */
    private fun init() {
        val editText = findViewById<EditText>(R.id.from_text_to_translate)
        // Multi-line input that wraps instead of scrolling sideways and has no line limit.
        editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.setHorizontallyScrolling(false)
        editText.maxLines = Int.MAX_VALUE
        // Pressing Done on the keyboard closes it and consumes the action; any other action falls
        // through to default handling.
        editText.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val inm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inm.hideSoftInputFromWindow(editText.windowToken, 0)
                true
            } else false
            // Return true if you have consumed the action, else false.
        }
        EditTextTranslation = editText
        EditTextTranslation!!.setOnClickListener { }
        TranslateTextinfo = findViewById(R.id.translated_text)
        val bundle = intent.extras
        if (bundle != null) {
            Camer_Textinfo = bundle.getString("camer_text")
            if (Camer_Textinfo != null && Camer_Textinfo != "") {
                EditTextTranslation!!.setText(Camer_Textinfo)
            }
        }
        findViewById<View>(R.id.swap_layout).setOnClickListener(this)
        findViewById<View>(R.id.translateButton).setOnClickListener(this)
        findViewById<View>(R.id.lang_clear).setOnClickListener(this)
        findViewById<View>(R.id.from_lang_speak).setOnClickListener(this)
        findViewById<View>(R.id.to_lang_paste).setOnClickListener(this)
        findViewById<View>(R.id.from_voice_translation).setOnClickListener(this)
        findViewById<View>(R.id.to_lang_speak).setOnClickListener(this)
        findViewById<View>(R.id.to_lang_share).setOnClickListener(this)
        findViewById<View>(R.id.to_lang_copy).setOnClickListener(this)
        LanguageList = AppUtils.getLanguageListWithAbbr()
        languagesList = resources.getStringArray(R.array.LanguageNameList)
        FromSpinner = findViewById<Spinner>(R.id.from_spinner)
        ToSpinner = findViewById<Spinner>(R.id.to_spinner)
        // The fetch runs only when both connectivity checks pass. Otherwise the fallback strings
        // are set straight away.
        if (InternetConnectivity.isConnected(mcontext!!.applicationContext)) {
            if (InternetConnectivity.IsInternetAvailable()) {
                LanguageGetClassText().execute()
            } else {
                TextNative = "class=\"t0\">"
                TextAlplha = "class=\"o1\">"
            }
        } else {
            TextNative = "class=\"t0\">"
            TextAlplha = "class=\"o1\">"
        }
        // The coroutine only posts setAdapter's work to the UI thread. The adapters are therefore
        // attached after onCreate returns, once the queued runnable runs.
        GlobalScope.launch { setAdapter() }
        mclipboardManager =
                mcontext!!.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * Offers the text through a chooser to any app that handles ACTION_SEND for plain text. A
     * failure shows a toast.
     */
    private fun ShareTextinfo(share_text: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.putExtra(Intent.EXTRA_TEXT, share_text)
            startActivity(Intent.createChooser(intent, "Share Text via"))
        } catch (e: Exception) {
            Toast.makeText(mcontext, "can not share text", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called by the input's focus listener in onCreate when the field loses focus.
     */
    private fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Gives both spinners one shared SpinnerAdapter, preselects position 0 as the source and 1 as
     * the target, and tints their backgrounds white. If posting to the UI thread throws, the outer
     * catch repeats the same setup directly on the calling thread.
     */
    private fun setAdapter() {
        try {
            runOnUiThread {
                val adapter: BaseAdapter = SpinnerAdapter()
                FromSpinner!!.adapter = adapter
                ToSpinner!!.adapter = adapter
                // ToSpinner's listener from onCreate is already attached here. When the spinner
                // reports this selection, it runs Translatelanguage, which translates any text
                // that came in by intent.
                ToSpinner!!.setSelection(1)
                FromSpinner!!.setSelection(0)
                try {
                    FromSpinner!!.background.setColorFilter(
                            ContextCompat.getColor(mcontext!!, R.color.white),
                            PorterDuff.Mode.SRC_ATOP
                    )
                    ToSpinner!!.background.setColorFilter(
                            ContextCompat.getColor(mcontext!!, R.color.white),
                            PorterDuff.Mode.SRC_ATOP
                    )
                } catch (ignored: Exception) {
                }
                // This undoes hideUI from onCreate, so the layout stays hidden behind the progress
                // bar until both spinners have their adapter.
                showUI()
            }
        } catch (e: Exception) {
            val adapter: BaseAdapter = SpinnerAdapter()
            FromSpinner!!.adapter = adapter
            ToSpinner!!.adapter = adapter
            ToSpinner!!.setSelection(1)
            FromSpinner!!.setSelection(0)
            try {
                FromSpinner!!.background
                        .setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
                ToSpinner!!.background
                        .setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP))
            } catch (ignored: Exception) {
                // The fallback path also calls showUI below, whether or not tinting fails.
                showUI()
            }
            showUI()
        }
    }

    private fun showUI() {
        findViewById<RelativeLayout>(R.id.mainRelative).beVisible()
        findViewById<ProgressBar>(R.id.progress_circular).beGone()
    }

    /**
     * Swaps the selected languages and the two texts, so the previous output becomes the new
     * input. When the positions differ, ToSpinner's changed selection reaches its listener, which
     * calls Translatelanguage on the swapped text.
     */
    fun Swaplanguage() {
        val position1 = FromSpinner!!.selectedItemPosition
        FromSpinner!!.setSelection(ToSpinner!!.selectedItemPosition, true)
        ToSpinner!!.setSelection(position1, true)
        val Translated_text = EditTextTranslation!!.text.toString()
        EditTextTranslation!!.setText(TranslateTextinfo!!.text.toString())
        TranslateTextinfo!!.text = Translated_text
    }

    /**
     * Does nothing for empty input and shows a toast when offline. Otherwise it creates a fresh
     * LanguageTranslateTask each time, because an AsyncTask can be executed only once; that task
     * reads the current spinners and text.
     */
    fun Translatelanguage() {
        if (TextUtils.isEmpty(EditTextTranslation!!.text.toString())) {
            return
        }
        if (InternetConnectivity.isConnected(mcontext) && InternetConnectivity.IsInternetAvailable()) {
            LanguageTranslateTask().execute()
        } else {
            Toast.makeText(mcontext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the recognizer started by FromVoiceTranslation. The first entry of the results list
     * replaces the input text, and a cancelled result leaves the input unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111) {
            if (resultCode == RESULT_OK && null != data) {
                val thingsYouSaid =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                EditTextTranslation!!.setText(thingsYouSaid?.get(0))
            }
        }
    }

    /**
     * Back always returns to MainActivity by starting it and finishing this screen, the same as
     * the ivBack button.
     */
    override fun onBackPressed() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.swap_layout -> Swaplanguage()
            R.id.translateButton -> {
                // Closes the keyboard for whichever view has focus before translating.
                val view = currentFocus
                if (view != null) {
                    val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                Translatelanguage()
            }
            R.id.lang_clear -> {
                EditTextTranslation!!.setText("")
                TranslateTextinfo!!.text = ""
            }
            // Copy and share act only on a non-empty translation. On empty output, copy shows a
            // toast while share does nothing.
            R.id.to_lang_copy -> if (!TextUtils.isEmpty(TranslateTextinfo!!.text.toString())) {
                CopyTextinfo(TranslateTextinfo!!.text.toString())
            } else {
                Toast.makeText(mcontext, "Please First Translate Text !", Toast.LENGTH_SHORT)
                        .show()
            }
            R.id.to_lang_share -> if (!TextUtils.isEmpty(TranslateTextinfo!!.text.toString())) {
                ShareTextinfo(TranslateTextinfo!!.text.toString())
            }
            R.id.from_voice_translation -> FromVoiceTranslation()
            // Speaking the input needs text and a non-empty SpeakSupportedLanguage entry at the
            // source position. The code passed to AppUtils.SpeakText is the LanguageList value for
            // that language name, and the !! requires the name to be a key there.
            R.id.from_lang_speak -> if (TextUtils.isEmpty(
                            EditTextTranslation!!.text.toString()
                    )
            ) {
                Toast.makeText(
                        mcontext, resources.getText(R.string.msg_pls_translate_text), Toast.LENGTH_SHORT
                ).show()
            } else if (SpeakSupportedLanguage.get(FromSpinner!!.selectedItemPosition) == "") {
                Toast.makeText(
                        mcontext,
                        resources.getText(R.string.msg_this_function_not_support_speak_function),
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                AppUtils.SpeakText(
                        mcontext,
                        EditTextTranslation!!.text.toString(),
                        LanguageList!![languagesList[FromSpinner!!.selectedItemPosition]]!!
                )
            }
            // Applies the same checks as the source branch, but to the translated text and the
            // target position.
            R.id.to_lang_speak -> if (TextUtils.isEmpty(
                            TranslateTextinfo!!.text.toString()
                    )
            ) {
                Toast.makeText(
                        mcontext, resources.getText(R.string.msg_pls_translate_text), Toast.LENGTH_SHORT
                ).show()
            } else if (SpeakSupportedLanguage.get(ToSpinner!!.selectedItemPosition) == "") {
                Toast.makeText(
                        mcontext,
                        resources.getText(R.string.msg_this_function_not_support_speak_function),
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                AppUtils.SpeakText(
                        mcontext,
                        TranslateTextinfo!!.text.toString(),
                        LanguageList!![languagesList[ToSpinner!!.selectedItemPosition]]!!
                )
            }
            // Appends the first clipboard item's text to the input and moves the cursor to the
            // end. For example, input "Hi " plus clip "there" gives "Hi there" with the cursor at
            // 8. An empty clipboard or a non-text item falls through to the toast, and the return
            // skips that toast after a successful paste.
            R.id.to_lang_paste -> {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboard != null) {
                    val clip = clipboard.primaryClip
                    if (clip != null && clip.itemCount > 0) {
                        val item = clip.getItemAt(0)
                        if (item.text != null) {
                            val copiedItem = clip.getItemAt(0).text.toString()
                            val mynewPaste = EditTextTranslation!!.text.toString() + copiedItem
                            EditTextTranslation!!.setText(mynewPaste)
                            EditTextTranslation!!.setSelection(mynewPaste.length)
                            return
                        }
                    }
                    Toast.makeText(
                            this, resources.getText(R.string.msg_please_copy_text_clipboard), Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Order matters here. hideUI runs first so the half-built layout is not seen, mcontext and the
     * language arrays are set before init reads them, and intent extras are applied after init so
     * they overwrite its text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_language_translator)
        hideUI()
        AppUtils.backGroundColor(this)
        mcontext = this
        LanguageNameList = resources.getStringArray(R.array.LanguageNameList)
        languageCode = resources.getStringArray(R.array.languageCode)

        // Shows a banner through AppManage into the three given views.
        AppManage.getInstance(this).show_BANNER(
                findViewById(R.id.banner_container),
                findViewById(R.id.txtNoSpace),
                findViewById(R.id.Image_overlayadview),
                AppManage.ADMOB_B1,
                ""
        )
        // onCreate already runs on the UI thread, so runOnUiThread calls init immediately rather
        // than queueing it. init must finish first, because it assigns FromSpinner and ToSpinner,
        // and the listener setup below dereferences them with !!.
        runOnUiThread { init() }
        findViewById<View>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(
                        Intent(
                                this@All_Language_Translator_image,
                                MainActivity::class.java
                        )
                )
                finish()
            }
        })
        to_lang_paste = findViewById<ImageView>(R.id.to_lang_paste)
        // Reassigns the same view that init already stored, so the focus listener is attached to
        // that same field.
        EditTextTranslation = findViewById(R.id.from_text_to_translate)
        EditTextTranslation!!.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (!hasFocus) {
                        hideKeyboard(view)
                    }
                }
        // Each extra overwrites the text set before it. "val" takes precedence over "copiedLink",
        // and both come after the "camer_text" text set in init. A key that is absent leaves the
        // text as it is.
        val bundle = intent.extras
        if (bundle != null) {
            value = bundle.getString("copiedLink")
            if (value != null) EditTextTranslation!!.setText(value)
        }
        if (bundle != null) {
            value = bundle.getString("val")
            if (value != null) EditTextTranslation!!.setText(value)
        }
        // A source change only updates the hint, e.g. "Enter Text in " followed by the chosen
        // name, and starts no translation.
        FromSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                EditTextTranslation!!.hint =
                        "Enter Text in " + languagesList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Every target change retranslates the current input, including changes made by
        // Swaplanguage.
        ToSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                Translatelanguage()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Fetches TextNative and TextAlplha off the UI thread. onPostExecute, on the UI thread, stores
     * them, or stores the fallbacks when the result is null or lacks "lang1" or "lang2".
     */
    private inner class LanguageGetClassText :
            AsyncTask<Void?, String?, JSONObject?>() {
        public override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg voids: Void?): JSONObject? {
            // Sends the params list, which stays empty in this class.
            return JsonTextParser().getJsonForText(params)
        }

        public override fun onPostExecute(jsonObject: JSONObject?) {
            if (jsonObject != null) {
                try {
                    TextNative = jsonObject.getString("lang1")
                    TextAlplha = jsonObject.getString("lang2")
                    Log.i("TextNative", TextNative)
                    Log.i("TextAlplha", TextAlplha)
                } catch (e: JSONException) {
                    TextNative = "class=\"t0\">"
                    TextAlplha = "class=\"o1\">"
                    e.printStackTrace()
                }
            } else {
                TextNative = "class=\"t0\">"
                TextAlplha = "class=\"o1\">"
            }
        }
    }

    /**
     * Handles one translation run. onPreExecute snapshots the language codes and input on the UI
     * thread, doInBackground calls TranslationParser off it, and onPostExecute writes the output.
     * A code is null when the spinner name is missing from LanguageList, and it is passed on as
     * null.
     */
    private inner class LanguageTranslateTask : AsyncTask<Void?, Void?, Void?>() {
        var fromLang: String? = null
        var tolang: String? = null
        var text_to: String? = null
        var Result_Text: String? = null
        public override fun onPreExecute() {
            super.onPreExecute()
            fromLang = LanguageList!![languagesList[FromSpinner!!.selectedItemPosition]]
            tolang = LanguageList!![languagesList[ToSpinner!!.selectedItemPosition]]
            text_to = EditTextTranslation!!.text.toString()
        }

        override fun doInBackground(vararg voids: Void?): Void? {
            val result = TranslationParser().translationget(
                    fromLang, tolang, text_to, TextNative, TextAlplha
            )
            // Kotlin's split with a String delimiter matches it literally. The result is cut at
            // the first backslash-plus pair, and the whole result is kept when none occurs, since
            // split always returns at least one element.
            val split = result.split("\\+").toTypedArray()
            Result_Text = if (split.isNotEmpty()) split[0] else ""
            return null
        }

        public override fun onPostExecute(voidR: Void?) {
            try {
                // Output is written only when the result is non-empty and, compared in lower case,
                // mentions neither javax.net.ssl nor java.net.UnknownHostException. Otherwise the
                // previous translation stays.
                if (Result_Text != "") {
                    if (!Result_Text!!.lowercase(Locale.ROOT).contains("javax.net.ssl") && !Result_Text!!.lowercase(
                                    Locale.ROOT
                            ).contains("java.net.unknownhostexception")
                    ) {
                        // Drops the last six characters, so a 20-character result shows its first
                        // 14. A shorter result throws, and the catch leaves the output as it was.
                        TranslateTextinfo!!.text =
                                Result_Text!!.substring(0, Result_Text!!.length - 6)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shared by both spinners. Positions map directly to languagesList, and getItem returns null,
     * so the selection code works by position only.
     */
    inner class SpinnerAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return LanguageNameList.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a new row on every call and ignores convertView. The dropdown rows below use a
         * separate layout with the same name field.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.language_spinner_layout, null)
            val name_lang = view.findViewById<TextView>(R.id.name_of_language)
            name_lang.text = languagesList[position]
            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.spinner_dropdown_layout, null)
            val name_lang = view.findViewById<TextView>(R.id.name_of_language)
            name_lang.text = languagesList[position]
            return view
        }
    }
}
