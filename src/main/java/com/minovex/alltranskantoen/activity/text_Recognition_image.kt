/*
 * pickImage launches an image GET_CONTENT request under code 2. onActivityResult hands the
 * returned content Uri to recognizeText, whose callback opens the image translator and finishes
 * this screen. A cancelled picker, an unreadable picture or a picture without text leaves this
 * screen open for another try.
 */
package com.minovex.alltranskantoen.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.camera_translation.openImageTranslator
import com.minovex.alltranskantoen.camera_translation.recognizeText
import com.minovex.alltranskantoen.other.AppUtils

/**
 * Picks an image (gallery or any image picker), recognizes its text and hands it to
 * All_Language_Translator_image. The picker opens at once; the button picks another image after a
 * cancelled picker or an image without text.
 */
class text_Recognition_image : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_recognition_image)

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
        findViewById<Button>(R.id.btnGallery).setOnClickListener {
            pickImage()
        }
        // Runs only on a fresh start, so recreating the activity, as on rotation, does not launch
        // a second picker.
        if (savedInstanceState == null) {
            pickImage()
        }
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        try {
            // Code 2 must match the check in onActivityResult; when no app handles image
            // GET_CONTENT, only a toast appears.
            startActivityForResult(intent, 2)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_gallery_app, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the screen as it was.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data?.data != null) {
            // The !! cannot fail: the condition above already checked data?.data for null.
            recognizeText(data.data!!) { text -> openImageTranslator(text) }
        }
    }
}
