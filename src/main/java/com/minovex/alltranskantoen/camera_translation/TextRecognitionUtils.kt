package com.minovex.alltranskantoen.camera_translation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.minovex.alltranskantoen.R
import com.minovex.alltranskantoen.activity.All_Language_Translator_image
import java.io.File
import java.io.IOException

// The one file of the app's (cache "images/") the camera writes its picture into, shared through
// the FileProvider.
fun Context.pictureFile(): File {
    val dir = File(cacheDir, "images")
    dir.mkdirs()
    return File(dir, "camera.jpg")
}

fun Context.pictureUri(): Uri = FileProvider.getUriForFile(this, "com.minovex.alltranskantoen.provider", pictureFile())

// Asks the device's camera app for a picture into pictureUri().
fun Activity.takePicture(requestCode: Int) {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri())
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    try {
        startActivityForResult(intent, requestCode)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, R.string.no_camera_app, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Recognizes the text of the picture behind uri and hands it to onText on the main thread. A
 * picture without text only says so, so the screen stays as it is.
 */
fun Activity.recognizeText(uri: Uri, onText: (String) -> Unit) {
    val image = try {
        InputImage.fromFilePath(this, uri)
    } catch (e: IOException) {
        Toast.makeText(this, R.string.cannot_read_picture, Toast.LENGTH_SHORT).show()
        return
    }
    TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
        .addOnSuccessListener { text ->
            if (text.text.isBlank()) {
                Toast.makeText(this, R.string.no_text_found, Toast.LENGTH_SHORT).show()
            } else {
                onText(text.text)
            }
        }
        .addOnFailureListener {
            Toast.makeText(this, R.string.cannot_read_picture, Toast.LENGTH_SHORT).show()
        }
}

// The recognized text goes to the image translator as "val"; this screen is closed like the chooser.
fun Activity.openImageTranslator(text: String) {
    val intent = Intent(this, All_Language_Translator_image::class.java)
    intent.putExtra("val", text)
    startActivity(intent)
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    finish()
}
