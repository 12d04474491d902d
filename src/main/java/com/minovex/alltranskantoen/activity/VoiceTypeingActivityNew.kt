/*
 * Tapping the mic sends a free-form recognition request to whichever speech app handles it. The
 * answer comes back to onActivityResult under SPEECH_REQUEST_CODE, where the first candidate is
 * appended to etSpeech. Copy and share both read the field's whole current text, and clear empties
 * it. The back arrow and the system back both open MainActivity and close this screen.
 */
package com.minovex.alltranskantoen.activity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.other.AppUtils

/**
 * Speech to text: each recognition is added to the end of the editable text, which can be copied,
 * shared or cleared.
 */
class VoiceTypeingActivityNew : AppCompatActivity() {
    /**
     * The screen's only state: all recognized and hand-edited text, set in onCreate before any
     * listener or result can use it.
     */
    private lateinit var etSpeech: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_typeing_new)
        AppUtils.backGroundColor(this)
        AppManage.getInstance(this).show_BANNER(
            findViewById(R.id.banner_container),
            findViewById(R.id.txtNoSpace),
            findViewById(R.id.Image_overlayadview),
            AppManage.ADMOB_B1, ""
        )

        etSpeech = findViewById(R.id.etSpeech)
        findViewById<ImageView>(R.id.ivMic).setOnClickListener { startSpeechRecognition() }
        findViewById<View>(R.id.btnCopy).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the whole field, earlier recognitions included, as plain text labelled
            // "text"; an empty field copies an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", etSpeech.text.toString()))
            Toast.makeText(this, R.string.text_copied, Toast.LENGTH_SHORT).show()
        }
        findViewById<View>(R.id.btnShare).setOnClickListener {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, etSpeech.text.toString())
            startActivity(Intent.createChooser(share, getString(R.string.share)))
        }
        // Once cleared, the next recognition is appended without a leading space.
        findViewById<View>(R.id.btnClear).setOnClickListener { etSpeech.setText("") }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    private fun startSpeechRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
        try {
            // A device without any recognizer throws ActivityNotFoundException, so only a toast
            // appears and the text stays as it is.
            startActivityForResult(intent, SPEECH_REQUEST_CODE)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.speech_not_supported, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing intent, results list or empty list returns without change. Example:
            // results ["hello world", "hello word"] on a field holding "good morning" give "good
            // morning hello world".
            val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return
            // The best result goes after what is already there, a space between.
            if (etSpeech.text.isNotEmpty()) etSpeech.append(" ")
            etSpeech.append(spoken)
        }
    }

    override fun onBackPressed() {
        // Opens a new MainActivity instead of returning to the screen beneath, then finishes this
        // one.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        const val SPEECH_REQUEST_CODE = 100
    }
}
