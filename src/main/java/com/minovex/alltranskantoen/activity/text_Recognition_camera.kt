package com.minovex.alltranskantoen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.adsdk.AppManage
import com.minovex.alltranskantoen.camera_translation.openImageTranslator
import com.minovex.alltranskantoen.camera_translation.pictureUri
import com.minovex.alltranskantoen.camera_translation.recognizeText
import com.minovex.alltranskantoen.camera_translation.takePicture
import com.minovex.alltranskantoen.other.AppUtils

/**
 * Takes a picture with the device's camera app, recognizes its text and hands it to
 * All_Language_Translator_image. The camera opens at once; the button takes another picture
 * after a cancelled camera or a picture without text.
 */
class text_Recognition_camera : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_recognition_camera)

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
            recognizeText(pictureUri()) { text -> openImageTranslator(text) }
        }
    }
}
