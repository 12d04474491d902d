/*
 * Shows one entry received in the "getPos" extra, together with the string DbHelper.getword
 * returns for it, and reads that returned string aloud on request. onCreate creates the
 * TextToSpeech engine first; its SpeakWord listener sets the UK locale later. It then does the
 * database lookup synchronously and fills both text views. The WordAudio listener speaks the
 * looked-up string, and onDestroy shuts the engine down. Back and ivBack both start
 * HindiListActivity again, which reloads its list.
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

class HindiWordActivity : AppCompatActivity() {

    var mAdView: AdView? = null
    var wordpass: String? = null
    var wordmeaning: String? = null
    var sharedpreferences: SharedPreferences? = null
    private var word: TextView? = null
    private var meaning: TextView? = null
    private var wordaudio: ImageView? = null
    private var nativeAd: UnifiedNativeAd? = null
    var speakword: TextToSpeech? = null

    private fun loadAndDisplayBanner() {
        
    }

    override fun onBackPressed() {
        startActivity(Intent(applicationContext, HindiListActivity::class.java))
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        ) //add some animation while changing activity
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hindi_word)

        AppUtils.backGroundColor(this)
        sharedpreferences = getSharedPreferences("appinfo", Context.MODE_PRIVATE)

        word = findViewById<TextView>(R.id.word)
        meaning = findViewById<TextView>(R.id.meaning)
        wordaudio = findViewById<ImageView>(R.id.imageView)
        speakword = TextToSpeech(
            applicationContext,
            SpeakWord()
        )
        // The received entry goes into the view with id meaning, while the lookup result goes into
        // the view with id word.
        wordpass = intent.getStringExtra("getPos")
        meaning!!.text = wordpass
        // Opened and closed around this single lookup; a missing extra leaves wordpass null, and
        // that null is passed to getword as is.
        val dbHelper = DbHelper(applicationContext)
        dbHelper.opendb()
        wordmeaning = dbHelper.getword(wordpass)
        dbHelper.closedb()
        word!!.text = wordmeaning
        wordaudio!!.setOnClickListener(WordAudio())
        findViewById<View>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(
                    applicationContext,
                    HindiListActivity::class.java
                )
                startActivity(intent)
                overridePendingTransition(
                    R.anim.fade_in,
                    R.anim.fade_out
                ) //add some animation while changing activity
                finish()
            }
        })
    }

    public override fun onDestroy() {
        // Releases the engine created in onCreate.
        speakword!!.shutdown()
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
    }

    inner class WordAudio : View.OnClickListener {
        override fun onClick(v: View) {
            // QUEUE_FLUSH drops any speech still queued or playing, so repeated taps restart the
            // string instead of stacking copies.
            speakword!!.speak(wordmeaning, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    inner class SpeakWord : TextToSpeech.OnInitListener {
        override fun onInit(status: Int) {
            // Initialisation is asynchronous, and the locale is set only once the engine reports a
            // status other than ERROR.
            if (status != TextToSpeech.ERROR) {
                speakword!!.setLanguage(Locale.UK)
            }
        }
    }
}
