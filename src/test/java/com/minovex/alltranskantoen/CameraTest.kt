/*
 * Robolectric tests for the text-from-picture screens. They act as the camera and gallery apps by
 * answering the screens' activity-for-result requests with generated PNGs of text. They then wait
 * for recognition on its worker thread and check what text is sent on to
 * All_Language_Translator_image. A cancelled or blank picture must leave the screen open and send
 * nothing, while readable text finishes the screen. Another test runs the camera translation
 * screen against StubServer, and the last checks the chooser screen's three rows.
 */
package com.minovex.alltranskantoen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.FileProvider
import com.minovex.alltranskantoen.activity.All_Language_Translator_image
import com.minovex.alltranskantoen.activity.CameraGalleryTransActivity
import com.minovex.alltranskantoen.activity.MainActivity
import com.minovex.alltranskantoen.activity.text_Recognition_camera
import com.minovex.alltranskantoen.activity.text_Recognition_image
import com.minovex.alltranskantoen.camera_translation.CameraTranslationActivity
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    // FileProvider keeps its roots in a static cache, while every test has its own data directory.
    @Before
    fun forgetFileProviderRoots() {
        // Without this reset, the camera output Uri would resolve against a directory left by an
        // earlier test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
    }

    // A picture of text as a camera or gallery would give it: big black letters on white.
    private fun png(text: String): ByteArray {
        // Headless mode lets AWT draw and encode the image without a display.
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(800, 200, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, 800, 200)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 64)
        // A baseline at y=130 in a 200-pixel-high image keeps the 64-point glyphs fully inside the
        // picture.
        g.drawString(text, 30, 130)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // Recognition runs tesseract on a worker thread: idle the main looper until cond holds.
    private fun waitFor(cond: () -> Boolean) {
        // The deadline ends the loop without failing; the caller's later assertion reports a
        // timeout instead.
        val end = System.currentTimeMillis() + 15000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // Idling after each sleep runs whatever the worker thread has posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    // The device's camera app: writes a picture of text into EXTRA_OUTPUT, or cancels (text null).
    private fun answerCamera(activity: Activity, text: String?) {
        // Takes the request the screen has just launched; if the screen started none, accessing
        // its intent throws.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        if (text != null) {
            val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Writes through the content resolver to the Uri the screen supplied, as a real camera
            // app stores its picture.
            activity.contentResolver.openOutputStream(uri)!!.use { it.write(png(text)) }
        }
        // The reply carries no data intent, so the screen has to read the picture from the Uri it
        // chose itself.
        shadowOf(activity).receiveResult(request.intent, if (text == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, null)
    }

    // The "val" text that reached All_Language_Translator_image, null when none was started.
    private fun textToTranslator(activity: Activity, wait: Boolean = true): String? {
        var text: String? = null
        waitFor {
            // Drains every started activity and keeps the last translator intent's text;
            // generateSequence stops at the first null.
            generateSequence { shadowOf(activity).nextStartedActivity }
                .filter { it.component?.className == All_Language_Translator_image::class.java.name }
                .forEach { text = it.getStringExtra("val") }
            // With wait false the loop ends after one pass, so null means nothing reached the
            // translator by then.
            text != null || !wait
        }
        return text
    }

    @Test
    fun cameraPictureTextGoesToTranslator() {
        val activity = Robolectric.buildActivity(text_Recognition_camera::class.java).setup().get()
        // The screen asks for the camera as soon as it opens, and this first answer is a cancel.
        answerCamera(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(textToTranslator(activity, false))
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.btnCapture).performClick()
        // An empty string draws a blank white picture, which must produce the no-text toast and no
        // translator start.
        answerCamera(activity, "")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.no_text_found), ShadowToast.getTextOfLatestToast())
        assertNull(textToTranslator(activity, false))
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.btnCapture).performClick()
        answerCamera(activity, "HELLO WORLD")
        // The recognized text arrives unchanged in the "val" extra, and only then does the screen
        // finish.
        assertEquals("HELLO WORLD", textToTranslator(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun galleryImageTextGoesToTranslator() {
        val activity = Robolectric.buildActivity(text_Recognition_image::class.java).setup().get()
        // Opening the screen launches the picker at once, so the first request exists before any
        // click.
        var request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(textToTranslator(activity, false))
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.btnGallery).performClick()
        request = shadowOf(activity).nextStartedActivityForResult
        val picked = File(activity.cacheDir, "picked.png").apply { writeBytes(png("good night friend")) }
        // The result's data Uri points at the PNG written into the cache directory, which the
        // screen then reads.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertEquals("good night friend", textToTranslator(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraTranslationShowsPictureTextAndTranslation() {
        // The stub server answers the translation request; stopping it in finally keeps a failure
        // from leaving it running for later tests.
        StubServer.start()
        try {
            val activity = Robolectric.buildActivity(CameraTranslationActivity::class.java).setup().get()
            val languages = activity.resources.getStringArray(R.array.LanguageNameList)
            // Picks French by its index in LanguageNameList, so the target language is set before
            // the picture arrives.
            activity.findViewById<Spinner>(R.id.to_spinner).setSelection(languages.indexOf("French"))
            answerCamera(activity, "HELLO FRIEND")
            val translated = activity.findViewById<TextView>(R.id.translated_text)
            waitFor { translated.text.isNotEmpty() }
            assertEquals("HELLO FRIEND", activity.findViewById<TextView>(R.id.tvRecognized).text.toString())
            assertEquals("bonjour ami", translated.text.toString())
            // The captured picture must also be shown in the image view.
            assertNotNull(activity.findViewById<ImageView>(R.id.ivPicture).drawable)
        } finally {
            StubServer.stop()
        }
    }

    @Test
    fun chooserRowsOpenTheTwoScreensAndBackGoesHome() {
        val rows = listOf(
            R.id.rlCamera to text_Recognition_camera::class.java,
            R.id.rlGallary to text_Recognition_image::class.java,
            R.id.ivBack to MainActivity::class.java
        )
        // Each row gets a fresh chooser activity, because every click finishes the activity it was
        // made on.
        for ((row, screen) in rows) {
            val activity = Robolectric.buildActivity(CameraGalleryTransActivity::class.java).setup().get()
            activity.findViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        }
    }
}
