/*
 * Shows one word and its meaning and can speak the word aloud. The word arrives as the "getPos"
 * intent extra, and DbHelper is opened, queried once with getmeaning, and closed again inside
 * onCreate. A single TextToSpeech instance, speakword, is shared: SpeakWord sets its language once
 * the engine initialises, WordAudio speaks through it on a tap, and onDestroy shuts it down. Both
 * the back icon and the system back key return to DictionaryActivity and finish this screen.
 */
package com.minovex.alltranskantoen.dictionary

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.other.AppUtils
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd

import java.util.Locale

class WordActivity : AppCompatActivity() {
    private lateinit var word: TextView
    private lateinit var meaning: TextView
    private lateinit var wordaudio: ImageView

    var mAdView: AdView? = null
    private lateinit var nativeAd: UnifiedNativeAd

    private lateinit var wordmeaning: String

    var speakword: TextToSpeech? = null
    var wordpass: String? = null


    var sharedpreferences: SharedPreferences? = null


    private fun loadAndDisplayBanner() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word)
        AppUtils.backGroundColor(this)
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE)


        word = findViewById(R.id.word)
        meaning = findViewById(R.id.meaning)
        wordaudio = findViewById(R.id.imageView)

        // Engine setup runs asynchronously, and SpeakWord.onInit is called when it ends, so the
        // language is applied some time after onCreate returns.
        speakword = TextToSpeech(applicationContext, SpeakWord())


        // wordpass feeds three places: the title text, the database lookup and later the speech on
        // a tap.
        wordpass = intent.getStringExtra("getPos")
        word.text = wordpass

        val dbHelper = DbHelper(applicationContext)
        dbHelper.opendb()
        wordmeaning = dbHelper.getmeaning(wordpass)
        dbHelper.closedb()
        meaning.text = wordmeaning

        wordaudio.setOnClickListener(WordAudio())

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            val i = Intent(applicationContext, DictionaryActivity::class.java)
            startActivity(i)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }
    }

    inner class SpeakWord : TextToSpeech.OnInitListener {
        override fun onInit(status: Int) {
            // Any status other than ERROR counts as ready, and only then is UK English selected.
            if (status != TextToSpeech.ERROR) {
                speakword!!.language = Locale.UK
            }
        }
    }

    inner class WordAudio : View.OnClickListener {

        override fun onClick(v: View) {
            // QUEUE_FLUSH drops anything already playing or queued, so repeated taps restart the
            // word instead of stacking copies.
            speakword!!.speak(wordpass, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The engine is shut down before super.onDestroy so its resources are released while the
        // activity is ending.
        speakword!!.shutdown()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val i = Intent(applicationContext, DictionaryActivity::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
}
