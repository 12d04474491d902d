package com.minovex.alltranskantoen.camera_translation

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.activity.MainActivity
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils
import com.minovex.alltranskantoen.other.InternetConnectivity
import com.minovex.alltranskantoen.other.JsonTextParser
import com.minovex.alltranskantoen.other.TranslationParser
import java.util.Locale

/**
 * The camera's picture, its recognized text and that text translated into the language picked in
 * the spinner, on one screen. The camera opens at once; the button takes another picture.
 */
class CameraTranslationActivity : AppCompatActivity() {

    lateinit var languagesList: Array<String>
    var LanguageList: HashMap<String, String>? = null
    private lateinit var ivPicture: ImageView
    private lateinit var tvRecognized: TextView
    private lateinit var translateTextinfo: TextView
    private lateinit var toSpinner: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_translation)

        AppUtils.backGroundColor(this)
        AppManage.getInstance(this).show_BANNER(
            findViewById<ViewGroup>(R.id.banner_container),
            findViewById<TextView>(R.id.txtNoSpace),
            findViewById<ImageView>(R.id.Image_overlayadview),
            AppManage.ADMOB_B1,
            "",
        )
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        ivPicture = findViewById(R.id.ivPicture)
        tvRecognized = findViewById(R.id.tvRecognized)
        translateTextinfo = findViewById(R.id.translated_text)
        toSpinner = findViewById(R.id.to_spinner)

        // Spinner positions map to display names, and the names to translation codes.
        languagesList = resources.getStringArray(R.array.LanguageNameList)
        LanguageList = AppUtils.getLanguageListWithAbbr()
        toSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languagesList)
        toSpinner.setSelection(1)
        // Every change of language translates the recognized text again; nothing happens while
        // there is none.
        toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                translateLanguage()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }

        findViewById<Button>(R.id.btnCapture).setOnClickListener {
            takePicture(1)
        }
        if (savedInstanceState == null) {
            takePicture(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera leaves the screen as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Camera pictures are large: a quarter of their size is enough to show.
            val options = BitmapFactory.Options()
            options.inSampleSize = 4
            ivPicture.setImageBitmap(BitmapFactory.decodeFile(pictureFile().path, options))
            tvRecognized.text = ""
            translateTextinfo.text = ""
            recognizeText(pictureUri()) { text ->
                tvRecognized.text = text
                translateLanguage()
            }
        }
    }

    /**
     * Translates the recognized text on a worker thread through the web translation page, the way
     * the text translators do: the markers are looked up first (null gives the page's usual ones),
     * the part before "\+" is kept and its closing "</div>" dropped. The source language is detected
     * by the page ("auto"), since a picture's language is not known.
     */
    private fun translateLanguage() {
        val text = tvRecognized.text.toString()
        if (text.isEmpty()) {
            return
        }
        if (!(InternetConnectivity.isConnected(this) && InternetConnectivity.IsInternetAvailable())) {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
            return
        }
        val tolang = LanguageList!![languagesList[toSpinner.selectedItemPosition]]
        Thread {
            val markers = JsonTextParser().getJsonForText(ArrayList())
            val result = TranslationParser().translationget("auto", tolang, text, markers?.optString("lang1"), markers?.optString("lang2"))
            val Result_Text = result.split("\\+")[0]
            runOnUiThread {
                // An SSL or unknown-host failure or an empty result leaves the previous translation.
                if (Result_Text.length >= 6 &&
                    !Result_Text.lowercase(Locale.ROOT).contains("javax.net.ssl") &&
                    !Result_Text.lowercase(Locale.ROOT).contains("java.net.unknownhostexception")) {
                    translateTextinfo.text = Result_Text.substring(0, Result_Text.length - 6)
                }
            }
        }.start()
    }
}
